// Stand-in for the a5game 2D engine's XMotionDelegate: told once when a motion ends on a node.
package a5game.motion;

public interface XMotionDelegate {
	void onMotionFinish(XMotion motion, XMotionNode node);
}
