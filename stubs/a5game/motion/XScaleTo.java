// Stand-in for the a5game 2D engine's XScaleTo: scales a node to a target scale.
package a5game.motion;

public class XScaleTo extends XFiniteTimeMotion {
	private final float sx;
	private final float sy;

	public XScaleTo(float duration, float scale) {
		this(duration, scale, scale);
	}

	public XScaleTo(float duration, float sx, float sy) {
		super(duration);
		this.sx = sx;
		this.sy = sy;
	}

	void begin(Run r) {
		r.a = r.node.scaleX;
		r.b = r.node.scaleY;
	}

	void update(Run r, float k) {
		r.node.scaleX = r.a + (sx - r.a) * k;
		r.node.scaleY = r.b + (sy - r.b) * k;
	}
}
