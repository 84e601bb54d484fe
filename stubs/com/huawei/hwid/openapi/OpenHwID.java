// Stand-in for Huawei's OpenHwID (account API): nothing is held, so there is nothing to release.
package com.huawei.hwid.openapi;

public class OpenHwID {

	public static void releaseResouce() {
	}
}
