// Stand-in for the a5game 2D engine's XAnimationSpriteDelegate: told when a play-once animation ends.
package a5game.motion;

public interface XAnimationSpriteDelegate {
	void onAnimationFinish(XAnimationSprite s);
}
