/*
 * An absolute move, interpolated linearly between two stored points.
 */
package com.raldador.jpct.action3d;

import com.threed.jpct.SimpleVector;

/**
 * Moves the target's translation from one point to another (absolute).
 */
public class ActionMoveTo extends Action3D {
	private final SimpleVector from = new SimpleVector();
	private final SimpleVector to = new SimpleVector();

	ActionMoveTo(SimpleVector from, SimpleVector to, float duration) {
		super(duration);
		this.from.set(from);
		this.to.set(to);
	}

	public static ActionMoveTo create(SimpleVector from, SimpleVector to, float duration) {
		return new ActionMoveTo(from, to, duration);
	}

	@Override
	protected void apply(float t) {
		// Clearing first makes the position absolute, so any other translation of the target is
		// dropped at each step. From x 0 to x 10, t 0.25 puts x at 2.5.
		target.clearTranslation();
		target.translate(from.x + (to.x - from.x) * t, from.y + (to.y - from.y) * t, from.z + (to.z - from.z) * t);
	}
}
