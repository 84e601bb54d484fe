/*
 * Shows a picked-up item's icon near the screen centre. play sets the item texture and restarts a
 * 2-unit pop-in that grows the icon from zero. Each update call runs up to four timed phases in
 * order: stepping through ran_int while random_time is positive, the pop-in, a delay, and then a
 * pulsing fade for the magnet item. The magnet icon stays on screen until hideMagnet resets it.
 */
package com.raldador.race.componements;

import com.raldador.race.data.BlitData;
import com.raldador.race.data.BlitDataCache;
import com.raldador.race.effects.Animator3D;
import com.raldador.tar2.data.ItemType;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.ScreenManager;
import com.raldador.tools.TextureCache3D;
import com.threed.jpct.FrameBuffer;

public class PickItemTips extends SAnimComponent {
	private static final float during_time = 2.0f;
	private static final int width = 92;

	SAnimPanel item_icon = null;
	SAnimSprite item_icon1 = null;
	SAnimSprite item_icon2 = null;
	/**
	 * play indexes this 16-entry array by item type, so the type must be 0..15.
	 */
	BlitData[] item_texs = null;
	float anim_time = -1;
	float fade_time = -1;
	float delay_fade_time = -1;
	boolean b_fade = false;
	int fade_symbol = -1;
	int am_fade = 255;
	int random_index = 0;
	float random_time = 0;

	Animator3D anim = null;

	int[] ran_int = { 0, 3, 4 };

	protected PickItemTips() {
		super(0, 0);
		item_texs = new BlitData[] {
				BlitDataCache.get("comm_daoju0.png"),
				BlitDataCache.get("comm_daoju1.png"),
				BlitDataCache.get("comm_daoju2.png"),
				BlitDataCache.get("comm_daoju3.png"),
				BlitDataCache.get("comm_daoju4.png"),
				BlitDataCache.get("comm_daoju5.png"),
				BlitDataCache.get("comm_daoju6.png"),
				BlitDataCache.get("comm_daoju7.png"),
				BlitDataCache.get("comm_daoju8.png"),
				BlitDataCache.get("comm_daoju9.png"),
				BlitDataCache.get("comm_daoju10.png"),
				BlitDataCache.get("comm_daoju11.png"),
				BlitDataCache.get("comm_daoju12.png"),
				BlitDataCache.get("comm_daoju13.png"),
				BlitDataCache.get("comm_daoju14.png"),
				BlitDataCache.get("comm_daoju15.png") };

		item_icon1 = new SAnimSprite(BlitDataCache.get("comm_daoju15.png") , TextureCache3D.getTexture(ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG));
		ScreenManager sm = ScreenManager.sharedScreenManager();
		// Panel origin is offset (-149, -2) from the screen centre; setItemScale shifts the panel
		// from here.
		org_x = (int) sm.getCenterX() - 40 - 109;
		org_y = (int) sm.getCenterY() - 2;

		item_icon = new SAnimPanel(org_x, org_y);
		item_icon1.setPos(40, 30);
		item_icon1.setVisible(false);
		item_icon.addChild(item_icon1);
		item_icon2 = new SAnimSprite(item_texs[0], TextureCache3D.getTexture(ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG));
		item_icon2.setPos(0, 0);
		item_icon2.setScale(0.8f);
		item_icon2.setVisible(false);
		item_icon.addChild(item_icon2);

	}

	int org_x;
	int org_y;
	int item_id = 0;

	private void setItemAlpha(int am_alpha) {
		// Only the upper bound is clamped. The fade swings am_fade from 255 down to about 45, so
		// the shown alpha goes 210 → 45 → 210.
		am_alpha = Math.min(am_alpha, 210);
		item_icon.setAlpha(am_alpha);
	}

	float am_scale_x = 0;
	private void setItemScale(float am_scale) {
		am_scale = Math.min(am_scale, 1);
		item_icon.setScale(am_scale);
		// Shifts by half the scaled width of 92. At scale 1, iTrans = 46, so the panel sits at
		// (org_x - 46, org_y - 46), keeping its centre fixed as it grows.
		int iTrans = (int) (am_scale * width * 0.5f + 0.5f);
		item_icon.setPos(org_x - iTrans, org_y - iTrans);
	}

	@Override
	public void draw(FrameBuffer fb) {
		if (item_icon != null) {
			item_icon.draw(fb);
		}
	}

	public void hideMagnet() {
		fade_time = -1;
		delay_fade_time = -1;
		b_fade = false;
		fade_symbol = -1;
		am_fade = 255;
		item_icon.setAlpha(255);
		// Only the magnet is hidden here; other items are hidden when their pop-in ends.
		if (item_id == ItemType.ITEM_MAGNET) {
			item_icon.setVisible(false);
		}
	}

	public void play(int type) {
		// 道具类型指定
		item_id = type;
		anim_time = during_time;
		am_scale_x = 0;
		item_icon.setVisible(true);
		// The panel stays collapsed until update's first setItemScale sets a uniform scale.
		item_icon.setScaleX(am_scale_x);
		item_icon1.setVisible(true);
		item_icon2.setVisible(true);
		item_icon2.setBlitData(item_texs[item_id]);
	}

	@Override
	public boolean update(float dt) {
		if (random_time > 0) {
			random_time -= dt;
			if (random_time <= 0) {
				random_index--;
				item_icon.setScale(0);
				am_scale_x = 0;
				// When the steps run out, the real item texture returns, the pop-in restarts, and
				// update returns true without running the later phases or super.update.
				if (random_index < 0) {
					anim_time = during_time;
					item_icon2.setBlitData(item_texs[item_id]);
					return true;
				} else {
					random_time = 0.1f;
					item_icon2.setBlitData(item_texs[ran_int[random_index]]);
				}
			}
			// Grows at 20 per unit, reaching full size 0.05 after each step.
			am_scale_x += 20.0f * dt;
			setItemScale(am_scale_x);
		}
		if (anim_time > 0) {
			anim_time -= dt;
			// 无敌道具效果后光效
			if (!b_fade && item_id == ItemType.ITEM_MAGNET) {
				// The magnet starts pulsing 0.5 after play and keeps pulsing after anim_time ends;
				// b_fade keeps the delay from restarting each frame.
				b_fade = true;
				delay_fade_time = 0.5f;
			}
			if (anim_time <= 0 && item_id != ItemType.ITEM_MAGNET) {
				item_icon.setVisible(false);
				item_icon1.setVisible(false);
				item_icon2.setVisible(false);
			}
			// At 5 per unit the pop-in reaches scale 1 after 0.2, and setItemScale clamps it
			// there.
			am_scale_x += 5.0f * dt;
			setItemScale(am_scale_x);
		}
		if (delay_fade_time > 0) {
			delay_fade_time -= dt;
			if (delay_fade_time <= 0) {
				fade_time = 0.3f;
			}
		}
		if (fade_time > 0) {
			fade_time -= dt;
			if (fade_time <= 0) {
				// Reverses every 0.3; at 700 per unit, each half-cycle moves am_fade by about 210.
				fade_symbol = -fade_symbol;
				fade_time = 0.3f;
			}
			am_fade += (int) (700.0f * dt * fade_symbol);
			setItemAlpha(am_fade);
		}
		return super.update(dt);
	}
}
