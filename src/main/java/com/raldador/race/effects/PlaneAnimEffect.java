package com.raldador.race.effects;

import com.raldador.tools.TextureCache3D;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

/**
 * A textured plane that plays a looping sprite-sheet animation while shown.
 */
public class PlaneAnimEffect extends Object3D {
	private static final long serialVersionUID = 1L;

	private Object3D plane;
	private TextureFrameAnimation anim;

	public PlaneAnimEffect(World world, Object3D plane, String texName, int row, int col, float timePerFrame) {
		super(2);
		TextureCache3D.addTexture(texName);
		this.plane = plane;
		plane.setTexture(texName);
		plane.setCulling(false);
		addChild(plane);
		world.addObject(plane);
		world.addObject(this);
		anim = new TextureFrameAnimation(row, col, row * col, timePerFrame, true);
		anim.attachToObject(plane);
		show(false);
	}

	public void show(boolean visible) {
		plane.setVisibility(visible);
		if (visible) {
			anim.start();
		} else {
			anim.stop();
		}
	}

	public void update(float dt) {
		anim.update(dt);
	}
}
