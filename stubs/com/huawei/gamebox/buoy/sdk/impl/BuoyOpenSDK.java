// Stand-in for Huawei's BuoyOpenSDK (the floating window): without the service there is no window to show.
package com.huawei.gamebox.buoy.sdk.impl;

import android.app.Activity;

public class BuoyOpenSDK {
	private static BuoyOpenSDK instance = new BuoyOpenSDK();

	public static BuoyOpenSDK getIntance() {
		return instance;
	}

	public void showSmallWindow(Activity activity) {
	}

	public void hideSmallWindow(Activity activity) {
	}

	public void hideBigWindow(Activity activity) {
	}

	public void destroy(Activity activity) {
	}
}
