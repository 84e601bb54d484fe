package com.raldador.race.xui.gamestate;

import com.raldador.race.view.GameStateView;

/**
 * The UI state during a race: it holds the race's popups (pause, relive, tutorials, the end
 * banner, the summary). With none open it takes no touches, so they reach the race view.
 */
public class XGSGame extends XGSGameStateBase {
	public XGSGame(GameStateView parent) {
		super(parent);
	}
}
