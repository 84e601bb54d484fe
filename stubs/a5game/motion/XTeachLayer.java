// Stand-in for the a5game 2D engine's XTeachLayer: a tutorial overlay pointing at one button. Touches given to
// it go on to that button (a click calls the button's listener); its animations play by themselves, drawn
// over the button's centre.
package a5game.motion;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;

import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.lucidanimation.AnimationElement;

import java.util.ArrayList;

public class XTeachLayer extends XNode {
	private final XButton target;
	private final XButtonGroup group = new XButtonGroup();
	private final ArrayList<AnimationElement> anims = new ArrayList<AnimationElement>();
	private long last;

	// mode is always 0 in the callers; its meaning is not visible.
	public XTeachLayer(int mode, XButton target) {
		this.target = target;
		group.addButton(target);
	}

	public XTeachLayer(int mode, XButton target, int n) {
		this(mode, target);
	}

	public void addAnim(AnimationElement a) {
		anims.add(a);
	}

	public boolean handleEvent(XMotionEvent e) {
		return group.handleEvent(e);
	}

	protected void drawSelf(Canvas c, Paint p) {
		long now = SystemClock.uptimeMillis();
		float dt = last == 0 ? 0 : (now - last) / 1000f;
		last = now;
		RectF r = target.toWorld(target.getContentRect());
		float[] pt = { r.centerX(), r.centerY() };
		Matrix inv = new Matrix();
		worldMatrix().invert(inv);
		inv.mapPoints(pt);
		for (AnimationElement a : anims) {
			a.update(dt);
			int saved = c.save();
			c.translate(pt[0], pt[1]);
			a.draw(c, p);
			c.restoreToCount(saved);
		}
	}
}
