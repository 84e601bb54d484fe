// Stand-in for the a5game 2D engine's XMoveTo: moves a node to a position in its parent.
package a5game.motion;

public class XMoveTo extends XFiniteTimeMotion {
	private final float x;
	private final float y;

	public XMoveTo(float duration, float x, float y) {
		super(duration);
		this.x = x;
		this.y = y;
	}

	void begin(Run r) {
		r.a = r.node.x;
		r.b = r.node.y;
	}

	void update(Run r, float k) {
		r.node.setPos(r.a + (x - r.a) * k, r.b + (y - r.b) * k);
	}
}
