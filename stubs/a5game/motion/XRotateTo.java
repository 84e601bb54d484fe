// Stand-in for the a5game 2D engine's XRotateTo: turns a node to an angle in degrees.
package a5game.motion;

public class XRotateTo extends XFiniteTimeMotion {
	private final float degrees;

	public XRotateTo(float duration, float degrees) {
		super(duration);
		this.degrees = degrees;
	}

	void begin(Run r) {
		r.a = r.node.rotation;
	}

	void update(Run r, float k) {
		r.node.rotation = r.a + (degrees - r.a) * k;
	}
}
