/*
 * Constructing it runs init at once, so the backdrop, highlight and guide exist before the caller
 * adds it.
 */
package com.raldador.tar2.gameteach;

import a5game.common.XActionListener;

import com.raldador.tar2.data.ResDefine;

// 新手引导--漂移 (tutorial 3), on the right steering button
public class GameTeachDrift extends GameTeachBase {

	public GameTeachDrift(XActionListener listener) {
		super(listener, 3);
		init();
	}

	@Override
	public void init() {
		super.init();
		// 789,420 is the screen point the guide's hand animation covers.
		buildTeach(789, 420, ResDefine.SelectView.SELECT_JIANTOU, "弯道中按住方向键即可漂移");
	}
}
