// Stand-in for the a5game 2D engine's XPoint: a plain 2D point.
package a5game.common;

public class XPoint {
	private float x;
	private float y;

	public XPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
