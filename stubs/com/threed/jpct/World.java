// Stand-in for jPCT-AE's World: the list of objects and the camera. It renders nothing.
// Thread-safe (cars are added from a loader thread); adding an object twice keeps one entry.
package com.threed.jpct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

public class World implements Serializable {
	private static final long serialVersionUID = 1L;

	private final ArrayList<Object3D> objects = new ArrayList<Object3D>();
	private final Camera camera = new Camera();

	public synchronized int addObject(Object3D obj) {
		if (!objects.contains(obj)) {
			objects.add(obj);
		}
		return objects.indexOf(obj);
	}

	public synchronized void removeAllObjects() {
		objects.clear();
	}

	public synchronized Enumeration<Object3D> getObjects() {
		return Collections.enumeration(new ArrayList<Object3D>(objects));
	}

	public Camera getCamera() {
		return camera;
	}

	public void compileAllObjects() {
	}

	public void renderScene(FrameBuffer fb) {
	}

	public void draw(FrameBuffer fb) {
	}
}
