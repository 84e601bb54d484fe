package com.raldador.race.effects;

import com.threed.jpct.SimpleVector;

/**
 * Moves a point from one place to another over a time; the owner reads getPosition() each frame.
 */
public class Animator3D {
	private SimpleVector from = new SimpleVector();
	private SimpleVector to = new SimpleVector();
	private float duration = 0;
	private float time = 0;
	private boolean active = false;

	/** mode and flags are kept for the callers' signature; the motion is linear. */
	public void move(SimpleVector from, SimpleVector to, float seconds, int mode, int flags) {
		this.from.set(from);
		this.to.set(to);
		duration = seconds;
		time = 0;
		active = true;
	}

	public void update(float dt) {
		if (active) {
			time += dt;
			if (time >= duration) {
				time = duration;
				active = false;
			}
		}
	}

	public boolean isActive() {
		return active;
	}

	public SimpleVector getPosition() {
		float k = duration > 0 ? time / duration : 1;
		return new SimpleVector(from.x + (to.x - from.x) * k, from.y + (to.y - from.y) * k, from.z + (to.z - from.z) * k);
	}
}
