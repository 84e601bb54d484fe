package com.raldador.race.xui.gamestate;

import com.raldador.race.data.UserData;
import com.raldador.race.view.GameStateView;
import com.raldador.tar2.xui.components.LoadingLayer;

/**
 * The UI state while a race loads: the loading screen of the current level, whose counter
 * follows the progress the race reports.
 */
public class XGSLoadingGame extends XGSGameStateBase {
	private LoadingLayer layer = null;

	public XGSLoadingGame(GameStateView parent) {
		super(parent);
	}

	@Override
	public void init() {
		super.init();
		// LoadingLayer takes the level 1-based.
		layer = new LoadingLayer(UserData.instance().getCurrentLevel() + 1);
		addComponent(layer);
	}

	public void setProgress(int percent) {
		layer.setProgress(percent);
	}
}
