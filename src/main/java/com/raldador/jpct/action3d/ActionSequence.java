/*
 * A sequence whose duration is the sum of its children's and whose own elapsed time goes unused.
 */
package com.raldador.jpct.action3d;

import com.threed.jpct.Object3D;

/**
 * Runs its actions one after another; time left over by one goes to the next.
 */
public class ActionSequence extends Action3D {
	private final Action3D[] actions;
	private int index;

	ActionSequence(Action3D[] actions) {
		super(total(actions));
		this.actions = actions;
	}

	public static ActionSequence create(Action3D... actions) {
		return new ActionSequence(actions);
	}

	static float total(Action3D[] actions) {
		float d = 0;
		for (Action3D a : actions) {
			d += a.getDuration();
		}
		return d;
	}

	@Override
	protected void start(Object3D target) {
		super.start(target);
		index = 0;
		if (actions.length > 0) {
			actions[0].start(target);
		}
	}

	@Override
	protected float step(float dt) {
		// One call can finish several children. With children of 1 s and 2 s and dt 1.5, the first
		// ends with 0.5 left, the second starts and takes that 0.5, and -1 is returned. An empty
		// array returns dt at once.
		while (index < actions.length) {
			float left = actions[index].step(dt);
			if (left < 0) {
				return -1;
			}
			index++;
			if (index < actions.length) {
				actions[index].start(target);
			}
			dt = left;
		}
		return dt;
	}
}
