/*
 * Drives the garage's JPCTCarView3D through a JPCTSurfaceView, calling frame(0.1f) directly
 * instead of using a render thread. The view is an anonymous subclass that counts update calls,
 * and its load callback records how many updates had finished when it ran, so the order of loading
 * and updating can be checked. Positions come from translations and turns from rotation matrices,
 * both compared within small tolerances.
 */
package com.raldador.race.componements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import a5game.common.XMotionEvent;
import a5game.common.XTool;
import android.app.Activity;

import com.raldador.jpct.JPCTSurfaceView;
import com.raldador.race.data.GameConfig;
import com.raldador.race.service.Utils;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.util.Enumeration;

/** The garage's 3D car view: loading, switching modes, choosing a car, turning the car. */
@RunWith(RobolectricTestRunner.class)
public class JPCTCarView3DTest {
	private JPCTSurfaceView gl;
	private JPCTCarView3D view;
	/**
	 * updatesAtLoad stays -1 until the load callback runs.
	 */
	private int loads = 0, updates = 0, updatesAtLoad = -1;

	@Before
	public void setUp() {
		XTool.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		view = new JPCTCarView3D(new Runnable() {
			public void run() {
				loads++;
				updatesAtLoad = updates;
			}
		}) {
			@Override
			public void update(float timeElapsed) {
				super.update(timeElapsed);
				updates++;
			}
		};
		gl = new JPCTSurfaceView(RuntimeEnvironment.getApplication());
		// From here on each gl.frame call runs the view's update.
		gl.replaceView3D(view);
	}

	private void frames(int n) {
		for (int i = 0; i < n; i++) {
			gl.frame(0.1f);
		}
	}

	/** The turn about y, in [0, 2π), read from where the rotation sends local +z. */
	private static float yaw(Object3D o) {
		Matrix m = o.getRotationMatrix();
		// Turning local +z by the rotation gives its x and z in row 2; atan2 of those is the angle
		// about y, 0 for no rotation.
		return Utils.normalRadian((float) Math.atan2(m.mat[2][0], m.mat[2][2]));
	}

	private static void assertAt(float x, float y, float z, Object3D o) {
		SimpleVector t = o.getTranslation();
		assertEquals(x, t.x, 1e-4f);
		assertEquals(y, t.y, 1e-4f);
		assertEquals(z, t.z, 1e-4f);
	}

	@Test
	public void theLoadCallbackRunsOnceAfterTheFirstRenderedFrame() {
		assertFalse(view.isLoadedCompleted());
		frames(1);
		assertEquals(1, loads);
		// updates is raised after super.update returns, so a value of 1 means the callback ran
		// once the first frame's update had finished.
		assertEquals(1, updatesAtLoad);
		assertTrue(view.isLoadedCompleted());
		assertNotNull(view.current_car);
		frames(5);
		assertEquals(1, loads);
	}

	@Test
	public void upgradeModeAndBackReturnsCarAndGarageToWhereTheyWere() {
		frames(1);
		assertEquals(JPCTCarView3D.VIEW_MODE, view.getViewMode());
		// In view mode the car stands at x 2 with the garage 0.2 above it.
		assertAt(2f, 0.6f, -1f, view.current_car);
		assertAt(2f, 0.8f, -1f, view.garage);

		view.changeMode(JPCTCarView3D.UPGRADE_MODE);
		frames(6);
		assertEquals(JPCTCarView3D.UPGRADE_MODE, view.getViewMode());
		// Within six frames (0.6 s) both have moved to x -0.5 and keep their height gap.
		assertAt(-0.5f, 0.5f, -1f, view.current_car);
		assertAt(-0.5f, 0.7f, -1f, view.garage);

		view.changeMode(JPCTCarView3D.VIEW_MODE);
		frames(6);
		assertAt(2f, 0.6f, -1f, view.current_car);
		assertAt(2f, 0.8f, -1f, view.garage);
		// The mode round trip leaves the car's scale at 1.3.
		assertEquals(1.3f, view.current_car.getScale(), 1e-4f);
	}

	@Test
	public void selectCarShowsTheChosenCarAndHidesTheOthers() throws InterruptedException {
		frames(1);
		int count = GameConfig.instance().carTypes.size();
		// Cars load off the frame thread: poll up to about five seconds until one exists per car
		// type, then read the list under the view's lock.
		for (int i = 0; i < 500 && view.cars.size() < count; i++) {
			Thread.sleep(10);
		}
		synchronized (view) {
			assertEquals(count, view.cars.size());
		}
		view.selectCar(2, 0);
		for (int i = 0; i < count; i++) {
			// Only index 2 is visible, and the chosen car stands at x 2.5, 0.8 high.
			assertEquals(i == 2, view.cars.get(i).getVisibility());
		}
		assertEquals(2, view.current_car.getCarID());
		assertAt(2.5f, 0.8f, -1f, view.current_car);

		// the driver moved into the chosen car: it sits where that car is
		CarHomeRoleManager role = null;
		// Keeps the last CarHomeRoleManager among the world's objects.
		for (Enumeration<Object3D> e = view.getWorld().getObjects(); e.hasMoreElements();) {
			Object3D o = e.nextElement();
			if (o instanceof CarHomeRoleManager) {
				role = (CarHomeRoleManager) o;
			}
		}
		SimpleVector seat = role.getTransformedCenter();
		assertEquals(2.5f, seat.x, 1e-4f);
		assertEquals(0.8f, seat.y, 1e-4f);
		assertEquals(-1f, seat.z, 1e-4f);
	}

	@Test
	public void upgradeModeTurnsTheCarByDragsAndViewModeSpinsIt() {
		frames(1);
		float start = yaw(view.current_car);
		frames(10);
		// 10° a second, ground and car together
		assertEquals(Utils.normalRadian(start + 0.17453294f), yaw(view.current_car), 1e-3f);
		assertEquals(yaw(view.current_car), yaw(view.ground), 1e-4f);

		view.changeMode(JPCTCarView3D.UPGRADE_MODE);
		frames(6);
		// Upgrade mode turns the car to 3.4906583 rad (200°) and holds it there without spinning.
		assertEquals(3.4906583f, yaw(view.current_car), 1e-3f);
		frames(10);
		assertEquals(3.4906583f, yaw(view.current_car), 1e-3f);

		// dragging 50 px left adds half a radian
		view.handleEvent(new XMotionEvent(0, 400, 240, 0));
		view.handleEvent(new XMotionEvent(2, 350, 240, 0));
		view.handleEvent(new XMotionEvent(1, 350, 240, 0));
		frames(1);
		assertEquals(3.9906583f, yaw(view.current_car), 1e-3f);
		assertEquals(yaw(view.current_car), yaw(view.ground), 1e-4f);
		assertEquals(1.3f, view.current_car.getScale(), 1e-4f);
	}
}
