package com.raldador.race.item;

import com.raldador.race.componements.CarModelGame;
import com.raldador.race.componements.JPCTGameView3D;
import com.raldador.tar2.data.ItemType;

/** Item 10: every unshielded car within range ahead of the user spins and is held slow for a time. */
public class DynaVertigoManager extends DynaHitManager {

	public DynaVertigoManager(JPCTGameView3D game) {
		super(game);
	}

	public void startVertigo(CarModelGame car, int level) {
		float[] v = ItemManager.instance().getItemValues(ItemType.ITEM_VERTIGO, level);
		for (CarModelGame c : game.getCarList()) {
			if (c != car && c.distance > car.distance && c.distance - car.distance <= v[0] && !c.hasShield()) {
				c.getActionManager().rotate();
				add(car, c, c.distance, 0, v[1], v[2]);
			}
		}
	}

	@Override
	protected void hold(Hit h) {
		h.target.setSpeed(Math.min(h.target.speed, h.value));
	}
}
