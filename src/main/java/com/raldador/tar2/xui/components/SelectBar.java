package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XLabel;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;

import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.view.GameStateView;
import com.raldador.tar2.data.LevelInfo;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.ScreenManager;

import java.util.ArrayList;

/**
 * The level pages of the level-select screen, one page a chapter, plus the gift entry (ShanDian
 * while its offer stands, else AoYun). Cells report to the owner as SelectCell events; the gift
 * entry reports id 0 (ShanDian) or 1 (AoYun) with no SelectCell source.
 */
public class SelectBar extends XNode implements XActionListener {
	static final float PAGE_W = 854;

	/** 0 the bar shows the ShanDian gift, 1 the AoYun gift, -1 none. */
	public int commIn_index = -1;

	private XActionListener owner = null;
	private XButtonGroup buttons = new XButtonGroup();
	private XNode pages = null;
	private ArrayList<SelectCell> cells = new ArrayList<SelectCell>();
	private XButton btn_gift = null;
	private int page = 0;
	private int pageCount = 1;

	public SelectBar(XActionListener owner, int chapter, GameStateView parent) {
		this.owner = owner;
		this.page = chapter;
		init();
	}

	@Override
	public void init() {
		super.init();
		ScreenManager screen = ScreenManager.sharedScreenManager();
		pages = new XNode();
		pages.init();
		addChild(pages);
		ArrayList<LevelInfo> maps = GameConfig.instance().maps;
		int[] inChapter = new int[maps.size() + 1];
		for (int i = 0; i < maps.size(); i++) {
			LevelInfo li = maps.get(i);
			pageCount = Math.max(pageCount, li.chapters + 1);
			SelectCell cell = new SelectCell(owner, li.id);
			// three cells a page, centred on the page
			cell.setPos(li.chapters * PAGE_W + screen.getCenterX() + (inChapter[li.chapters]++ - 1) * 220
					- cell.getWidth() / 2, screen.getCenterY() - cell.getHeight() / 2 + 10);
			cells.add(cell);
			buttons.addButton(cell);
			pages.addChild(cell);
		}
		for (int c = 0; c < pageCount; c++) {
			XLabel title = new XLabel("第" + (c + 1) + "章", 26);
			title.setPos(c * PAGE_W + screen.getCenterX() - title.getWidth() / 2, 90);
			pages.addChild(title);
		}
		page = Math.max(0, Math.min(page, pageCount - 1));
		pages.setPos(-page * PAGE_W, 0);

		btn_gift = XButton.createImgsButton(ResDefine.GiftView.SHANDIAN1);
		btn_gift.setPos(screen.getWidth() - 150, screen.getHeight() - 110);
		btn_gift.setActionListener(this);
		buttons.addButton(btn_gift);
		addChild(btn_gift);
		fresh2();
		fresh();
	}

	public void fresh() {
		for (int i = 0; i < cells.size(); i++) {
			SelectCell c = cells.get(i);
			c.fresh();
			// only the cells of the page shown take touches
			c.setStatus((byte) (cellPage(i) == page ? 0 : 3));
		}
	}

	private int cellPage(int i) {
		return GameConfig.instance().getLevelInfo(cells.get(i).getLevelId()).chapters;
	}

	/** Re-evaluates the gift entry, e.g. after a privilege purchase. */
	public void fresh2() {
		if (UserData.instance().getButtonShanDian() != -1) {
			commIn_index = 0;
			btn_gift.setTextureRes(ResDefine.GiftView.SHANDIAN1);
		} else if (UserData.instance().getButtonAoYun() != -1) {
			commIn_index = 1;
			btn_gift.setTextureRes(ResDefine.GiftView.AOYUN1);
		} else {
			commIn_index = -1;
		}
		btn_gift.setVisible(commIn_index >= 0);
	}

	public boolean hasPre() {
		return page > 0;
	}

	public boolean hasNext() {
		return page < pageCount - 1;
	}

	public void movePage(int dir) {
		page = Math.max(0, Math.min(page + dir, pageCount - 1));
		pages.stopAllMotions();
		pages.runMotion(new XMoveTo(0.25f, -page * PAGE_W, 0));
		fresh();
	}

	/** The cell of the index-th level (the tutorials point at cells 0 and 1). */
	public XButton button(int index) {
		return cells.get(index);
	}

	public void cycle(float dt) {
		buttons.cycle();
	}

	public boolean handleEvent(XMotionEvent e) {
		return buttons.handleEvent(e);
	}

	@Override
	public void actionPerformed(XActionEvent e) {
		if (e.getSource() == btn_gift) {
			owner.actionPerformed(new XActionEvent(commIn_index));
		}
	}
}
