/*
 * The children all start together, and the duration is the longest child's.
 */
package com.raldador.jpct.action3d;

import com.threed.jpct.Object3D;

/**
 * Runs its actions together; it ends with the longest.
 */
public class ActionSpawn extends Action3D {
	private final Action3D[] actions;
	private final boolean[] done;

	ActionSpawn(Action3D[] actions) {
		super(longest(actions));
		this.actions = actions;
		this.done = new boolean[actions.length];
	}

	public static ActionSpawn create(Action3D... actions) {
		return new ActionSpawn(actions);
	}

	static float longest(Action3D[] actions) {
		float d = 0;
		for (Action3D a : actions) {
			d = Math.max(d, a.getDuration());
		}
		return d;
	}

	@Override
	protected void start(Object3D target) {
		super.start(target);
		for (int i = 0; i < actions.length; i++) {
			done[i] = false;
			actions[i].start(target);
		}
	}

	@Override
	protected float step(float dt) {
		float left = dt;
		boolean all = true;
		for (int i = 0; i < actions.length; i++) {
			if (!done[i]) {
				// Each unfinished child gets the same dt. Children that have finished are marked
				// and skipped afterwards.
				float l = actions[i].step(dt);
				if (l < 0) {
					all = false;
				} else {
					done[i] = true;
					// For children of 1 s and 3 s, dt 2 ends the first and returns -1. A later dt
					// 1.5 ends the second with 0.5 left, and min(1.5, 0.5) gives 0.5.
					left = Math.min(left, l);
				}
			}
		}
		// An empty spawn counts as done and returns dt.
		return all ? left : -1;
	}
}
