// Stand-in for the a5game 2D engine's XFiniteTimeMotion: a motion with a duration in seconds.
package a5game.motion;

public abstract class XFiniteTimeMotion extends XMotion {
	final float duration;

	XFiniteTimeMotion(float duration) {
		this.duration = duration;
	}

	float step(Run r, float dt) {
		r.time += dt;
		boolean end = r.time >= duration;
		update(r, end ? 1 : r.time / duration);
		if (!end) {
			return -1;
		}
		finish(r);
		return r.time - duration;
	}

	// Applies progress k (0..1); start values were kept in r by begin.
	void update(Run r, float k) {
	}
}
