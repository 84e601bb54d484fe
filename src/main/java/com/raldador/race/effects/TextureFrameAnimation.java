package com.raldador.race.effects;

import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;

/**
 * A sprite-sheet animation: the texture holds row x col cells, and the attached object's texture
 * matrix is moved to one cell per frame (cells left to right, then top to bottom).
 */
public class TextureFrameAnimation {
	private int row, col, num;
	private float timePerFrame;
	private boolean loop;
	private boolean stopLastFrame = false;
	private boolean animating = false;
	private float time = 0;
	private Object3D obj = null;
	private Matrix matrix = new Matrix();

	public TextureFrameAnimation(int row, int col, int num, float timePerFrame, boolean loop) {
		this.row = row;
		this.col = col;
		this.num = num;
		this.timePerFrame = timePerFrame;
		this.loop = loop;
	}

	public void attachToObject(Object3D obj) {
		this.obj = obj;
		obj.setTextureMatrix(matrix);
		showFrame(0);
	}

	public void start() {
		time = 0;
		animating = true;
		showFrame(0);
	}

	public void stop() {
		animating = false;
	}

	/** A run that ends holds its last frame instead of going back to the first. */
	public void setStopLastFrame() {
		stopLastFrame = true;
	}

	public boolean isAnimating() {
		return animating;
	}

	public void update(float dt) {
		if (!animating) {
			return;
		}
		time += dt;
		int f = (int) (time / timePerFrame);
		if (f >= num) {
			if (loop) {
				f %= num;
			} else {
				animating = false;
				f = stopLastFrame ? num - 1 : 0;
			}
		}
		showFrame(f);
	}

	private void showFrame(int f) {
		matrix.setIdentity();
		matrix.mat[0][0] = 1f / col;
		matrix.mat[1][1] = 1f / row;
		matrix.translate((float) (f % col) / col, (float) (f / col) / row, 0);
		if (obj != null) {
			obj.setTextureMatrix(matrix);
		}
	}
}
