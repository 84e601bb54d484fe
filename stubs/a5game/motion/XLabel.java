// Stand-in for the a5game 2D engine's XLabel: plain text, placed by its top-left corner, wrapped at a maximum
// width; its size is that of the laid-out text.
package a5game.motion;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

public class XLabel extends XNode {
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final ArrayList<String> lines = new ArrayList<String>();
	private String text;
	private int color = 0xffffffff;
	private int maxWidth;
	private int lineSpace;

	public XLabel(String text, int fontSize) {
		textPaint.setTextSize(fontSize);
		setAnchorPoint(0, 0);
		setString(text);
	}

	// The third argument (4 or 16 in the callers) has no visible meaning; it is not used.
	public XLabel(String text, int fontSize, int n) {
		this(text, fontSize);
	}

	public void setString(String s) {
		text = s;
		layout();
	}

	// Colours without an alpha byte are opaque.
	public void setColor(int c) {
		color = (c >>> 24) == 0 ? c | 0xff000000 : c;
	}

	public void setMaxWidth(int px) {
		maxWidth = px;
		layout();
	}

	public void setLineSpace(int px) {
		lineSpace = px;
		layout();
	}

	private float lineHeight() {
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		return fm.descent - fm.ascent;
	}

	private void layout() {
		lines.clear();
		float w = 0;
		for (String para : text.split("\n", -1)) {
			int start = 0;
			do {
				int end = para.length();
				if (maxWidth > 0) {
					end = start + Math.max(1, textPaint.breakText(para, start, para.length(), true, maxWidth, null));
				}
				String line = para.substring(start, Math.min(end, para.length()));
				lines.add(line);
				w = Math.max(w, textPaint.measureText(line));
				start = end;
			} while (start < para.length());
		}
		setContentSize((float) Math.ceil(w), (float) Math.ceil(lines.size() * (lineHeight() + lineSpace) - lineSpace));
	}

	protected void drawSelf(Canvas c, Paint p) {
		textPaint.setColor(color);
		textPaint.setAlpha(Color.alpha(color) * p.getAlpha() / 255);
		float left = -anchorX * width;
		float y = -anchorY * height - textPaint.getFontMetrics().ascent;
		for (String line : lines) {
			c.drawText(line, left, y, textPaint);
			y += lineHeight() + lineSpace;
		}
	}
}
