// Stand-in for Huawei's MobileSecurePayHelper: without Huawei's pay service every payment fails
// with return code 100001 (pay failed); nothing is ever paid.
package com.android.huawei.pay.plugin;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class MobileSecurePayHelper implements IHuaweiPay {
	public static final String RETURN_CODE_FAILED = "100001";

	public MobileSecurePayHelper() {
	}

	@Override
	public void startPay(Activity activity, Map<String, Object> payInfo, IPayHandler handler) {
		Map<String, String> resp = new HashMap<String, String>();
		resp.put("returnCode", RETURN_CODE_FAILED);
		resp.put("errMsg", "Huawei pay service not available");
		resp.put("requestId", String.valueOf(payInfo.get("requestId")));
		handler.onFinish(resp);
	}
}
