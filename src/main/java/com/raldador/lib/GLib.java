package com.raldador.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.raldador.lib.pay.GLibPay;
import com.raldador.lib.pay.GLibPayCallback;
import com.raldador.lib.pay.GLibMeizuPay;
import com.raldador.lib.util.CommUtils;

/**
 * The platform library's facade: owns the channel's GLibPay, created from the class that the string
 * resource raldador_pay_type names, and the default pay path (pay1) used when no channel pay serves.
 */
public class GLib {

	public static GLib GLibPay = null;

	Activity activity;
	GLibPay pay;
	private Handler handler = new Handler(Looper.getMainLooper());

	public static GLib init(Activity activity) {
		if (GLibPay == null) {
			GLibPay = new GLib(activity);
		}
		return GLibPay;
	}

	private GLib(Activity activity) {
		this.activity = activity;
		GLibPay = this;
		String name = activity.getString(CommUtils.getResString(activity.getPackageName(), "raldador_pay_type"));
		try {
			pay = (GLibPay) Class.forName(name).getConstructor(Activity.class).newInstance(activity);
		} catch (Exception e) {
			Log.e("GLib", "no pay class " + name, e);
		}
	}

	public Activity getActivity() {
		return activity;
	}

	public void pay(int feeIndex, GLibPayCallback callback) {
		if (pay == null || (pay instanceof GLibMeizuPay && !GLibMeizuPay.isMeiZuPay)) {
			pay1(feeIndex, callback);
		} else {
			pay.pay(feeIndex, callback);
		}
	}

	/** The default path: this build has no other pay service, so the fee ends unpaid. */
	public void pay1(final int feeIndex, final GLibPayCallback callback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onPayResult(0, feeIndex);
			}
		});
	}

	public void onResume() {
		if (pay != null) {
			pay.onResume();
		}
	}

	public void onPause() {
		if (pay != null) {
			pay.onPause();
		}
	}

	public void onDestroy() {
		if (pay != null) {
			pay.onDestroy();
		}
	}
}
