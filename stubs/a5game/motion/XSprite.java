// Stand-in for the a5game 2D engine's XSprite: a node showing an image, centred on its position and sized by it.
package a5game.motion;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import a5game.common.XTextureCache;

public class XSprite extends XNode {
	private Bitmap bitmap;

	public XSprite() {
	}

	// "" gives an empty sprite; a missing image is an error naming the path.
	public XSprite(String imagePath) {
		setTexture(imagePath);
	}

	public void setTexture(String imagePath) {
		setTexture(imagePath.length() == 0 ? null : XTextureCache.getInstance().getBitmap(imagePath));
	}

	public void setTexture(Bitmap b) {
		bitmap = b;
		setContentSize(b == null ? 0 : b.getWidth(), b == null ? 0 : b.getHeight());
	}

	protected void drawSelf(Canvas c, Paint p) {
		if (bitmap != null) {
			c.drawBitmap(bitmap, -anchorX * width, -anchorY * height, p);
		}
	}
}
