package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XLabel;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;

import com.raldador.race.data.AchiInfo2;
import com.raldador.race.data.UserData;
import com.raldador.tar2.data.ResDefine;

/**
 * The achievement pages of AchieveLayer: four rows a page, each with its progress, the next
 * tier's award and a claim button. A claim reaches the owner with the achievement index as id;
 * the owner pays it and calls freshTaskId once its dialog is closed.
 */
public class AchieveBar extends XNode implements XActionListener {
	static final int PER_PAGE = 4;
	static final float PAGE_W = 593, ROW_W = 503, ROW_H = 80;

	protected XActionListener owner = null;
	private XButtonGroup buttons = new XButtonGroup();
	private XNode pages = null;
	XButton[] claim = null;
	private XLabel[] info = null;
	private int page = 0;
	private float left, top;

	public AchieveBar(AchieveLayer owner) {
		// below the layer's achievement count, left of its arrows
		this(owner, -231, -128);
	}

	AchieveBar(XActionListener owner, float left, float top) {
		this.owner = owner;
		this.left = left;
		this.top = top;
		init();
	}

	@Override
	public void init() {
		super.init();
		pages = new XNode();
		pages.init();
		addChild(pages);
		int n = rowCount();
		claim = new XButton[n];
		info = new XLabel[n];
		for (int i = 0; i < n; i++) {
			float x = left + (i / PER_PAGE) * PAGE_W + 10, y = top + (i % PER_PAGE) * ROW_H;
			XColorRect row = new XColorRect((int) x, (int) y, (int) ROW_W, (int) ROW_H - 8, 0x33ffffff);
			pages.addChild(row);
			XLabel name = new XLabel(rowName(i), 20);
			name.setPos(x + 12, y + 8);
			pages.addChild(name);
			info[i] = new XLabel("", 16);
			info[i].setColor(0xffffe080);
			info[i].setPos(x + 12, y + 40);
			pages.addChild(info[i]);
			claim[i] = XButton.createImgsButton(ResDefine.RemindView.BTN1);
			claim[i].setPos(x + ROW_W - claim[i].getWidth() - 10, y + (ROW_H - 8 - claim[i].getHeight()) / 2);
			XLabel word = new XLabel("领取", 20);
			word.setPos(claim[i].getWidth() / 2 - word.getWidth() / 2, claim[i].getHeight() / 2 - word.getHeight() / 2);
			claim[i].addChild(word);
			claim[i].setActionListener(this);
			buttons.addButton(claim[i]);
			pages.addChild(claim[i]);
		}
		fresh();
	}

	// ---- rows: the achievements (RoutineWorkBox overrides these for the daily tasks) ----
	int rowCount() {
		return UserData.instance().achi_lists.size();
	}

	String rowName(int i) {
		return UserData.instance().achi_lists.get(i).getName();
	}

	String rowInfo(int i) {
		UserData u = UserData.instance();
		AchiInfo2 a = u.achi_lists.get(i);
		int t = u.getTaskid(i);
		if (t >= a.getTarget().length) {
			return "已全部完成";
		}
		return "进度 " + Math.min(u.getAchiStatistics(a.getId()), a.getTarget()[t]) + "/" + a.getTarget()[t]
				+ "   奖励 金币" + a.getAward0()[t] + " 钻石" + a.getAward1()[t];
	}

	boolean claimable(int i) {
		UserData u = UserData.instance();
		AchiInfo2 a = u.achi_lists.get(i);
		int t = u.getTaskid(i);
		return t < a.getTarget().length && u.getAchiStatistics(a.getId()) >= a.getTarget()[t];
	}

	int claimId(int i) {
		return i;
	}

	/** Marks the claimed tier of achievement achiIndex; its next tier (if any) shows. */
	public void freshTaskId(int achiIndex) {
		UserData.instance().addTaskid(achiIndex);
		UserData.instance().save();
		fresh();
	}

	public void fresh() {
		for (int i = 0; i < claim.length; i++) {
			info[i].setString(rowInfo(i));
			claim[i].setVisible(claimable(i));
			// off-page buttons sit outside the clip but would still be hit
			claim[i].setStatus((byte) (i / PER_PAGE == page ? 0 : 3));
		}
	}

	/** True when some row can be claimed. */
	public boolean getRedPoint() {
		for (int i = 0; i < claim.length; i++) {
			if (claimable(i)) {
				return true;
			}
		}
		return false;
	}

	private int pageCount() {
		return Math.max(1, (claim.length + PER_PAGE - 1) / PER_PAGE);
	}

	public boolean hasPre() {
		return page > 0;
	}

	public boolean hasNext() {
		return page < pageCount() - 1;
	}

	/** dx is the drag offset the pages show now; they slide on from there. */
	public void prePage(int n, float dx) {
		page = Math.max(0, page - n);
		freshView();
	}

	public void nextPage(int n, float dx) {
		page = Math.min(pageCount() - 1, page + n);
		freshView();
	}

	public void moveFollow(float dx) {
		pages.stopAllMotions();
		pages.setPos(-page * PAGE_W + dx, 0);
	}

	/** Slides the pages to the current page. */
	public void freshView() {
		pages.stopAllMotions();
		pages.runMotion(new XMoveTo(0.2f, -page * PAGE_W, 0));
		fresh();
	}

	public void onStart() {
		page = 0;
		pages.setPos(0, 0);
		fresh();
	}

	public void cycle(float dt) {
		buttons.cycle();
	}

	public boolean handleEvent(XMotionEvent e) {
		return buttons.handleEvent(e);
	}

	@Override
	public void actionPerformed(XActionEvent e) {
		for (int i = 0; i < claim.length; i++) {
			if (e.getSource() == claim[i] && claimable(i)) {
				owner.actionPerformed(new XActionEvent(claim[i], claimId(i)));
			}
		}
	}
}
