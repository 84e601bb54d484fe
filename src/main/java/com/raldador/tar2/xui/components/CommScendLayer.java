package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.motion.XLabel;
import a5game.motion.XSprite;

import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;

/**
 * The shortage / notice prompt. For a shortage, "sure" opens the matching buy layer above this
 * one, and this prompt closes (telling its listener) when that layer closes, so a caller that
 * retries its spend in the listener sees the purchase. The notices only have "sure".
 */
public class CommScendLayer extends ModalLayer {
	public static final int STATE_POWERLESS = 0;
	public static final int STATE_GOLDLESS = 1;
	public static final int STATE_DIAMBUY = 2;
	public static final int STATE_OLYMPIC_ISUNLOCK = 3;
	public static final int STATE_OLYMPIC_SIGNUP = 4;
	public static final int STATE_CARDLESS = 5;

	static final String[] TEXTS = { "体力不足，是否购买体力？", "金币不足，是否用钻石兑换金币？", "钻石不足，是否购买钻石？",
			"报名的车手尚未解锁，请先到明星车队解锁", "请先报名参加奥运会",
			"车手卡不足，参加比赛可获得车手卡" };

	XButton btn_sure = null;
	XButton btn_close = null;
	int state;

	public CommScendLayer(int state, int arg2, XActionListener listener) {
		this.state = state;
		this.listener = listener;
		init();
	}

	@Override
	public void init() {
		super.init();
		XSprite bg = addPanel(ResDefine.RemindView.BG2, 1);
		XLabel text = new XLabel(TEXTS[state], 22);
		text.setMaxWidth(bg.getWidth() - 60);
		text.setPos(-text.getWidth() / 2, -60);
		bg.addChild(text);
		btn_sure = addSure(bg, 25);
		btn_close = addClose(bg);
	}

	@Override
	public void actionPerformed(XActionEvent event) {
		if (event.getSource() == btn_sure && state <= STATE_DIAMBUY && getXGS() != null) {
			XActionListener onBuyClosed = new XActionListener() {
				@Override
				public void actionPerformed(XActionEvent e) {
					close();
				}
			};
			ComponentBase layer;
			if (state == STATE_POWERLESS) {
				layer = new PowerBuyLayer(onBuyClosed);
			} else if (state == STATE_GOLDLESS) {
				layer = new GoldBuyLayer(onBuyClosed);
			} else {
				layer = new DiamongBuyLayer(onBuyClosed);
			}
			setVisible(false);
			getXGS().addComponent(layer);
		} else if (event.getSource() == btn_sure || event.getSource() == btn_close) {
			close();
		}
	}
}
