// Stand-in for the a5game 2D engine's XActionListener: receives button clicks.
package a5game.common;

public interface XActionListener {
	void actionPerformed(XActionEvent e);
}
