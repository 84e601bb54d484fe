/*
 * Checks how RoadInfo maps a distance along the road to a place on it. getLastWayPoint picks the
 * waypoint that a distance falls after, getForward gives how far past it, and posAside turns that
 * into a point on the segment, shifted sideways. The tests use a loaded road and a hand-built
 * rectangle, whose numbers can be traced by hand. Distances past a lap or below zero wrap around.
 */
package speedbase.android.realbotou.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import a5game.common.XTool;
import android.app.Activity;

import com.threed.jpct.SimpleVector;

@RunWith(RobolectricTestRunner.class)
public class RoadInfoTest {

	@Test
	public void aPointAtADistanceLiesOnTheSegmentFromItsWaypoint() {
		XTool.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		RoadInfo road = RoadInfo.load(0);
		assertEquals(1529.1f, road.fullDistance, 0.5f);
		// Samples every 37.3 units across one lap; each sample must equal its waypoint's start
		// distance plus forward, with forward inside the segment.
		for (float d = 0; d < road.fullDistance; d += 37.3f) {
			WayPoint wp = road.getLastWayPoint(d);
			float f = road.getForward(d);
			assertTrue(f >= 0 && f <= wp.length);
			assertEquals(d, wp.distance + f, 1e-3f);
			// On the segment from wp to the next waypoint: as far from both ends as forward says.
			WayPoint next = road.getLastWayPoint(wp.distance + wp.length + 0.01f);
			SimpleVector p = wp.posAside(f, 0);
			assertEquals(f, dist(p, wp.x, wp.y, wp.z), 1e-2f);
			assertEquals(wp.length - f, dist(p, next.x, next.y, next.z), 1e-2f);
			// aside moves across the road, level and square to it
			SimpleVector q = wp.posAside(f, 3);
			assertEquals(3, dist(q, p.x, p.y, p.z), 1e-3f);
			assertEquals(p.y, q.y, 1e-4f);
		}
	}

	@Test
	public void aDistancePastALapWraps() {
		// a 100 x 50 rectangle: laps of 300
		RoadInfo road = new RoadInfo(new float[] { 0, 0, 0, 0, 0, 100, 50, 0, 100, 50, 0, 0 });
		// Sides of 100, 50, 100 and 50 make 300.
		assertEquals(300, road.fullDistance, 1e-4f);
		// The first segment covers 0 to 100, so 120 falls 20 into the second one, which starts at
		// 100.
		WayPoint wp = road.getLastWayPoint(120);
		assertEquals(100, wp.distance, 1e-4f);
		assertEquals(20, road.getForward(120), 1e-4f);
		// 720 is 120 plus two laps, so it gives the same waypoint object.
		assertSame(wp, road.getLastWayPoint(120 + 300 * 2));
		assertEquals(20, road.getForward(120 + 300 * 2), 1e-3f);
		// -10 wraps to 290, inside the last segment, which starts at 250.
		assertSame(road.getLastWayPoint(290), road.getLastWayPoint(-10));
		SimpleVector p = wp.posAside(road.getForward(720), 0);
		// The second segment runs from (0, 0, 100) toward (50, 0, 100), so 20 along it is x 20, z
		// 100.
		assertEquals(20, p.x, 1e-3f);
		assertEquals(100, p.z, 1e-3f);
		// the first segment runs along +z, and rotateY(-angleH) turns +z that way
		assertEquals(0, road.getLastWayPoint(10).angleH, 1e-5f);
		// The second segment runs along +x, a quarter turn from the first.
		assertEquals(-Math.PI / 2, wp.angleH, 1e-5f);
	}

	/**
	 * Straight-line distance in 3D between p and (x, y, z).
	 */
	private static float dist(SimpleVector p, float x, float y, float z) {
		return (float) Math.sqrt((p.x - x) * (p.x - x) + (p.y - y) * (p.y - y) + (p.z - z) * (p.z - z));
	}
}
