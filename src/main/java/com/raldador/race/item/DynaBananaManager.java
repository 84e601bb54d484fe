package com.raldador.race.item;

import com.raldador.race.componements.CarModelGame;
import com.raldador.race.componements.JPCTGameView3D;
import com.raldador.tar2.data.ItemType;

/** Item 12: a banana peel dropped behind the user; the first car onto it spins and slows. */
public class DynaBananaManager extends DynaHitManager {

	/** Dropped this far behind the user, clear of the user's own car. */
	private static final float BEHIND = 6;

	public DynaBananaManager(JPCTGameView3D game) {
		super(game);
	}

	public void startBanana(CarModelGame car, int level) {
		float[] v = ItemManager.instance().getItemValues(ItemType.ITEM_BANANA, level);
		add(car, null, car.distance - BEHIND, 0, v[0], v[1]);
	}

	@Override
	protected void hit(Hit h, CarModelGame c) {
		c.getActionManager().rotate();
		c.setSpeed(c.speed * h.value);
	}
}
