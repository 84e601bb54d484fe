package com.raldador.race.componements;

import android.util.SparseArray;

import com.raldador.race.data.BlitData;
import com.raldador.race.data.BlitDataCache;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.TextureCache3D;
import com.threed.jpct.FrameBuffer;

/**
 * The timed countdown of the gold race and elite modes. It counts the given seconds down with
 * the HUD's updates, shows the last SHOW_LAST whole seconds as big digits that pop in each
 * second, and tells the race once when it reaches zero.
 */
public class GoldRaceCountDown extends SAnimComponent {
	private static final int SHOW_LAST = 10;

	private SAnimLabel label;
	private float timeLeft = -1;
	private JPCTGameView3D game = null;

	public GoldRaceCountDown() {
		super(0, 0);
		SparseArray<BlitData> digits = new SparseArray<BlitData>();
		for (int i = 0; i < 10; i++) {
			BlitData d = BlitDataCache.get("game_mingci" + i + ".png");
			d.xadvance = 58;
			digits.append(48 + i, d);
		}
		label = new SAnimLabel("", 0, 0, 201,
				TextureCache3D.getTexture(ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG), digits, 100);
	}

	public void autoPlay(float duration, JPCTGameView3D game) {
		this.game = game;
		timeLeft = duration;
	}

	@Override
	public boolean update(float dt) {
		if (timeLeft > 0) {
			timeLeft -= dt;
			if (timeLeft <= 0) {
				timeLeft = 0;
				game.onGoldCountDownOver();
			}
		}
		return super.update(dt);
	}

	@Override
	public void draw(FrameBuffer fb) {
		if (!visible || timeLeft <= 0 || timeLeft > SHOW_LAST) {
			return;
		}
		int sec = (int) Math.ceil(timeLeft);
		// Each second's digits shrink from 1.5 to 1 in its first 0.2 s.
		float k = Math.min(1, (sec - timeLeft) / 0.2f);
		label.setText(String.valueOf(sec));
		label.setScale(1.5f - 0.5f * k);
		label.setPos(x, y);
		label.draw(fb);
	}
}
