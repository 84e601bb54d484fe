package com.raldador.race.componements;

import com.raldador.race.data.BlitData;
import com.raldador.race.data.BlitDataCache;
import com.raldador.race.effects.Animator3D;
import com.raldador.tools.TextureCache3D;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;

/**
 * One atlas frame on the HUD. Its size is the frame's; it can be clipped to a fraction of its
 * height (a cooldown mask) and slid from one point to another.
 */
public class SAnimSprite extends SAnimComponent {
	protected BlitData blitData;
	protected Texture texture;
	private float clipPercentageH = 1;
	private Animator3D animator = null;
	private boolean hideWhenDone = false;

	public SAnimSprite(String frameName, String texturePath) {
		this(BlitDataCache.get(frameName), TextureCache3D.getTexture(texturePath));
	}

	public SAnimSprite(BlitData frame, Texture tex) {
		super(0, 0);
		blitData = frame;
		texture = tex;
	}

	public void setBlitData(BlitData frame) {
		blitData = frame;
	}

	public int getSrcWidth() {
		return blitData.sourceWidth;
	}

	public int getSrcHeight() {
		return blitData.sourceHeight;
	}

	public void setClipPercentageH(float p) {
		clipPercentageH = Math.max(0, Math.min(1, p));
	}

	@Override
	public void draw(FrameBuffer fb) {
		if (visible) {
			blitFrame(fb, texture, blitData, x, y, scaleX, scaleY, clipPercentageH);
		}
	}

	@Override
	public boolean update(float dt) {
		if (animator != null && animator.isActive()) {
			animator.update(dt);
			SimpleVector p = animator.getPosition();
			setPos((int) p.x, (int) p.y);
			if (!animator.isActive()) {
				animator = null;
				if (hideWhenDone) {
					setVisible(false);
				}
			}
		}
		return super.update(dt);
	}

	/** A new slide of this sprite (its move() follows); with hideWhenDone it hides on arrival. */
	public Animator3D startAnimation(boolean hideWhenDone) {
		animator = new Animator3D();
		this.hideWhenDone = hideWhenDone;
		return animator;
	}
}
