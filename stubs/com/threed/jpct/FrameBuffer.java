// Stand-in for jPCT-AE's FrameBuffer: a size only; clearing, blitting and display draw nothing.
package com.threed.jpct;

public class FrameBuffer {
	private int width, height;

	public FrameBuffer(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void clear() {
	}

	public void blit(Texture src, int srcX, int srcY, int destX, int destY, int sourceWidth, int sourceHeight, int destWidth, int destHeight, int transValue, boolean additive) {
	}

	public void display() {
	}
}
