/*
 * Exercises XUIController's state stack and XUIView's touch path, using a small State with one
 * 200x200 button and Popup components that record what reaches them. The first test calls
 * setGameState, popGameState, changeGamestate, pause and resume directly on a controller and
 * checks the init, cleanup and cycle counts. The second builds a real XUIView over a
 * JPCTSurfaceView and sends Android MotionEvents through dispatchTouchEvent. It then follows each
 * tap from the topmost popup down to the button and finally to the RecordingScreen. The @After
 * hook puts ScreenManager back to its default size, because the second test changes it.
 */
package com.raldador.race.xui.gamestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import a5game.common.XActionEvent;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.raldador.jpct.JPCTSurfaceView;
import com.raldador.race.view.ComponentBase;
import com.raldador.race.view.GameStateView;
import com.raldador.race.view.RecordingScreen;
import com.raldador.tools.ScreenManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class XUIControllerTest {

	/** A state with one 200x200 button at the top-left; init builds it. */
	static class State extends XGSGameStateBase {
		XButtonGroup buttons;
		/**
		 * clicks counts button actions delivered through actionPerformed; cleanups counts cleanup
		 * calls, so the tests can see when the controller discards a state.
		 */
		int clicks, cleanups;

		State(GameStateView parent) {
			super(parent);
		}

		@Override
		public void init() {
			super.init();
			buttons = new XButtonGroup();
			XButton b = XButton.createNoImgButton(0, 0, 200, 200);
			b.setActionListener(this);
			buttons.addButton(b);
			addChild(b);
		}

		@Override
		public boolean handleEvent(XMotionEvent e) {
			// The base class handles the event first, so any popup added with addComponent gets it
			// before the button group, and only an event every popup declines reaches the buttons.
			if (super.handleEvent(e)) {
				return true;
			}
			return buttons.handleEvent(e);
		}

		@Override
		public void actionPerformed(XActionEvent e) {
			clicks++;
		}

		@Override
		public void cleanup() {
			cleanups++;
			super.cleanup();
		}
	}

	static class Popup extends ComponentBase {
		final ArrayList<XMotionEvent> events = new ArrayList<XMotionEvent>();
		/**
		 * takes is the value handleEvent returns, so a test can switch a popup between swallowing
		 * touches and letting them fall through.
		 */
		boolean takes;
		int cycles, cleanups;

		Popup(boolean takes) {
			this.takes = takes;
		}

		@Override
		public void cycle(float dt) {
			cycles++;
		}

		@Override
		public boolean handleEvent(XMotionEvent e) {
			events.add(e);
			return takes;
		}

		@Override
		public void cleanup() {
			cleanups++;
		}
	}

	@After
	public void resetScreen() {
		// ScreenManager is a shared singleton; the touch test sets a 1708x960 device size, and
		// without this reset later tests would map coordinates with that scale.
		ScreenManager.sharedScreenManager().init(ScreenManager.WIDTH, ScreenManager.HEIGHT);
	}

	@Test
	public void statesAreInitialisedWhenSetAndPopupsLeaveWhenClosed() {
		XUIController c = new XUIController();
		RecordingScreen screen = new RecordingScreen();
		State home = new State(screen);
		c.setGameState(home);
		assertTrue(home.buttons != null);
		assertSame(home, c.getGameState());

		Popup p = new Popup(true);
		home.addComponent(p);
		assertSame(home, p.getXGS());
		// One controller cycle reaches the popup through the current state, so its cycle count
		// becomes 1.
		c.cycle(0.03f);
		assertEquals(1, p.cycles);
		// Removing the popup runs its cleanup and drops it from the state's list, so the next
		// cycle leaves its count at 1.
		p.removeFromParent();
		assertTrue(home.components.isEmpty());
		assertEquals(1, p.cleanups);
		c.cycle(0.03f);
		assertEquals(1, p.cycles);

		State upgrade = new State(screen);
		c.setGameState(upgrade);
		assertTrue(upgrade.buttons != null);
		// Popping returns to home below it and cleans up the popped state; a second pop with only
		// home left keeps home current.
		c.popGameState();
		assertSame(home, c.getGameState());
		assertEquals(1, upgrade.cleanups);
		c.popGameState();
		assertSame(home, c.getGameState());

		State game = new State(screen);
		// changeGamestate replaces the current state instead of stacking on it, so home is cleaned
		// up.
		c.changeGamestate(game);
		assertSame(game, c.getGameState());
		assertEquals(1, home.cleanups);

		// While paused, the controller's cycle does not reach components, even one added after the
		// pause.
		c.pause();
		Popup q = new Popup(true);
		game.addComponent(q);
		c.cycle(0.03f);
		assertEquals(0, q.cycles);
		c.resume();
		c.cycle(0.03f);
		assertEquals(1, q.cycles);
	}

	@Test
	public void touchesGoToTopmostPopupThenButtonsThenScreen() {
		// At this device size the touch path halves coordinates, as the checks show: (200, 200)
		// becomes (100, 100) and (1000, 800) becomes (500, 400).
		ScreenManager.sharedScreenManager().init(1708, 960);
		JPCTSurfaceView gl = new JPCTSurfaceView(RuntimeEnvironment.getApplication());
		XUIView ui = new XUIView(RuntimeEnvironment.getApplication(), gl);
		RecordingScreen screen = new RecordingScreen();
		screen.attach(ui, gl);
		assertEquals(1, screen.inits);
		assertEquals(1, screen.setups);
		State state = new State(screen);
		ui.getController().setGameState(state);
		Popup lower = new Popup(true);
		Popup upper = new Popup(true);
		state.addComponent(lower);
		state.addComponent(upper);

		// (200, 200) device pixels are (100, 100) on the logical screen, inside the button
		tap(ui, 200, 200);
		// Both the down (action 0) and the up (action 1) reach the upper popup, which takes them,
		// so the lower popup sees nothing.
		assertEquals(2, upper.events.size());
		assertEquals(100f, upper.events.get(0).getX(), 0.01f);
		assertEquals(100f, upper.events.get(0).getY(), 0.01f);
		assertEquals(0, upper.events.get(0).getAction());
		assertEquals(1, upper.events.get(1).getAction());
		assertEquals(0, lower.events.size());

		upper.removeFromParent();
		tap(ui, 200, 200);
		// With upper gone, lower is topmost and takes both events, so the button beneath never
		// fires.
		assertEquals(2, lower.events.size());
		assertEquals(0, state.clicks);

		lower.takes = false;
		// Once lower declines, the tap falls through to the button and counts one click; the
		// screen still gets nothing because the button group took the events.
		tap(ui, 200, 200);
		assertEquals(1, state.clicks);
		assertEquals(0, screen.events.size());

		// outside the button: nothing in the UI takes it, so the screen gets it
		tap(ui, 1000, 800);
		assertEquals(1, state.clicks);
		// Both events reach the RecordingScreen, in logical coordinates.
		assertEquals(2, screen.events.size());
		assertEquals(500f, screen.events.get(0).getX(), 0.01f);
		assertEquals(400f, screen.events.get(0).getY(), 0.01f);
	}

	static void tap(XUIView ui, float x, float y) {
		// Down and up share the same down time, with the up 50 ms later; both are recycled after
		// dispatch because MotionEvent.obtain takes them from a pool.
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
		ui.dispatchTouchEvent(down);
		ui.dispatchTouchEvent(up);
		down.recycle();
		up.recycle();
	}
}
