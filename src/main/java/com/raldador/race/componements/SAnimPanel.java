package com.raldador.race.componements;

import com.threed.jpct.FrameBuffer;

import java.util.ArrayList;

/**
 * A group of HUD parts placed relative to the panel. Hiding, moving, scaling or fading the panel
 * acts on its children; a child may sit in more than one panel.
 */
public class SAnimPanel extends SAnimComponent {
	protected ArrayList<SAnimComponent> children = new ArrayList<SAnimComponent>();

	public SAnimPanel(int x, int y) {
		super(x, y);
	}

	public void addChild(SAnimComponent c) {
		children.add(c);
	}

	@Override
	public void draw(FrameBuffer fb) {
		if (!visible) {
			return;
		}
		float ox = originX, oy = originY, osx = originSX, osy = originSY;
		int oa = originAlpha;
		originX = ox + x * osx;
		originY = oy + y * osy;
		originSX = osx * scaleX;
		originSY = osy * scaleY;
		originAlpha = oa * alpha / 255;
		for (int i = 0; i < children.size(); i++) {
			children.get(i).draw(fb);
		}
		originX = ox;
		originY = oy;
		originSX = osx;
		originSY = osy;
		originAlpha = oa;
	}

	@Override
	public boolean update(float dt) {
		for (int i = 0; i < children.size(); i++) {
			children.get(i).update(dt);
		}
		return super.update(dt);
	}
}
