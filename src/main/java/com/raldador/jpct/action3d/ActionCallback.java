/*
 * A zero-length action that, each time it is stepped, calls its callback with the stored Message.
 */
package com.raldador.jpct.action3d;

import android.os.Message;

/**
 * Calls its callback once, with its message, when reached; takes no time.
 */
public class ActionCallback extends Action3D {
	public interface Callback {
		void action(Message msg);
	}

	private final Callback callback;
	private final Message data;

	ActionCallback(Callback callback, Message data) {
		super(0);
		this.callback = callback;
		this.data = data;
	}

	public static ActionCallback create(Callback callback, Message data) {
		return new ActionCallback(callback, data);
	}

	@Override
	protected float step(float dt) {
		if (callback != null) {
			callback.action(data);
		}
		// Returning all of dt reports that it ended at once, so a sequence hands the whole step on
		// to the next action.
		return dt;
	}
}
