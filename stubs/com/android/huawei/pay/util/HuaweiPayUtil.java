// Stand-in for Huawei's HuaweiPayUtil: the text to sign, "k1=v1&k2=v2" in key order without "sign" or empty values.
package com.android.huawei.pay.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class HuaweiPayUtil {

	public static String getSignData(Map<String, ?> params) {
		ArrayList<String> keys = new ArrayList<String>(params.keySet());
		Collections.sort(keys);
		StringBuilder sb = new StringBuilder();
		for (String k : keys) {
			Object v = params.get(k);
			if ("sign".equals(k) || v == null || "".equals(v)) {
				continue;
			}
			sb.append(sb.length() == 0 ? "" : "&").append(k).append('=').append(v);
		}
		return sb.toString();
	}
}
