package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.motion.XLabel;
import a5game.motion.XSprite;

import com.raldador.race.data.UserData;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.data.ResDefine;

/**
 * Gold for diamonds. An exchange the diamonds do not cover changes nothing and opens the
 * diamond shortage prompt. The listener runs when the layer closes.
 */
public class GoldBuyLayer extends ModalLayer {
	/** 0: the panel slides in from above; otherwise it appears in place. */
	public static int move_state = 0;
	/** Offers: diamonds paid, gold got. */
	static final int[][] OFFERS = { { 10, 1000 }, { 30, 3300 }, { 60, 7200 } };

	public XGSGameStateBase parentlayer;
	public XGSGameStateBase parentlayer2;
	public XGSGameStateBase parentlayer3;

	XButton btn_close = null;
	XButton[] btn_buy = new XButton[OFFERS.length];

	public GoldBuyLayer(XActionListener listener) {
		this.listener = listener;
		init();
	}

	@Override
	public void init() {
		super.init();
		XSprite bg = addPanel(SHOP_PANEL, move_state);
		btn_close = addClose(bg);
		for (int i = 0; i < OFFERS.length; i++) {
			btn_buy[i] = addOffer(bg, buttons, this, i, ResDefine.MoneyBuyView.JINBI_4, OFFERS[i][1] + "金币",
					OFFERS[i][0] + "钻石", "兑换");
		}
	}

	/** Row i of the panel: icon, what it gives, its price, and its button. */
	static XButton addOffer(XSprite bg, XButtonGroup buttons, XActionListener l, int i, String icon, String gives,
			String price, String word) {
		float y = -bg.getHeight() / 2 + 80 + i * 75;
		XSprite spr = new XSprite(icon);
		if (Math.max(spr.getWidth(), spr.getHeight()) > 60) {
			spr.setScale(60f / Math.max(spr.getWidth(), spr.getHeight()));
		}
		spr.setPos(-bg.getWidth() / 2 + 70, y);
		bg.addChild(spr);
		XLabel label = new XLabel(gives, 22);
		label.setPos(-bg.getWidth() / 2 + 110, y - 26);
		bg.addChild(label);
		XLabel cost = new XLabel(price, 18);
		cost.setColor(0xffffe060);
		cost.setPos(-bg.getWidth() / 2 + 110, y + 2);
		bg.addChild(cost);
		XButton btn = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BUTTON_LVSE);
		btn.setPos(bg.getWidth() / 2 - btn.getWidth() - 40, y - btn.getHeight() / 2);
		XLabel w = new XLabel(word, 22);
		w.setPos((btn.getWidth() - w.getWidth()) / 2, (btn.getHeight() - w.getHeight()) / 2);
		btn.addChild(w);
		btn.setActionListener(l);
		buttons.addButton(btn);
		bg.addChild(btn);
		return btn;
	}

	@Override
	public void actionPerformed(XActionEvent event) {
		if (event.getSource() == btn_close) {
			close();
			return;
		}
		for (int i = 0; i < OFFERS.length; i++) {
			if (event.getSource() == btn_buy[i]) {
				if (UserData.instance().addDiam(-OFFERS[i][0])) {
					UserData.instance().addGold(OFFERS[i][1]);
					UserData.instance().save();
				} else if (getXGS() != null) {
					getXGS().addComponent(new CommScendLayer(CommScendLayer.STATE_DIAMBUY, 0, null));
				}
			}
		}
	}
}
