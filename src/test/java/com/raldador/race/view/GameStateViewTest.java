/*
 * Checks how GameStateView delivers messages, using RecordingScreen as the screen. Messages sent
 * from the test thread or another thread wait on the main looper. They are handled only when that
 * looper is idled, in send order, with their fields intact. After cleanUp new messages are
 * dropped, and a message stored by addNextMessage waits until it is posted.
 */
package com.raldador.race.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStateViewTest {

	@Test
	public void messagesReachHandleMessageOnTheMainLooper() throws Exception {
		final RecordingScreen screen = new RecordingScreen();
		screen.sendMessage(7, 1, 2, "obj");
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				screen.sendMessage(8, 3, 4, null);
				screen.postMessage(9);
			}
		});
		t.start();
		t.join();
		// The paused Robolectric main looper has not run its queue yet, so no message was handled.
		assertEquals(0, screen.messages.size());

		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, screen.messages.size());
		assertEquals(7, screen.messages.get(0).what);
		assertEquals(1, screen.messages.get(0).arg1);
		assertEquals(2, screen.messages.get(0).arg2);
		assertEquals("obj", screen.messages.get(0).obj);
		assertEquals(8, screen.messages.get(1).what);
		assertEquals(9, screen.messages.get(2).what);
		// True only if every one of the three messages was handled on the main looper.
		assertTrue(screen.onMainThread);

		screen.cleanUp();
		screen.sendMessage(10, 0, 0, null);
		shadowOf(Looper.getMainLooper()).idle();
		// The message sent after cleanUp never reaches handleMessage.
		assertEquals(3, screen.messages.size());
	}

	@Test
	public void addNextMessageOnlyStoresUntilPosted() {
		RecordingScreen screen = new RecordingScreen();
		// Only stored as the next message; nothing is queued until postMessage.
		screen.addNextMessage(50331659, 4, 0, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, screen.messages.size());
		assertEquals(50331659, screen.nextMessage().what);
		assertEquals(4, screen.nextMessage().arg1);

		screen.postMessage(screen.nextMessage());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, screen.messages.size());
		assertEquals(50331659, screen.messages.get(0).what);
		assertEquals(4, screen.messages.get(0).arg1);
	}
}
