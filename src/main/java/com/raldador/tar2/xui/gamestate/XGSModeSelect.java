package com.raldador.tar2.xui.gamestate;

import com.raldador.race.view.GameStateView;
import com.raldador.race.xui.gamestate.XGSGameStateBase;

/**
 * The race screen's mode-select state (GameView's message 67108865, which nothing sends): a blank
 * state that takes no touches, so they reach the race view.
 */
public class XGSModeSelect extends XGSGameStateBase {
	public XGSModeSelect(GameStateView parent) {
		super(parent);
	}
}
