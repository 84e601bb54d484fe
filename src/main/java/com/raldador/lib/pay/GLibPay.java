/*
 * A channel's pay service. GLib builds it reflectively through an Activity constructor and
 * forwards pay and lifecycle calls to it.
 */
package com.raldador.lib.pay;

import android.content.Intent;

public interface GLibPay {

	String getName();

	int getOper();

	void pay(int feeIndex, GLibPayCallback a5PayCallback);

	GLibPayInfo getA5PayInfo(int feeIndex);

	void check();

	void onCreate();

	void onResume();

	void onPause();

	void onDestroy();

	void onStart();

	void onStop();

	void onActivityResult(int requestCode, int resultCode, Intent data);
}
