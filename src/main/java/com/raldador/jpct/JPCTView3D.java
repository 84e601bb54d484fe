package com.raldador.jpct;

import a5game.common.XMotionEvent;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;

/**
 * Base of the 3D views. JPCTSurfaceView calls init once, then update, render and afterRender
 * every frame, with times in seconds.
 */
public class JPCTView3D {
	private World world = null;

	public JPCTView3D() {
	}

	/** Builds the world (with its camera); subclasses build their scene after super.init. */
	protected void init(JPCTSurfaceView view, FrameBuffer fb) {
		world = new World();
	}

	public World getWorld() {
		return world;
	}

	public void update(float timeElapsed) {
	}

	protected void render(FrameBuffer fb) {
		world.renderScene(fb);
		world.draw(fb);
	}

	protected void afterRender(float timeElapsed) {
	}

	public boolean handleEvent(XMotionEvent event) {
		return false;
	}

	/** Called when the surface resumes after a pause. */
	public void onResume() {
	}

	/** Called when the view is replaced; the world is emptied. */
	public void cleanUp() {
		if (world != null) {
			world.removeAllObjects();
		}
	}
}
