package com.raldador.tar2.xui.components;

import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.role.Role;

/**
 * The driver information page; present callers use only its card rule.
 */
public class DriverInforNewLayer extends ComponentBase {
	/** Role cards needed for each next star, by the stars a driver has. */
	static final int[] CARDS_FOR_STAR = { 5, 10, 20, 40, 80 };

	/** The role cards the driver needs for the next star upgrade. */
	public static int getCardUpgradeNum(Role role) {
		return CARDS_FOR_STAR[Math.max(0, Math.min(role.getStar(), CARDS_FOR_STAR.length - 1))];
	}
}
