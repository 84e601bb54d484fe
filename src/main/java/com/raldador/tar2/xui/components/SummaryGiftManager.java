package com.raldador.tar2.xui.components;

import com.raldador.race.data.UserData;
import com.raldador.tar2.role.RoleManager;

/**
 * Re-checks the gift offers once state has changed: an offer whose goods the player already
 * owns (car 4 for ShanDian, every driver for AoYun) is cleared (-1), so its button goes.
 */
public class SummaryGiftManager {
	public SummaryGiftManager() {
		UserData u = UserData.instance();
		if (u.isCarUnlocked(4)) {
			u.setButtonShanDian(-1);
		}
		if (RoleManager.instance().getUnLockedRoleCount() >= RoleManager.instance().getRoleCount()) {
			u.setButtonAoYun(-1);
		}
	}
}
