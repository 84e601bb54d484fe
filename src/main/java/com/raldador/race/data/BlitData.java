package com.raldador.race.data;

/**
 * One frame of a HUD atlas: its source rectangle, where it is drawn and, for digit fonts, how far
 * the pen moves after it.
 */
public class BlitData {
	public int srcX;
	public int srcY;
	public int sourceWidth;
	public int sourceHeight;
	public int destX;
	public int destY;
	public int xadvance;

	public BlitData(int srcX, int srcY, int sourceWidth, int sourceHeight) {
		this.srcX = srcX;
		this.srcY = srcY;
		this.sourceWidth = sourceWidth;
		this.sourceHeight = sourceHeight;
		this.xadvance = sourceWidth;
	}
}
