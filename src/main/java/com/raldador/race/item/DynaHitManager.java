package com.raldador.race.item;

import com.raldador.race.componements.CarModelGame;
import com.raldador.race.componements.JPCTGameView3D;

import java.util.ArrayList;

/**
 * Base of the items with no model of their own (wheels, vertigo, banana, spring). Each use is a
 * Hit that lasts time seconds: with no target it lies or rolls on the road (speed, units a
 * second) and acts on the first other car it touches; with a target it holds that car each frame
 * and ends on it.
 */
public abstract class DynaHitManager {

	protected JPCTGameView3D game;
	private ArrayList<Hit> hits = new ArrayList<Hit>();

	protected class Hit {
		CarModelGame user, target;
		float distance, offset, speed, time, value;
	}

	public DynaHitManager(JPCTGameView3D game) {
		this.game = game;
	}

	protected Hit add(CarModelGame user, CarModelGame target, float distance, float speed, float time, float value) {
		Hit h = new Hit();
		h.user = user;
		h.target = target;
		h.distance = distance;
		h.offset = user.offset;
		h.speed = speed;
		h.time = time;
		h.value = value;
		hits.add(h);
		return h;
	}

	/** A road item touched car c. */
	protected void hit(Hit h, CarModelGame c) {
	}

	/** Each frame on the target. */
	protected void hold(Hit h) {
	}

	/** The time on the target ran out. */
	protected void end(Hit h) {
	}

	public void update(float dt) {
		for (int i = 0; i < hits.size(); i++) {
			Hit h = hits.get(i);
			h.time -= dt;
			boolean done = h.time <= 0;
			if (h.target == null) {
				h.distance += h.speed * dt;
				float d = game.getRoadInfo().wrap(h.distance);
				for (CarModelGame c : game.getCarList()) {
					if (c != h.user && Math.abs(d - c.distanceAbs) <= c.getCarLength() / 2 + 1
							&& Math.abs(h.offset - c.offset) <= c.info.carWidth / 2 + 1) {
						if (!c.hasShield()) {
							hit(h, c);
						}
						done = true;
						break;
					}
				}
			} else if (done) {
				end(h);
			} else {
				hold(h);
			}
			if (done) {
				hits.remove(i);
				i--;
			}
		}
	}
}
