package com.raldador.tools;

/**
 * Maps device pixels to the logical 854x480 landscape screen the layout is written for.
 */
public class ScreenManager {
	public static final int WIDTH = 854;
	public static final int HEIGHT = 480;

	private static ScreenManager instance = new ScreenManager();

	private int orgWidth = WIDTH;
	private int orgHeight = HEIGHT;

	public static ScreenManager sharedScreenManager() {
		return instance;
	}

	/** Physical size of the drawing surface, in pixels. */
	public void init(int orgWidth, int orgHeight) {
		if (orgWidth > 0 && orgHeight > 0) {
			this.orgWidth = orgWidth;
			this.orgHeight = orgHeight;
		}
	}

	public float getWidth() {
		return WIDTH;
	}

	public float getHeight() {
		return HEIGHT;
	}

	public float getCenterX() {
		return WIDTH / 2f;
	}

	public float getCenterY() {
		return HEIGHT / 2f;
	}

	public float getRight() {
		return WIDTH;
	}

	public int getOrgWidth() {
		return orgWidth;
	}

	public int getOrgHeight() {
		return orgHeight;
	}

	public float toLogicalX(float px) {
		return px * WIDTH / orgWidth;
	}

	public float toLogicalY(float py) {
		return py * HEIGHT / orgHeight;
	}
}
