package speedbase.android.realbotou.com;

import com.threed.jpct.SimpleVector;

/**
 * One point of a road's centre line and the straight segment from it to the next point.
 */
public class WayPoint {
	public float x, y, z;
	/** Road distance of this point from the start line. */
	public float distance;
	/** Length of the segment to the next point. */
	public float length;
	/** Heading (rotateY(-angleH) turns +z along the road) and pitch of the segment, radians. */
	public float angleH;
	public float angleV;

	private float dx, dy, dz;

	public WayPoint(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** Sets the segment towards the next point. */
	void linkTo(WayPoint next) {
		float ex = next.x - x, ey = next.y - y, ez = next.z - z;
		length = (float) Math.sqrt(ex * ex + ey * ey + ez * ez);
		if (length > 0) {
			dx = ex / length;
			dy = ey / length;
			dz = ez / length;
		}
		angleH = (float) Math.atan2(-dx, dz);
		angleV = (float) Math.atan2(dy, Math.sqrt(dx * dx + dz * dz));
	}

	/**
	 * A new vector: forward units along the segment, then aside units across it (level, to the
	 * right of the heading).
	 */
	public SimpleVector posAside(float forward, float aside) {
		float h = (float) Math.sqrt(dx * dx + dz * dz);
		float sx = h > 0 ? dz / h : 1;
		float sz = h > 0 ? -dx / h : 0;
		return new SimpleVector(x + dx * forward + sx * aside, y + dy * forward, z + dz * forward + sz * aside);
	}
}
