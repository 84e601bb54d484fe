/*
 * Drives item 4: startGun() adds a Gun for a car, and each update() first moves the live bullets,
 * then fires any gun whose cooldown is spent and drops guns whose time is up. Bullets are pooled:
 * an inactive one is reused before a new clone of the shared model is made. Several guns, even on
 * one car, can run at once.
 */
package com.raldador.race.item;

import a5game.common.XTool;

import com.raldador.race.componements.CarModelGame;
import com.raldador.race.componements.JPCTGameView3D;
import com.raldador.tar2.data.ItemType;
import com.threed.jpct.Object3D;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/** Item 4, the gun: the user's car fires a bullet every SHOT_GAP seconds for the level's down_time. */
public class DynaBulletManager {

	private static final String BULLET = "img/3d/effect/item_bullet.ser";
	private static final float SHOT_GAP = 0.1f;

	private JPCTGameView3D game;
	private CopyOnWriteArrayList<DynaObjBullet> bullets = new CopyOnWriteArrayList<DynaObjBullet>();
	private ArrayList<Gun> guns = new ArrayList<Gun>();
	private Object3D bullet = XTool.LoadObjs(BULLET)[0];

	private class Gun {
		CarModelGame car;
		float[] v;
		float time;
		/**
		 * Starting at zero makes a new gun fire on its first update.
		 */
		float cd = 0;
	}

	public DynaBulletManager(JPCTGameView3D game) {
		this.game = game;
	}

	public void startGun(CarModelGame car, int level) {
		Gun g = new Gun();
		g.car = car;
		g.v = ItemManager.instance().getItemValues(ItemType.ITEM_GUN, level);
		// The gun's life is v[0], the same value later handed to each bullet as its first datum.
		g.time = g.v[0];
		guns.add(g);
	}

	private void fire(Gun g) {
		DynaObjBullet b = null;
		// The first inactive bullet is taken, so the pool only grows when every bullet is in
		// flight.
		for (DynaObjBullet o : bullets) {
			if (!o.isActive()) {
				b = o;
				break;
			}
		}
		if (b == null) {
			b = new DynaObjBullet(game, bullet.cloneObject());
			bullets.add(b);
		}
		b.setData(g.v[0], g.v[1], g.v[2]);
		b.start(g.car.distance, g.car.offset, g.car);
	}

	public void update(float dt) {
		for (DynaObjBullet b : bullets) {
			if (b.isActive()) {
				b.update(dt);
			}
		}
		for (int i = 0; i < guns.size(); i++) {
			Gun g = guns.get(i);
			g.cd -= dt;
			// At most one shot a frame; at 60 frames a second the cooldown reaches zero every
			// sixth frame, about every 0.1 s, so a 2 s gun fires roughly 20 bullets.
			if (g.cd <= 0) {
				fire(g);
				g.cd = SHOT_GAP;
			}
			g.time -= dt;
			// A gun still fires in its last frame, since the shot comes before this check.
			if (g.time <= 0) {
				// Stepping i back keeps the next gun from being skipped after removal.
				guns.remove(i);
				i--;
			}
		}
	}
}
