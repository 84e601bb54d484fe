// Stand-in for the a5game 2D engine's AnimationElement (lucid animation): the frame layout of the .am file is
// not known, so it is not read; each sequence plays for one second showing the first sheet image centred on
// the element's position, once or looping.
package a5game.lucidanimation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import a5game.common.XTextureCache;

public class AnimationElement {
	private static final float SEQUENCE_TIME = 1;
	private final Bitmap[] textures;
	private float posX;
	private float posY;
	private float time;
	private boolean loop;
	private boolean playing;
	private boolean paused;

	public AnimationElement(String amPath, String[] texturePaths) {
		textures = new Bitmap[texturePaths.length];
		for (int i = 0; i < textures.length; i++) {
			textures[i] = XTextureCache.getInstance().getBitmap(texturePaths[i]);
		}
	}

	public void startAnimation(int seq) {
		startAnimation(seq, true);
	}

	public void startAnimation(int seq, boolean loop) {
		this.loop = loop;
		time = 0;
		playing = true;
		paused = false;
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public void setPosX(float x) {
		posX = x;
	}

	public void setPosY(float y) {
		posY = y;
	}

	// Advances playback; true when a sequence played once has just ended.
	public boolean update(float dt) {
		if (!playing || paused) {
			return false;
		}
		time += dt;
		if (time < SEQUENCE_TIME) {
			return false;
		}
		if (loop) {
			time %= SEQUENCE_TIME;
			return false;
		}
		playing = false;
		return true;
	}

	public void draw(Canvas c, Paint p) {
		if (textures.length > 0) {
			Bitmap b = textures[0];
			c.drawBitmap(b, posX - b.getWidth() / 2f, posY - b.getHeight() / 2f, p);
		}
	}
}
