/*
 * A relative move: each step adds an increment on top of the target's current translation.
 */
package com.raldador.jpct.action3d;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

/**
 * Adds a delta to the target's translation over time; the steps add up to the delta.
 */
public class ActionMoveBy extends Action3D {
	private final SimpleVector delta = new SimpleVector();
	private final SimpleVector moved = new SimpleVector();

	ActionMoveBy(SimpleVector delta, float duration) {
		super(duration);
		this.delta.set(delta);
	}

	public static ActionMoveBy create(SimpleVector delta, float duration) {
		return new ActionMoveBy(delta, duration);
	}

	@Override
	protected void start(Object3D target) {
		super.start(target);
		// The reset lets a restarted action move the full delta again from wherever the target now
		// is.
		moved.set(0, 0, 0);
	}

	@Override
	protected void apply(float t) {
		// moved holds what earlier steps applied, so each step adds only the rest. For delta.x 10
		// and t of 0.3, 0.8 and 1, the steps move 3, 5 and 2, which sum to 10.
		float x = delta.x * t - moved.x;
		float y = delta.y * t - moved.y;
		float z = delta.z * t - moved.z;
		target.translate(x, y, z);
		moved.set(moved.x + x, moved.y + y, moved.z + z);
	}
}
