// Stand-in for Huawei's buoy SDK UserInfo: the login result listener (params null when login failed).
package com.huawei.gamebox.buoy.sdk.inter;

import java.util.HashMap;

public interface UserInfo {
	void dealUserInfo(HashMap params);
}
