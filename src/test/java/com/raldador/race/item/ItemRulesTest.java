package com.raldador.race.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import a5game.common.XTool;
import android.app.Activity;

import com.raldador.jpct.JPCTSurfaceView;
import com.raldador.race.componements.CarModelGame;
import com.raldador.race.componements.JPCTGameView3D;
import com.raldador.race.componements.RoadItemUseManager;
import com.raldador.race.componements.RoadObstacleManager;
import com.raldador.race.data.UserData;
import com.raldador.race.view.RecordingScreen;
import com.raldador.tar2.data.ItemType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The item rules, on a loaded race of level 0 whose cars the tests place themselves. */
@RunWith(RobolectricTestRunner.class)
public class ItemRulesTest {
	private static final float DT = 0.05f;
	private JPCTGameView3D view;
	/** In rank order: 0 leads. */
	private ArrayList<CarModelGame> cars;

	@Before
	public void setUp() {
		XTool.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		UserData.instance().setCurrentLevel(0);
		view = new JPCTGameView3D(new RecordingScreen());
		JPCTSurfaceView gl = new JPCTSurfaceView(RuntimeEnvironment.getApplication());
		gl.replaceView3D(view);
		gl.frame(DT);
		cars = new ArrayList<CarModelGame>(view.getCarList());
		// The two last cars wait at the start, out of the way.
		put(cars.get(2), 0, -10, 0);
		put(cars.get(3), 0, -10, 0);
	}

	private static void put(CarModelGame car, float distance, float offset, float speed) {
		car.distance = distance;
		car.offset = offset;
		car.speed = speed;
		car.targetSpeed = speed;
		car.update(0);
	}

	/** Fires item from the second car at the leader 12 ahead; true when the leader lost speed. */
	private boolean hits(int item, boolean shield) {
		CarModelGame shooter = cars.get(1), target = cars.get(0);
		// Standing, the leader sees out any shield of a former call.
		put(target, 0, 10, 0);
		target.update(20);
		put(shooter, 0, 0, 0.08f);
		put(target, 12, 0, 0.02f);
		if (shield) {
			target.startShield(10);
		}
		float min = target.speed;
		if (item == ItemType.ITEM_JAVELIN) {
			// It lands about 380 ahead at a random offset, sometimes past the road's edge where no
			// car reaches: a few throws.
			for (int throwNum = 0; throwNum < 5 && min > 0.019f; throwNum++) {
				view.dynaJavelinManager.startJavelin(shooter, ItemManager.instance().getStoneData(0));
				for (int i = 0; i < 40; i++) {
					view.dynaJavelinManager.update(DT);
				}
				// The leader drives across that stretch.
				for (float d = 350; d < 450 && min > 0.019f; d += 2) {
					for (float off = -16; off <= 16 && min > 0.019f; off += 1.5f) {
						put(target, d, off, 0.02f);
						view.dynaJavelinManager.update(0.001f);
						min = Math.min(min, target.speed);
					}
				}
			}
			return min < 0.019f;
		}
		if (item == ItemType.ITEM_MISSILE) {
			view.dynaObjManager.startMissile(shooter, 0);
		} else if (item == ItemType.ITEM_GUN) {
			view.dynaBulletManager.startGun(shooter, 0);
		} else if (item == ItemType.ITEM_TUNDER) {
			view.dynaLightningManager.startLightning(shooter.distance, shooter, 0);
		} else {
			view.dynaTornadoManager.startLjf(shooter, 0);
		}
		for (int i = 0; i < 80; i++) {
			target.update(DT);
			view.dynaObjManager.update(DT);
			view.dynaBulletManager.update(DT);
			view.dynaLightningManager.update(DT);
			view.dynaTornadoManager.update(DT);
			min = Math.min(min, target.speed);
		}
		return min < 0.019f;
	}

	@Test
	public void aMissileHomesOnTheCarAheadAndItsHitSlowsIt() {
		CarModelGame shooter = cars.get(1), leader = cars.get(0);
		put(shooter, 100, 0, 0);
		put(leader, 130, 10, 0.05f);
		view.dynaObjManager.startMissile(shooter, 0);
		for (int i = 0; i < 20; i++) {
			view.dynaObjManager.update(DT);
		}
		// Launched in the shooter's lane, it turned to the leader's.
		assertEquals(0.01f, leader.speed, 1e-6f);
	}

	@Test
	public void aShieldStopsBulletLightningAndTornadoButNotMissileOrJavelin() {
		int[] blocked = { ItemType.ITEM_GUN, ItemType.ITEM_TUNDER, ItemType.ITEM_TORNADO };
		for (int item : blocked) {
			assertTrue("item " + item, hits(item, false));
			assertFalse("item " + item, hits(item, true));
		}
		assertTrue(hits(ItemType.ITEM_MISSILE, true));
		assertTrue(hits(ItemType.ITEM_JAVELIN, true));
	}

	@Test
	public void aPoisonMushroomSlowsACarAndAGoldOneSpeedsItUpForItsTime() throws Exception {
		CarModelGame user = cars.get(0), car = cars.get(1);
		ItemManager.MushroomInfo info = ItemManager.instance().getMushroomInfo(0);
		boolean gold = false, poison = false;
		for (int n = 0; n < 40 && !(gold && poison); n++) {
			put(user, 200, 0, 0);
			put(car, 194, 0, 0.03f);
			view.dynaMushroomManager.startMushroom(user, 0);
			run(car, 0.5f);
			if (car.targetSpeed < 0.03f) {
				poison = true;
				assertEquals(0.03f - info.dis_speed, car.targetSpeed, 1e-6f);
				assertTrue(car.speed < 0.03f);
				run(car, info.dis_time);
				assertEquals(0.03f, car.targetSpeed, 1e-6f);
			} else {
				gold = true;
				assertTrue(car.speed > 0.035f);
				run(car, info.add_time + 2);
				assertEquals(0.03f, car.speed, 1e-6f);
			}
		}
		assertTrue(gold && poison);
		// each mushroom ended and is free for the next drop
		for (DynaObjMushroom m : pool()) {
			assertFalse(m.isActive());
		}
	}

	@SuppressWarnings("unchecked")
	private List<DynaObjMushroom> pool() throws Exception {
		Field f = DynaMushroomManager.class.getDeclaredField("list");
		f.setAccessible(true);
		return (List<DynaObjMushroom>) f.get(view.dynaMushroomManager);
	}

	@Test
	public void aMushroomRunningOutAsACarReachesItLeavesTheCarsSpeedAlone() {
		CarModelGame user = cars.get(0), car = cars.get(1);
		ItemManager.MushroomInfo info = ItemManager.instance().getMushroomInfo(0);
		for (int n = 0; n < 10; n++) {
			put(user, 200, 0, 0);
			put(car, 100, 0, 0.03f);
			view.dynaMushroomManager.startMushroom(user, 0);
			view.dynaMushroomManager.update(info.time_life - DT / 2);
			// on it in the frame its time runs out
			put(car, 194, 0, 0.03f);
			run(car, info.dis_time + 1);
			assertEquals(0.03f, car.targetSpeed, 1e-6f);
		}
	}

	@Test
	public void aSpinOrRollStopsATornadoOrJumpAndTheCarJumpsAgain() {
		CarModelGame car = cars.get(0);
		car.getActionManager().tornado(3);
		// a banana in the tornado
		car.getActionManager().rotate();
		car.update(1);
		car.setBoom();
		car.update(0.1f);
		assertTrue(car.getCarAction().getTranslation().y < 0);
		// a missile in the hop
		car.onAttackedByMissile();
		car.update(1);
		assertFalse(car.getActionManager().bJump());
	}

	private void run(CarModelGame car, float seconds) {
		for (float t = 0; t < seconds; t += DT) {
			view.dynaMushroomManager.update(DT);
			car.update(DT);
		}
	}

	@Test
	public void anObstacleStopsAnUnshieldedCarAndComesBackAfterItsTime() {
		// data/road_obstacle_0_data.xd: one obstacle at 940, offset -4, and two at 690, offsets -3 and 3.
		RoadObstacleManager obstacles = new RoadObstacleManager(view);
		CarModelGame car = cars.get(0);
		put(cars.get(1), 500, 0, 0);
		// met on every lap
		put(car, 690 + view.roadInfo.fullDistance, 3, 0.05f);
		obstacles.update(DT);
		assertEquals(0, car.speed, 0);
		put(car, 940, -4, 0.05f);
		obstacles.update(DT);
		assertEquals(0, car.speed, 0);

		// Gone for 15 s, then back.
		put(car, 940, -4, 0.05f);
		for (float t = 0; t < 14.9f; t += DT) {
			obstacles.update(DT);
		}
		assertEquals(0.05f, car.speed, 0);
		for (float t = 0; t < 0.3f; t += DT) {
			obstacles.update(DT);
		}
		assertEquals(0, car.speed, 0);

		// A shielded car keeps its speed.
		for (float t = 0; t < 15.1f; t += DT) {
			obstacles.update(DT);
		}
		put(car, 940, -4, 0.05f);
		car.startShield(1);
		obstacles.update(DT);
		assertEquals(0.05f, car.speed, 0);
	}

	@Test
	public void aScriptedItemFiresOnceThePlayerPassesItsTriggerDistance() {
		// data/road_useitem_0_data.xd: a banana, used at 1539..1599 once the player passes 1479..1519.
		RoadItemUseManager scripted = new RoadItemUseManager(view);
		CarModelGame player = cars.get(3), car = cars.get(0);
		// Past the lap's end the banana lies early in the lap: the second car waits aside.
		put(cars.get(1), 0, -10, 0);
		put(player, 1470, 5, 0);
		scripted.update(DT, player);
		assertFalse(crossesBanana(car));
		put(player, 1520, 5, 0);
		scripted.update(DT, player);
		assertTrue(crossesBanana(car));
	}

	/** Drives car along the stretch where the banana may lie; true when it slipped. */
	private boolean crossesBanana(CarModelGame car) {
		for (float d = 1520; d < 1610; d += 2) {
			put(car, d, 0, 0.05f);
			view.dynaBananaManager.update(0.001f);
			if (car.speed < 0.05f) {
				return true;
			}
		}
		return false;
	}
}
