// Stand-in for Huawei's pay plugin IPayHandler: receives the pay result map ("returnCode", "errMsg", ...).
package com.android.huawei.pay.plugin;

import java.util.Map;

public interface IPayHandler {
	void onFinish(Map payResp);
}
