package com.raldador.jpct.action3d;

import com.threed.jpct.SimpleVector;

/**
 * Turns the target from one set of Euler angles (radians) to another, without wrapping, so a
 * 4π end angle makes two full turns. The rotation is replaced each step; the scale is kept.
 */
public class ActionRotateTo extends Action3D {
	private final SimpleVector from = new SimpleVector();
	private final SimpleVector to = new SimpleVector();

	ActionRotateTo(SimpleVector from, SimpleVector to, float duration) {
		super(duration);
		this.from.set(from);
		this.to.set(to);
	}

	public static ActionRotateTo create(SimpleVector from, SimpleVector to, float duration) {
		return new ActionRotateTo(from, to, duration);
	}

	@Override
	protected void apply(float t) {
		float scale = target.getScale();
		target.clearRotation();
		target.rotateX(from.x + (to.x - from.x) * t);
		target.rotateY(from.y + (to.y - from.y) * t);
		target.rotateZ(from.z + (to.z - from.z) * t);
		target.setScale(scale);
	}
}
