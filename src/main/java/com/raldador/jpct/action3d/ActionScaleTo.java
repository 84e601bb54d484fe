/*
 * An absolute uniform scale, interpolated linearly between two sizes.
 */
package com.raldador.jpct.action3d;

/**
 * Scales the target uniformly from one size to another (absolute).
 */
public class ActionScaleTo extends Action3D {
	static final float MIN_SCALE = 0.0001f;
	private final float from, to;

	ActionScaleTo(float from, float to, float duration) {
		super(duration);
		this.from = from;
		this.to = to;
	}

	public static ActionScaleTo create(float from, float to, float duration) {
		return new ActionScaleTo(from, to, duration);
	}

	@Override
	protected void apply(float t) {
		// The floor keeps the scale above zero, so scaling from 1 to 0 ends at 0.0001, not 0.
		target.setScale(Math.max(MIN_SCALE, from + (to - from) * t));
	}
}
