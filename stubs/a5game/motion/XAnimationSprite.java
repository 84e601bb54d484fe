// Stand-in for the a5game 2D engine's XAnimationSprite: a node playing an AnimationElement. It advances only
// when its owner calls cycle.
package a5game.motion;

import android.graphics.Canvas;
import android.graphics.Paint;

import a5game.lucidanimation.AnimationElement;

public class XAnimationSprite extends XNode {
	private static final float STEP = 1 / 30f;
	private final AnimationElement element;
	private XAnimationSpriteDelegate delegate;

	public XAnimationSprite(String amPath, String texturePath) {
		this(amPath, new String[] { texturePath });
	}

	public XAnimationSprite(String amPath, String[] texturePaths) {
		element = new AnimationElement(amPath, texturePaths);
	}

	// One step of 1/30 s.
	public void cycle() {
		cycle(STEP);
	}

	public void cycle(float dt) {
		if (element.update(dt) && delegate != null) {
			delegate.onAnimationFinish(this);
		}
	}

	public AnimationElement getAnimationElement() {
		return element;
	}

	public void setDelegate(XAnimationSpriteDelegate d) {
		delegate = d;
	}

	protected void drawSelf(Canvas c, Paint p) {
		element.draw(c, p);
	}
}
