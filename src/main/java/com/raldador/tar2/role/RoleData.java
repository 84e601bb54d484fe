/*
 * Keeps each driver's progress in fixed per-id arrays that are loaded from SharedPreferences once,
 * when the singleton is first created. Getters and setters change only memory. Callers that change
 * state must call save(), as AwardInfo.saveAward does after granting. Role and RoleManager read it
 * through the package-private accessors.
 */
package com.raldador.tar2.role;

import a5game.common.XTool;
import android.content.Context;
import android.content.SharedPreferences;

import com.raldador.race.data.UserData;
import com.raldador.race.type.AchiType;

/**
 * The drivers' state (unlocked, level, experience, cards, item level, produce start, main and
 * second driver), kept in its own SharedPreferences; save() writes it.
 */
public class RoleData {
	/**
	 * Every array holds this many slots, so a role id of 8 or more throws
	 * ArrayIndexOutOfBoundsException here, whatever role_data.xd contains.
	 */
	static final int ROLES = 8;
	private static RoleData instance = null;
	private SharedPreferences prefs;
	private int[] unlocked = new int[ROLES], level = new int[ROLES], exp = new int[ROLES],
			cards = new int[ROLES], itemLv = new int[ROLES];
	private long[] produceStart = new long[ROLES];
	private int mainDriver, secondDriver;

	public static RoleData instance() {
		if (instance == null) {
			instance = new RoleData();
		}
		return instance;
	}

	/**
	 * Needs XTool.getActivity() to return a live activity. With no saved data, the main driver is
	 * 0, there is no second driver (-1) and every other value is 0.
	 */
	RoleData() {
		prefs = XTool.getActivity().getSharedPreferences("role_data", Context.MODE_PRIVATE);
		mainDriver = prefs.getInt("main", 0);
		secondDriver = prefs.getInt("second", -1);
		for (int i = 0; i < ROLES; i++) {
			unlocked[i] = prefs.getInt("unlocked" + i, 0);
			level[i] = prefs.getInt("level" + i, 0);
			exp[i] = prefs.getInt("exp" + i, 0);
			cards[i] = prefs.getInt("cards" + i, 0);
			itemLv[i] = prefs.getInt("item_lv" + i, 0);
			produceStart[i] = prefs.getLong("produce" + i, 0);
		}
	}

	public void save() {
		SharedPreferences.Editor e = prefs.edit();
		e.putInt("main", mainDriver).putInt("second", secondDriver);
		for (int i = 0; i < ROLES; i++) {
			e.putInt("unlocked" + i, unlocked[i]).putInt("level" + i, level[i])
					.putInt("exp" + i, exp[i]).putInt("cards" + i, cards[i])
					.putInt("item_lv" + i, itemLv[i]).putLong("produce" + i, produceStart[i]);
		}
		// apply() updates the in-memory preferences at once and writes to disk in the background,
		// so save() does not block.
		e.apply();
	}

	public boolean isUnlocked(int id) {
		return unlocked[id] != 0;
	}

	/** Signs a locked driver (callers check), counted for the drivers achievement. */
	public void unlockRole(int id) {
		unlocked[id] = 1;
		UserData.instance().addAchiStatistics(AchiType.ACHI_ROLE_COUNT, 1);
	}

	/** The new main driver's predecessor becomes the second driver. */
	void setMainDriver(int id) {
		if (id != mainDriver) {
			// Example: main 2 (unlocked), setMainDriver(5) gives second 2 and main 5. If driver 2
			// were locked, second would become -1. Choosing the current main changes nothing but
			// still saves.
			secondDriver = isUnlocked(mainDriver) ? mainDriver : -1;
			mainDriver = id;
		}
		save();
	}

	int getMainDriver() {
		return mainDriver;
	}

	int getSecondDriver() {
		return secondDriver;
	}

	int getLevel(int id) {
		return level[id];
	}

	int getExp(int id) {
		return exp[id];
	}

	void setLevel(int id, int lv, int e) {
		level[id] = lv;
		exp[id] = e;
	}

	long getProduceStart(int id) {
		return produceStart[id];
	}

	/** 1 when the driver's produce has finished, else 0. */
	public int getXunbaoState(int roleId) {
		// A produce that was never started has produceStart 0, so leftTime is produceTime minus
		// the current epoch millis. That is negative, so the result is 1.
		return RoleManager.instance().getRole(roleId).getProduce().leftTime() <= 0 ? 1 : 0;
	}

	public int getCardNum(int roleId) {
		return cards[roleId];
	}

	public void addCardNum(int roleId, int n) {
		cards[roleId] += n;
	}

	public int getRoleItemLv(int roleId) {
		return itemLv[roleId];
	}

	public void setRoleItemLv(int roleId, int lv) {
		itemLv[roleId] = lv;
	}
}
