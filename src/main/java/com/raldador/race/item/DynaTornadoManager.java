/*
 * Keeps a pool of tornado objects that share one loaded effect model. The constructor loads the
 * model, registers its texture and creates one tornado ahead of time. startLjf reuses an inactive
 * tornado or adds a new one, then gives it the level's tornado values. update advances only the
 * active ones. Each tornado takes its own clone of the model through getLjf.
 */
package com.raldador.race.item;

import a5game.common.XTool;

import com.raldador.race.componements.CarModelGame;
import com.raldador.race.componements.JPCTGameView3D;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.TextureCache3D;
import com.threed.jpct.Object3D;

import java.util.concurrent.CopyOnWriteArrayList;

/** Item 11: a tornado sent ahead from the user's car. */
public class DynaTornadoManager {

	private static final String LJF = "img/3d/effect/effect_ljf.ser";

	private JPCTGameView3D game;
	/**
	 * Iterators over a copy-on-write list see a snapshot, so a tornado added during update is
	 * first visited on the next call.
	 */
	private CopyOnWriteArrayList<DynaObjTornado> list = new CopyOnWriteArrayList<DynaObjTornado>();
	private Object3D ljf = XTool.LoadObjs(LJF)[0];

	public DynaTornadoManager(JPCTGameView3D game) {
		this.game = game;
		TextureCache3D.addTexture(ResDefine.GameModel.EFFECT_LJF_TEX);
		list.add(new DynaObjTornado(game, this));
	}

	public Object3D getLjf() {
		return ljf.cloneObject();
	}

	public void startLjf(CarModelGame car, int level) {
		DynaObjTornado t = null;
		for (DynaObjTornado o : list) {
			if (!o.isActive()) {
				t = o;
				break;
			}
		}
		if (t == null) {
			t = new DynaObjTornado(game, this);
			list.add(t);
		}
		t.setData(ItemManager.instance().getTornadoInfo(level));
		// It starts 3 ahead of the car along the track, at the car's sideways offset.
		t.start(car.distance + 3, car.offset, car);
	}

	public void update(float dt) {
		for (DynaObjTornado t : list) {
			if (t.isActive()) {
				t.update(dt);
			}
		}
	}
}
