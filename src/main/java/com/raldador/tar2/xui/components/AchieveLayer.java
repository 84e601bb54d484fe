/*
 * Shows a modal panel with two tabs: daily tasks, held in a RoutineWorkBox under taskNode, and
 * achievements, held in an AchieveBar under achiNode. init builds the panel off screen and slides
 * it in. Touches go through handleEvent: first to the panel's buttons, then to swipe paging, then
 * to the two lists. Clicks and claim events arrive in actionPerformed, which routes by source
 * button or by id range. Which of the two nodes is visible decides where paging, swipes and claims
 * go, and fresh keeps the arrow buttons in step with it.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTextureCache;
import a5game.common.XTool;
import a5game.motion.XColorRect;
import a5game.motion.XDelayTime;
import a5game.motion.XFiniteTimeMotion;
import a5game.motion.XLabel;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XScaleTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import android.graphics.Rect;

import com.raldador.race.data.AchiInfo2;
import com.raldador.race.data.UserData;
import com.raldador.race.pay.RaldaDorPayCallback;
import com.raldador.race.view.ComponentBase;
import com.raldador.race.view.GameStateView;
import com.raldador.tar2.data.ItemType;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.RoleData;
import com.raldador.tar2.service.AwardInfo;
import com.raldador.tar2.service.GetDialog;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

import java.util.ArrayList;

public class AchieveLayer extends ComponentBase implements XActionListener,
		RaldaDorPayCallback {

	/**
	 * Holds the same list object as UserData, not a copy. Achievement event ids 0 to 27 index into
	 * it directly.
	 */
	ArrayList<AchiInfo2> achi_list = UserData.instance().achi_lists;

	private XActionListener listener = null;
	private XButtonGroup buttons = new XButtonGroup();

	private XButton btn_close = null;
	private XSprite achiTitle = null;

	private XButton btn_renwu = null;
	private XSprite sp_renwu = null;

	private XButton btn_achi = null;
	private XSprite sp_achi = null;

	private boolean canTouch = true;

	private XNode taskNode = null;
	RoutineWorkBox routineBox = null;

	private XNode achiNode = null;
	AchieveBar achieve_bar = null;
	private XLabel achieve_get = null;

	/**
	 * The panel sprite that is parent to the title, tabs, close button and both tab nodes. Its
	 * width sets the tabs' x position, both at rest and in btnShow.
	 */
	XSprite achiBG = null;

	private XButton taskleftBtn = null;
	private XButton taskrightBtn = null;

	private XButton leftBtn = null;
	private XButton rightBtn = null;

	XSprite info_achiyes = null;
	XSprite info_yes = null;

	/**
	 * Swipe state. bMove is set only when a touch goes down inside the swipe region. start_x and
	 * end_x give the drag distance, and start_t/end_t hold the down and up times.
	 */
	float start_x = 0;
	float end_x = 0;
	boolean bMove = false;
	long start_t = 0;
	long end_t = 0;

	private GameStateView gsv;

	public AchieveLayer(XActionListener listener, GameStateView gsv) {
		super();
		this.listener = listener;
		this.gsv = gsv;

		init();
	}

	/**
	 * Only one tab node is visible at a time, so the hidden tab's arrows are turned off and the
	 * visible tab's arrows follow hasPre/hasNext. For example, on the first achievement page with
	 * more pages after it, leftBtn is hidden and rightBtn is shown.
	 */
	private void fresh() {
		if (achieve_bar != null && achiNode.getVisible()) {
			leftBtn.setVisible(achieve_bar.hasPre());
			rightBtn.setVisible(achieve_bar.hasNext());

			taskleftBtn.setVisible(false);
			taskrightBtn.setVisible(false);

		}
		if (routineBox != null && taskNode.getVisible()) {
			leftBtn.setVisible(false);
			rightBtn.setVisible(false);

			taskleftBtn.setVisible(routineBox.hasPre());
			taskrightBtn.setVisible(routineBox.hasNext());
		}
	}

	@Override
	public void actionPerformed(XActionEvent event) {
		if (event.getSource() == btn_close) {
			UserData.instance().setBtnGeted(
					ResDefine.STORE.COMEIN_ACHIEVELAYER);
			if (listener != null)
				listener.actionPerformed(null);
			removeFromParent();
		} else if (event.getSource() == btn_renwu) {
			btn_renwu.setTexture(XTextureCache.getInstance().getBitmap(
					ResDefine.AchiView.ACHI_BTN02));
			sp_renwu.setTexture(XTextureCache.getInstance().getBitmap(
					ResDefine.AchiView.ACHI_RENWU02));

			btn_achi.setTexture(XTextureCache.getInstance().getBitmap(
					ResDefine.AchiView.ACHI_BTN01));
			sp_achi.setTexture(XTextureCache.getInstance().getBitmap(
					ResDefine.AchiView.ACHI_CHENGJIU01));

			achiTitle.setTexture(XTextureCache.getInstance().getBitmap(
					ResDefine.AchiView.RENWU_TITLE));

			achiNode.setVisible(false);
			taskNode.setVisible(true);

			btnShow(btn_renwu);
			btn_achi.stopAllMotions();
		} else if (event.getSource() == btn_achi) {

			btn_achi.setTexture(XTextureCache.getInstance().getBitmap(
					ResDefine.AchiView.ACHI_BTN02));
			sp_achi.setTexture(XTextureCache.getInstance().getBitmap(
					ResDefine.AchiView.ACHI_CHENGJIU02));

			btn_renwu.setTexture(XTextureCache.getInstance().getBitmap(
					ResDefine.AchiView.ACHI_BTN01));
			sp_renwu.setTexture(XTextureCache.getInstance().getBitmap(
					ResDefine.AchiView.ACHI_RENWU01));

			achiTitle.setTexture(XTextureCache.getInstance().getBitmap(
					ResDefine.AchiView.ACHI_TITLE));

			achiNode.setVisible(true);
			taskNode.setVisible(false);

			btnShow(btn_achi);

			btn_renwu.stopAllMotions();

		} else if (event.getSource() == leftBtn && achiNode.getVisible()) {
			achieve_bar.prePage(1, 0f);
		} else if (event.getSource() == rightBtn && achiNode.getVisible()) {
			achieve_bar.nextPage(1, 0f);
		} else if (event.getSource() == taskleftBtn && taskNode.getVisible()) {
			routineBox.prePage(1, 0f);
		} else if (event.getSource() == taskrightBtn && taskNode.getVisible()) {
			routineBox.nextPage(1, 0f);
		} else if (event.getId() >= 0 && event.getId() < 28
				&& achiNode.getVisible()) {
			final int achi = event.getId();
			final AwardInfo info = new AwardInfo();

			info.addAwardInfo(ItemType.ITEM_MONEY,
					achi_list.get(event.getId()).getAward0()[UserData
							.instance().getTaskid(event.getId())], "");
			info.addAwardInfo(ItemType.ITEM_DIAMONDS,
					achi_list.get(event.getId()).getAward1()[UserData
							.instance().getTaskid(event.getId())], "");
			// The award is stored here, when the claim is made and before the dialog appears. The
			// dialog callback only advances the entry's tier, updates the achievement red dot and
			// notifies the listener when the COMEIN flag is set.
			info.saveAward();
			final GetDialog dialog = new GetDialog(info, new XActionListener() {
				public void actionPerformed(XActionEvent arg0) {

					achieve_bar.freshTaskId(achi);

					info_achiyes.setVisible(achieve_bar.getRedPoint());
					if (UserData.instance().isBtnGeted(
							ResDefine.STORE.COMEIN_ACHIEVELAYER)) {
						listener.actionPerformed(null);
					}
				}
			});
			getXGS().addComponent(dialog);

		} else if (100 <= event.getId() && event.getId() < 200
				&& taskNode.getVisible()) {

			Debug.loge("--------------------------", event.getId() + "");
			Debug.loge(
					"==================",
					UserData.instance().getProbability()[event.getId() - 100]
							+ "");
			final int routine = event.getId() - 100;

			if (UserData.instance().getProbability()[routine] == 2) {

				final AwardInfo info = new AwardInfo();
				info.addAwardInfo(
						UserData.instance().getRandomItem(routine),

						UserData.instance().task_lists.get(routine).awardCount[UserData
								.instance().getProbability()[routine]], "");
				info.saveAward();
				GetDialog dialog = new GetDialog(info, new XActionListener() {

					@Override
					public void actionPerformed(XActionEvent arg0) {
						UserData.instance().setDailyTaskGetIndex(routine);
						routineBox.fresh();
						info_yes.setVisible(routineBox.getRedPoint());
						// After the claim is marked, the old box is dropped and a new
						// RoutineWorkBox is built with the same position and clip as in init. The
						// list is then rebuilt from the updated claim state. The two branches
						// below do the same.
						routineBox.removeFromParent();

						routineBox = new RoutineWorkBox(AchieveLayer.this);
						routineBox.setPos(303, 180);
						routineBox
								.setClipRect(new Rect(-303, -180, 301, 181));
						taskNode.addChild(routineBox);

						routineBox.onStart();
						if (UserData.instance().isBtnGeted(
								ResDefine.STORE.COMEIN_ACHIEVELAYER)) {
							listener.actionPerformed(null);
						}
					}
				});
				getXGS().addComponent(dialog);
			} else if (UserData.instance().getProbability()[routine] == 3) {

				final AwardInfo info = new AwardInfo();
				info.addAwardInfo(
						300 + UserData.instance().getRandomRoleCard(routine),

						UserData.instance().task_lists.get(routine).awardCount[UserData
								.instance().getProbability()[routine]], "");
				info.saveAward();
				GetDialog dialog = new GetDialog(info, new XActionListener() {

					@Override
					public void actionPerformed(XActionEvent arg0) {
						UserData.instance().setDailyTaskGetIndex(routine);
						routineBox.fresh();
						info_yes.setVisible(routineBox.getRedPoint());

						// The role card branch saves RoleData here. The default branch instead
						// saves UserData before it rebuilds.
						RoleData.instance().save();
						routineBox.removeFromParent();

						routineBox = new RoutineWorkBox(AchieveLayer.this);
						routineBox.setPos(303, 180);
						routineBox
								.setClipRect(new Rect(-303, -180, 301, 181));
						taskNode.addChild(routineBox);

						routineBox.onStart();
						if (UserData.instance().isBtnGeted(
								ResDefine.STORE.COMEIN_ACHIEVELAYER)) {
							listener.actionPerformed(null);
						}
					}
				});
				getXGS().addComponent(dialog);
			} else {
				final AwardInfo info = new AwardInfo();
				info.addAwardInfo(

						UserData.instance().task_lists.get(routine).awardType[UserData
								.instance().getProbability()[routine]],

						UserData.instance().task_lists.get(routine).awardCount[UserData
								.instance().getProbability()[routine]], "");
				info.saveAward();
				GetDialog dialog = new GetDialog(info, new XActionListener() {

					@Override
					public void actionPerformed(XActionEvent arg0) {
						UserData.instance().setDailyTaskGetIndex(routine);
						routineBox.fresh();
						info_yes.setVisible(routineBox.getRedPoint());
						UserData.instance().save();
						routineBox.removeFromParent();

						routineBox = new RoutineWorkBox(AchieveLayer.this);
						routineBox.setPos(303, 180);
						routineBox
								.setClipRect(new Rect(-303, -180, 301, 181));
						taskNode.addChild(routineBox);

						routineBox.onStart();
						if (UserData.instance().isBtnGeted(
								ResDefine.STORE.COMEIN_ACHIEVELAYER)) {
							listener.actionPerformed(null);
						}
					}
				});
				getXGS().addComponent(dialog);
			}
		}
		// Runs after every event, so arrow visibility follows the current page and tab.
		fresh();
	}

	/**
	 * Bounces a tab button forever between its resting x and 4 px to the right, taking 0.2 s each
	 * way. With a 700 px panel, x goes between -332 and -328, which matches the resting -width/2 +
	 * 18 set in init.
	 */
	public void btnShow(XButton btn) {
		btn.runMotion(new XRepeatForever(
				new XSequence(new XMoveTo(.2f, -achiBG.getWidth() / 2 + 18 + 4,
						btn.getPosY()), new XMoveTo(.2f, -achiBG.getWidth()
						/ 2 + 18, btn.getPosY()))));
	}

	@Override
	public void cycle(float delta) {
		super.cycle(delta);
		if (buttons != null)
			buttons.cycle();
		if (achieve_bar != null)
			achieve_bar.cycle(delta);
		if (routineBox != null)
			routineBox.cycle(delta);
	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		boolean ret = false;
		if (super.handleEvent(event)) {
			ret = true;
		} else if (buttons != null && buttons.handleEvent(event)) {
			ret = true;
		} else {
			// 0 = down, 2 = move, 1 = up
			if (event.getAction() == 0) {
				// 滑动区域判断
				if (XTool.isPointInRect(event.getX(),
						event.getY(), 0,
						104 - 30, ScreenManager.sharedScreenManager()
								.getRight(),
						72 + 300)) {
					bMove = true;
					start_x = event.getX();
					start_t = System.currentTimeMillis();
				}
			} else if (event.getAction() == 2) {
				if (bMove) {
					end_x = event.getX();
					// move is positive when the finger travels left. moveFollow gets -move so the
					// content tracks the finger.
					float move = start_x - end_x;
					if (achiNode.getVisible()) {
						achieve_bar.moveFollow(-move);
					} else if (taskNode.getVisible()) {
						routineBox.moveFollow(-move);
					}

				}
			} else if (event.getAction() == 1) {

				if (bMove) {

					end_t = System.currentTimeMillis();

					end_x = event.getX();
					float move = start_x - end_x;

					bMove = false;

					// Below a 100 px drag, the visible list snaps back with freshView. Above 100
					// px, a left swipe goes to the next page and a right swipe to the previous
					// one, passing the drag so the page animates from where it was dropped. For
					// example, start 500 and end 350 gives move 150, so nextPage(1, 150). A drag
					// of exactly 100 takes neither path.
					if (Math.abs(move) < 100) {
						if (achiNode.getVisible()) {
							achieve_bar.freshView();
						} else if (taskNode.getVisible()) {
							routineBox.freshView();
						}
					}

					if (Math.abs(move) > 100) {
						if (move > 0) {
							if (achiNode.getVisible()) {
								achieve_bar.nextPage(1, move);
							} else if (taskNode.getVisible()) {
								routineBox.nextPage(1, move);
							}

						} else {
							if (achiNode.getVisible()) {
								achieve_bar.prePage(1, move);
							} else if (taskNode.getVisible()) {
								routineBox.prePage(1, move);
							}
						}

						if (achieve_bar != null && achiNode.getVisible()) {
							achieve_bar.fresh();
						}
						if (routineBox != null && taskNode.getVisible()) {
							routineBox.fresh();
						}

						fresh();
						// Returns early after paging, so the lists do not also see this up event.
						// ret is still false at this point.
						return ret;
					}
				}
			}

			// achieve_bar sees the event first, then routineBox. Whichever branch runs, ret ends
			// up true, so the layer claims every event that reaches this point.
			if (achieve_bar.handleEvent(event) && achiNode.getVisible()) {
				ret = true;
			} else {
				if (routineBox.handleEvent(event) && taskNode.getVisible()) {
					ret = true;
				} else {
					ret = true;
				}
			}
		}

		return ret;
	}

	@Override
	public void init() {
		super.init();

		float centreX = ScreenManager.sharedScreenManager().getCenterX();
		float centreY = ScreenManager.sharedScreenManager().getCenterY();

		// 底纹
		XColorRect bg = new XColorRect(
				0,
				0,
				(int) ScreenManager.sharedScreenManager().getWidth(),
				(int) ScreenManager.sharedScreenManager().getHeight(),
				0xff000000);
		addChild(bg);
		bg.setAlpha(0.6f);
		// Low-end devices skip the translucent full-screen backdrop.
		if (Debug.LOW_DEVICES) {
			bg.setVisible(false);
		}

		achiBG = new XSprite(ResDefine.AchiView.ACHI_BG);
		// The panel starts 600 px above centre. After a 0.1 s delay, panel_in slides it to the
		// centre over 0.3 s.
		achiBG.setPos(centreX, centreY - 600);
		this.addChild(achiBG);

		achiTitle = new XSprite(ResDefine.AchiView.RENWU_TITLE);
		// Children of achiBG are placed relative to its centre, so this puts the title's top edge
		// 10 px below the panel's top.
		achiTitle.setPos(0, -achiBG.getHeight() / 2 + achiTitle.getHeight()
				/ 2 + 10);
		achiBG.addChild(achiTitle);

		btn_close = XButton.createImgsButton("img/shop/daoju_x.png");
		btn_close.setPos(achiBG.getWidth() / 2 - btn_close.getWidth() - 15,
				-achiBG.getHeight() / 2 + 8);
		btn_close.setActionListener(this);
		buttons.addButton(btn_close);
		achiBG.addChild(btn_close);

		// 任务
		taskNode = new XNode();
		taskNode.init();
		taskNode.setContentSize(607, 361);
		taskNode.setPos(-232, -158);
		achiBG.addChild(taskNode);

		// The box sits near the middle of the 607x361 task node. The clip rect, given as left,
		// top, right and bottom around the box's origin, limits drawing to a 604x361 window, so
		// pages outside it are hidden.
		routineBox = new RoutineWorkBox(this);
		routineBox.setPos(303, 180);
		routineBox.setClipRect(new Rect(-303, -180, 301, 181));
		taskNode.addChild(routineBox);

		routineBox.onStart();

		taskleftBtn = XButton.createImgsButton(ResDefine.SelectView.SELECT_JIANTOULV);
		taskleftBtn.setPos(-45, taskNode.getHeight() / 2
				- taskleftBtn.getHeight() / 2 - 6);
		taskleftBtn.setActionListener(this);
		buttons.addButton(taskleftBtn);
		taskNode.addChild(taskleftBtn);

		taskrightBtn = XButton.createImgsButton(ResDefine.SelectView.SELECT_JIANTOULV);
		taskrightBtn.setPos(taskNode.getWidth() - 30, taskNode.getHeight() / 2
				- taskrightBtn.getHeight() / 2 - 6);
		// Mirroring the same left-arrow image makes it point right.
		taskrightBtn.setScaleX(-1);
		taskrightBtn.setActionListener(this);
		buttons.addButton(taskrightBtn);
		taskNode.addChild(taskrightBtn);

		// The arrows nudge 5 px outward and back every 0.4 s. With a 607 px node, the left arrow
		// moves between -50 and -45 and the right arrow between 582 and 577.
		XRepeatForever repeatForever = new XRepeatForever(new XSequence(
				new XMoveTo(0.4f, -50, taskleftBtn.getPosY()), new XMoveTo(
						0.4f, -45, taskleftBtn.getPosY())));

		taskleftBtn.runMotion(repeatForever);

		repeatForever = new XRepeatForever(new XSequence(new XMoveTo(0.4f,
				taskNode.getWidth() - 30 + 5, taskrightBtn.getPosY()),
				new XMoveTo(0.4f, taskNode.getWidth() - 30, taskrightBtn
						.getPosY())));

		taskrightBtn.runMotion(repeatForever);

		// 成就
		achiNode = new XNode();
		achiNode.init();
		achiNode.setContentSize(607, 361);
		achiNode.setPos(-234, -165);
		achiBG.addChild(achiNode);
		achiNode.setVisible(false);

		achieve_bar = new AchieveBar(this);
		achieve_bar.setPos(234, 165);
		achieve_bar.setClipRect(new Rect(-231, -165, 362, 195));
		achiNode.addChild(achieve_bar);

		achieve_bar.onStart();

		leftBtn = XButton.createImgsButton(ResDefine.SelectView.SELECT_JIANTOULV);
		leftBtn.setPos(-45, achiNode.getHeight() / 2 - leftBtn.getHeight() / 2);
		leftBtn.setActionListener(this);
		buttons.addButton(leftBtn);
		achiNode.addChild(leftBtn);

		rightBtn = XButton.createImgsButton(ResDefine.SelectView.SELECT_JIANTOULV);
		rightBtn.setPos(achiNode.getWidth() - 30, achiNode.getHeight() / 2
				- rightBtn.getHeight() / 2);
		rightBtn.setScaleX(-1);
		rightBtn.setActionListener(this);
		buttons.addButton(rightBtn);
		achiNode.addChild(rightBtn);

		repeatForever = new XRepeatForever(new XSequence(new XMoveTo(0.4f, -50,
				leftBtn.getPosY()), new XMoveTo(0.4f, -45, leftBtn.getPosY())));

		leftBtn.runMotion(repeatForever);

		repeatForever = new XRepeatForever(new XSequence(new XMoveTo(0.4f,
				achiNode.getWidth() - 30 + 5, rightBtn.getPosY()),
				new XMoveTo(0.4f, achiNode.getWidth() - 30,
						rightBtn.getPosY())));

		rightBtn.runMotion(repeatForever);

		// Each achievement has three targets, and this counts every target the player's statistic
		// has reached. An achievement at 50 with targets 10, 50 and 100 adds 2, and 28
		// achievements give a total of 84.
		int getcount = 0;
		for (int i = 0; i < achi_list.size(); i++) {
			for (int j = 0; j < 3; j++) {
				if (UserData.instance().getAchiStatistics(achi_list.get(i).getId()) >= achi_list
						.get(i).getTarget()[j]) {
					getcount++;
				}
			}
		}

		achieve_get = new XLabel("总成就数 ( " + getcount + "/"
				+ achi_list.size() * 3 + ")", 17);
		// The label's text means "total achievements". It is right-aligned 35 px from the node's
		// right edge.
		achieve_get.setPos(achiNode.getWidth() - achieve_get.getWidth() - 35, 8);
		achieve_get.setColor(0xff4a7fa1);
		achiNode.addChild(achieve_get);

		btn_renwu = XButton.createImgsButton(ResDefine.AchiView.ACHI_BTN02);
		btn_renwu.setPos(-achiBG.getWidth() / 2 + 18, -achiBG.getHeight() / 2
				+ 75);
		btn_renwu.setActionListener(this);
		buttons.addButton(btn_renwu);
		achiBG.addChild(btn_renwu);

		sp_renwu = new XSprite(ResDefine.AchiView.ACHI_RENWU02);
		sp_renwu
				.setPos(btn_renwu.getWidth() / 2, btn_renwu.getHeight() / 2);
		btn_renwu.addChild(sp_renwu);

		info_yes = new XSprite(
				ResDefine.DRIVERINFORNEWVIEW.INFOR_HONGDIAN);
		info_yes.setPos(122, 5);
		info_yes.setVisible(false);
		btn_renwu.addChild(info_yes);

		// The red dot pulses between 0.9 and 1.1 scale, 0.2 s per step. It starts hidden.
		XSequence sequence2 = new XSequence(
				new XFiniteTimeMotion[] { new XScaleTo(0.2f, 1.1f),
						new XScaleTo(0.2f, 0.9f), });
		repeatForever = new XRepeatForever(sequence2);
		info_yes.runMotion(repeatForever);

		// The dot's real visibility is set only after a 0.5 s delay, when the delegate reads
		// routineBox.getRedPoint().
		XDelayTime delayTime = new XDelayTime(.5f);
		delayTime.setDelegate(new XMotionDelegate() {

			@Override
			public void onMotionFinish(XMotion sender, XMotionNode node) {

				info_yes.setVisible(routineBox.getRedPoint());
			}
		});
		btn_renwu.runMotion(delayTime);

		btn_achi = XButton.createImgsButton(ResDefine.AchiView.ACHI_BTN01);
		// The achievement tab is stacked under the task tab with a 5 px gap.
		btn_achi.setPos(-achiBG.getWidth() / 2 + 18, btn_renwu.getPosY()
				+ btn_renwu.getHeight() + 5);
		btn_achi.setActionListener(this);
		buttons.addButton(btn_achi);
		achiBG.addChild(btn_achi);

		sp_achi = new XSprite(ResDefine.AchiView.ACHI_CHENGJIU01);
		sp_achi.setPos(btn_achi.getWidth() / 2, btn_achi.getHeight() / 2);
		btn_achi.addChild(sp_achi);

		info_achiyes = new XSprite(
				ResDefine.DRIVERINFORNEWVIEW.INFOR_HONGDIAN);
		info_achiyes.setPos(122, 5);
		info_achiyes.setVisible(false);
		btn_achi.addChild(info_achiyes);

		sequence2 = new XSequence(
				new XFiniteTimeMotion[] { new XScaleTo(0.2f, 1.1f),
						new XScaleTo(0.2f, 0.9f), });
		repeatForever = new XRepeatForever(sequence2);
		info_achiyes.runMotion(repeatForever);

		delayTime = new XDelayTime(.5f);
		delayTime.setDelegate(new XMotionDelegate() {

			@Override
			public void onMotionFinish(XMotion sender, XMotionNode node) {

				info_achiyes.setVisible(achieve_bar.getRedPoint());

			}
		});
		btn_achi.runMotion(delayTime);

		fresh();

		btnShow(btn_renwu);

		// When the slide-in ends, setUpTouchRage is called on every button registered in the
		// group, at the panel's final position.
		panel_in = new XMoveTo(0.3f, centreX, centreY);
		panel_in.setDelegate(new XMotionDelegate() {

			@Override
			public void onMotionFinish(XMotion sender, XMotionNode node) {

				for (int i = 0; i < buttons.getButtonCount(); i++) {
					buttons.getButtonAtIdx(i).setUpTouchRage();
				}
			}
		});

		// The 0.1 s delay plus the 0.3 s move means the panel settles about 0.4 s after init.
		delayTime = new XDelayTime(.1f);
		delayTime.setDelegate(new XMotionDelegate() {

			@Override
			public void onMotionFinish(XMotion sender, XMotionNode node) {

				achiBG.runMotion(panel_in);
			}
		});
		achiBG.runMotion(delayTime);
	}

	/**
	 * Assigned in init and read later by the delay delegate, once the delay has finished.
	 */
	XMoveTo panel_in;

	/**
	 * Copies both tabs' red-dot states into UserData. It depends on achieve_bar and routineBox, so
	 * it is only valid after init.
	 */
	public void isFinish() {
		UserData.instance().setAchieveFinish(achieve_bar.getRedPoint());
		UserData.instance().setRoutineFinish(routineBox.getRedPoint());
	}

	/**
	 * Both payment callbacks are empty, so payment results change nothing in this layer.
	 */
	@Override
	public void onFaild(int orderIndex) {
	}

	@Override
	public void onSuccess(int orderIndex) {
	}

}
