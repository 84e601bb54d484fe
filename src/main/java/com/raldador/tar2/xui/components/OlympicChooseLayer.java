/*
 * Builds a modal overlay for choosing which of two stars, given by id, to sign up with, above a
 * grid of eight role buttons. init lays out a dimmed full-screen backdrop and the eight role
 * buttons, each placed under one of two container nodes according to its role's state. It also
 * adds a highlight on the currently signed role, the two star portraits, and one action button
 * with a label per star. Presses come back to actionPerformed: an unlocked star is recorded in the
 * static choose_star_id, this layer is registered on the tournament singleton, and
 * xgscombat.sign_up runs; a locked star switches the game to a new home view instead. xgscombat is
 * not set here and has to be assigned from outside before a star button is pressed. close tells
 * the listener with a null event and detaches the layer.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.motion.XColorRect;
import a5game.motion.XNode;
import a5game.motion.XScaleTo;
import a5game.motion.XSprite;

import com.raldador.lib.opevents1.tournament1.LibTournament;
import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.UserData;
import com.raldador.race.pay.RaldaDorPayCallback;
import com.raldador.race.view.ComponentBase;
import com.raldador.race.view.HomeView;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.xui.gamestate.XGSCombat;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

public class OlympicChooseLayer extends ComponentBase implements XActionListener, RaldaDorPayCallback {
	// 按钮组
	XButtonGroup buttons = new XButtonGroup();
	// 背景
	private XSprite bg = null;
	// 角色选择按钮
	private XButton ren = null;
	/**
	 * ren through ren8 stand for role ids 0 to 7 in init; ren to ren4 form the top row and ren5 to
	 * ren8 the bottom row.
	 */
	private XButton ren2 = null;
	private XButton ren3 = null;
	private XButton ren4 = null;
	private XButton ren5 = null;
	private XButton ren6 = null;
	private XButton ren7 = null;
	private XButton ren8 = null;
	// 标题
	private XSprite text = null;
	// 左侧报名/签约按钮
	private XButton btn_quanyue = null;
	// 右侧报名/签约按钮
	private XButton btn_queren = null;
	XScaleTo scale_to = null;
	// 监听器
	XActionListener listener = null;
	// 战斗
	public XGSCombat xgscombat = null;
	// 选中图片
	XSprite xuanzhong_pic = null;
	/**
	 * Each star id indexes both RoleManager and ResDefine.ChooseView.AOYUNSAI_REN, so it must be
	 * valid for both.
	 */
	int left_star_id = -1;
	int right_star_id = -1;
	/**
	 * Static, so it keeps its value across layers; it stays -1 until a star button is pressed for
	 * an unlocked role.
	 */
	public static int choose_star_id = -1;
	// 左右两侧明星图片
	XSprite new_sign_leftstar_pic = null;
	XSprite new_sign_rightstar_pic = null;
	// 关闭按钮
    private XButton btn_close = null;
	private int q = 0;

	/**
	 * The ids are stored before init runs, because init reads them to pick portraits, button
	 * textures and labels.
	 */
	public OlympicChooseLayer(XActionListener listener, int left_star_id, int right_star_id) {
		this.listener = listener;
		this.left_star_id = left_star_id;
		this.right_star_id = right_star_id;
		init();
	}

	@Override
	public void actionPerformed(XActionEvent event) {
		// init adds btn_quanyue to the group and the layer only when the left star is not the one
		// already signed.
		if (event.getSource() == btn_quanyue) {
			// 判断是否签约
			if (RoleManager.instance().getRole(left_star_id).isUnlocked()) {
				// The layer is registered before sign_up is called, so it is already in place
				// while sign_up runs.
				LibTournament.getInstance().choose_layer = this;
				choose_star_id = left_star_id;
				xgscombat.sign_up(left_star_id);
			} else {
				// For a locked star the whole game state is swapped to a new HomeView with one
				// queued message; this layer is not closed and its listener is not told.
				HomeView home = new HomeView();
				home.addNextMessage(16777222, -1, 0, null);
				RaceActivity.getInstance().changeGameState(home);
			}
		} else if (event.getSource() == btn_close) {
			close();
		} else if (event.getSource() == btn_queren) {
			// Same steps as the left branch, using right_star_id.
			if (RoleManager.instance().getRole(right_star_id).isUnlocked()) {
				LibTournament.getInstance().choose_layer = this;
				choose_star_id = right_star_id;
				xgscombat.sign_up(right_star_id);
			} else {
				HomeView home = new HomeView();
				home.addNextMessage(16777222, -1, 0, null);
				RaceActivity.getInstance().changeGameState(home);
			}
		}
	}

	/**
	 * The listener receives null instead of an event, so it must not read the event's source.
	 */
	public void close() {
		listener.actionPerformed(null);
		removeFromParent();
	}

	@Override
	public void cycle(float timeElapsed) {
		super.cycle(timeElapsed);
		if (buttons != null) {
			buttons.cycle();
		}
	}

	@Override
	public boolean handleEvent(XMotionEvent e) {
		// Children get the touch first, then the button group; whatever is left is still consumed,
		// so nothing beneath the overlay receives touches.
		if (super.handleEvent(e)) {
			return true;
		}
		if (buttons != null) {
			if (buttons.handleEvent(e)) {
				return true;
			}
		}
		// 拦截其余所有触摸事件
		return true;

	}

	@Override
	public void init() {
		super.init();
		float cx = ScreenManager.sharedScreenManager().getCenterX();
		float cy = ScreenManager.sharedScreenManager().getCenterY();
		// 背景
		XColorRect d = new XColorRect(0, 0, (int) ScreenManager.sharedScreenManager().getWidth(),
				(int) ScreenManager.sharedScreenManager().getHeight(), 0xff000000);
		// A full-screen black rect at 60% alpha dims the view underneath; on low-end devices it is
		// hidden and nothing dims.
		addChild(d);
		d.setAlpha(0.6f);
		if (Debug.LOW_DEVICES) {
			d.setVisible(false);
		}
		
		// Both nodes sit at the origin, so a role button keeps the same screen position whichever
		// node holds it.
		XNode n_valid = new XNode();
		n_valid.init();
		n_valid.setPos(0, 0);
		XNode n_invalid = new XNode();
		n_invalid.init();
		n_invalid.setPos(0, 0);
		addChild(n_valid);
		addChild(n_invalid);
		
		// Columns sit at cx-250, cx-100, cx+50 and cx+200, and rows at cy-200 and cy-50; with cx =
		// 400 the columns are at x = 150, 300, 450 and 600, 150 apart.
		ren = XButton.createImgsButton(ResDefine.COMBATVIEW.AOYUN_XUANREN);
		ren.setActionListener(this);
		ren.setPos(cx-150-100, cy-150-50);
		// Every role button joins the group whatever its state; only its parent node differs.
		buttons.addButton(ren);
		// The role goes under n_valid only if it is unlocked and its Olympic signed flag equals 1;
		// any other flag value sends it to n_invalid.
		if (RoleManager.instance().getRole(0).isUnlocked() && UserData.instance().getOlympicIsStarIdSigned(0) == 1) {
			n_valid.addChild(ren);
		} else {
			n_invalid.addChild(ren);
		}
		// Card and name offsets for all eight buttons are taken from ren's size; every role button
		// is built from the same image resource. The card sits 13 above the button centre and the
		// name 48 below it.
		XSprite card = new XSprite(ResDefine.ChooseView.CARDS[0]);
		card.setScale(0.9f);
		card.setPos(ren.getWidth()/2, ren.getHeight()/2-13);
		ren.addChild(card);
		XSprite name = new XSprite(ResDefine.ChooseView.NAMES[0]);
		name.setScale(0.8f);
		name.setPos(ren.getWidth()/2, ren.getHeight()/2+48);
		ren.addChild(name);
		
		ren2 = XButton.createImgsButton(ResDefine.COMBATVIEW.AOYUN_XUANREN);
		ren2.setActionListener(this);
		ren2.setPos(cx-100, cy-150-50);
		buttons.addButton(ren2);
		if (RoleManager.instance().getRole(1).isUnlocked() && UserData.instance().getOlympicIsStarIdSigned(1) == 1) {
			n_valid.addChild(ren2);
		} else {
			n_invalid.addChild(ren2);
		}
		XSprite card2 = new XSprite(ResDefine.ChooseView.CARDS[1]);
		card2.setScale(0.9f);
		card2.setPos(ren.getWidth()/2, ren.getHeight()/2-13);
		ren2.addChild(card2);
		XSprite name2 = new XSprite(ResDefine.ChooseView.NAMES[1]);
		name2.setScale(0.8f);
		name2.setPos(ren.getWidth()/2, ren.getHeight()/2+48);
		ren2.addChild(name2);
		
		ren3 = XButton.createImgsButton(ResDefine.COMBATVIEW.AOYUN_XUANREN);
		ren3.setActionListener(this);
		ren3.setPos(cx+150-100, cy-150-50);
		buttons.addButton(ren3);
		if (RoleManager.instance().getRole(2).isUnlocked() && UserData.instance().getOlympicIsStarIdSigned(2) == 1) {
			n_valid.addChild(ren3);
		} else {
			n_invalid.addChild(ren3);
		}
		XSprite card3 = new XSprite(ResDefine.ChooseView.CARDS[2]);
		card3.setScale(0.9f);
		card3.setPos(ren.getWidth()/2, ren.getHeight()/2-13);
		ren3.addChild(card3);
		XSprite name3 = new XSprite(ResDefine.ChooseView.NAMES[2]);
		name3.setScale(0.8f);
		name3.setPos(ren.getWidth()/2, ren.getHeight()/2+48);
		ren3.addChild(name3);
		
		ren4 = XButton.createImgsButton(ResDefine.COMBATVIEW.AOYUN_XUANREN);
		ren4.setActionListener(this);
		ren4.setPos(cx+150+150-100, cy-150-50);
		buttons.addButton(ren4);
		if (RoleManager.instance().getRole(3).isUnlocked() && UserData.instance().getOlympicIsStarIdSigned(3) == 1) {
			n_valid.addChild(ren4);
		} else {
			n_invalid.addChild(ren4);
		}
		XSprite card4 = new XSprite(ResDefine.ChooseView.CARDS[3]);
		card4.setScale(0.9f);
		card4.setPos(ren.getWidth()/2, ren.getHeight()/2-13);
		ren4.addChild(card4);
		XSprite name4 = new XSprite(ResDefine.ChooseView.NAMES[3]);
		name4.setScale(0.8f);
		name4.setPos(ren.getWidth()/2, ren.getHeight()/2+48);
		ren4.addChild(name4);
		
		ren5 = XButton.createImgsButton(ResDefine.COMBATVIEW.AOYUN_XUANREN);
		ren5.setActionListener(this);
		ren5.setPos(cx-150-100, cy-50);
		buttons.addButton(ren5);
		if (RoleManager.instance().getRole(4).isUnlocked() && UserData.instance().getOlympicIsStarIdSigned(4) == 1) {
			n_valid.addChild(ren5);
		} else {
			n_invalid.addChild(ren5);
		}
		XSprite card5 = new XSprite(ResDefine.ChooseView.CARDS[4]);
		card5.setScale(0.9f);
		card5.setPos(ren.getWidth()/2, ren.getHeight()/2-13);
		ren5.addChild(card5);
		XSprite name5 = new XSprite(ResDefine.ChooseView.NAMES[4]);
		name5.setScale(0.8f);
		name5.setPos(ren.getWidth()/2, ren.getHeight()/2+48);
		ren5.addChild(name5);
		
		ren6 = XButton.createImgsButton(ResDefine.COMBATVIEW.AOYUN_XUANREN);
		ren6.setActionListener(this);
		ren6.setPos(cx-100, cy-50);
		buttons.addButton(ren6);
		if (RoleManager.instance().getRole(5).isUnlocked() && UserData.instance().getOlympicIsStarIdSigned(5) == 1) {
			n_valid.addChild(ren6);
		} else {
			n_invalid.addChild(ren6);
		}
		XSprite card6 = new XSprite(ResDefine.ChooseView.CARDS[5]);
		card6.setScale(0.9f);
		card6.setPos(ren.getWidth()/2, ren.getHeight()/2-13);
		ren6.addChild(card6);
		XSprite name6 = new XSprite(ResDefine.ChooseView.NAMES[5]);
		name6.setScale(0.8f);
		name6.setPos(ren.getWidth()/2, ren.getHeight()/2+48);
		ren6.addChild(name6);
		
		ren7 = XButton.createImgsButton(ResDefine.COMBATVIEW.AOYUN_XUANREN);
		ren7.setActionListener(this);
		ren7.setPos(cx+150-100, cy-50);
		buttons.addButton(ren7);
		if (RoleManager.instance().getRole(6).isUnlocked() && UserData.instance().getOlympicIsStarIdSigned(6) == 1) {
			n_valid.addChild(ren7);
		} else {
			n_invalid.addChild(ren7);
		}
		XSprite card7 = new XSprite(ResDefine.ChooseView.CARDS[6]);
		card7.setScale(0.9f);
		// Role 6's card sits 10 above centre instead of 13.
		card7.setPos(ren.getWidth()/2, ren.getHeight()/2-10);
		ren7.addChild(card7);
		XSprite name7 = new XSprite(ResDefine.ChooseView.NAMES[6]);
		name7.setScale(0.8f);
		name7.setPos(ren.getWidth()/2, ren.getHeight()/2+48);
		ren7.addChild(name7);
		
		ren8 = XButton.createImgsButton(ResDefine.COMBATVIEW.AOYUN_XUANREN);
		ren8.setActionListener(this);
		ren8.setPos(cx+150+150-100, cy-50);
		buttons.addButton(ren8);
		if (RoleManager.instance().getRole(7).isUnlocked() && UserData.instance().getOlympicIsStarIdSigned(7) == 1) {
			n_valid.addChild(ren8);
		} else {
			n_invalid.addChild(ren8);
		}
		XSprite card8 = new XSprite(ResDefine.ChooseView.CARDS[7]);
		card8.setScale(0.9f);
		card8.setPos(ren.getWidth()/2, ren.getHeight()/2-13);
		ren8.addChild(card8);
		XSprite name8 = new XSprite(ResDefine.ChooseView.NAMES[7]);
		name8.setScale(0.8f);
		name8.setPos(ren.getWidth()/2, ren.getHeight()/2+48);
		ren8.addChild(name8);
		
		// 选中光效
		xuanzhong_pic = new XSprite(ResDefine.COMBATVIEW.AOYUN_XUANREN_GUANG);
		// The highlight is centred on a button and attached only when the signed star id is 0, 1
		// or 2; any other id leaves it unattached.
		xuanzhong_pic.setPos(ren.getWidth()/2, ren.getHeight()/2);
		if (UserData.instance().getSignedStarId() == 0) {
			ren.addChild(xuanzhong_pic);
		} else if (UserData.instance().getSignedStarId() == 1) {
			ren2.addChild(xuanzhong_pic);
		} else if (UserData.instance().getSignedStarId() == 2) {
			ren3.addChild(xuanzhong_pic);
		}
		
		// 左边明星
		new_sign_leftstar_pic = new XSprite(ResDefine.ChooseView.AOYUNSAI_REN[left_star_id]);
		// The left portrait is placed at cx-237 and the right one at cx+3, both 23 above centre.
		new_sign_leftstar_pic.setPos(cx-150 - 87, cy - 23);
		addChild(new_sign_leftstar_pic);
		// 右边明星
		new_sign_rightstar_pic = new XSprite(ResDefine.ChooseView.AOYUNSAI_REN[right_star_id]);
		// A scaleX of -1 mirrors the right portrait so it faces the left one.
		new_sign_rightstar_pic.setScaleX(-1);
		new_sign_rightstar_pic.setPos(cx-150 + 153, cy - 23);
		addChild(new_sign_rightstar_pic);
		
		// 左边按钮
		btn_quanyue = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BUTTON_LVSE);
		if (!RoleManager.instance().getRole(left_star_id).isUnlocked()) {
			btn_quanyue.setTexture(XTool.createImage(ResDefine.HOMEVIEW.JIDI_BUTTON_HUANGSE));
		}
		btn_quanyue.setActionListener(this);
		// The position is absolute screen coordinates, not offsets from the centre like the grid.
		btn_quanyue.setPos(70, 340);
		// If the left star is already signed, the button is neither drawn nor added to the group,
		// so only its label shows.
		if(UserData.instance().getSignedStarId() != left_star_id){
			buttons.addButton(btn_quanyue);
			addChild(btn_quanyue);
		}
		// Label precedence: the confirm image by default, the sign image if the role is locked,
		// and the registered image if the star is already signed, which wins because it is applied
		// last.
		XSprite quan = new XSprite(ResDefine.COMBATVIEW.AOYUN_QUEREN);
		if (!RoleManager.instance().getRole(left_star_id).isUnlocked()) {
			quan.setTexture(XTool.createImage(ResDefine.COMBATVIEW.AOYUN_QIANYUE));
		}
		if(UserData.instance().getSignedStarId() == left_star_id){
			quan.setTexture(XTool.createImage(ResDefine.COMBATVIEW.AOYUN_BAOMING2));
		}
		// Adding half the button's size to its position centres the label on it, for example a
		// button at (70, 340) that is 120 by 60 puts the label at (130, 370).
		quan.setPos(btn_quanyue.getWidth()/2+btn_quanyue.getPosX(), btn_quanyue.getHeight()/2+btn_quanyue.getPosY());
		addChild(quan);
		
		// 右边按钮
		btn_queren = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BUTTON_LVSE);
		if (!RoleManager.instance().getRole(right_star_id).isUnlocked()) {
			btn_queren.setTexture(XTool.createImage(ResDefine.HOMEVIEW.JIDI_BUTTON_HUANGSE));
		}
		btn_queren.setActionListener(this);
		btn_queren.setPos(350, 340);
		if(UserData.instance().getSignedStarId() != right_star_id){
			buttons.addButton(btn_queren);
			addChild(btn_queren);
		}
		XSprite queren = new XSprite(ResDefine.COMBATVIEW.AOYUN_QUEREN);
		if (!RoleManager.instance().getRole(right_star_id).isUnlocked()) {
			queren.setTexture(XTool.createImage(ResDefine.COMBATVIEW.AOYUN_QIANYUE));
		}
		if(UserData.instance().getSignedStarId() == right_star_id){
			queren.setTexture(XTool.createImage(ResDefine.COMBATVIEW.AOYUN_BAOMING2));
		}
		queren.setPos(btn_queren.getWidth()/2+btn_queren.getPosX(), btn_queren.getHeight()/2+btn_queren.getPosY());
		addChild(queren);
		
		// 关闭
		btn_close = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BACK);
		btn_close.setActionListener(this);
		buttons.addButton(btn_close);
		addChild(btn_close);
	}

	/**
	 * Payment results are ignored; this layer starts no payment itself.
	 */
	@Override
	public void onSuccess(int target) {
	}

	@Override
	public void onFaild(int target) {
	}
}
