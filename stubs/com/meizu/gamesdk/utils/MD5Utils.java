// Stand-in for Meizu's MD5Utils: the lowercase hex MD5 of the UTF-8 text.
package com.meizu.gamesdk.utils;

import java.security.MessageDigest;

public class MD5Utils {

	public static String sign(String content) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
