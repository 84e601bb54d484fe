package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XTool;
import a5game.motion.XSprite;

import com.raldador.race.data.UserData;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.data.ResDefine;

/**
 * Power for diamonds. Refused while power is full or unlimited (the points would be lost), and,
 * with the diamond shortage prompt, when the diamonds do not cover it. The listener runs on close.
 */
public class PowerBuyLayer extends ModalLayer {
	public static int move_state = 0;
	/** Offers: diamonds paid, power got. */
	static final int[][] OFFERS = { { 5, 10 }, { 12, 30 } };

	public XGSGameStateBase parentlayer;
	public XGSGameStateBase parentlayer2;
	public XGSGameStateBase parentlayer3;

	XButton btn_close = null;
	XButton[] btn_buy = new XButton[OFFERS.length];

	public PowerBuyLayer(XActionListener listener) {
		this.listener = listener;
		init();
	}

	@Override
	public void init() {
		super.init();
		XSprite bg = addPanel(SHOP_PANEL, move_state);
		btn_close = addClose(bg);
		for (int i = 0; i < OFFERS.length; i++) {
			btn_buy[i] = GoldBuyLayer.addOffer(bg, buttons, this, i, ResDefine.HOMEVIEW.JIDI_POWER, OFFERS[i][1] + "体力",
					OFFERS[i][0] + "钻石", "兑换");
		}
	}

	@Override
	public void actionPerformed(XActionEvent event) {
		if (event.getSource() == btn_close) {
			close();
			return;
		}
		for (int i = 0; i < OFFERS.length; i++) {
			if (event.getSource() == btn_buy[i]) {
				UserData u = UserData.instance();
				if (u.getPower() == -1 || u.getPower() >= u.getPower_Ceil()) {
					XTool.showToast("体力已满");
				} else if (u.addDiam(-OFFERS[i][0])) {
					u.addPower(OFFERS[i][1]);
					u.save();
				} else if (getXGS() != null) {
					getXGS().addComponent(new CommScendLayer(CommScendLayer.STATE_DIAMBUY, 0, null));
				}
			}
		}
	}
}
