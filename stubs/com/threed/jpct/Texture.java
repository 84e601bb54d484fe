// Stand-in for jPCT-AE's Texture: keeps only the image size (nothing is uploaded or drawn).
package com.threed.jpct;

import android.graphics.BitmapFactory;

import java.io.InputStream;

public class Texture {
	private int width, height;

	public Texture(InputStream is) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(is, null, o);
		if (o.outWidth <= 0 || o.outHeight <= 0) {
			throw new RuntimeException("Texture: the stream holds no readable image");
		}
		width = o.outWidth;
		height = o.outHeight;
	}
}
