/*
 * Integer codes naming each achievement statistic: car unlocks and upgrades, currency earned and
 * spent, distance, level completions, item purchases, per-stop stars and medal totals. The values
 * run from 0 to 0x1B with no gaps. The medal codes are in reverse order: gold is 0x19, silver 0x1A
 * and bronze 0x1B.
 */
package com.raldador.race.type;

public class AchiType {

	/**
	 * Codes 0 to 9 are counters and totals. The item-purchase codes that follow start at 0xa.
	 */
	public static final int ACHI_UNLOCK_CAR_COUNT = 0;

	public static final int ACHI_UPGRADECAR_COUNT = 1;

	public static final int ACHI_ROLE_COUNT = 2;

	public static final int ACHI_ROLE_OUTPUT = 3;

	public static final int ACHI_DIAMOND_GET = 4;

	public static final int ACHI_DIAMOND_COST = 5;

	public static final int ACHI_GOLD_GET = 6;

	public static final int ACHI_RACEGOLD_GETGOLD = 7;

	public static final int ACHI_RUN_DISTANCE = 8;

	public static final int ACHI_FINISH_LEVEL = 9;
	
	//道具
	public static final int ACHI_BUY_ITEM_MISSILE = 0xa;
	
	/**
	 * Each purchasable item has its own code, so buying different items adds to separate
	 * statistics.
	 */
	public static final int ACHI_BUY_ITEM_RACE = 0xb;
	
	public static final int ACHI_BUY_ITEM_SHIELD = 0xc;
	
	public static final int ACHI_BUY_ITEM_MAGNET = 0xd;
	
	public static final int ACHI_BUY_ITEM_GUN = 0xe;
	
	public static final int ACHI_BUY_ITEM_JAVELIN = 0xf;
	
	//雷电道具对应的成就值。
	public static final int ACHI_BUY_ITEM_TUNDER = 0x10;
	
	//首停、二停、三停、四停的成绩
	public static final int ACHI_FIRSTSTOP_STARNUM = 0x11;
	
	/**
	 * The stop codes are consecutive, so stop n (1 to 4) maps to 0x10 + n. For example, the third
	 * stop is 0x13.
	 */
	public static final int ACHI_SECONDSTOP_STARNUM = 0x12;
	
	public static final int ACHI_THIRDSTOP_STARNUM = 0x13;
	
	public static final int ACHI_FOURTHSTOP_STARNUM = 0x14;
	
	/** 总成绩星级 */
	public static final int ACHI_TOTALSTARNUM = 0x15;
	
	/** 加速器 */
	public static final int ACHI_BUY_ITEM_JS = 0x16;
	
	/** 挖洞器 */
	public static final int ACHI_BUY_ITEM_WD = 0x17;
	
	/** 车轮外壳 */
	public static final int ACHI_BUY_ITEM_WHEELS = 0x18;
	
	/** 累计获取铜牌 */
	public static final int ACHI_BRONZEMEDAL = 0x1B;
	
	/** 累计获取银牌 */
	public static final int ACHI_SILVERMEDAL = 0x1A;
	
	/** 累计获取金牌 */
	public static final int ACHI_GOLDMEDAL = 0x19;
	
	
}
