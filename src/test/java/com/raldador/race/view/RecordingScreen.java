/*
 * Test screen for GameStateView that counts init and setupScreen calls and keeps each message and
 * touch event it receives. It also notes whether every message arrived on the main looper.
 */
package com.raldador.race.view;

import a5game.common.XMotionEvent;

import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

/** A screen for tests: records what reaches it. */
public class RecordingScreen extends GameStateView {
	public final ArrayList<Message> messages = new ArrayList<Message>();
	public final ArrayList<XMotionEvent> events = new ArrayList<XMotionEvent>();
	public boolean onMainThread = true;
	public int inits, setups;

	@Override
	protected void init() {
		inits++;
	}

	@Override
	protected void setupScreen() {
		setups++;
	}

	@Override
	public boolean handleMessage(Message message) {
		onMainThread &= Looper.myLooper() == Looper.getMainLooper();
		// A copy is kept, because Android recycles a Message once its handling returns.
		messages.add(Message.obtain(message));
		return true;
	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		events.add(event);
		return true;
	}

	public Message nextMessage() {
		return next_msg;
	}
}
