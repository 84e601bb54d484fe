package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import com.raldador.race.data.GameConfig;
import com.raldador.tar2.data.ResDefine;

/**
 * The level's items in a row on the pause screen; a tap makes that slot current and tells the
 * owner (id = slot), which shows the item's description.
 */
public class ItemInfoBox2 extends XNode implements XActionListener {
	private XActionListener owner = null;
	private XButtonGroup buttons = new XButtonGroup();
	private int[] items = null;
	private XButton[] cells = null;
	private XSprite mark = null;
	private int current = 0;

	public ItemInfoBox2(XActionListener owner, int stageId) {
		this.owner = owner;
		GameConfig gc = GameConfig.instance();
		items = gc.itemBox_info.get(stageId >= 0 && stageId < gc.itemBox_info.size() ? stageId : 0).item_id;
		init();
	}

	@Override
	public void init() {
		super.init();
		mark = new XSprite("img/shop/daoju_xuanzhong.png");
		mark.setScale(0.8f);
		addChild(mark);
		// as many as the 321 px strip shows
		cells = new XButton[Math.min(items.length, 4)];
		for (int i = 0; i < cells.length; i++) {
			cells[i] = XButton.createImgsButton(ResDefine.SelectView.SELECT_AWARD[items[i]]);
			cells[i].setPos(12 + i * 76, 41 - cells[i].getHeight() / 2);
			cells[i].setActionListener(this);
			buttons.addButton(cells[i]);
			addChild(cells[i]);
		}
		select(0);
	}

	private void select(int slot) {
		current = slot;
		mark.setPos(cells[slot].getPosX() + cells[slot].getWidth() / 2, 41);
	}

	/** The slot selected now (0 until a tap). */
	public int isCurrent() {
		return current;
	}

	public void cycle(float dt) {
		buttons.cycle();
	}

	public boolean handleEvent(XMotionEvent e) {
		return buttons.handleEvent(e);
	}

	@Override
	public void actionPerformed(XActionEvent e) {
		for (int i = 0; i < cells.length; i++) {
			if (e.getSource() == cells[i]) {
				select(i);
				owner.actionPerformed(new XActionEvent(cells[i], i));
			}
		}
	}
}
