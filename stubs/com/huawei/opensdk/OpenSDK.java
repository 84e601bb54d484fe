// Stand-in for Huawei's OpenSDK (game centre login): answers as on a device without Huawei's service.
package com.huawei.opensdk;

import android.app.Activity;

import com.huawei.gamebox.buoy.sdk.inter.UserInfo;

public class OpenSDK {
	// Non-zero: the service is missing, so callers skip start().
	public static final int RESULT_NO_SERVICE = 1;

	private static UserInfo userInfo;

	public static int init(Activity activity, String appId, String cpId, String privKey, UserInfo cb) {
		userInfo = cb;
		return RESULT_NO_SERVICE;
	}

	public static void start() {
	}

	// No account can log in: the listener from init gets null (login failed).
	public static int asyncLogin(Activity activity, String appId, String cpId, String privKey) {
		if (userInfo != null) {
			userInfo.dealUserInfo(null);
		}
		return RESULT_NO_SERVICE;
	}
}
