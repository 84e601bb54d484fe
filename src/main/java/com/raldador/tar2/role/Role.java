package com.raldador.tar2.role;

import com.raldador.race.data.UserData;
import com.raldador.tools.XDReader;

/**
 * One driver. Columns of a role record: id, name, rolePic, price, pay_type (0 gold,
 * 1 diamonds), main_scale_x, sec_scale_x, max_item_lv, produce minutes, then per level
 * (comma lists): pass gold, level-up cost, level-up currency (1 diamonds, else gold), and the
 * experience that takes the level to the next. Its state (unlocked, level, exp...) is in RoleData.
 */
public class Role {
	public int main_scale_x;
	public int sec_scale_x;
	public int pay_type;
	public int max_item_lv;
	private int id;
	private String name;
	private String rolePic;
	private int price;
	private long produceTime;
	private int[] passGold, lvupMoney, lvupKind, lvupExp;

	/** A driver's timed produce ("xunbao"); leftTime() <= 0 means it has finished. */
	public class Produce {
		public long leftTime() {
			return RoleData.instance().getProduceStart(id) + produceTime - System.currentTimeMillis();
		}
	}

	private Produce produce = new Produce();

	public Role(XDReader r) {
		id = r.readInt();
		name = r.readString();
		rolePic = r.readString();
		price = r.readInt();
		pay_type = r.readInt();
		main_scale_x = r.readInt();
		sec_scale_x = r.readInt();
		max_item_lv = r.readInt();
		produceTime = r.readInt() * 60000L;
		passGold = r.readInts();
		lvupMoney = r.readInts();
		lvupKind = r.readInts();
		lvupExp = r.readInts();
	}

	public int getRoleId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getRolePic() {
		return rolePic;
	}

	public int getRolePrice() {
		return price;
	}

	public boolean isUnlocked() {
		return RoleData.instance().isUnlocked(id);
	}

	public void selectAsMain() {
		RoleData.instance().setMainDriver(id);
	}

	public int getLevel() {
		return RoleData.instance().getLevel(id);
	}

	public int getStar() {
		return RoleData.instance().getRoleItemLv(id);
	}

	public Produce getProduce() {
		return produce;
	}

	/** Adds experience; each level's threshold reached raises the level, up to the last. */
	public void addExp(int exp) {
		RoleData d = RoleData.instance();
		int e = d.getExp(id) + exp;
		int lv = d.getLevel(id);
		while (lv < lvupExp.length && e >= lvupExp[lv]) {
			e -= lvupExp[lv];
			lv++;
		}
		d.setLevel(id, lv, e);
	}

	private static int at(int[] a, int level) {
		return a.length == 0 ? 0 : a[Math.max(0, Math.min(level, a.length - 1))];
	}

	public int get_pass_gold(int level) {
		return at(passGold, level);
	}

	public int get_lvup_money_num(int level) {
		return at(lvupMoney, level);
	}

	public int get_lvup_money_kind(int level) {
		return at(lvupKind, level);
	}
}
