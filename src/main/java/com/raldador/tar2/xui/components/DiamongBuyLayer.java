/*
 * Sells the single diamond pack for real money. The buy button hands fee FEE to RaldadorPay with
 * this layer as the callback. Only onSuccess adds DIAMONDS and saves them, and onFaild shows a
 * toast. Neither callback closes the layer, so the player can buy again or leave with the close
 * button.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XTool;
import a5game.motion.XSprite;

import com.raldador.lib.GLib;
import com.raldador.lib.conf.GLibConf;
import com.raldador.race.data.UserData;
import com.raldador.race.pay.RaldaDorPayCallback;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.data.ResDefine;

/**
 * Diamonds for real money (the diamond pack, fee 1): granted only in onSuccess. The listener runs
 * when the layer closes, paid or not.
 */
public class DiamongBuyLayer extends ModalLayer implements RaldaDorPayCallback {
	/**
	 * Passed to addPanel as the panel's entry mode; being static, a value set once applies to
	 * every later instance.
	 */
	public static int move_state = 0;
	static final int FEE = 1;
	static final int DIAMONDS = 60;

	public XGSGameStateBase parentlayer;
	public XGSGameStateBase parentlayer2;
	public XGSGameStateBase parentlayer3;

	XButton btn_close = null;
	XButton btn_buy = null;

	public DiamongBuyLayer(XActionListener listener) {
		this.listener = listener;
		init();
	}

	/** The fee's price as shown, e.g. "¥6.00", from the fee table in the resources. */
	static String priceText(int fee) {
		// GLib is initialised on every call before GLibConf is read. The fee table holds cents as
		// text, so "600" becomes 6.0 and shows as "¥6.00"; text that is not an integer throws
		// NumberFormatException.
		GLib.init(XTool.getActivity());
		return String.format("¥%.2f", Integer.parseInt(GLibConf.getInstance().getFeeMoney(fee)) / 100f);
	}

	@Override
	public void init() {
		super.init();
		XSprite bg = addPanel(SHOP_PANEL, move_state);
		btn_close = addClose(bg);
		// Reuses GoldBuyLayer's row layout as row 0, so both shops share one panel design.
		btn_buy = GoldBuyLayer.addOffer(bg, buttons, this, 0, ResDefine.MoneyBuyView.ZUANSHI_4, DIAMONDS + "钻石",
				priceText(FEE), "购买");
	}

	@Override
	public void actionPerformed(XActionEvent event) {
		if (event.getSource() == btn_close) {
			close();
		} else if (event.getSource() == btn_buy) {
			// Nothing is granted here; the result arrives later through onSuccess or onFaild.
			RaldadorPay.getInstance().pay(FEE, this, getXGS());
		}
	}

	@Override
	public void onSuccess(int target) {
		UserData.instance().addDiam(DIAMONDS);
		// Saved at once so the grant survives a quit straight after paying.
		UserData.instance().save();
	}

	@Override
	public void onFaild(int target) {
		XTool.showToast("购买未完成");
	}
}
