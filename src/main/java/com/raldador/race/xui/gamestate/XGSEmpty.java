package com.raldador.race.xui.gamestate;

import com.raldador.race.view.GameStateView;

/**
 * A blank UI state (shown while a screen's 3D view loads); it takes no touches.
 */
public class XGSEmpty extends XGSGameStateBase {
	public XGSEmpty(GameStateView parent) {
		super(parent);
	}
}
