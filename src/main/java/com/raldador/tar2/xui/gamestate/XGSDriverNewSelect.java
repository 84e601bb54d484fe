/*
 * Lays out one card button per driver in rows of four, with a state label under each. fresh
 * rewrites those labels, the main-driver marker and the currency line from RoleManager and
 * UserData. Every path that changes state ends in fresh: a card tap through tapDriver, the
 * first-driver chooser, and closing a purchase or information layer. A changed main driver is also
 * announced to the parent with MSG_CHANGE_ROLE. Touches go first to open components via
 * super.handleEvent and reach the buttons only when those do not take them.
 */
package com.raldador.tar2.xui.gamestate;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XLabel;
import a5game.motion.XSprite;

import com.raldador.race.data.UserData;
import com.raldador.race.service.SoundManager;
import com.raldador.race.view.GameStateView;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.Role;
import com.raldador.tar2.role.RoleData;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.xui.components.ChooseDriverLayer;
import com.raldador.tar2.xui.components.CommScendLayer;
import com.raldador.tar2.xui.components.DriverInforNewLayer;

/**
 * The star team: every driver's card. An unlocked driver becomes the main driver when tapped and
 * its information page (DriverInforNewLayer) opens; a locked one is signed for its price (gold or
 * diamonds), then the same follows. A player without any driver first gets
 * the free choice of ChooseDriverLayer. A source-less event with forceTouch set taps driver
 * getId().
 */
public class XGSDriverNewSelect extends XGSGameStateBase {
	/**
	 * Cards per row; CARD_GAP is the horizontal space between neighbouring cards.
	 */
	static final int COLS = 4;
	static final int CARD_GAP = 40;
	/**
	 * Sent to the parent view after the main driver may have changed.
	 */
	static final int MSG_CHANGE_ROLE = 12;

	XButtonGroup buttons = null;
	XButton btn_back = null;
	XButton[] cards = null;
	XLabel[] infos = null;
	XLabel gold_num = null;
	XSprite mark = null;
	private boolean forceTouch = false;

	public XGSDriverNewSelect(GameStateView parent) {
		super(parent);
	}

	@Override
	public void init() {
		super.init();
		buttons = new XButtonGroup();
		XSprite bg = new XSprite(ResDefine.DRIVERNEWVIEW.GUIDE_0_BG);
		bg.setPos(screen.getCenterX(), screen.getCenterY());
		addChild(bg);
		XLabel title = new XLabel("明星车队", 28);
		title.setPos(screen.getCenterX() - title.getWidth() / 2, 15);
		addChild(title);
		gold_num = new XLabel("", 18);
		gold_num.setPos(screen.getRight() - 260, 20);
		addChild(gold_num);

		btn_back = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BACK);
		btn_back.setPos(10, 10);
		btn_back.setActionListener(this);
		buttons.addButton(btn_back);
		addChild(btn_back);

		int n = RoleManager.instance().getRoleCount();
		cards = new XButton[n];
		infos = new XLabel[n];
		for (int i = 0; i < n; i++) {
			// ResDefine.ChooseView.CARDS must hold an image for every driver index.
			XButton card = XButton.createImgsButton(ResDefine.ChooseView.CARDS[i]);
			// With cards 150 wide, a row is 4*150 + 3*40 = 720. Around a centre x of 427, the
			// first column then starts at 427 - 360 = 67 and columns step 190. Rows start at y 70
			// and step the card height plus 45.
			int rowWidth = COLS * card.getWidth() + (COLS - 1) * CARD_GAP;
			card.setPos(screen.getCenterX() - rowWidth / 2 + (i % COLS) * (card.getWidth() + CARD_GAP),
					70 + (i / COLS) * (card.getHeight() + 45));
			card.setActionListener(this);
			buttons.addButton(card);
			addChild(card);
			cards[i] = card;
			infos[i] = new XLabel("", 16);
			addChild(infos[i]);
		}
		// The marker is added after every card and label; fresh places it at the main card's
		// bottom centre.
		mark = new XSprite("img/choosedriver/xuanren_yingzi.png");
		addChild(mark);
		// Labels are filled before a possible chooser opens, so the screen underneath is already
		// current.
		fresh();

		if (RoleManager.instance().getUnLockedRoleCount() == 0) {
			addComponent(new ChooseDriverLayer(new XActionListener() {
				@Override
				public void actionPerformed(XActionEvent event) {
					parent.sendMessage(MSG_CHANGE_ROLE, -1, 0, null);
					fresh();
				}
			}));
		}
	}

	/** Shows each driver's state and marks the main driver. */
	private void fresh() {
		int main = RoleManager.instance().getMainDriver();
		for (int i = 0; i < cards.length; i++) {
			Role role = RoleManager.instance().getRole(i);
			String text;
			// The lock test comes first, so a locked main driver still shows its price, e.g. 签约
			// 500 金币 for a gold price of 500.
			if (!role.isUnlocked()) {
				text = "签约 " + role.getRolePrice() + (role.pay_type == 0 ? " 金币" : " 钻石");
			} else if (i == main) {
				text = "主驾驶";
			} else {
				text = "出战";
			}
			// The string is set before the width is read, so the label centres on its new text, 8
			// pixels under the card.
			infos[i].setString(text);
			infos[i].setPos(cards[i].getPosX() + cards[i].getWidth() / 2 - infos[i].getWidth() / 2,
					cards[i].getPosY() + cards[i].getHeight() + 8);
		}
		// With a locked main driver the marker is hidden but still moved; main must be a valid
		// card index.
		boolean hasMain = RoleManager.instance().getRole(main).isUnlocked();
		mark.setVisible(hasMain);
		mark.setPos(cards[main].getPosX() + cards[main].getWidth() / 2, cards[main].getPosY()
				+ cards[main].getHeight());
		gold_num.setString("金币 " + UserData.instance().getGold() + "  钻石 " + UserData.instance().getDiam());
	}

	/** Signs a locked driver, or makes an unlocked one the main driver and opens its page. */
	private void tapDriver(int id) {
		Role role = RoleManager.instance().getRole(id);
		if (!role.isUnlocked()) {
			// The boolean result decides the branch: false opens the shortage dialog and returns
			// before any unlock.
			boolean paid = role.pay_type == 0 ? UserData.instance().addGold(-role.getRolePrice())
					: UserData.instance().addDiam(-role.getRolePrice());
			if (!paid) {
				addComponent(new CommScendLayer(role.pay_type == 0 ? CommScendLayer.STATE_GOLDLESS
						: CommScendLayer.STATE_DIAMBUY, 0, new XActionListener() {
					@Override
					public void actionPerformed(XActionEvent event) {
						fresh();
					}
				}));
				return;
			}
			// Unlock and save happen only after the price was taken.
			RoleData.instance().unlockRole(id);
			UserData.instance().save();
		}
		// saves the drivers' state (a new unlock too)
		role.selectAsMain();
		// Sent after selectAsMain; the information page opens only once fresh has redrawn the
		// cards.
		parent.sendMessage(MSG_CHANGE_ROLE, -1, 0, null);
		fresh();
		addComponent(new DriverInforNewLayer(role, new XActionListener() {
			@Override
			public void actionPerformed(XActionEvent event) {
				fresh();
			}
		}));
	}

	@Override
	public void actionPerformed(XActionEvent event) {
		if (event.getSource() == null) {
			// A source-less event carries a driver index in getId. It is dropped unless forceTouch
			// is set and the index is within the cards, and it plays no sound.
			if (forceTouch && event.getId() >= 0 && event.getId() < cards.length) {
				tapDriver(event.getId());
			}
			return;
		}
		SoundManager.instance().playSound("tar2_sound/Game_button_2.ogg");
		if (event.getSource() == btn_back) {
			parent.sendMessage(16777218, 0, 0, null);
			return;
		}
		// The loop does not stop at a match; each card is its own button, so at most one index
		// fires.
		for (int i = 0; i < cards.length; i++) {
			if (event.getSource() == cards[i]) {
				tapDriver(i);
			}
		}
	}

	public void setForceTouch(boolean f) {
		forceTouch = f;
	}

	@Override
	public void cycle(float delta) {
		super.cycle(delta);
		// The button group is advanced every frame along with the state.
		buttons.cycle();
	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		// Buttons see the event only when super.handleEvent returns false; the method reports
		// every event as handled either way.
		if (!super.handleEvent(event)) {
			buttons.handleEvent(event);
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// Back acts like the back button only while no component is open.
		if (components.isEmpty()) {
			actionPerformed(new XActionEvent(btn_back));
		}
	}
}
