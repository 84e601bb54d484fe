// Stand-in for Meizu's MzGameCenterPlatform (offline game SDK): answers as on a device without Meizu's
// game service. Every payment fails with PAY_FAILED; nothing is ever paid.
package com.meizu.gamesdk.offline.core;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.meizu.gamesdk.model.callback.MzPayListener;

public class MzGameCenterPlatform {
	public static final int PAY_FAILED = 1;

	public static void init(Activity activity, String appId, String appKey) {
		Log.w("MzGameCenterPlatform", "Meizu game service not available");
	}

	public static void singlePay(Activity activity, Bundle payInfo, MzPayListener listener) {
		listener.onPayResult(PAY_FAILED, payInfo, "Meizu game service not available");
	}
}
