package com.raldador.race.item;

import com.raldador.race.componements.CarModelGame;
import com.raldador.race.componements.JPCTGameView3D;
import com.raldador.tar2.data.ItemType;

/**
 * Item 14, the time bomb: stuck on the nearest car within range ahead of the user, it blows up
 * after its time and stops that car unless it is shielded then.
 */
public class DynaSpringManager extends DynaHitManager {

	public DynaSpringManager(JPCTGameView3D game) {
		super(game);
	}

	public void startSpring(CarModelGame car, int level) {
		float[] v = ItemManager.instance().getItemValues(ItemType.ITEM_SPRING, level);
		CarModelGame target = null;
		for (CarModelGame c : game.getCarList()) {
			float gap = c.distance - car.distance;
			if (c != car && gap > 0 && gap <= v[1] && (target == null || c.distance < target.distance)) {
				target = c;
			}
		}
		if (target != null) {
			add(car, target, target.distance, 0, v[0], 0);
		}
	}

	@Override
	protected void end(Hit h) {
		h.target.setBoom();
		if (!h.target.hasShield()) {
			h.target.setSpeed(0);
		}
	}
}
