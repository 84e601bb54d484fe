/*
 * One lazily created instance forwards each pay call to GLib, which is initialised with the
 * current activity. It passes GLib's result back to the caller's callback.
 */
package com.raldador.race.pay;

import android.os.Handler;
import android.os.Looper;

import a5game.common.XTool;

import com.raldador.lib.GLib;
import com.raldador.lib.pay.GLibPayCallback;
import com.raldador.race.xui.gamestate.XGSGameStateBase;

/** The game's purchases: hands a fee to GLib and answers on the main thread, success for result 1. */
public class RaldadorPay {

	private static RaldadorPay instance;
	private Handler handler = new Handler(Looper.getMainLooper());

	public static RaldadorPay getInstance() {
		if (instance == null) {
			instance = new RaldadorPay();
		}
		return instance;
	}

	public void pay(final int feeIndex, final RaldaDorPayCallback callback, XGSGameStateBase xgs) {
		GLib.init(XTool.getActivity()).pay(feeIndex, new GLibPayCallback() {
			@Override
			public void onPayResult(final int result, int index) {
				// Posting to the main-looper handler runs the callback on the main thread,
				// whichever thread GLib answers on. Any result other than 1 counts as failure, and
				// the callback gets feeIndex, not GLib's index.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (result == 1) {
							callback.onSuccess(feeIndex);
						} else {
							callback.onFaild(feeIndex);
						}
					}
				});
			}
		});
	}
}
