package speedbase.android.realbotou.com;

import com.raldador.tools.XDReader;

import java.util.ArrayList;

/**
 * A closed road: its waypoints in driving order, the last joined back to the first. Distances
 * past a lap (or below 0) wrap.
 */
public class RoadInfo {
	/** Length of one lap. */
	public float fullDistance;

	private ArrayList<WayPoint> points = new ArrayList<WayPoint>();

	/** xyz holds x, y, z of each waypoint in turn. */
	public RoadInfo(float[] xyz) {
		for (int i = 0; i + 2 < xyz.length; i += 3) {
			points.add(new WayPoint(xyz[i], xyz[i + 1], xyz[i + 2]));
		}
		fullDistance = 0;
		for (int i = 0; i < points.size(); i++) {
			WayPoint wp = points.get(i);
			wp.linkTo(points.get((i + 1) % points.size()));
			wp.distance = fullDistance;
			fullDistance += wp.length;
		}
	}

	/** The road of a map from data/road_<mapId>_data.xd (one waypoint x, y, z a record); null if missing. */
	public static RoadInfo load(int mapId) {
		XDReader xd = XDReader.create("data/road_" + mapId + "_data.xd");
		if (xd == null) {
			return null;
		}
		float[] xyz = new float[xd.getRecordCount() * 3];
		for (int i = 0; i < xyz.length; i++) {
			xyz[i] = xd.readFloat();
		}
		xd.close();
		return new RoadInfo(xyz);
	}

	/** distance within one lap, 0..fullDistance. */
	public float wrap(float distance) {
		float d = distance % fullDistance;
		return d < 0 ? d + fullDistance : d;
	}

	/** The waypoint at or before distance. */
	public WayPoint getLastWayPoint(float distance) {
		float d = wrap(distance);
		int lo = 0, hi = points.size() - 1;
		while (lo < hi) {
			int mid = (lo + hi + 1) / 2;
			if (points.get(mid).distance <= d) {
				lo = mid;
			} else {
				hi = mid - 1;
			}
		}
		return points.get(lo);
	}

	/** How far past getLastWayPoint(distance) the point at distance lies. */
	public float getForward(float distance) {
		return wrap(distance) - getLastWayPoint(distance).distance;
	}
}
