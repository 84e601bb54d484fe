/*
 * Reads the level's item ids from GameConfig and builds up to five tappable cells, each with its
 * held count, plus a hidden info panel. Taps go through this node's own button group, so the owner
 * must call cycle and handleEvent. A tap fills the panel from that cell's item, shows it, then
 * forwards an event to the owner.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XLabel;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import com.raldador.race.data.GameConfig;
import com.raldador.race.data.ItemInformation;
import com.raldador.race.data.UserData;
import com.raldador.tar2.data.ResDefine;

/**
 * The items a level offers, in a column on the pre-race panel, each with the count held. A tap
 * shows the item's name and description beside the column (event id 2 to the owner).
 */
public class ItemInfoBox extends XNode implements XActionListener {
	private XActionListener owner = null;
	private XButtonGroup buttons = new XButtonGroup();
	private int[] items = null;
	private XButton[] cells = null;
	private XLabel[] counts = null;
	private XNode cellInfo = null;
	private XSprite infoName = null;
	private XLabel infoText = null;

	public ItemInfoBox(XActionListener owner, int stageNum) {
		this.owner = owner;
		GameConfig gc = GameConfig.instance();
		// A stageNum out of range, such as -1 or the list size, falls back to entry 0.
		items = gc.itemBox_info.get(stageNum >= 0 && stageNum < gc.itemBox_info.size() ? stageNum : 0).item_id;
		init();
	}

	@Override
	public void init() {
		super.init();
		// At most five items get cells; later ids are not shown.
		int n = Math.min(items.length, 5);
		cells = new XButton[n];
		counts = new XLabel[n];
		for (int i = 0; i < n; i++) {
			cells[i] = XButton.createImgsButton(ResDefine.SelectView.SELECT_AWARD[items[i]]);
			cells[i].setScale(0.8f);
			// Rows are 56 px apart from y 8, so cell 2 sits at y 120.
			cells[i].setPos(43 - cells[i].getWidth() * 0.4f, 8 + i * 56);
			cells[i].setActionListener(this);
			buttons.addButton(cells[i]);
			addChild(cells[i]);
			counts[i] = new XLabel("", 16);
			cells[i].addChild(counts[i]);
		}
		cellInfo = new XNode();
		cellInfo.init();
		cellInfo.setVisible(false);
		addChild(cellInfo);
		cellInfo.addChild(new XColorRect(92, 0, 240, 150, 0xdd10203a));
		// The starting texture comes from the first item, so items must not be empty.
		infoName = new XSprite(ResDefine.SelectView.SELECT_AWARD_NAME[items[0]]);
		infoName.setPos(92 + 10 + infoName.getWidth() / 2, 24);
		cellInfo.addChild(infoName);
		infoText = new XLabel("", 16);
		infoText.setMaxWidth(220);
		infoText.setPos(102, 46);
		cellInfo.addChild(infoText);
		fresh();
	}

	/** Counts held, read again from UserData. */
	public void fresh() {
		for (int i = 0; i < cells.length; i++) {
			// Counts are read again on each call, so call this after they change.
			counts[i].setString("x" + UserData.instance().getItemCount(items[i]));
			// Puts the count in the cell's bottom-right corner.
			counts[i].setPos(cells[i].getWidth() - counts[i].getWidth(), cells[i].getHeight() - counts[i].getHeight());
		}
	}

	public boolean getCellInfoVisible() {
		return cellInfo.getVisible();
	}

	public void setCellInfofalse() {
		cellInfo.setVisible(false);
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
				infoName.setTexture(ResDefine.SelectView.SELECT_AWARD_NAME[items[i]]);
				infoText.setString(introduce(items[i]));
				cellInfo.setVisible(true);
				// The id is always 2; the owner tells cells apart by the source.
				owner.actionPerformed(new XActionEvent(cells[i], 2));
			}
		}
	}

	/**
	 * Linear search of item_lists; an id with no entry gives "".
	 */
	static String introduce(int itemId) {
		for (ItemInformation info : UserData.instance().item_lists) {
			if (info.id == itemId) {
				return info.introduce;
			}
		}
		return "";
	}
}
