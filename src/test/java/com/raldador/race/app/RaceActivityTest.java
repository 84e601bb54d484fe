/*
 * Starts RaceActivity under Robolectric on an 854x480 landscape screen and checks which screen and
 * UI state it shows as the main looper's clock advances. One test follows the start from HomeView
 * with XGSEmpty to XGSHome and checks BACK; the other gives up a gold race and, with a Counter
 * component, checks that UI frames stop while racing and run again on the home screen.
 */
package com.raldador.race.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.raldador.race.data.UserData;
import com.raldador.race.view.ComponentBase;
import com.raldador.race.view.GameView;
import com.raldador.race.view.HomeView;
import com.raldador.race.xui.gamestate.XGSEmpty;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.xui.gamestate.XGSHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class RaceActivityTest {

	@Test
	public void startsOnHomeViewThenShowsXGSHome() {
		RaceActivity a = Robolectric.buildActivity(RaceActivity.class).setup().get();
		// The static getInstance returns the activity just built.
		assertSame(a, RaceActivity.getInstance());
		assertTrue(a.getCurrentView() instanceof HomeView);
		// the garage 3D view has not rendered yet
		assertTrue(a.getUIView().getController().getGameState() instanceof XGSEmpty);

		// its first frame posts 16777218, which shows XGSHome
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		XGSGameStateBase home = a.getUIView().getController().getGameState();
		assertTrue(home instanceof XGSHome);

		// Sending the message again replaces the state with a new XGSHome rather than keeping the
		// old one.
		a.getCurrentView().sendMessage(16777218, 0, 0, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(a.getUIView().getController().getGameState() instanceof XGSHome);
		assertNotSame(home, a.getUIView().getController().getGameState());

		// BACK reaches the UI state and the activity stays
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(!a.isFinishing());
	}

	/** A popup that counts the frames it is given. */
	static class Counter extends ComponentBase {
		int cycles;

		@Override
		public void cycle(float dt) {
			cycles++;
		}
	}

	@Test
	public void theScreenAfterAGivenUpRaceRunsItsFrames() {
		RaceActivity a = Robolectric.buildActivity(RaceActivity.class).setup().get();
		// the gold race: no story holds its start; given up, it goes home
		UserData.instance().setCurrentLevel(1003);
		UserData.instance().setComeFromFlag(0);
		a.changeGameState(new GameView());
		// Six seconds take the race past its start into racing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		// racing, the UI's frames stop
		Counter c = new Counter();
		((GameView) a.getCurrentView()).gameui.addComponent(c);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Not one frame reached the HUD's component during a second of racing.
		assertEquals(0, c.cycles);

		// Message 8 gives the race up, which here leads back to HomeView.
		a.getCurrentView().sendMessage(8, 0, 0, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(a.getCurrentView() instanceof HomeView);
		c = new Counter();
		a.getUIView().getController().getGameState().addComponent(c);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The new UI state's components get frames again.
		assertTrue(c.cycles > 0);
	}
}
