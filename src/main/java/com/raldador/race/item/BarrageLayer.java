/*
 * Runs item 15's barrage on screen: start() places a fixed set of text labels just past the right
 * edge and makes the layer visible, and each cycle() moves them left until the level's time runs
 * out. pause() and resume() freeze and thaw that countdown and the motion together, and isActive()
 * reports whether time is left.
 */
package com.raldador.race.item;

import a5game.common.XTool;
import a5game.motion.XLabel;

import com.raldador.race.view.ComponentBase;
import com.raldador.tools.ScreenManager;

/**
 * Item 15 aimed at the player: lines of comments stream across the screen from right to left for
 * the barrage level's time, covering the view of the road.
 */
public class BarrageLayer extends ComponentBase {

	private static final String[] WORDS = { "666", "前方高能", "弹幕来袭", "看不见路了", "加油", "哈哈哈哈" };
	/**
	 * Line i shows word i mod 6, so the six words repeat twice down the screen.
	 */
	private static final int LINES = 12;
	/** Logical pixels a second. */
	private static final float SPEED = 250;

	private XLabel[] labels = new XLabel[LINES];
	private float time = 0;
	private boolean paused = false;

	public BarrageLayer() {
		super();
		init();
	}

	@Override
	public void init() {
		super.init();
		for (int i = 0; i < LINES; i++) {
			labels[i] = new XLabel(WORDS[i % WORDS.length], 28);
			labels[i].setColor(0xffffffff);
			addChild(labels[i]);
		}
		setVisible(false);
	}

	public void start(int level) {
		// The countdown is reset here, so a new start during a running barrage restarts the full
		// time.
		time = ItemManager.instance().getBarrageInfo(level).time;
		paused = false;
		ScreenManager sm = ScreenManager.sharedScreenManager();
		for (int i = 0; i < LINES; i++) {
			// Each line starts between one and one and a half screen widths from the left, so
			// lines arrive staggered; rows are spread evenly from 10 down to about 30 above the
			// bottom.
			labels[i].setPos(sm.getWidth() + XTool.getNextFloat(0, sm.getWidth() / 2),
					i * (sm.getHeight() - 40) / LINES + 10);
		}
		setVisible(true);
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public boolean isActive() {
		return time > 0;
	}

	@Override
	public void cycle(float dt) {
		// While paused neither the time nor the labels move, so the barrage lasts its full time
		// across a pause.
		if (time <= 0 || paused) {
			return;
		}
		time -= dt;
		for (XLabel l : labels) {
			l.setPosX(l.getPosX() - SPEED * dt);
			// A label is wrapped only once it is wholly past the left edge, and it re-enters at
			// the exact right edge.
			if (l.getPosX() + l.getWidth() < 0) {
				l.setPosX(ScreenManager.sharedScreenManager().getWidth());
			}
		}
		if (time <= 0) {
			setVisible(false);
		}
	}
}
