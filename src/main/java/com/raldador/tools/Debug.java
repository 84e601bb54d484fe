package com.raldador.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

/**
 * Logging helpers and the low-device flag, set once at start.
 */
public class Debug {
	public static boolean LOW_DEVICES = false;
	static final String TAG = "RACE";

	/** Marks a low-RAM device (or one with a small heap) as LOW_DEVICES. */
	public static void init(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		LOW_DEVICES = am != null && (am.isLowRamDevice() || am.getMemoryClass() < 64);
	}

	public static void logd(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void loge(String tag, String msg) {
		Log.e(tag, msg);
	}

	/** There is no statistics server; the event is logged under its type. */
	public static void logToServer(String event, int type) {
		Log.i(TAG, "event " + type + ": " + event);
	}

	public static void checkObject(Object o) {
		if (o == null) {
			Log.e(TAG, "checkObject: null", new NullPointerException());
		}
	}
}
