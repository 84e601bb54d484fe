/*
 * Handles item 13: the three mushroom models are loaded once and handed out as clones, and
 * startMushroom() puts a pooled DynaObjMushroom, set up from the level's mushroom info, 6 units
 * behind the user's car in its lane. The pool starts with one object and grows only when all are
 * active; update() steps the active ones.
 */
package com.raldador.race.item;

import a5game.common.XTool;

import com.raldador.race.componements.CarModelGame;
import com.raldador.race.componements.JPCTGameView3D;
import com.threed.jpct.Object3D;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Item 13: a mushroom dropped behind the user, gold (a speed-up) or poison (a slow-down) for the
 * car that drives onto it.
 */
public class DynaMushroomManager {

	private static final String DUMOGU = "img/3d/effect/effect_dumogu.ser";
	private static final String JINMOGU = "img/3d/effect/effect_jinmogu.ser";
	private static final String MGMZ = "img/3d/effect/effect_mgmz.ser";
	/** Dropped this far behind the user, clear of the user's own car. */
	private static final float BEHIND = 6;

	private JPCTGameView3D game;
	private CopyOnWriteArrayList<DynaObjMushroom> list = new CopyOnWriteArrayList<DynaObjMushroom>();
	private Object3D du = XTool.LoadObjs(DUMOGU)[0];
	private Object3D jin = XTool.LoadObjs(JINMOGU)[0];
	private Object3D mgmz = XTool.LoadObjs(MGMZ)[0];

	public DynaMushroomManager(JPCTGameView3D game) {
		this.game = game;
		// One object is made up front so the first use needs no new one.
		list.add(new DynaObjMushroom(game, this));
	}

	public Object3D getDuMushroom() {
		return du.cloneObject();
	}

	public Object3D getJinMushroom() {
		return jin.cloneObject();
	}

	public Object3D getMgmz() {
		return mgmz.cloneObject();
	}

	public void startMushroom(CarModelGame car, int level) {
		DynaObjMushroom m = null;
		// Reuses the first object that has stopped, so finished mushrooms are recycled in list
		// order.
		for (DynaObjMushroom o : list) {
			if (!o.isActive()) {
				m = o;
				break;
			}
		}
		if (m == null) {
			m = new DynaObjMushroom(game, this);
			list.add(m);
		}
		// Data is set before start, so the object starts with this level's values.
		m.setData(ItemManager.instance().getMushroomInfo(level));
		m.start(car.distance - BEHIND, car.offset, car);
	}

	public void update(float dt) {
		// The copy-on-write list lets startMushroom add to the pool while this loop runs.
		for (DynaObjMushroom m : list) {
			if (m.isActive()) {
				m.update(dt);
			}
		}
	}
}
