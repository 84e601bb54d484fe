package com.raldador.race.service;

import a5game.common.XTool;

import com.raldador.tools.TextureCache3D;
import com.threed.jpct.Object3D;

import java.util.HashMap;

/**
 * Driver models, loaded once per role: "head"+id and "body"+id from img/3d/role3d/role<id>.ser
 * (head first, body second), with the role's texture registered. Callers clone them.
 */
public class RoleModelCache {
	private static RoleModelCache instance = null;

	private HashMap<Integer, HashMap<String, Object>> roles = new HashMap<Integer, HashMap<String, Object>>();

	public static synchronized RoleModelCache instance() {
		if (instance == null) {
			instance = new RoleModelCache();
		}
		return instance;
	}

	public synchronized HashMap<String, Object> getRoleModel(int roleId) {
		HashMap<String, Object> models = roles.get(roleId);
		if (models == null) {
			Object3D[] objs = XTool.LoadObjs("img/3d/role3d/role" + roleId + ".ser");
			TextureCache3D.addTexture("img/3d/role3d/role" + roleId + ".jpg");
			models = new HashMap<String, Object>();
			models.put("head" + roleId, objs[0]);
			models.put("body" + roleId, objs.length > 1 ? objs[1] : objs[0].cloneObject());
			roles.put(roleId, models);
		}
		return models;
	}
}
