/*
 * A level button whose label, stars and lock follow UserData. The cell is its own action listener,
 * so each click is passed on to the owner with the cell as source and levelId as id. fresh() runs
 * once in the constructor and again each time SelectBar.fresh() refreshes the page.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.motion.XLabel;
import a5game.motion.XSprite;

import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.tar2.data.LevelInfo;
import com.raldador.tar2.data.ResDefine;

/**
 * One level of the level-select page: its number, stars and lock. A click reaches the owner with
 * this cell as source and the level id as id.
 */
public class SelectCell extends XButton implements XActionListener {
	static final String BG = "img/select/select_cell.png";

	private XActionListener owner = null;
	private int levelId = 0;
	private XSprite[] stars = new XSprite[3];
	private XSprite lock = null;

	public SelectCell(XActionListener owner, int levelId) {
		super();
		this.owner = owner;
		this.levelId = levelId;
		setTexture(BG);
		setActionListener(this);

		LevelInfo li = GameConfig.instance().getLevelInfo(levelId);
		// chapters and levelNum are 0-based, so chapter 0, level 2 reads "1-3".
		XLabel num = new XLabel((li.chapters + 1) + "-" + (li.levelNum + 1), 28);
		num.setPos(getWidth() / 2 - num.getWidth() / 2, 22);
		addChild(num);
		for (int i = 0; i < 3; i++) {
			stars[i] = new XSprite(ResDefine.SelectView.SELECT_BIGSTAR);
			stars[i].setScale(0.5f);
			// The three half-size stars are spaced 28 px apart along the bottom, at -28, 0 and +28
			// from the centre.
			stars[i].setPos(getWidth() / 2 + (i - 1) * 28, getHeight() - 26);
			addChild(stars[i]);
		}
		lock = new XSprite(ResDefine.MineMessageView.LOCKING);
		lock.setPos(getWidth() / 2, getHeight() / 2);
		addChild(lock);
		fresh();
	}

	public int getLevelId() {
		return levelId;
	}

	/** Stars earned and the lock follow UserData. */
	public void fresh() {
		int n = UserData.instance().getLevelStar(levelId);
		for (int i = 0; i < 3; i++) {
			// With 2 stars earned, stars 0 and 1 are fully opaque and star 2 is faded to 0.25.
			stars[i].setAlpha(i < n ? 1f : 0.25f);
		}
		// The lock is shown while getCrossNowStage() is below this cell's levelId.
		lock.setVisible(UserData.instance().getCrossNowStage() < levelId);
	}

	@Override
	public void actionPerformed(XActionEvent e) {
		if (owner != null) {
			owner.actionPerformed(new XActionEvent(this, levelId));
		}
	}
}
