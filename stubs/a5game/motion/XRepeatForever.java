// Stand-in for the a5game 2D engine's XRepeatForever: restarts its motion each time it ends, until stopped.
package a5game.motion;

public class XRepeatForever extends XMotion {
	private final XFiniteTimeMotion motion;

	public XRepeatForever(XFiniteTimeMotion m) {
		motion = m;
	}

	void begin(Run r) {
		r.child = new Run(motion, r.node);
	}

	float step(Run r, float dt) {
		if (motion.step(r.child, dt) >= 0) {
			r.child = new Run(motion, r.node);
		}
		return -1;
	}
}
