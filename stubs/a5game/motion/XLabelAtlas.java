// Stand-in for the a5game 2D engine's XLabelAtlas: text drawn from a strip of equal glyph cells in a row
// (cell i shows character firstChar + i), centred on its position.
package a5game.motion;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import a5game.common.XTextureCache;

public class XLabelAtlas extends XNode {
	private final int firstChar;
	private final int glyphCount;
	private final Bitmap atlas;
	private final int glyphW;
	private String text;

	public XLabelAtlas(int firstChar, String atlasImage, String text, int glyphCount) {
		this.firstChar = firstChar;
		this.glyphCount = glyphCount;
		atlas = XTextureCache.getInstance().getBitmap(atlasImage);
		glyphW = atlas.getWidth() / glyphCount;
		setString(text);
	}

	public void setString(String s) {
		text = s;
		setContentSize(glyphW * s.length(), atlas.getHeight());
	}

	public void setAnchorPointX(float ax) {
		anchorX = ax;
	}

	protected void drawSelf(Canvas c, Paint p) {
		float left = -anchorX * width;
		float top = -anchorY * height;
		for (int i = 0; i < text.length(); i++) {
			int g = text.charAt(i) - firstChar;
			if (g >= 0 && g < glyphCount) {
				Rect src = new Rect(g * glyphW, 0, (g + 1) * glyphW, height);
				c.drawBitmap(atlas, src, new RectF(left + i * glyphW, top, left + (i + 1) * glyphW, top + height), p);
			}
		}
	}
}
