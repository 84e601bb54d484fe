/*
 * A lazily built singleton holding two parallel string arrays read from resources, both looked up
 * by fee index.
 */
package com.raldador.lib.conf;

import android.app.Activity;

import com.raldador.lib.GLib;
import com.raldador.lib.util.CommUtils;

/** Fee names and prices (in cents) by fee index, from the arrays glib_sms_fee_names / glib_sms_fee_moneys. */
public class GLibConf {

	private static GLibConf instance;
	private String[] feeNames;
	private String[] feeMoneys;

	public static GLibConf getInstance() {
		if (instance == null) {
			// GLib.init must have run first, because the activity comes from GLib.GLibPay.
			instance = new GLibConf(GLib.GLibPay.getActivity());
		}
		return instance;
	}

	private GLibConf(Activity activity) {
		feeNames = activity.getResources().getStringArray(CommUtils.getResArray(activity.getPackageName(), "glib_sms_fee_names"));
		feeMoneys = activity.getResources().getStringArray(CommUtils.getResArray(activity.getPackageName(), "glib_sms_fee_moneys"));
	}

	public String getFeeName(int feeIndex) {
		// An index outside the array throws ArrayIndexOutOfBoundsException, and so does
		// getFeeMoney.
		return feeNames[feeIndex];
	}

	public String getFeeMoney(int feeIndex) {
		return feeMoneys[feeIndex];
	}
}
