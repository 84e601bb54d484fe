// Stand-in for the a5game 2D engine's XMoveBy: moves a node by an offset.
package a5game.motion;

public class XMoveBy extends XFiniteTimeMotion {
	private final float dx;
	private final float dy;

	public XMoveBy(float duration, float dx, float dy) {
		super(duration);
		this.dx = dx;
		this.dy = dy;
	}

	void begin(Run r) {
		r.a = r.node.x;
		r.b = r.node.y;
	}

	void update(Run r, float k) {
		r.node.setPos(r.a + dx * k, r.b + dy * k);
	}
}
