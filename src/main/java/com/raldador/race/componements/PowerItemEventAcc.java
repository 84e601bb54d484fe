/*
 * Speed boost lasting 2 units: each start raises a capped level passed to the car's effect and
 * sets factorMSAcc to 1.1, and stop or reset restore both.
 */
package com.raldador.race.componements;

import com.raldador.race.data.CarType;
import com.raldador.race.service.SoundManager;

public class PowerItemEventAcc extends PowerItemEvent {

	private static final float DURATION = 2f;
	public int accStartLevel = -1;
	
	public PowerItemEventAcc(CarModelGame car) {
		super(car);
		setDuration(DURATION);
	}

	@Override
	public void onStart() {
		// Level goes -1 → 0, 1, 2 and stays at 2, so the effect gets 0, 2, then 4.
		if (accStartLevel<2) {
			accStartLevel++;
		}
		car.startAccEffect(accStartLevel*2,this);
		car.factorMSAcc = 1.1f;
		super.onStart();
	
	}

	@Override
	public void onStop() {
		super.onStop();
		accStartLevel = -1;
		car.stopAccEffect(this);
		car.factorMSAcc = 1;
	}

	@Override
	public void reset() {
		car.stopAccEffect(this);
		accStartLevel = -1;
		super.reset();
	}

	@Override
	public void start(float during) {
		if (elapsed>0)
			onStart();
		during = Math.max(elapsed, during);
		super.start(during);

		if (car.type == CarType.Player) {
			SoundManager.instance().playSound("tar2_sound/Game_speedup.ogg");	
		}
	}
	
	@Override
	public void update(float dt) {
		super.update(dt);
	}
}
