/*
 * Drives JPCTSurfaceView's frame loop through XUIView on Robolectric's main looper. View3D records
 * its calls as letters: i for init, u for update, a for afterRender and c for cleanUp. The test
 * checks that a view is initialised once on its first frame, that replacing it cleans the old one
 * up at once, and that stopLoop halts frames.
 */
package com.raldador.jpct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.raldador.race.xui.gamestate.XUIView;
import com.threed.jpct.FrameBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class JPCTSurfaceViewTest {

	static class View3D extends JPCTView3D {
		final StringBuilder calls = new StringBuilder();
		float lastSeconds;

		@Override
		protected void init(JPCTSurfaceView view, FrameBuffer fb) {
			super.init(view, fb);
			// By the time init runs, super.init has given the world a camera.
			assertNotNull(getWorld().getCamera());
			calls.append('i');
		}

		@Override
		public void update(float seconds) {
			calls.append('u');
			lastSeconds = seconds;
		}

		@Override
		protected void afterRender(float seconds) {
			calls.append('a');
		}

		@Override
		public void cleanUp() {
			calls.append('c');
			super.cleanUp();
		}
	}

	@Test
	public void theFrameLoopInitsANewViewOnceThenUpdatesAndRendersEachFrame() {
		JPCTSurfaceView gl = new JPCTSurfaceView(RuntimeEnvironment.getApplication());
		XUIView ui = new XUIView(RuntimeEnvironment.getApplication(), gl);
		View3D first = new View3D();
		gl.replaceView3D(first);
		ui.startLoop();
		// frames come about every 33 ms: three in 100 ms
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("iuauaua", first.calls.toString());
		// The update argument is the frame time in seconds, about 0.033.
		assertEquals(0.033f, first.lastSeconds, 0.002f);

		View3D second = new View3D();
		gl.replaceView3D(second);
		// The first view gets c on replacement, before any further frame.
		assertEquals("iuauauac", first.calls.toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(66));
		assertEquals("iuaua", second.calls.toString());

		ui.stopLoop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// No letters are added after stopLoop.
		assertEquals("iuaua", second.calls.toString());
	}
}
