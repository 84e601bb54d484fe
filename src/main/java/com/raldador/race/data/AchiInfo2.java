package com.raldador.race.data;

import com.raldador.tools.XDReader;

/**
 * One row of data/achi_data.xd: an achievement (its id is the statistic it counts, AchiType)
 * with three tiers, each with a target, a gold award and a diamond award.
 */
public class AchiInfo2 {
	private int id;
	private String name;
	private int[] target;
	private int[] award0;
	private int[] award1;

	public AchiInfo2(XDReader r) {
		id = r.readInt();
		name = r.readString();
		target = r.readInts();
		award0 = r.readInts();
		award1 = r.readInts();
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int[] getTarget() {
		return target;
	}

	/** Gold for each tier. */
	public int[] getAward0() {
		return award0;
	}

	/** Diamonds for each tier. */
	public int[] getAward1() {
		return award1;
	}
}
