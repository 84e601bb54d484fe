package com.raldador.tar2.xui.components;

import java.util.ArrayList;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.motion.XLabel;
import a5game.motion.XSprite;

import com.raldador.race.data.ItemInformation;
import com.raldador.race.data.UserData;
import com.raldador.race.type.AchiType;
import com.raldador.race.view.GameStateView;
import com.raldador.tar2.data.ItemType;
import com.raldador.tar2.data.ResDefine;

/**
 * The item shop: pick an item to read about it, buy one for gold (refused, with the gold
 * shortage prompt, when the gold does not cover it) or carry it into races. Closing tells the
 * listener (may be null); opened in a race (fromMenu false) it also resumes the race view.
 */
public class ShoppingLayer extends ModalLayer {
	static final int ITEM_PRICE = 300;
	/** The achievement a purchase counts for, by item id; later items have none. */
	static final int[] BUY_ACHI = { AchiType.ACHI_BUY_ITEM_MISSILE, AchiType.ACHI_BUY_ITEM_RACE,
			AchiType.ACHI_BUY_ITEM_SHIELD, AchiType.ACHI_BUY_ITEM_MAGNET, AchiType.ACHI_BUY_ITEM_GUN,
			AchiType.ACHI_BUY_ITEM_JAVELIN, AchiType.ACHI_BUY_ITEM_TUNDER, AchiType.ACHI_BUY_ITEM_JS,
			AchiType.ACHI_BUY_ITEM_WD, AchiType.ACHI_BUY_ITEM_WHEELS };

	XButton btn_close = null;
	XButton btn_buy = null;
	XButton btn_take = null;
	ArrayList<XButton> btn_items = new ArrayList<XButton>();
	XSprite frame = null;
	XSprite taken = null;
	XLabel info = null;
	GameStateView parent;
	boolean fromMenu;
	ArrayList<ItemInformation> item_lists = new ArrayList<ItemInformation>();
	int selected = 0;

	public ShoppingLayer(XActionListener listener, GameStateView parent, boolean fromMenu) {
		this.listener = listener;
		this.parent = parent;
		this.fromMenu = fromMenu;
		init();
	}

	@Override
	public void init() {
		super.init();
		XSprite bg = addPanel(SHOP_PANEL, 1);
		btn_close = addClose(bg);
		// Only the items a race can use (ids up to the barrage).
		for (ItemInformation item : UserData.instance().item_lists) {
			if (item.id <= ItemType.ITEM_BARRAGE) {
				item_lists.add(item);
			}
		}
		for (int i = 0; i < item_lists.size(); i++) {
			XButton b = XButton.createImgsButton(ResDefine.SelectView.SELECT_AWARD[item_lists.get(i).id]);
			b.setScale(48f / b.getWidth());
			b.setPos(-245 + (i % 7) * 70 - 24, -bg.getHeight() / 2 + 70 + (i / 7) * 65 - 24);
			b.setActionListener(this);
			buttons.addButton(b);
			bg.addChild(b);
			btn_items.add(b);
		}
		frame = new XSprite("img/shop/daoju_xuanzhong.png");
		frame.setScale(0.7f);
		bg.addChild(frame, -1);
		taken = new XSprite("img/shop/daoju_zhuangbei.png");
		taken.setScale(0.6f);
		bg.addChild(taken);
		info = new XLabel("", 18);
		info.setMaxWidth(340);
		info.setPos(-bg.getWidth() / 2 + 30, bg.getHeight() / 2 - 125);
		bg.addChild(info);
		btn_buy = addButton(bg, ResDefine.HOMEVIEW.JIDI_BUTTON_HUANGSE, "购买", bg.getWidth() / 2 - 150, bg.getHeight() / 2 - 130);
		btn_take = addButton(bg, ResDefine.HOMEVIEW.JIDI_BUTTON_LVSE, "携带", bg.getWidth() / 2 - 150, bg.getHeight() / 2 - 70);
		for (int i = 0; i < item_lists.size(); i++) {
			if (item_lists.get(i).id == UserData.instance().getTakeItemID()) {
				selected = i;
			}
		}
		fresh();
	}

	private XButton addButton(XSprite bg, String img, String word, float x, float y) {
		XButton b = XButton.createImgsButton(img);
		b.setPos(x, y);
		XLabel w = new XLabel(word, 22);
		w.setPos((b.getWidth() - w.getWidth()) / 2, (b.getHeight() - w.getHeight()) / 2);
		b.addChild(w);
		b.setActionListener(this);
		buttons.addButton(b);
		bg.addChild(b);
		return b;
	}

	/** Moves the marks and rewrites the text after a pick, a purchase or a change of carried item. */
	void fresh() {
		XButton b = btn_items.get(selected);
		frame.setPos(b.getPosX() + 24, b.getPosY() + 24);
		int id = item_lists.get(selected).id;
		info.setString(item_lists.get(selected).introduce + "\n拥有：" + UserData.instance().getItemCount(id) + "　价格："
				+ ITEM_PRICE + "金币");
		for (int i = 0; i < item_lists.size(); i++) {
			if (item_lists.get(i).id == UserData.instance().getTakeItemID()) {
				taken.setPos(btn_items.get(i).getPosX() + 24, btn_items.get(i).getPosY() + 48);
			}
		}
	}

	@Override
	public void actionPerformed(XActionEvent event) {
		int id = item_lists.get(selected).id;
		if (event.getSource() == btn_close) {
			close();
		} else if (event.getSource() == btn_buy) {
			if (UserData.instance().addGold(-ITEM_PRICE)) {
				UserData.instance().addItem(id, 1);
				if (id < BUY_ACHI.length) {
					UserData.instance().addAchiStatistics(BUY_ACHI[id], 1);
				}
				UserData.instance().save();
			} else if (getXGS() != null) {
				getXGS().addComponent(new CommScendLayer(CommScendLayer.STATE_GOLDLESS, 0, null));
			}
			fresh();
		} else if (event.getSource() == btn_take) {
			UserData.instance().setTakeItemID(id);
			UserData.instance().TakeItemID(id);
			UserData.instance().save();
			fresh();
		} else if (btn_items.indexOf(event.getSource()) >= 0) {
			selected = btn_items.indexOf(event.getSource());
			fresh();
		}
	}

	@Override
	public void close() {
		super.close();
		if (!fromMenu && parent != null) {
			parent.sendMessage(11, 0, 0, null);
		}
	}
}
