/*
 * Loads every driver record once, on first use, into a list whose index is the role id. Unlock and
 * driver-choice queries go through RoleData.
 */
package com.raldador.tar2.role;

import java.util.ArrayList;

import com.raldador.tools.XDReader;

/**
 * The drivers, read from data/role_data.xd (list index = role id).
 */
public class RoleManager {
	private static RoleManager instance = null;
	private ArrayList<Role> roles = new ArrayList<Role>();

	public static RoleManager instance() {
		if (instance == null) {
			instance = new RoleManager();
		}
		return instance;
	}

	private RoleManager() {
		XDReader r = XDReader.create("data/role_data.xd");
		if (r != null) {
			// Records are read one after another, so each Role constructor must consume exactly
			// one record. If the file cannot be opened, the list stays empty.
			for (int i = r.getRecordCount(); i > 0; i--) {
				roles.add(new Role(r));
			}
			r.close();
		}
	}

	public int getRoleCount() {
		return roles.size();
	}

	public Role getRole(int id) {
		// ArrayList.get throws for an id outside 0..getRoleCount()-1.
		return roles.get(id);
	}

	public int getMainDriver() {
		return RoleData.instance().getMainDriver();
	}

	public int getSecondDriver() {
		return RoleData.instance().getSecondDriver();
	}

	public int getUnLockedRoleCount() {
		int n = 0;
		for (int i = 0; i < roles.size(); i++) {
			if (roles.get(i).isUnlocked()) {
				n++;
			}
		}
		return n;
	}
}
