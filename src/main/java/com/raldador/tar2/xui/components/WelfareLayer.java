/*
 * Sells up to four packs through RaldadorPay. init builds each AwardInfo, and addPack appends its
 * button, pack and fee at the same index of three parallel lists. A buy tap finds its button's
 * index and pays that fee. onSuccess maps the returned fee back to its pack by value, saves the
 * award and shows a GetDialog. The all-drivers pack lists only drivers still locked and is left
 * out when none are.
 */
package com.raldador.tar2.xui.components;

import java.util.ArrayList;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XTool;
import a5game.motion.XSprite;

import com.raldador.race.pay.RaldaDorPayCallback;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.data.UserData;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.service.AwardInfo;
import com.raldador.tar2.service.GetDialog;

/**
 * The shop button's packs for real money: gold, items, the main driver's cards and (while some
 * are locked) all drivers. Opening it marks the shop button seen. A paid pack is given and shown;
 * the listener runs on close.
 */
public class WelfareLayer extends ModalLayer implements RaldaDorPayCallback {
	/**
	 * Static, so the value is shared by every instance and read when the panel is built.
	 */
	public static int move_state = 0;

	public XGSGameStateBase parentlayer;

	XButton btn_close = null;
	ArrayList<XButton> btn_buy = new ArrayList<XButton>();
	ArrayList<AwardInfo> packs = new ArrayList<AwardInfo>();
	ArrayList<Integer> fees = new ArrayList<Integer>();

	public WelfareLayer(XActionListener listener) {
		this.listener = listener;
		init();
	}

	@Override
	public void init() {
		super.init();
		UserData.instance().setBtnGeted(ResDefine.STORE.SHOPPING_BTN);
		AwardInfo gold = new AwardInfo();
		gold.addAwardInfo(-1, 2000, "");
		AwardInfo items = new AwardInfo();
		for (int i = 0; i < 3; i++) {
			items.addAwardInfo(i, 3, "");
		}
		AwardInfo cards = new AwardInfo();
		// Card ids are 300 plus the main driver's index, and driver ids are 100 plus a locked
		// driver's index; with drivers 1 and 4 locked, the roles pack holds ids 101 and 104.
		cards.addAwardInfo(300 + RoleManager.instance().getMainDriver(), 5, "");
		AwardInfo roles = new AwardInfo();
		for (int i = 0; i < RoleManager.instance().getRoleCount(); i++) {
			if (!RoleManager.instance().getRole(i).isUnlocked()) {
				roles.addAwardInfo(100 + i, 1, "");
			}
		}
		XSprite bg = addPanel(SHOP_PANEL, move_state);
		btn_close = addClose(bg);
		addPack(bg, 0, gold, "金币礼包");
		addPack(bg, 7, items, "道具礼包");
		addPack(bg, 8, cards, "明星卡礼包");
		if (roles.getAwardList().size() > 0) {
			addPack(bg, 6, roles, "解锁全部车手");
		}
	}

	private void addPack(XSprite bg, int fee, AwardInfo pack, String name) {
		// The tag is packs.size() before the add, so button, pack and fee share one index; the
		// first award's image is the icon, so a pack must not be empty.
		btn_buy.add(GoldBuyLayer.addOffer(bg, buttons, this, packs.size(), pack.getAwardList().get(0).img_path2, name,
				DiamongBuyLayer.priceText(fee), "购买"));
		packs.add(pack);
		fees.add(fee);
	}

	@Override
	public void actionPerformed(XActionEvent event) {
		if (event.getSource() == btn_close) {
			close();
		}
		// The close button is not in btn_buy, so indexOf gives -1 and no payment starts.
		int i = btn_buy.indexOf(event.getSource());
		if (i >= 0) {
			RaldadorPay.getInstance().pay(fees.get(i), this, getXGS());
		}
	}

	@Override
	public void onSuccess(int target) {
		// The lookup is by fee value, which finds the right pack because the four fees 0, 7, 8 and
		// 6 differ; the award is saved even when there is no game state to show the dialog.
		int i = fees.indexOf(target);
		packs.get(i).saveAward();
		if (getXGS() != null) {
			getXGS().addComponent(new GetDialog(packs.get(i), null));
		}
	}

	@Override
	public void onFaild(int target) {
		XTool.showToast("购买未完成");
	}
}
