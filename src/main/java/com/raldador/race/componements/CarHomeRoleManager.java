package com.raldador.race.componements;

import android.util.SparseArray;

import com.raldador.race.service.RoleModelCache;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

import java.util.HashMap;

/**
 * The driver seated in the garage car: a node holding each role's head and body (loaded the first
 * time that role is shown); only the shown role is visible.
 */
public class CarHomeRoleManager extends Object3D {
	private static final long serialVersionUID = 1L;

	private World world;
	private SparseArray<Object3D[]> roles = new SparseArray<Object3D[]>();

	public CarHomeRoleManager(World world, int mainDriverRoleId) {
		super(2);
		this.world = world;
		showRole(mainDriverRoleId);
	}

	public void showRole(int id) {
		if (roles.get(id) == null) {
			HashMap<String, Object> models = RoleModelCache.instance().getRoleModel(id);
			Object3D[] parts = new Object3D[] { ((Object3D) models.get("head" + id)).cloneObject(),
					((Object3D) models.get("body" + id)).cloneObject() };
			for (Object3D p : parts) {
				p.setTexture("img/3d/role3d/role" + id + ".jpg");
				addChild(p);
				world.addObject(p);
			}
			roles.append(id, parts);
		}
		for (int i = 0; i < roles.size(); i++) {
			for (Object3D p : roles.valueAt(i)) {
				p.setVisibility(roles.keyAt(i) == id);
			}
		}
	}
}
