/*
 * A holder built with the no-argument constructor collects entries through addAwardInfo. Each
 * entry picks its icon when it is created. saveAward then grants the entries in list order by id
 * range and saves both UserData and RoleData once at the end.
 */
package com.raldador.tar2.service;

import java.util.ArrayList;

import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.tar2.data.ItemType;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.Role;
import com.raldador.tar2.role.RoleData;
import com.raldador.tar2.role.RoleManager;

/**
 * A batch of awards; each entry is itself an AwardInfo(id, count). Ids: -1 gold, -2 diamonds,
 * -3 power, 0..99 items, 100+role, 200+car, 300+n role cards. saveAward() gives them to the
 * player.
 */
public class AwardInfo {
	public int id;
	public int count;
	public String img_path2 = "";
	private ArrayList<AwardInfo> awards = new ArrayList<AwardInfo>();

	public AwardInfo() {
	}

	/**
	 * Ranges are tested in order after the three currency ids. Ids of 400 and above match no
	 * branch and keep the initial icon path.
	 */
	public AwardInfo(int id, int count) {
		this.id = id;
		this.count = count;
		if (id == ItemType.ITEM_MONEY) {
			img_path2 = ResDefine.MoneyBuyView.JINBI_4;
		} else if (id == ItemType.ITEM_DIAMONDS) {
			img_path2 = ResDefine.MoneyBuyView.ZUANSHI_4;
		} else if (id == ItemType.ITEM_POWER) {
			img_path2 = ResDefine.HOMEVIEW.JIDI_POWER;
		} else if (id >= 0 && id < 100) {
			img_path2 = ResDefine.SelectView.SELECT_AWARD[id];
		} else if (id >= 100 && id < 200) {
			// an owned role is paid as 70% of its price in its own currency
			Role role = RoleManager.instance().getRole(id - 100);
			// The icon reflects unlock state at creation. A role unlocked before saveAward still
			// shows its card, but saveAward pays currency for it.
			img_path2 = !role.isUnlocked() ? ResDefine.ChooseView.CARDS[id - 100]
					: role.pay_type == 1 ? ResDefine.MoneyBuyView.ZUANSHI_4
							: ResDefine.MoneyBuyView.JINBI_4;
		} else if (id >= 200 && id < 300) {
			img_path2 = GameConfig.instance().getCarInfo(id - 200).carName;
		} else if (id >= 300 && id < 400) {
			img_path2 = "img/new_teach/ren_kapai" + (id - 300) + ".png";
		}
	}

	public void addAwardInfo(int id, int count, String s) {
		awards.add(new AwardInfo(id, count));
	}

	public ArrayList<AwardInfo> getAwardList() {
		return awards;
	}

	/**
	 * For role (100+) and car (200+) entries the count is ignored: each entry unlocks or pays
	 * once.
	 */
	public void saveAward() {
		UserData u = UserData.instance();
		for (int i = 0; i < awards.size(); i++) {
			int id = awards.get(i).id;
			int n = awards.get(i).count;
			if (id == ItemType.ITEM_MONEY) {
				u.addGold(n);
			} else if (id == ItemType.ITEM_DIAMONDS) {
				u.addDiam(n);
			} else if (id == ItemType.ITEM_POWER) {
				u.addPower(n);
			} else if (id >= 0 && id < 100) {
				u.addItem(id, n);
			} else if (id >= 100 && id < 200) {
				Role role = RoleManager.instance().getRole(id - 100);
				if (!role.isUnlocked()) {
					// Entries are handled in sequence, so a list with the same locked role twice
					// unlocks it on the first entry and pays 70% of its price on the second.
					RoleData.instance().unlockRole(id - 100);
				} else if (role.pay_type == 1) {
					// The float product is truncated: a price of 15 gives 10.5, which pays 10.
					u.addDiam((int) (role.getRolePrice() * 0.7f));
				} else {
					u.addGold((int) (role.getRolePrice() * 0.7f));
				}
			} else if (id >= 200 && id < 300) {
				u.unlockCar(id - 200);
			} else if (id >= 300 && id < 400) {
				RoleData.instance().addCardNum(id - 300, n);
			}
		}
		// Nothing is persisted until the whole list is granted. An exception part way through
		// leaves earlier grants only in memory.
		u.save();
		RoleData.instance().save();
	}
}
