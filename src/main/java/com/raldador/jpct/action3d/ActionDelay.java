/*
 * Only time passes here: apply is not overridden, so the target stays untouched.
 */
package com.raldador.jpct.action3d;

/**
 * Waits for its duration.
 */
public class ActionDelay extends Action3D {
	ActionDelay(float duration) {
		super(duration);
	}

	public static ActionDelay create(float duration) {
		return new ActionDelay(duration);
	}
}
