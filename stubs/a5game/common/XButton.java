// Stand-in for the a5game 2D engine's XButton: an image (or invisible) node, placed by its top-left corner,
// that an XButtonGroup or XTeachLayer hit-tests and that tells its listener when clicked.
package a5game.common;

import android.graphics.RectF;

import a5game.motion.XSprite;

public class XButton extends XSprite {
	private XActionListener listener;
	private byte status;
	boolean enabled = true;
	private RectF range;
	private float rangeScale = 1;
	private RectF custom;

	protected XButton() {
		setAnchorPoint(0, 0);
	}

	public static XButton createImgsButton(String imagePath) {
		XButton b = new XButton();
		b.setTexture(imagePath);
		return b;
	}

	public static XButton createNoImgButton(int x, int y, int w, int h) {
		XButton b = new XButton();
		b.setPos(x, y);
		b.setContentSize(w, h);
		return b;
	}

	public void setActionListener(XActionListener l) {
		listener = l;
	}

	// Status 3 disables the button, 0 enables it.
	public void setStatus(byte s) {
		status = s;
	}

	public void setTextureRes(String path) {
		setTexture(path);
	}

	// A rectangle relative to the button's top-left corner.
	public void setTouchRange(float x, float y, float w, float h) {
		range = new RectF(x, y, x + w, y + h);
	}

	// Scales the hit area about its centre.
	public void setTouchRangeScale(float k) {
		rangeScale = k;
	}

	// Hit areas follow the button's live place on screen, so there is nothing to recompute.
	public void setUpTouchRage() {
	}

	// A rectangle in screen coordinates, used instead of the button's own bounds.
	public void setCustomTouchRage(int x, int y, int w, int h) {
		custom = new RectF(x, y, x + w, y + h);
	}

	boolean canFire() {
		return getVisible() && status != 3 && enabled;
	}

	boolean hits(float px, float py) {
		RectF r = custom;
		if (r == null) {
			r = getContentRect();
			if (range != null) {
				r = new RectF(r.left + range.left, r.top + range.top, r.left + range.right, r.top + range.bottom);
			}
			r.inset(r.width() * (1 - rangeScale) / 2, r.height() * (1 - rangeScale) / 2);
			r = toWorld(r);
		}
		return r.contains(px, py);
	}

	void fire() {
		if (listener != null) {
			listener.actionPerformed(new XActionEvent(this));
		}
	}
}
