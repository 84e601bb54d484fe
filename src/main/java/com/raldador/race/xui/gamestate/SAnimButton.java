package com.raldador.race.xui.gamestate;

import a5game.common.XMotionEvent;

import com.raldador.race.componements.SAnimSprite;
import com.raldador.race.data.BlitData;
import com.raldador.race.data.BlitDataCache;

/**
 * A HUD button: a sprite that shows its pressed frame while a finger holds it. The hit area is
 * the sprite's rectangle, or the touch range when one is set (layout units).
 */
public class SAnimButton extends SAnimSprite {
	private BlitData normal;
	private BlitData pressed;
	private int id = 0;
	private boolean touchEnable = true;
	private boolean isPressed = false;
	private int[] touchRange = null;

	public SAnimButton(String frame, String texturePath) {
		this(frame, frame, texturePath);
	}

	public SAnimButton(String normalFrame, String pressedFrame, String texturePath) {
		super(normalFrame, texturePath);
		normal = blitData;
		pressed = BlitDataCache.get(pressedFrame);
	}

	public void setID(int id) {
		this.id = id;
	}

	public int getID() {
		return id;
	}

	public int getWidth() {
		return (int) Math.abs(getSrcWidth() * scaleX);
	}

	public int getHeight() {
		return (int) Math.abs(getSrcHeight() * scaleY);
	}

	public void setTouchRange(int x, int y, int w, int h) {
		touchRange = new int[] { x, y, w, h };
	}

	public void setTouchEnable(boolean enable) {
		touchEnable = enable;
		if (!enable) {
			setPressed(false);
		}
	}

	private void setPressed(boolean p) {
		isPressed = p;
		setBlitData(p ? pressed : normal);
	}

	private boolean hit(float px, float py) {
		int[] r = touchRange != null ? touchRange : new int[] { x, y, getWidth(), getHeight() };
		return px >= r[0] && px < r[0] + r[2] && py >= r[1] && py < r[1] + r[3];
	}

	/**
	 * The id when a down or move lands on the enabled, visible button, or when the finger holding
	 * it lifts (1) or is cancelled (3); 0 otherwise.
	 */
	public int touchEvent(XMotionEvent e) {
		if (!visible || !touchEnable) {
			setPressed(false);
			return 0;
		}
		if (e.getAction() == 0 || e.getAction() == 2) {
			setPressed(hit(e.getX(), e.getY()));
			return isPressed ? id : 0;
		}
		boolean was = isPressed;
		setPressed(false);
		return was ? id : 0;
	}
}
