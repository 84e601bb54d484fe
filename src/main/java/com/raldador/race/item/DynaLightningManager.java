package com.raldador.race.item;

import a5game.common.XTool;

import com.raldador.race.componements.CarModelGame;
import com.raldador.race.componements.JPCTGameView3D;
import com.raldador.tar2.data.ItemType;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.TextureCache3D;
import com.threed.jpct.Object3D;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Item 6: a thunder storm. Each car within RANGE ahead of the given road point, up to the level's
 * number of strikes, gets a bolt where it will be when the bolt falls (its cloud shows after a
 * staggered delay, the bolt a second later); with no car there, one bolt falls on that point.
 */
public class DynaLightningManager {

	private static final String LIGHTNING = "img/3d/effect/item_lightning.ser";
	private static final String WUYUN = "img/3d/effect/effect_wuyun.ser";
	private static final float RANGE = 150;
	/** Seconds between two strikes. */
	private static final float GAP = 0.3f;

	private JPCTGameView3D game;
	private CopyOnWriteArrayList<DynaObjLightning> list = new CopyOnWriteArrayList<DynaObjLightning>();
	private Object3D lightning = XTool.LoadObjs(LIGHTNING)[0];
	private Object3D wuyun = XTool.LoadObjs(WUYUN)[0];

	public DynaLightningManager(JPCTGameView3D game) {
		this.game = game;
		TextureCache3D.addTexture(ResDefine.GameModel.EFFECT_WUYUN_TEX);
		list.add(new DynaObjLightning(game, this));
	}

	public Object3D getLightningObj() {
		return lightning.cloneObject();
	}

	public Object3D getWuyunObj() {
		return wuyun.cloneObject();
	}

	public void startLightning(float distance, CarModelGame car, int level) {
		int num = (int) ItemManager.instance().getItemValues(ItemType.ITEM_TUNDER, level)[0];
		float delay = 0;
		for (CarModelGame c : game.getCarList()) {
			if (num > 0 && c != car && c.distance > distance && c.distance - distance < RANGE) {
				strike(c.distance + c.speed * 1000 * (delay + 1), c.offset, car, delay);
				delay += GAP;
				num--;
			}
		}
		if (delay == 0) {
			strike(distance, car.offset, car, 0);
		}
	}

	private void strike(float distance, float offset, CarModelGame car, float delay) {
		DynaObjLightning l = null;
		for (DynaObjLightning o : list) {
			if (!o.isActive()) {
				l = o;
				break;
			}
		}
		if (l == null) {
			l = new DynaObjLightning(game, this);
			list.add(l);
		}
		l.setDelayTime(delay);
		l.start(distance, offset, car);
	}

	public void update(float dt) {
		for (DynaObjLightning l : list) {
			if (l.isActive()) {
				l.update(dt);
			}
		}
	}
}
