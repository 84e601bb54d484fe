package com.raldador.race.data;

import com.raldador.tools.XDReader;

/**
 * One car: its table row, with ownership and part levels kept in UserData.
 * Columns of a car record: id, carName (image path), cost, costType (0 gold, 1 diamonds),
 * needRMB (0/1), grade, OpenDanqiLv, OpenSkillLv, SkillID, maxSpeed, carWidth, the 4 base
 * attributes "a,b,c,d", and the parts "max,cost,costID,d0,d1,d2,d3;..." (costID -1 gold, else
 * diamonds; a level-n upgrade costs cost*(n+1); d* the attributes each level adds).
 */
public class CarInfo {
	public int id;
	public String carName;
	public int cost;
	public int costType;
	public int OpenDanqiLv;
	public int OpenSkillLv;
	public int SkillID;
	public float maxSpeed;
	public float carWidth;
	private boolean rmb;
	private int grade;
	private int[] attrs;
	private int[][] parts;

	public CarInfo(XDReader r) {
		id = r.readInt();
		carName = r.readString();
		cost = r.readInt();
		costType = r.readInt();
		rmb = r.readInt() != 0;
		grade = r.readInt();
		OpenDanqiLv = r.readInt();
		OpenSkillLv = r.readInt();
		SkillID = r.readInt();
		maxSpeed = r.readFloat();
		carWidth = r.readFloat();
		attrs = r.readInts();
		String[] p = r.readString().split(";");
		parts = new int[p.length][];
		for (int i = 0; i < p.length; i++) {
			parts[i] = UserData.toInts(p[i]);
		}
	}

	public boolean needRMB() {
		return rmb;
	}

	public boolean isUnlocked() {
		return UserData.instance().isCarUnlocked(id);
	}

	public int getCarGrade() {
		return grade;
	}

	private int partLevel(int part) {
		return UserData.instance().partLevel[id * UserData.PARTS + part];
	}

	private boolean validPart(int part) {
		return part >= 0 && part < parts.length;
	}

	public int getUpgradeLevel() {
		int n = 0;
		for (int i = 0; i < parts.length; i++) {
			n += partLevel(i);
		}
		return n;
	}

	public boolean isMaxLevel() {
		int max = 0;
		for (int i = 0; i < parts.length; i++) {
			max += parts[i][0];
		}
		return getUpgradeLevel() >= max;
	}

	public boolean isAttrMax(int part) {
		return !validPart(part) || partLevel(part) >= parts[part][0];
	}

	public int[] getDeltaValue(int part) {
		int[] d = new int[attrs.length];
		if (validPart(part)) {
			System.arraycopy(parts[part], 3, d, 0, d.length);
		}
		return d;
	}

	public int[] getTotalAttrs() {
		int[] v = attrs.clone();
		for (int i = 0; i < parts.length; i++) {
			for (int j = 0; j < v.length; j++) {
				v[j] += partLevel(i) * parts[i][3 + j];
			}
		}
		return v;
	}

	/** The next upgrade's price; car 0's first two upgrades are free during tutorial 10. */
	public int getUpgradeCost(int part) {
		if (!validPart(part)
				|| (id == 0 && getUpgradeLevel() < 2 && !UserData.instance().isGameTeach(10))) {
			return 0;
		}
		return parts[part][1] * (partLevel(part) + 1);
	}

	public int getUpgradeCostID(int part) {
		return validPart(part) ? parts[part][2] : -1;
	}

	/** Charges the cost to the player and raises the part; false when unaffordable or at the top. */
	public boolean upgrade(int part) {
		if (isAttrMax(part)) {
			return false;
		}
		int c = getUpgradeCost(part);
		UserData u = UserData.instance();
		if (!(getUpgradeCostID(part) == -1 ? u.addGold(-c) : u.addDiam(-c))) {
			return false;
		}
		u.partLevel[id * UserData.PARTS + part]++;
		return true;
	}
}
