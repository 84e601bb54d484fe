package com.raldador.lib.util;

import com.raldador.lib.GLib;

/** Resource ids by name, looked up in the given package through GLib's activity. */
public class CommUtils {

	public static int getResString(String packageName, String resName) {
		return getRes(packageName, resName, "string");
	}

	public static int getResArray(String packageName, String resName) {
		return getRes(packageName, resName, "array");
	}

	private static int getRes(String packageName, String resName, String type) {
		return GLib.GLibPay.getActivity().getResources().getIdentifier(resName, type, packageName);
	}
}
