// Stand-in for the a5game 2D engine's XDelayTime: waits; XDelayTime(0) ends at the next motion tick.
package a5game.motion;

public class XDelayTime extends XFiniteTimeMotion {
	public XDelayTime(float seconds) {
		super(seconds);
	}
}
