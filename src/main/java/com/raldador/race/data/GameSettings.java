/*
 * Keeps the control mode in memory and in the "game_settings" preferences. The constructor reads
 * it once, with 1 when never stored, and setControlMode updates both, so getControlMode needs no
 * preferences read.
 */
package com.raldador.race.data;

import a5game.common.XTool;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Game settings kept in SharedPreferences. Control mode 1 is touch (arrow buttons), 2 is tilt.
 */
public class GameSettings {
	private static GameSettings instance = null;
	private SharedPreferences prefs;
	private int controlMode;

	public static GameSettings instance() {
		if (instance == null) {
			instance = new GameSettings();
		}
		return instance;
	}

	GameSettings() {
		prefs = XTool.getActivity().getSharedPreferences("game_settings", Context.MODE_PRIVATE);
		controlMode = prefs.getInt("control_mode", 1);
	}

	public int getControlMode() {
		return controlMode;
	}

	public void setControlMode(int mode) {
		controlMode = mode;
		prefs.edit().putInt("control_mode", mode).apply();
	}
}
