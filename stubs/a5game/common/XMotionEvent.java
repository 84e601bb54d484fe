// Stand-in for the a5game 2D engine's XMotionEvent: a touch in logical screen units
// (action 0 down, 1 up, 2 move, 3 cancel; id is the pointer index).
package a5game.common;

import android.os.SystemClock;

public class XMotionEvent {
	private int action;
	private float x;
	private float y;
	private int id;
	private long time;

	public XMotionEvent(int action, float x, float y, int pointerId) {
		this.action = action;
		this.x = x;
		this.y = y;
		this.id = pointerId;
		this.time = SystemClock.uptimeMillis();
	}

	public XMotionEvent(int action, long time) {
		this.action = action;
		this.time = time;
	}

	public int getAction() {
		return action;
	}

	public int getID() {
		return id;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public long getTime() {
		return time;
	}
}
