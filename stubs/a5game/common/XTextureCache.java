// Stand-in for the a5game 2D engine's XTextureCache: images read from the assets, kept by path.
package a5game.common;

import android.graphics.Bitmap;

import java.util.HashMap;

public class XTextureCache {
	private static XTextureCache instance;
	private final HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	public static synchronized XTextureCache getInstance() {
		if (instance == null) {
			instance = new XTextureCache();
		}
		return instance;
	}

	// A missing image is an error naming the path (see XTool.createImage).
	public synchronized Bitmap getBitmap(String path) {
		Bitmap b = bitmaps.get(path);
		if (b == null) {
			b = XTool.createImage(path);
			bitmaps.put(path, b);
		}
		return b;
	}

	// Forgets the image; nodes that still hold it keep drawing it.
	public synchronized void removeTexture(String path) {
		bitmaps.remove(path);
	}
}
