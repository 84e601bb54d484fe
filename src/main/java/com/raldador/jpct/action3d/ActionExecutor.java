package com.raldador.jpct.action3d;

import com.threed.jpct.Object3D;

/**
 * Runs one action at a time on its target; update(dt) advances it.
 */
public class ActionExecutor {
	private final Object3D target;
	private Action3D action = null;

	public ActionExecutor(Object3D target) {
		this.target = target;
	}

	/** Replaces any running action. */
	public void runAction(Action3D a) {
		action = a;
		if (a != null) {
			a.start(target);
		}
	}

	public void update(float dt) {
		Action3D a = action;
		if (a != null && a.step(dt) >= 0 && action == a) {
			action = null;
		}
	}

	/** Stops at once, where it is; pending callbacks do not run. */
	public void stopAction() {
		action = null;
	}

	public boolean isActive() {
		return action != null;
	}
}
