package com.raldador.race.componements;

import android.util.SparseArray;

import com.raldador.race.data.BlitData;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;

/**
 * A line of bitmap-font text: glyphs are atlas frames keyed by character code, each moving the
 * pen by its xadvance. Characters with no glyph are skipped.
 */
public class SAnimLabel extends SAnimComponent {
	/** Layout codes: 202 centres the text on x, other codes start it at x. */
	public static final int ALIGN_CENTER = 202;

	private String text;
	private int style;
	private Texture texture;
	private SparseArray<BlitData> glyphs;
	private float size;
	private int deltaY = 0;

	/** size is a percentage of the glyphs' own size. */
	public SAnimLabel(String text, int x, int y, int style, Texture tex, SparseArray<BlitData> glyphs,
			int size) {
		super(x, y);
		this.text = text;
		this.style = style;
		this.texture = tex;
		this.glyphs = glyphs;
		this.size = size / 100f;
	}

	public void setText(String text) {
		this.text = text;
	}

	/** Each glyph sits this much lower than the one before it. */
	public void setDeltaY(int deltaY) {
		this.deltaY = deltaY;
	}

	/** The label stays opaque whatever a is. */
	@Override
	public void setColor(int r, int g, int b, int a) {
	}

	/** Pen advance of the whole text, in layout units. */
	public int getTextWidth() {
		float w = 0;
		for (int i = 0; i < text.length(); i++) {
			BlitData g = glyphs.get(text.charAt(i));
			if (g != null) {
				w += g.xadvance * size * scaleX;
			}
		}
		return (int) w;
	}

	@Override
	public void draw(FrameBuffer fb) {
		if (!visible) {
			return;
		}
		float pen = style == ALIGN_CENTER ? x - getTextWidth() / 2f : x;
		int n = 0;
		for (int i = 0; i < text.length(); i++) {
			BlitData g = glyphs.get(text.charAt(i));
			if (g == null) {
				continue;
			}
			blitFrame(fb, texture, g, pen, y + n * deltaY, size * scaleX, size * scaleY, 1);
			pen += g.xadvance * size * scaleX;
			n++;
		}
	}
}
