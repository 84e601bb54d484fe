package com.raldador.tar2.gameteach;

import a5game.common.XActionListener;

// 新手引导--漂移能量条 (tutorial 6), on the drift gauge of the HUD (DriftPowerLine, 24x160 from 40,240)
public class GameTeachDriftStrip extends GameTeachBase {

	public GameTeachDriftStrip(XActionListener listener) {
		super(listener, 6);
		init();
	}

	@Override
	public void init() {
		super.init();
		buildTeach(60, 320, null, "漂移可以积攒能量,能量条满后赛车获得加速");
	}
}
