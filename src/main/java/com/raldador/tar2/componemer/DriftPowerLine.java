package com.raldador.tar2.componemer;

import com.raldador.race.componements.SAnimComponent;
import com.raldador.race.componements.SAnimSprite;
import com.raldador.tar2.data.ResDefine;
import com.threed.jpct.FrameBuffer;

/**
 * The drift-charge gauge: a bar filled from the bottom by the charge fraction. It flashes while
 * full, which the caller also reports while the car floats on the charge.
 */
public class DriftPowerLine extends SAnimComponent {
	private static final float FLASH_PERIOD = 0.4f;

	private SAnimSprite bg;
	private SAnimSprite bar;
	private boolean full = false;
	private float flashTime = 0;

	public DriftPowerLine() {
		super(0, 0);
		bg = new SAnimSprite("game_piaoyi_bg.png", ResDefine.GAMEVIEW.TAR3_GAME_UI2_PNG);
		bar = new SAnimSprite("game_piaoyi_tiao.png", ResDefine.GAMEVIEW.TAR3_GAME_UI2_PNG);
		bar.setClipPercentageH(0);
	}

	public void setPowerLineShow(float fraction, boolean full, boolean floating) {
		this.full = full;
		bar.setClipPercentageH(fraction);
	}

	@Override
	public boolean update(float dt) {
		flashTime = full ? (flashTime + dt) % FLASH_PERIOD : 0;
		return super.update(dt);
	}

	@Override
	public void draw(FrameBuffer fb) {
		if (!visible) {
			return;
		}
		bg.setPos(x, y);
		bar.setPos(x, y);
		// Full: the alpha swings 255 -> 95 -> 255 each period.
		float k = Math.abs(flashTime / FLASH_PERIOD * 2 - 1);
		bar.setAlpha(full ? (int) (95 + 160 * k) : 255);
		bg.draw(fb);
		bar.draw(fb);
	}
}
