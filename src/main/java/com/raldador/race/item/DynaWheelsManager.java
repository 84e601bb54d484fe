package com.raldador.race.item;

import com.raldador.race.componements.CarModelGame;
import com.raldador.race.componements.JPCTGameView3D;
import com.raldador.tar2.data.ItemType;

/** Item 9: a wheel rolls ahead in the user's lane; the first car it reaches rolls over and slows. */
public class DynaWheelsManager extends DynaHitManager {

	public DynaWheelsManager(JPCTGameView3D game) {
		super(game);
	}

	public void startWheels(CarModelGame car, int level) {
		float[] v = ItemManager.instance().getItemValues(ItemType.ITEM_WHEELS, level);
		add(car, null, car.distance + 3, car.getTargetSpeed() * 1000 + v[1], v[0], v[2]);
	}

	@Override
	protected void hit(Hit h, CarModelGame c) {
		c.getActionManager().roll();
		c.setSpeed(c.speed * h.value);
	}
}
