// Stand-in for the a5game 2D engine's XSequence: runs motions one after another; each tells its own delegate,
// then the sequence tells its delegate after the last.
package a5game.motion;

public class XSequence extends XFiniteTimeMotion {
	private final XFiniteTimeMotion[] motions;

	public XSequence(XFiniteTimeMotion... motions) {
		super(total(motions));
		this.motions = motions;
	}

	private static float total(XFiniteTimeMotion[] motions) {
		float t = 0;
		for (XFiniteTimeMotion m : motions) {
			t += m.duration;
		}
		return t;
	}

	void begin(Run r) {
		r.child = new Run(motions[0], r.node);
	}

	float step(Run r, float dt) {
		float left = r.child.motion.step(r.child, dt);
		while (left >= 0) {
			r.index++;
			if (r.index == motions.length) {
				finish(r);
				return left;
			}
			r.child = new Run(motions[r.index], r.node);
			left = r.child.motion.step(r.child, left);
		}
		return -1;
	}
}
