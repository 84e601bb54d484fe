/*
 * Runs races as a JPCTGameView3D inside a JPCTSurfaceView with a RecordingScreen that collects the
 * Messages the race sends. Each frame call advances the race 0.1 s and then idles the main looper,
 * so posted messages reach the screen's list before a test reads it. Tests follow the course
 * messages (3 with arg1 rising to 100, then 4, 9 with the rank, and 1 with a GameTaskResult),
 * check ranks, pausing and touch handling, count tutorial requests (message 10 with the tutorial
 * in arg1), and buy an item in the race shop. setUp sets control mode 1, the mode in which
 * HudTouchTest finds the arrows shown.
 */
package com.raldador.race.componements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import a5game.common.XActionEvent;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import android.app.Activity;
import android.os.Looper;
import android.os.Message;

import com.raldador.jpct.JPCTSurfaceView;
import com.raldador.race.data.BlitData;
import com.raldador.race.data.BlitDataCache;
import com.raldador.race.data.CarType;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.GameSettings;
import com.raldador.race.data.GameTaskResult;
import com.raldador.race.data.ItemInformation;
import com.raldador.race.data.UserData;
import com.raldador.race.view.RecordingScreen;
import com.raldador.tar2.xui.components.ShoppingLayer;
import com.threed.jpct.World;

import java.lang.reflect.Field;
import java.util.ArrayList;

import speedbase.android.realbotou.com.RoadInfo;

/** The race: cars on the road, ranks, the race's course from loading to the summary, pausing. */
@RunWith(RobolectricTestRunner.class)
public class RaceTest {
	private static final float DT = 0.1f;
	private RecordingScreen screen;
	private JPCTSurfaceView gl;
	private JPCTGameView3D view;

	@Before
	public void setUp() throws Exception {
		XTool.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		GameSettings.instance().setControlMode(1);
		// a new player
		Field f = UserData.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
	}

	private static Object field(Class<?> c, Object o, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * The level is set first because the view is built from the current level; view.level is read
	 * later.
	 */
	private void start(int level) {
		UserData.instance().setCurrentLevel(level);
		screen = new RecordingScreen();
		view = new JPCTGameView3D(screen);
		gl = new JPCTSurfaceView(RuntimeEnvironment.getApplication());
		gl.replaceView3D(view);
	}

	private void frames(int n) {
		for (int i = 0; i < n; i++) {
			gl.frame(DT);
		}
		// Idling after the frames delivers whatever the race posted to the screen during them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Messages of the race's course (3, 4, 9, 1, 17), not the HUD's or the tutorials'. */
	private ArrayList<Message> course() {
		ArrayList<Message> list = new ArrayList<Message>();
		for (Message m : screen.messages) {
			if (m.what == 1 || m.what == 3 || m.what == 4 || m.what == 9 || m.what == 17) {
				list.add(m);
			}
		}
		return list;
	}

	private void racing() {
		// resume and addStory(false) release the hold before the countdown; up to 60 frames (6 s)
		// are then allowed to reach GO.
		view.resume();
		view.addStory(false);
		for (int i = 0; i < 60 && !view.isStatusRacing(); i++) {
			frames(1);
		}
		assertTrue(view.isStatusRacing());
	}

	private CarModelGame player() {
		for (CarModelGame car : view.getCarList()) {
			if (car.type == CarType.Player) {
				return car;
			}
		}
		return null;
	}

	@Test
	public void aCarApproachesItsTargetSpeedAndCountsLaps() {
		RoadInfo road = RoadInfo.load(0);
		CarModelGame car = new CarModelGame(new World(), road, GameConfig.instance().getCarInfo(0), 0, CarType.AI);
		car.targetSpeed = 0.05f;
		float last = 0;
		for (int i = 0; i < 40; i++) {
			car.update(DT);
			// Speed rises every update and never passes the target; 40 updates (4 s) reach it
			// exactly.
			assertTrue(car.speed >= last && car.speed <= car.targetSpeed);
			last = car.speed;
		}
		assertEquals(0.05f, car.speed, 1e-6f);
		float d = car.distance;
		car.update(0.5f);
		// Distance grows by speed × milliseconds: 0.05 × 500 = 25.
		assertEquals(d + 0.05f * 500, car.distance, 1e-2f);
		// 10 short of the lap end, 0.1 s moves only 5, so no lap is counted yet.
		car.distance = road.fullDistance - 10;
		car.update(DT);
		assertEquals(0, car.getRound());
		for (int lap = 1; lap <= 3; lap++) {
			// Each half second moves 25 and crosses the lap end: full-5 becomes full+20, round 1,
			// distanceAbs 20; adding full-25 then sets up the next crossing.
			car.update(0.5f);
			assertEquals(lap, car.getRound());
			assertEquals(car.distance - lap * road.fullDistance, car.distanceAbs, 1e-2f);
			car.distance += road.fullDistance - 25;
		}
	}

	@Test
	public void aRaceLoadsWaitsCountsDownRunsAndEndsAtItsDistance() {
		start(0);
		frames(1);
		ArrayList<Message> c = course();
		// After the first frame: four loading messages with rising arg1 ending at 100, then a 4.
		assertEquals(5, c.size());
		for (int i = 0; i < 4; i++) {
			assertEquals(3, c.get(i).what);
			assertTrue(i == 0 || c.get(i).arg1 > c.get(i - 1).arg1);
		}
		assertEquals(100, c.get(3).arg1);
		assertEquals(4, c.get(4).what);
		// This level's race is two laps long.
		assertEquals(2, view.level.distance_limit / view.roadInfo.fullDistance, 0.01f);

		// Held until released: nothing moves.
		frames(50);
		assertFalse(view.isStatusRacing());
		assertEquals(0, player().distance, 0);
		// All four cars stand at 0, and the player is ranked 4.
		assertEquals(4, player().getRank());
		view.resume();
		view.addStory(false);
		// Not racing after 35 frames but racing after 45: GO comes between 3.5 s and 4.5 s, and
		// pausing is allowed only from then on.
		frames(35);
		assertFalse(view.isStatusRacing());
		assertFalse(view.canBePause());
		frames(10);
		assertTrue(view.isStatusRacing());
		assertTrue(view.canBePause());
		// GO started the engine sound, which loaded
		assertTrue(ShadowLog.getLogsForTag("SoundManager").isEmpty());

		// Ranks follow distance.
		frames(20);
		ArrayList<CarModelGame> cars = view.getCarList();
		for (int i = 0; i < cars.size(); i++) {
			assertEquals(i + 1, cars.get(i).getRank());
			assertTrue(i == 0 || cars.get(i - 1).distance >= cars.get(i).distance);
		}
		CarModelGame p = player();
		// 50 ahead of the leader makes the player rank 1 and moves it to the head of the car list.
		p.distance = cars.get(0).distance + 50;
		frames(1);
		assertEquals(1, p.getRank());
		assertEquals(p, view.getCarList().get(0));

		// At most 2000 frames, 200 s, for the player to cover the race distance.
		for (int i = 0; i < 2000 && !view.isStatusRaceEnd(); i++) {
			frames(1);
		}
		assertTrue(view.isStatusRaceEnd());
		assertTrue(p.distance >= view.level.distance_limit);
		assertFalse(view.canBePause());
		c = course();
		// The end adds one 9 carrying the player's rank; 25 frames later nothing more has come,
		// and within ten more the 1 with the result arrives.
		assertEquals(6, c.size());
		assertEquals(9, c.get(5).what);
		assertEquals(p.getRank(), c.get(5).arg1);
		frames(25);
		assertEquals(6, course().size());
		frames(10);
		c = course();
		assertEquals(7, c.size());
		assertEquals(1, c.get(6).what);
		GameTaskResult r = (GameTaskResult) c.get(6).obj;
		assertEquals(p.getRank(), r.rank);
		assertEquals(1, r.gameMode);
		assertEquals(0, r.level);
		// Gold is the distance divided by GOLD_STEP, truncated, and distance is reported truncated
		// too.
		assertEquals((int) (p.distance / JPCTGameView3D.GOLD_STEP), r.gold);
		assertEquals((int) p.distance, r.distance);
		assertTrue(r.passGameTime > 30 && r.passGameTime < 120);
		frames(50);
		// No further course messages after the result.
		assertEquals(7, course().size());
	}

	@Test
	public void aGoldRaceEndsWhenItsTimeIsUp() {
		start(1003);
		frames(1);
		racing();
		// Still racing 59.5 s after GO, over 10 frames later: the gold race lasts about 60 s,
		// which passGameTime confirms within 0.2.
		frames(595);
		assertTrue(view.isStatusRacing());
		frames(10);
		assertTrue(view.isStatusRaceEnd());
		frames(31);
		ArrayList<Message> c = course();
		assertEquals(9, c.get(5).what);
		assertEquals(0, c.get(5).arg1);
		assertEquals(5, c.get(5).arg2);
		assertEquals(1, c.get(6).what);
		GameTaskResult r = (GameTaskResult) c.get(6).obj;
		assertEquals(60, r.passGameTime, 0.2f);
		assertEquals(player().getRank(), r.rank);
		assertTrue(r.gold > 0);
	}

	@Test
	public void pauseStopsCarsAndClocksAndTouchesGoToTheLayers() {
		start(0);
		frames(1);
		racing();
		frames(10);
		CarModelGame p = player();
		BlitData arrow = BlitDataCache.get("game_fangxiang1.png");
		// The centre of the left arrow: 5 in from the left edge and flush with the bottom of the
		// 854x480 screen.
		XMotionEvent left = new XMotionEvent(0, 5 + arrow.sourceWidth / 2f, 480 - arrow.sourceHeight / 2f, 0);

		view.pause();
		assertTrue(view.isPaused());
		assertFalse(view.canBePause());
		float d = p.distance;
		float t = view.getTaskResult().passGameTime;
		frames(20);
		assertEquals(d, p.distance, 0);
		assertEquals(t, view.getTaskResult().passGameTime, 0);
		// While paused, touches are refused and neither distance nor race time advances.
		assertFalse(view.handleTouchEvent(left));
		view.resume();
		frames(5);
		assertTrue(p.distance > d);
		assertTrue(view.getTaskResult().passGameTime > t);

		// Held, the left arrow steers; a cancel while paused lets go of it.
		float off = p.offset;
		assertTrue(view.handleTouchEvent(left));
		frames(5);
		// Held for 0.5 s, the arrow moves the offset by more than 2.
		assertTrue(p.offset + " " + off, p.offset > off + 2);
		view.pause();
		// A cancel while paused returns false but still lets go of the arrow, so after resuming
		// the offset stays put.
		assertFalse(view.handleTouchEvent(new XMotionEvent(3, 0, 0, 0)));
		view.resume();
		frames(1);
		off = p.offset;
		frames(5);
		assertEquals(off, p.offset, 0);

		// The pause button asks the screen for the pause layer.
		assertTrue(view.handleTouchEvent(new XMotionEvent(0, 40, 30, 1)));
		shadowOf(Looper.getMainLooper()).idle();
		Message last = screen.messages.get(screen.messages.size() - 1);
		assertEquals(5, last.what);
		assertTrue(last.obj instanceof GameTaskResult);
	}

	private int asked(int teach) {
		// Counts the 10 messages whose arg1 is the given tutorial.
		int n = 0;
		for (Message m : screen.messages) {
			n += m.what == 10 && m.arg1 == teach ? 1 : 0;
		}
		return n;
	}

	@Test
	public void theCarriedItemDriftGaugeAndMagnetTutorialsAreAskedForOnceAtTheirMoments() {
		// the first race's tutorial is behind the player; this is the next story race
		UserData.instance().setGameTeach(0);
		UserData.instance().setComeFromFlag(0);
		GameConfig.ItemBoxInfo boxes = GameConfig.instance().itemBox_info.get(0);
		int[] items = boxes.item_id;
		// Box 0 is made to hold only item 3; GameConfig is shared, so finally restores the list
		// for other tests.
		boxes.item_id = new int[] { 3 };
		try {
			start(0);
			frames(1);
			racing();
			// Tutorial 23 is asked for once when the race starts.
			assertEquals(1, asked(23));
			assertEquals(0, asked(6));

			// Held, the arrow drifts the car: the gauge fills, more than once.
			BlitData arrow = BlitDataCache.get("game_fangxiang1.png");
			assertTrue(view.handleTouchEvent(new XMotionEvent(0, 5 + arrow.sourceWidth / 2f, 480 - arrow.sourceHeight / 2f, 0)));
			// Ten seconds of holding fill the gauge more than once, yet tutorial 6 is asked for
			// only once.
			frames(100);
			assertEquals(1, asked(6));
			assertEquals(0, asked(14));

			// The box at 0.7 of the lap, in the middle lane, gives a magnet.
			CarModelGame p = player();
			// let go of the arrow
			view.handleTouchEvent(new XMotionEvent(3, 0, 0, 0));
			// 20 short of the box in the middle lane; frames of 0.02 s, up to 40, keep the car
			// from jumping past it.
			p.distance = view.roadInfo.fullDistance * 0.7f - 20;
			p.offset = 0;
			for (int i = 0; i < 40 && asked(14) == 0; i++) {
				gl.frame(0.02f);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(1, asked(14));
			// Tutorial 23 still counts one request, so reaching the box did not ask for it again.
			assertEquals(1, asked(23));
		} finally {
			boxes.item_id = items;
		}
	}

	@Test
	public void anItemBoughtAndCarriedInTheRaceShopShowsOnTheLeftButton() throws Exception {
		UserData ud = UserData.instance();
		ud.setGameTeach(23);
		ud.addGold(300);
		start(0);
		frames(1);
		racing();
		// none carried: the left button asks for the shop, which lists only what a race can use
		assertTrue(view.handleTouchEvent(new XMotionEvent(0, 137, 322, 0)));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(7, screen.messages.get(screen.messages.size() - 1).what);
		view.pause();
		ShoppingLayer shop = new ShoppingLayer(null, screen, false);
		@SuppressWarnings("unchecked")
		ArrayList<ItemInformation> listed = (ArrayList<ItemInformation>) field(ShoppingLayer.class, shop, "item_lists");
		// The shop lists 16 items, the last with id 15.
		assertEquals(16, listed.size());
		assertEquals(15, listed.get(15).id);

		// Selecting item button 11, buying, taking and closing posts 11 to the screen.
		shop.actionPerformed(new XActionEvent(((ArrayList<?>) field(ShoppingLayer.class, shop, "btn_items")).get(11)));
		shop.actionPerformed(new XActionEvent(field(ShoppingLayer.class, shop, "btn_buy")));
		shop.actionPerformed(new XActionEvent(field(ShoppingLayer.class, shop, "btn_take")));
		shop.actionPerformed(new XActionEvent(field(ShoppingLayer.class, shop, "btn_close")));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(11, screen.messages.get(screen.messages.size() - 1).what);
		view.resume();
		// sp00bg and lblItem00Count are static, read with a null object: the left button now shows
		// the comm_daoju11 frame and a count of 1.
		BlitData icon = ((SAnimSprite) field(GameViewUI.class, null, "sp00bg")).blitData;
		assertEquals(BlitDataCache.get("comm_daoju11.png").srcX, icon.srcX);
		assertEquals(BlitDataCache.get("comm_daoju11.png").srcY, icon.srcY);
		assertEquals("1", field(SAnimLabel.class, field(GameViewUI.class, null, "lblItem00Count"), "text"));
	}
}
