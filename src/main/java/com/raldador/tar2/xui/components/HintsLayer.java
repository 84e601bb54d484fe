/*
 * Shows a notice centred on the screen that a level is still locked. Each cycle subtracts the
 * frame time from time, and the notice removes itself at zero or on a touch of action 0.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XMotionEvent;
import a5game.motion.XLabel;
import a5game.motion.XSprite;

import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.ScreenManager;

/**
 * A short notice; type 0: the tapped level is still locked. It closes on a tap or after
 * SHOW_TIME seconds and changes nothing.
 */
public class HintsLayer extends ComponentBase {
	static final float SHOW_TIME = 2f;
	float time = SHOW_TIME;
	int levelId;

	public HintsLayer(int type, int levelId) {
		this.levelId = levelId;
		init();
	}

	@Override
	public void init() {
		super.init();
		XSprite bg = new XSprite(ResDefine.RemindView.BG2);
		bg.setScaleY(0.4f);
		bg.setPos(ScreenManager.sharedScreenManager().getCenterX(), ScreenManager.sharedScreenManager().getCenterY());
		addChild(bg);
		// The shown number is one-based, so levelId 4 reads as level 5.
		XLabel text = new XLabel("请先通过前面的关卡，再来挑战第" + (levelId + 1) + "关", 22);
		text.setPos(bg.getPosX() - text.getWidth() / 2, bg.getPosY() - text.getHeight() / 2);
		addChild(text);
	}

	@Override
	public void cycle(float dt) {
		super.cycle(dt);
		time -= dt;
		if (time <= 0) {
			removeFromParent();
		}
	}

	@Override
	public boolean handleEvent(XMotionEvent e) {
		if (e.getAction() == 0) {
			removeFromParent();
		}
		// Every event is consumed, so nothing underneath gets touches while the notice is up.
		return true;
	}
}
