/*
 * Checks RaldadorPay's result path for fee 10 through GLib's pay object. The HuaWei and Meizu
 * implementations each end in one failure. Only a pay object that calls back with result 1 gives
 * success. Every result is recorded as a string, and payRevive runs the main looper until posted
 * callbacks have fired; a last test reads fee 10's name and price from GLibConf.
 */
package com.raldador.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import a5game.common.XTool;

import com.raldador.lib.conf.GLibConf;
import com.raldador.lib.pay.GLibHuaWeiPay;
import com.raldador.lib.pay.GLibMeizuPay;
import com.raldador.lib.pay.GLibPay;
import com.raldador.lib.pay.GLibPayCallback;
import com.raldador.lib.pay.GLibPayInfo;
import com.raldador.race.pay.RaldaDorPayCallback;
import com.raldador.race.pay.RaldadorPay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

	private Activity activity;
	private final List<String> results = new ArrayList<String>();
	private final RaldaDorPayCallback callback = new RaldaDorPayCallback() {
		@Override
		public void onSuccess(int target) {
			record("success", target);
		}

		@Override
		public void onFaild(int target) {
			record("faild", target);
		}
	};

	private void record(String what, int target) {
		// Appends " off main" when the callback runs on another thread, so the expected strings
		// also assert the main thread.
		results.add(what + target + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off main"));
	}

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		XTool.setActivity(activity);
		// Clears GLib's static pay reference before each test.
		GLib.GLibPay = null;
	}

	private List<String> payRevive() {
		results.clear();
		RaldadorPay.getInstance().pay(10, callback, null);
		// Runs the main looper for up to 5 seconds so that callbacks posted there are delivered.
		ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
		return results;
	}

	@Test
	public void vendorPurchasesEndUnpaidOnce() {
		GLib glib = GLib.init(activity);
		// In this environment, GLib.init picks the HuaWei implementation.
		assertSame(GLibHuaWeiPay.class, glib.pay.getClass());
		// Exactly one result: fee 10 failed, on the main thread.
		assertEquals("[faild10]", payRevive().toString());

		glib.pay = new GLibMeizuPay(activity);
		assertEquals("[faild10]", payRevive().toString());
	}

	@Test
	public void onlyAPayingPayReachesSuccess() {
		GLib.init(activity).pay = new GLibPay() {
			public String getName() { return "test"; }
			public int getOper() { return 0; }
			// Reports result 1 for the fee at once, which RaldadorPay turns into onSuccess(10).
			public void pay(int feeIndex, GLibPayCallback cb) { cb.onPayResult(1, feeIndex); }
			public GLibPayInfo getA5PayInfo(int feeIndex) { return null; }
			public void check() { }
			public void onCreate() { }
			public void onResume() { }
			public void onPause() { }
			public void onDestroy() { }
			public void onStart() { }
			public void onStop() { }
			public void onActivityResult(int requestCode, int resultCode, Intent data) { }
		};
		assertEquals("[success10]", payRevive().toString());
	}

	@Test
	public void feeNameAndPriceComeFromTheArrays() {
		GLib.init(activity);
		assertEquals("Revive", GLibConf.getInstance().getFeeName(10));
		// The price comes back as the string 200.
		assertEquals("200", GLibConf.getInstance().getFeeMoney(10));
	}
}
