// Stand-in for jPCT-AE's Camera: a position and a unit viewing direction (default +z).
package com.threed.jpct;

import java.io.Serializable;

public class Camera implements Serializable {
	private static final long serialVersionUID = 1L;

	private final SimpleVector position = new SimpleVector();
	private final SimpleVector direction = new SimpleVector(0, 0, 1);

	public void setPosition(SimpleVector pos) {
		position.set(pos);
	}

	// Points the camera from its position at target; a target on the position changes nothing.
	public void lookAt(SimpleVector target) {
		float dx = target.x - position.x;
		float dy = target.y - position.y;
		float dz = target.z - position.z;
		float len = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
		if (len > 0) {
			direction.set(dx / len, dy / len, dz / len);
		}
	}
}
