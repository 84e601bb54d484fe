package com.raldador.race.xui.gamestate;

import a5game.common.XMotionEvent;

import java.util.ArrayList;

/**
 * The UI's states: the top one is shown, cycled and given touches; at most one waits under it.
 */
public class XUIController {
	private final ArrayList<XGSGameStateBase> states = new ArrayList<XGSGameStateBase>();
	private boolean paused = false;

	/**
	 * Shows s on top of the current state, which stays under it for popGameState; older states
	 * are cleaned up. s's init has run when this returns.
	 */
	public void setGameState(XGSGameStateBase s) {
		while (states.size() > 1) {
			states.remove(0).cleanup();
		}
		states.add(s);
		s.init();
	}

	/** Replaces the top state with s, whose init has run when this returns. */
	public void changeGamestate(XGSGameStateBase s) {
		if (!states.isEmpty()) {
			states.remove(states.size() - 1).cleanup();
		}
		states.add(s);
		s.init();
	}

	/** Back to the state under the top one; does nothing with one state or none. */
	public void popGameState() {
		if (states.size() > 1) {
			states.remove(states.size() - 1).cleanup();
		}
	}

	public XGSGameStateBase getGameState() {
		return states.isEmpty() ? null : states.get(states.size() - 1);
	}

	/** Cleans up and drops every state; the next state starts unpaused. */
	public void clear() {
		while (!states.isEmpty()) {
			states.remove(states.size() - 1).cleanup();
		}
		paused = false;
	}

	/** Stops the states' per-frame update; touches still reach them. */
	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public void cycle(float seconds) {
		XGSGameStateBase s = getGameState();
		if (!paused && s != null) {
			s.cycle(seconds);
		}
	}

	public boolean handleEvent(XMotionEvent e) {
		XGSGameStateBase s = getGameState();
		return s != null && s.handleEvent(e);
	}
}
