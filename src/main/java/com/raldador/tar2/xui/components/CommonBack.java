package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XButton;
import a5game.common.XTool;
import a5game.motion.XLabel;
import a5game.motion.XSprite;

import com.raldador.race.data.UserData;
import com.raldador.race.view.GameStateView;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.data.ResDefine;

/**
 * The home screen's back prompt: "sure" saves and leaves the game (finishes the activity),
 * the close button just closes the prompt. An empty text gives the default question.
 */
public class CommonBack extends ModalLayer {
	XButton btn_sure = null;
	XButton btn_close = null;
	String text;

	public CommonBack(XGSGameStateBase home, GameStateView parent, int type, String text) {
		this.text = text == null || text.length() == 0 ? "确定要退出游戏吗？" : text;
		init();
	}

	@Override
	public void init() {
		super.init();
		XSprite bg = addPanel(ResDefine.RemindView.BG2, 1);
		XLabel label = new XLabel(text, 24);
		label.setPos(-label.getWidth() / 2, -50);
		bg.addChild(label);
		btn_sure = addSure(bg, 25);
		btn_close = addClose(bg);
	}

	@Override
	public void actionPerformed(XActionEvent event) {
		if (event.getSource() == btn_sure) {
			UserData.instance().save();
			removeFromParent();
			XTool.getActivity().finish();
		} else if (event.getSource() == btn_close) {
			removeFromParent();
		}
	}
}
