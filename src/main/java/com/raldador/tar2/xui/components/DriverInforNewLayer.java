package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.motion.XLabel;
import a5game.motion.XSprite;

import com.raldador.race.data.UserData;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.Role;
import com.raldador.tar2.role.RoleData;

/**
 * The driver information page: level, star, role cards held against those the next star needs,
 * and the star's price (get_lvup_money_num/kind at the driver's level). Upgrade spends the cards
 * and the price and raises the star by one while it stays under UserData.getItemMAXLV; short of
 * cards or money it shows the shortage prompt and spends nothing.
 */
public class DriverInforNewLayer extends ModalLayer {
	/** Role cards needed for each next star, by the stars a driver has. */
	static final int[] CARDS_FOR_STAR = { 5, 10, 20, 40, 80 };

	private Role role = null;
	private XLabel infor = null;
	private XButton btn_upgrade = null;
	private XButton btn_close = null;

	public DriverInforNewLayer(Role role, XActionListener listener) {
		this.role = role;
		this.listener = listener;
		init();
	}

	/** The role cards the driver needs for the next star upgrade. */
	public static int getCardUpgradeNum(Role role) {
		return CARDS_FOR_STAR[Math.max(0, Math.min(role.getStar(), CARDS_FOR_STAR.length - 1))];
	}

	@Override
	public void init() {
		super.init();
		XSprite bg = addPanel(ResDefine.DRIVERINFORNEWVIEW.INFOR_BG, 1);
		XSprite card = new XSprite(ResDefine.ChooseView.CARDS[role.getRoleId()]);
		card.setPos(-bg.getWidth() / 2 + 90, -20);
		bg.addChild(card);
		infor = new XLabel("", 20);
		infor.setPos(-60, -bg.getHeight() / 2 + 40);
		bg.addChild(infor);
		btn_upgrade = XButton.createImgsButton(ResDefine.DRIVERINFORNEWVIEW.INFOR_UPGRADE);
		btn_upgrade.setPos(40 - btn_upgrade.getWidth() / 2, bg.getHeight() / 2 - btn_upgrade.getHeight() - 20);
		btn_upgrade.setActionListener(this);
		buttons.addButton(btn_upgrade);
		bg.addChild(btn_upgrade);
		btn_close = addClose(bg);
		fresh();
	}

	private void fresh() {
		int id = role.getRoleId();
		int star = RoleData.instance().getRoleItemLv(id);
		boolean diam = role.get_lvup_money_kind(role.getLevel()) == 1;
		infor.setString(role.getName() + "\n等级 " + (role.getLevel() + 1) + "  星级 " + star + "\n车手卡 "
				+ RoleData.instance().getCardNum(id) + "/" + getCardUpgradeNum(role) + "\n升星 "
				+ role.get_lvup_money_num(role.getLevel()) + (diam ? " 钻石" : " 金币"));
		btn_upgrade.setVisible(star + 1 < UserData.instance().getItemMAXLV(role));
	}

	private void upgrade() {
		RoleData d = RoleData.instance();
		int id = role.getRoleId();
		int cards = getCardUpgradeNum(role);
		int money = role.get_lvup_money_num(role.getLevel());
		boolean diam = role.get_lvup_money_kind(role.getLevel()) == 1;
		if (d.getCardNum(id) < cards) {
			getXGS().addComponent(new CommScendLayer(CommScendLayer.STATE_CARDLESS, 0, null));
			return;
		}
		if (!(diam ? UserData.instance().addDiam(-money) : UserData.instance().addGold(-money))) {
			getXGS().addComponent(new CommScendLayer(diam ? CommScendLayer.STATE_DIAMBUY
					: CommScendLayer.STATE_GOLDLESS, 0, null));
			return;
		}
		d.addCardNum(id, -cards);
		d.setRoleItemLv(id, d.getRoleItemLv(id) + 1);
		d.save();
		UserData.instance().setQiangHua(0);
		UserData.instance().save();
		fresh();
	}

	@Override
	public void actionPerformed(XActionEvent event) {
		if (event.getSource() == btn_upgrade) {
			upgrade();
		} else if (event.getSource() == btn_close) {
			close();
		}
	}
}
