package com.raldador.race.componements;

import a5game.motion.XScaleTo;
import a5game.motion.XSprite;

import com.raldador.race.view.ComponentBase;
import com.raldador.tools.ScreenManager;

/**
 * The finish banner shown when the race ends (message 9). kind is that message's arg1: the rank,
 * or 0 for a win and 1 for a loss, so it does not tell the outcome apart; the banner is the same.
 * The summary (message 1) is opened by the race view after it.
 */
public class ShowGameEndLayer extends ComponentBase {
	public static final String GAME_END_PNG = "img/game/game_end.png";

	private XSprite banner = null;

	public ShowGameEndLayer(int kind) {
		super();
		init();
	}

	@Override
	public void init() {
		super.init();
		ScreenManager sm = ScreenManager.sharedScreenManager();
		banner = new XSprite(GAME_END_PNG);
		banner.setPos(sm.getCenterX(), sm.getCenterY() - 40);
		banner.setScale(0.1f);
		addChild(banner);
		banner.runMotion(new XScaleTo(0.3f, 1.0f));
	}
}
