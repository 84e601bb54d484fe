/*
 * Drives the race overlays of an XGSGame by sending XMotionEvents to it and reading the message
 * ids they post to a RecordingScreen. Before each test the activity is given to XTool, GLibPay is
 * set to null and the UserData singleton is dropped so it is built again. tap maps a button's
 * centre through its private worldMatrix to screen coordinates. sent drains the main looper and
 * returns the ids posted since its last call. open reads the state's components list by reflection
 * to show which overlays are still up, and timed overlays are advanced by cycle in 0.1 s steps.
 */
package com.raldador.tar2.componemer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.motion.XNode;

import android.app.Activity;
import android.graphics.Matrix;
import android.os.Looper;

import com.raldador.jpct.JPCTSurfaceView;
import com.raldador.lib.GLib;
import com.raldador.race.componements.CarModelGame;
import com.raldador.race.componements.JPCTGameView3D;
import com.raldador.race.data.BlitData;
import com.raldador.race.data.UserData;
import com.raldador.race.service.SoundManager;
import com.raldador.race.view.ComponentBase;
import com.raldador.race.view.RecordingScreen;
import com.raldador.race.xui.gamestate.XGSGame;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.gameteach.GameTeachBase;
import com.raldador.tar2.gameteach.GameTeachOperation;
import com.raldador.tar2.gameteach.GameTeachModelGold;
import com.raldador.tar2.xui.components.ReLiveLayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** The race's overlays: pause menu and its confirm box, the revive offer, the tutorials. */
@RunWith(RobolectricTestRunner.class)
public class RaceOverlaysTest {
	private RecordingScreen screen;
	private XGSGame xgs;

	@Before
	public void setUp() throws Exception {
		XTool.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		// The static GLibPay is set to null every time, so a value from one test cannot carry into
		// the next.
		GLib.GLibPay = null;
		restartUserData();
		screen = new RecordingScreen();
		xgs = new XGSGame(screen);
		xgs.init();
	}

	private static void restartUserData() throws Exception {
		// Setting the private static instance to null makes the next UserData.instance() build a
		// new one; the music test relies on this to prove a setting was saved rather than only
		// held in memory.
		Field f = UserData.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
	}

	private static Object field(Object o, Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Presses and releases pointer 0 on the middle of node n, through the UI state. */
	private void tap(XNode n) throws Exception {
		Method m = XNode.class.getDeclaredMethod("worldMatrix");
		m.setAccessible(true);
		// The centre in the node's own coordinates is mapped through its world matrix, so the tap
		// lands on the button wherever its parents placed and scaled it.
		float[] p = { n.getWidth() / 2f, n.getHeight() / 2f };
		((Matrix) m.invoke(n)).mapPoints(p);
		// Action 0 presses and action 1 releases; both go through the state's handleEvent, so the
		// topmost overlay decides who gets them.
		xgs.handleEvent(new XMotionEvent(0, p[0], p[1], 0));
		xgs.handleEvent(new XMotionEvent(1, p[0], p[1], 0));
	}

	private void tap(Object layer, String button) throws Exception {
		tap((XNode) field(layer, layer.getClass(), button));
	}

	private String sent() {
		// Messages are posted to the main looper, so it is idled first; the list is then cleared
		// so each call reports only what happened since the previous one, and "[]" means nothing
		// was sent.
		shadowOf(Looper.getMainLooper()).idle();
		ArrayList<Integer> what = new ArrayList<Integer>();
		for (int i = 0; i < screen.messages.size(); i++) {
			what.add(screen.messages.get(i).what);
		}
		screen.messages.clear();
		return what.toString();
	}

	private GamePauseLayer_new openPause() {
		GamePauseLayer_new p = new GamePauseLayer_new(screen, null, UserData.instance().getCurrentLevel());
		xgs.addComponent(p);
		return p;
	}

	private ArrayList<ComponentBase> open() throws Exception {
		@SuppressWarnings("unchecked")
		ArrayList<ComponentBase> c = (ArrayList<ComponentBase>) field(xgs, XGSGameStateBase.class, "components");
		return c;
	}

	@Test
	public void pauseMenuButtonsSendTheirMessageOnce() throws Exception {
		// an Olympic level (1000 on) has no item strip
		UserData.instance().setCurrentLevel(1000);
		GamePauseLayer_new p = openPause();
		// The goon button sends 6 and closes the menu, which leaves the components list empty.
		tap(p, "goonBtn");
		assertEquals("[6]", sent());
		assertTrue(open().isEmpty());

		UserData.instance().setCurrentLevel(0);
		p = openPause();
		// This button sends 12 but leaves the menu open, since the following taps still hit the
		// same layer.
		tap(p, "caozuoBtn");
		assertEquals("[12]", sent());
		// restart asks first; cancel goes back to the menu with nothing sent
		tap(p, "restartBtn");
		SecondPauseLayer second = (SecondPauseLayer) field(p, GamePauseLayer_new.class, "secondNode");
		assertNotNull(second);
		assertEquals("[]", sent());
		tap(second, "cancelBtn");
		assertNull(field(p, GamePauseLayer_new.class, "secondNode"));
		assertEquals("[]", sent());
		// Confirming restart through the second layer's sureBtn sends 2 and closes everything.
		tap(p, "restartBtn");
		tap(field(p, GamePauseLayer_new.class, "secondNode"), "sureBtn");
		assertEquals("[2]", sent());
		assertTrue(open().isEmpty());

		p = openPause();
		// Give up also asks first; once confirmed it sends 8 and closes the menu.
		tap(p, "giveupBtn");
		tap(field(p, GamePauseLayer_new.class, "secondNode"), "sureBtn");
		assertEquals("[8]", sent());
		assertTrue(open().isEmpty());
	}

	@Test
	public void musicSwitchFlipsTheSavedSetting() throws Exception {
		boolean before = UserData.instance().isMusicEnable();
		GamePauseLayer_new p = openPause();
		tap(p, "musicBtn");
		// The switch takes effect in SoundManager at once and is read back flipped after UserData
		// is rebuilt, so it was saved; flipping twice restores the value and sends no message.
		assertEquals(!before, SoundManager.instance().isMusicEnable());
		restartUserData();
		assertEquals(!before, UserData.instance().isMusicEnable());
		tap(p, "musicBtn");
		restartUserData();
		assertEquals(before, UserData.instance().isMusicEnable());
		assertEquals("[]", sent());
	}

	private void cycle(float seconds) {
		// Steps of 0.1 s run up to just under the total; the 0.001 margin keeps float drift from
		// adding a step, so cycle(3.3f) runs 33 steps, with t from 0 to 3.2.
		for (float t = 0; t < seconds - 0.001f; t += 0.1f) {
			xgs.cycle(0.1f);
		}
	}

	@Test
	public void reviveOfferCountsDownThenSends18EvenAfterAnUnpaidPurchase() throws Exception {
		ReLiveLayer r = new ReLiveLayer(screen, null, 1);
		xgs.addComponent(r);
		// After 33 steps (3.3 s) nothing is sent; two more steps reach 3.5 s, and the offer sends
		// 18 and removes itself.
		cycle(3.3f);
		assertEquals("[]", sent());
		cycle(0.2f);
		assertEquals("[18]", sent());
		assertTrue(open().isEmpty());

		r = new ReLiveLayer(screen, null, 1);
		xgs.addComponent(r);
		cycle(3f);
		// Pressing btn at 3 s starts a purchase; while it is pending the countdown stops, so even
		// 10 more seconds send nothing.
		tap(r, "btn");
		// waiting for the purchase: no countdown
		cycle(10f);
		assertEquals("[]", sent());
		// Idling the looper for five seconds lets the purchase end unpaid; the countdown then
		// restarts from the full time instead of the 0.4 s that was left.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		// unpaid: the countdown starts again at 3.4 s
		cycle(3.3f);
		assertEquals("[]", sent());
		assertFalse(open().isEmpty());
		cycle(0.2f);
		assertEquals("[18]", sent());

		// built with a listener alone, it tells the listener
		final ArrayList<Integer> ids = new ArrayList<Integer>();
		xgs.addComponent(new ReLiveLayer(new XActionListener() {
			public void actionPerformed(XActionEvent e) {
				ids.add(e.getId());
			}
		}));
		cycle(3.5f);
		assertEquals("[18]", ids.toString());
	}

	private float distances(JPCTGameView3D race) {
		// Sums distance over every car, so any car moving while the race should be paused shows up
		// as a change.
		float d = 0;
		for (CarModelGame car : race.getCarList()) {
			d += car.distance;
		}
		return d;
	}

	@Test
	public void tutorialKeepsTheRacePausedUntilItsTargetIsTouched() throws Exception {
		UserData.instance().setCurrentLevel(0);
		final JPCTGameView3D race = new JPCTGameView3D(screen);
		JPCTSurfaceView gl = new JPCTSurfaceView(RuntimeEnvironment.getApplication());
		gl.replaceView3D(race);
		gl.frame(0.1f);
		race.resume();
		race.addStory(false);
		// the map marks the player with a marker the size of the others', not the map itself
		Object map = field(race, JPCTGameView3D.class, "littleMap");
		assertEquals(((BlitData) field(map, LittleMapPanel.class, "point")).sourceWidth,
				((BlitData) field(map, LittleMapPanel.class, "point1")).sourceWidth);
		// Up to 100 frames of 0.1 s give the start sequence 10 s to reach racing.
		for (int i = 0; i < 100 && !race.isStatusRacing(); i++) {
			gl.frame(0.1f);
		}
		assertTrue(race.isStatusRacing());
		shadowOf(Looper.getMainLooper()).idle();
		boolean asked = false;
		for (int i = 0; i < screen.messages.size(); i++) {
			// The race asks for its first tutorial by posting message 10 with arg1 0.
			asked |= screen.messages.get(i).what == 10 && screen.messages.get(i).arg1 == 0;
		}
		assertTrue(asked);

		XActionListener resume = new XActionListener() {
			@Override
			public void actionPerformed(XActionEvent evt) {
				race.resume();
			}
		};
		// a new tutorial and a present one, with GameView's listeners
		GameTeachBase[] teach = { new GameTeachOperation(resume), new GameTeachModelGold(new XActionListener() {
			@Override
			public void actionPerformed(XActionEvent evt) {
				UserData.instance().setGameTeach(14);
				race.resume();
			}
		}, 3) };
		String[] targets = { "target", "item" };
		// These are the tutorial numbers each tutorial must mark done in UserData once its target
		// is touched; the gold tutorial's own listener sets 14.
		int[] ids = { 0, 14 };
		for (int i = 0; i < teach.length; i++) {
			// as GameView does on message 10
			race.pause();
			xgs.addComponent(teach[i]);
			float d = distances(race);
			// A press away from the target is taken by the tutorial (handleEvent returns true);
			// over 2 s of frames the race stays paused, no car moves, and the tutorial stays open.
			assertTrue(xgs.handleEvent(new XMotionEvent(0, 427, 200, 0)));
			xgs.handleEvent(new XMotionEvent(1, 427, 200, 0));
			for (int f = 0; f < 20; f++) {
				xgs.cycle(0.1f);
				gl.frame(0.1f);
			}
			assertTrue(race.isPaused());
			assertEquals(d, distances(race), 0);
			assertFalse(open().isEmpty());

			// The operation tutorial's target field is declared on GameTeachBase, while the gold
			// tutorial declares its own item field, so the class to read from differs.
			XNode target = (XNode) field(teach[i], i == 0 ? GameTeachBase.class : teach[i].getClass(), targets[i]);
			// the press on the target goes on to the race
			assertFalse(xgs.handleEvent(new XMotionEvent(0, target.getPosX(), target.getPosY(), 0)));
			assertTrue(open().isEmpty());
			assertTrue(UserData.instance().isGameTeach(ids[i]));
			gl.frame(0.1f);
			assertFalse(race.isPaused());
			assertTrue(distances(race) > d);
		}
	}
}
