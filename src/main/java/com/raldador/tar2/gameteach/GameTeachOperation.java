/*
 * Builds tutorial 0 around whichever steering control the current setting uses. The constructor
 * runs init, so the control mode is read once, when the tutorial is created.
 */
package com.raldador.tar2.gameteach;

import a5game.common.XActionListener;

import com.raldador.race.data.GameSettings;
import com.raldador.tar2.data.ResDefine;

// 新手引导--操作方式 (tutorial 0)
public class GameTeachOperation extends GameTeachBase {

	public GameTeachOperation(XActionListener listener) {
		super(listener, 0);
		init();
	}

	@Override
	public void init() {
		super.init();
		// control mode 1 steers with the arrow buttons, 2 by tilting
		if (GameSettings.instance().getControlMode() == 1) {
			buildTeach(65, 420, ResDefine.GAMEPAUSEVIEW.ZANTING_SHOUDONG_BTN, "点击左右方向键控制赛车转向");
		} else {
			// Any mode other than 1 lands here, with the target near the screen's centre.
			buildTeach(427, 400, ResDefine.GAMEPAUSEVIEW.ZANTING_GRAVITY_BTN, "左右倾斜手机控制赛车转向");
		}
	}
}
