package com.raldador.tar2.componemer;

import com.raldador.race.componements.JPCTGameView3D;
import com.raldador.race.componements.SAnimComponent;
import com.raldador.race.componements.SAnimSprite;
import com.raldador.race.data.BlitData;
import com.raldador.race.data.BlitDataCache;
import com.raldador.tar2.data.ResDefine;
import com.threed.jpct.FrameBuffer;

/**
 * The start sequence, centred on (x, y): READY, then the count down to 1, then GO, STEP seconds
 * each. Each frame pops in and fades out. At GO it tells the race, which starts racing.
 */
public class GameStartREADYGO extends SAnimComponent {
	public static final float STEP = 1.0f;

	private SAnimSprite word;
	private SAnimSprite digit;
	private BlitData[] frames = null;
	private int phase = -1;
	private float time = 0;
	private JPCTGameView3D game = null;

	public GameStartREADYGO(int x, int y) {
		super(x, y);
		word = new SAnimSprite("game_ready.png", ResDefine.GAMEVIEW.TAR3_GAME_UI2_PNG);
		digit = new SAnimSprite("game_mingci1.png", ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
	}

	/** count is at most 9 (one digit frame each). */
	public void showStart(int count, JPCTGameView3D game) {
		this.game = game;
		frames = new BlitData[count + 2];
		frames[0] = BlitDataCache.get("game_ready.png");
		for (int i = 0; i < count; i++) {
			frames[i + 1] = BlitDataCache.get("game_mingci" + (count - i) + ".png");
		}
		frames[count + 1] = BlitDataCache.get("game_go.png");
		phase = 0;
		time = 0;
	}

	@Override
	public boolean update(float dt) {
		if (phase >= 0) {
			time += dt;
			while (phase >= 0 && time >= STEP) {
				time -= STEP;
				phase++;
				if (phase == frames.length - 1) {
					game.onCountDownGo();
				} else if (phase >= frames.length) {
					phase = -1;
				}
			}
		}
		return super.update(dt);
	}

	@Override
	public void draw(FrameBuffer fb) {
		if (!visible || phase < 0) {
			return;
		}
		BlitData f = frames[phase];
		// READY and GO are words, the count in between digits, from another atlas.
		SAnimSprite sprite = phase == 0 || phase == frames.length - 1 ? word : digit;
		// Shrinks from 1.6 to 1 in the first 0.2 s, fades out in the last 0.3 s.
		float s = 1.6f - 0.6f * Math.min(1, time / 0.2f);
		sprite.setBlitData(f);
		sprite.setScale(s);
		sprite.setAlpha(time > STEP - 0.3f ? (int) (255 * (STEP - time) / 0.3f) : 255);
		sprite.setPos((int) (x - f.sourceWidth * s / 2), (int) (y - f.sourceHeight * s / 2));
		sprite.draw(fb);
	}
}
