// Stand-in for the a5game 2D engine's XMotionNode: what a motion runs on (XNode implements it).
package a5game.motion;

public interface XMotionNode {
	float getPosX();

	float getPosY();
}
