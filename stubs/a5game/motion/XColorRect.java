// Stand-in for the a5game 2D engine's XColorRect: a filled rectangle placed by its top-left corner.
package a5game.motion;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class XColorRect extends XNode {
	private final int color;

	public XColorRect(int x, int y, int w, int h, int argb) {
		color = argb;
		setAnchorPoint(0, 0);
		setPos(x, y);
		setContentSize(w, h);
	}

	protected void drawSelf(Canvas c, Paint p) {
		int a = p.getAlpha();
		p.setColor(color);
		p.setAlpha(Color.alpha(color) * a / 255);
		c.drawRect(getContentRect(), p);
	}
}
