package com.raldador.race.componements;

import com.raldador.race.data.BlitData;
import com.raldador.tools.ScreenManager;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;

/**
 * Base of the race HUD parts, drawn on the 3D frame with FrameBuffer blits. Positions are in the
 * logical 854x480 layout; a panel draws its children relative to itself, scaled and faded with it.
 */
public abstract class SAnimComponent {
	/** The panel chain being drawn: origin, scale and alpha that children inherit. */
	static float originX = 0, originY = 0, originSX = 1, originSY = 1;
	static int originAlpha = 255;

	protected int x;
	protected int y;
	protected boolean visible = true;
	protected float scaleX = 1;
	protected float scaleY = 1;
	protected int alpha = 255;
	protected boolean transparency_add_mode = false;

	protected SAnimComponent(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void draw(FrameBuffer fb) {
	}

	/** Advances animations; true while the part is alive. */
	public boolean update(float dt) {
		return true;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setPos(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getPosX() {
		return x;
	}

	public int getPosY() {
		return y;
	}

	public void setScale(float s) {
		scaleX = s;
		scaleY = s;
	}

	/** A negative value mirrors. */
	public void setScaleX(float sx) {
		scaleX = sx;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public void setColor(int r, int g, int b, int a) {
		alpha = a;
	}

	/**
	 * Blits frame f with its top left at (lx, ly) in the current panel, scaled by (sx, sy); a
	 * negative sx mirrors it in place. clipH keeps that fraction of the height, the lower part.
	 */
	protected void blitFrame(FrameBuffer fb, Texture tex, BlitData f, float lx, float ly, float sx,
			float sy, float clipH) {
		int a = originAlpha * alpha / 255;
		int sh = (int) (f.sourceHeight * clipH);
		if (a <= 0 || sh <= 0) {
			return;
		}
		int cut = f.sourceHeight - sh;
		float px = originX + lx * originSX;
		float py = originY + (ly + cut * sy) * originSY;
		float w = f.sourceWidth * sx * originSX;
		float h = sh * sy * originSY;
		if (w < 0) {
			px -= w;
		}
		float rx = pixelRatioX(), ry = pixelRatioY();
		fb.blit(tex, f.srcX, f.srcY + cut, (int) (px * rx), (int) (py * ry), f.sourceWidth, sh,
				(int) (w * rx), (int) (h * ry), a, transparency_add_mode);
	}

	/** Logical units to frame buffer pixels. */
	static float pixelRatioX() {
		ScreenManager sm = ScreenManager.sharedScreenManager();
		return sm.getOrgWidth() / sm.getWidth();
	}

	static float pixelRatioY() {
		ScreenManager sm = ScreenManager.sharedScreenManager();
		return sm.getOrgHeight() / sm.getHeight();
	}
}
