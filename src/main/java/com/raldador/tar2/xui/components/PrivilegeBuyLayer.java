/*
 * init() first fills an AwardInfo for the chosen pack. It then builds the panel from that pack:
 * art, title, the award list drawn by GetDialog.addAwards, and a buy button priced at FEES[state].
 * Buying hands the fee to RaldadorPay with this layer as the RaldaDorPayCallback, so the purchase
 * finishes in onSuccess or onFaild. On failure the layer stays open for another try.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XTool;
import a5game.motion.XLabel;
import a5game.motion.XSprite;

import com.raldador.race.data.UserData;
import com.raldador.race.pay.RaldaDorPayCallback;
import com.raldador.race.pay.RaldadorPay;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.service.AwardInfo;
import com.raldador.tar2.service.GetDialog;

/**
 * A gift pack for real money; buy_state (set before construction) picks it: 0 BaiZuan, 1 the
 * in-race gift, 2 AoYun (all drivers), 3 TiYan (new player), 4 ShanDian (car 4). onSuccess gives
 * the pack, clears its gift button (-1), closes and shows what was got. The listener runs on
 * every close, paid or not.
 */
public class PrivilegeBuyLayer extends ModalLayer implements RaldaDorPayCallback {
	public static int buy_state = -1;
	/**
	 * FEES, TITLES and ARTS are all indexed by state and hold five entries each, one per pack.
	 */
	static final int[] FEES = { 4, 7, 6, 3, 5 };
	static final String[] TITLES = { "白钻特权", "道具礼包", "奥运礼包", "新手礼包", "闪电跑车" };
	static final String[] ARTS = { ResDefine.GiftView.BAIZUAN1, ResDefine.GiftView.GIFT, ResDefine.GiftView.AOYUN1,
			ResDefine.GiftView.GIFT, ResDefine.GiftView.CAR };

	public XGSGameStateBase parentlayer;

	XButton btn_close = null;
	XButton btn_buy = null;
	int state;
	/**
	 * Guards close() so the listener runs and the layer is removed at most once, even if close()
	 * is reached more than once.
	 */
	boolean closed = false;
	AwardInfo pack = new AwardInfo();

	public PrivilegeBuyLayer(XActionListener listener) {
		this.listener = listener;
		// Any buy_state outside 0 to 4, including its initial -1, falls back to pack 4.
		state = buy_state >= 0 && buy_state < FEES.length ? buy_state : 4;
		init();
	}

	@Override
	public void init() {
		super.init();
		if (state == 0) {
			pack.addAwardInfo(-2, 100, "");
			pack.addAwardInfo(-1, 5000, "");
		} else if (state == 1) {
			for (int i = 0; i < 3; i++) {
				pack.addAwardInfo(i, 3, "");
			}
		} else if (state == 2) {
			// Only roles that are still locked are added. If every role is unlocked, this pack
			// holds no awards at all.
			for (int i = 0; i < RoleManager.instance().getRoleCount(); i++) {
				if (!RoleManager.instance().getRole(i).isUnlocked()) {
					pack.addAwardInfo(100 + i, 1, "");
				}
			}
		} else if (state == 3) {
			pack.addAwardInfo(-1, 2000, "");
			pack.addAwardInfo(-2, 20, "");
		} else {
			pack.addAwardInfo(204, 1, "");
		}
		XSprite bg = addPanel(SHOP_PANEL, 1);
		btn_close = addClose(bg);
		XSprite art = new XSprite(ARTS[state]);
		art.setPos(0, -bg.getHeight() / 2 + 20 + art.getHeight() / 2);
		bg.addChild(art);
		XLabel title = new XLabel(TITLES[state], 26);
		// The title sits 10 px below the art, whose bottom edge is at top + 20 + its height.
		title.setPos(-title.getWidth() / 2, -bg.getHeight() / 2 + 30 + art.getHeight());
		bg.addChild(title);
		GetDialog.addAwards(bg, pack, 20);
		btn_buy = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BUTTON_HUANGSE);
		btn_buy.setPos(-btn_buy.getWidth() / 2, bg.getHeight() / 2 - btn_buy.getHeight() - 25);
		XLabel word = new XLabel(DiamongBuyLayer.priceText(FEES[state]) + " 购买", 20);
		word.setPos((btn_buy.getWidth() - word.getWidth()) / 2, (btn_buy.getHeight() - word.getHeight()) / 2);
		btn_buy.addChild(word);
		btn_buy.setActionListener(this);
		buttons.addButton(btn_buy);
		bg.addChild(btn_buy);
	}

	@Override
	public void actionPerformed(XActionEvent event) {
		if (event.getSource() == btn_close) {
			close();
		} else if (event.getSource() == btn_buy) {
			// The payment outcome comes back to onSuccess or onFaild on this layer.
			RaldadorPay.getInstance().pay(FEES[state], this, getXGS());
		}
	}

	@Override
	public void onSuccess(int target) {
		pack.saveAward();
		UserData u = UserData.instance();
		// Pack 1 has no gift button to clear, so only states 0, 2, 3 and 4 reset one to -1.
		if (state == 0) {
			u.setButtonBaiZuan(-1);
		} else if (state == 2) {
			u.setButtonAoYun(-1);
		} else if (state == 3) {
			u.setButtonTiYan(-1);
		} else if (state == 4) {
			u.setButtonShanDian(-1);
		}
		u.save();
		// The game state is read before close(), which runs the listener and removes this layer
		// from its parent. The GetDialog is then added to that saved state.
		XGSGameStateBase xgs = getXGS();
		close();
		if (xgs != null) {
			xgs.addComponent(new GetDialog(pack, null));
		}
	}

	@Override
	public void onFaild(int target) {
		XTool.showToast("购买未完成");
	}

	@Override
	public void close() {
		if (closed) {
			return;
		}
		closed = true;
		super.close();
	}
}
