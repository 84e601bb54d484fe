/*
 * Shows the Olympic event's sign-up rules and its three prize tiers on a centred panel over a 70%
 * dark cover. Unlike addPanel, it does not slide in. The constructor stores the listener before
 * init() builds the layout, and every position inside the panel is measured from the panel's
 * centre. The only control is the close button, which runs ModalLayer.close(): that calls the
 * listener with a null event and removes the layer.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.motion.XLabel;
import a5game.motion.XSprite;

import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.ScreenManager;

/**
 * The Olympic event's rules and reward tiers (first, second, third prize) with how to sign up.
 * Close calls the listener.
 */
public class OlympicRuleAndSignUpLayer extends ModalLayer {
	/**
	 * PRIZES, MEDALS and PRIZE_TEXT are read together by row index, and the layout loop always
	 * runs three rows, so each array needs at least three entries.
	 */
	static final String[] PRIZES = { ResDefine.COMBATVIEW.AOYUN_YIDENGJIANG,
			ResDefine.COMBATVIEW.AOYUN_ERDENGJIANG, ResDefine.COMBATVIEW.AOYUN_SANDENGJIANG };
	static final String[] MEDALS = { ResDefine.COMBATVIEW.AOYUN_JINPAI, ResDefine.COMBATVIEW.AOYUN_YINPAI,
			ResDefine.COMBATVIEW.AOYUN_TONAPAI };
	static final String[] PRIZE_TEXT = { "支持明星第一名：每位支持者获得金牌奖励",
			"支持明星第二名：每位支持者获得银牌奖励", "支持明星第三名：每位支持者获得铜牌奖励" };

	private XButton btn_close = null;

	public OlympicRuleAndSignUpLayer(XActionListener listener) {
		super();
		this.listener = listener;
		init();
	}

	@Override
	public void init() {
		super.init();
		ScreenManager sm = ScreenManager.sharedScreenManager();
		addMask(0.7f);
		XSprite bg = new XSprite(ResDefine.COMBATVIEW.AOYUN_BG2);
		bg.setPos(sm.getCenterX(), sm.getCenterY());
		addChild(bg);
		// left is 30 px inside the panel's left edge and top is its upper edge, both measured from
		// the panel's centre.
		float left = -bg.getWidth() / 2 + 30, top = -bg.getHeight() / 2;

		XSprite guize = new XSprite(ResDefine.COMBATVIEW.AOYUN_GUIZE);
		guize.setPos(left + guize.getWidth() / 2, top + 30);
		bg.addChild(guize);
		XLabel rule = new XLabel("1. 报名并选择一位支持的明星，首次报名100钻石，更换明星200钻石。\n"
				+ "2. 活动期间参加奥运赛事，成绩计入所支持明星的总分。\n"
				+ "3. 活动结束时按明星总分排名，支持者按名次获得奖励。", 18);
		rule.setMaxWidth(bg.getWidth() - 60);
		rule.setLineSpace(4);
		rule.setPos(left, top + 52);
		bg.addChild(rule);

		XSprite jiangli = new XSprite(ResDefine.COMBATVIEW.AOYUN_JIANGLI);
		jiangli.setPos(left + jiangli.getWidth() / 2, top + 180);
		bg.addChild(jiangli);
		for (int i = 0; i < 3; i++) {
			// Rows start at top + 220 and are 44 px apart, so rows 0, 1 and 2 sit at 220, 264 and
			// 308.
			float y = top + 220 + i * 44;
			XSprite prize = new XSprite(PRIZES[i]);
			prize.setPos(left + prize.getWidth() / 2, y);
			bg.addChild(prize);
			XSprite medal = new XSprite(MEDALS[i]);
			medal.setScale(0.7f);
			medal.setPos(left + prize.getWidth() + 30, y);
			bg.addChild(medal);
			XLabel t = new XLabel(PRIZE_TEXT[i], 18);
			// Shifting the label up by half its height centres the text on the row line. The prize
			// and medal sprites are placed by their centres.
			t.setPos(left + prize.getWidth() + 60, y - t.getHeight() / 2);
			bg.addChild(t);
		}

		btn_close = XButton.createImgsButton(ResDefine.MineMessageView.CLOSE);
		btn_close.setPos(bg.getWidth() / 2 - btn_close.getWidth() - 8, top + 8);
		btn_close.setActionListener(this);
		buttons.addButton(btn_close);
		bg.addChild(btn_close);
	}

	@Override
	public void actionPerformed(XActionEvent e) {
		if (e.getSource() == btn_close) {
			close();
		}
	}
}
