package com.raldador.jpct.action3d;

import com.threed.jpct.Object3D;

/**
 * Base of the 3D actions: a duration in seconds and a target, advanced by ActionExecutor.
 */
public abstract class Action3D {
	protected float duration;
	protected float elapsed;
	protected Object3D target;

	protected Action3D(float duration) {
		this.duration = duration < 0 ? 0 : duration;
	}

	public float getDuration() {
		return duration;
	}

	/** Starts (or restarts) the action on a target at its time 0. */
	protected void start(Object3D target) {
		this.target = target;
		elapsed = 0;
	}

	/**
	 * Advances by dt seconds. Returns the time left over when the action ended in this step (0 or
	 * more), or -1 while it is still running.
	 */
	protected float step(float dt) {
		elapsed += dt;
		if (elapsed >= duration) {
			apply(1f);
			return elapsed - duration;
		}
		apply(elapsed / duration);
		return -1;
	}

	/** Shows the action at progress t, 0 to 1. */
	protected void apply(float t) {
	}
}
