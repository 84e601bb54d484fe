// Stand-in for the a5game 2D engine's XFadeTo: fades a node to an alpha (0..1).
package a5game.motion;

public class XFadeTo extends XFiniteTimeMotion {
	private final float alpha;

	public XFadeTo(float duration, float alpha) {
		super(duration);
		this.alpha = alpha;
	}

	void begin(Run r) {
		r.a = r.node.alpha;
	}

	void update(Run r, float k) {
		r.node.alpha = r.a + (alpha - r.a) * k;
	}
}
