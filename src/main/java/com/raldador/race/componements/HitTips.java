package com.raldador.race.componements;

import com.raldador.race.data.BlitData;
import com.raldador.race.data.BlitDataCache;
import com.raldador.race.data.CarType;
import com.raldador.race.data.UI;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.TextureCache3D;
import com.threed.jpct.FrameBuffer;

import java.util.ArrayList;

/**
 * A short notice that one driver hit another with an item: the banner with the driver's head and
 * the item icon, on the left when the player used the item, on the right otherwise. It shows
 * for SHOW_TIME seconds and fades out at the end; a new tip replaces the one showing.
 */
public class HitTips extends SAnimComponent {
	private static final float SHOW_TIME = 2f;
	private static final float FADE_TIME = 0.3f;

	private SAnimSprite bg;
	private SAnimSprite head;
	private SAnimSprite icon;
	private float time = 0;

	public HitTips() {
		super(0, 0);
		bg = new SAnimSprite(UI.getBlit(504), TextureCache3D.getTexture(ResDefine.GAMEVIEW.TAR3_GAME_UI2_PNG));
		head = new SAnimSprite(UI.getBlit(512), TextureCache3D.getTexture(ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG));
		icon = new SAnimSprite("comm_daoju0.png", ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
		icon.setScale(0.6f);
	}

	public void play(CarType useType, int star1Id, CarType byType, int star2Id, int itemId,
			ArrayList<GameViewUI.ItemTipsData> list) {
		boolean left = useType == CarType.Player;
		BlitData b = UI.getBlit(left ? 504 : 505);
		BlitData h = UI.getBlit(left ? 512 : 513);
		bg.setBlitData(b);
		bg.setPos(b.destX, b.destY);
		head.setBlitData(h);
		head.setPos(h.destX, h.destY);
		icon.setBlitData(BlitDataCache.get("comm_daoju" + itemId + ".png"));
		icon.setPos(b.destX + (b.sourceWidth - (int) (icon.getSrcWidth() * 0.6f)) / 2,
				b.destY + (b.sourceHeight - (int) (icon.getSrcHeight() * 0.6f)) / 2);
		time = SHOW_TIME;
	}

	@Override
	public boolean update(float dt) {
		if (time > 0) {
			time -= dt;
		}
		return super.update(dt);
	}

	@Override
	public void draw(FrameBuffer fb) {
		if (!visible || time <= 0) {
			return;
		}
		int a = time < FADE_TIME ? (int) (255 * time / FADE_TIME) : 255;
		bg.setAlpha(a);
		head.setAlpha(a);
		icon.setAlpha(a);
		bg.draw(fb);
		head.draw(fb);
		icon.draw(fb);
	}
}
