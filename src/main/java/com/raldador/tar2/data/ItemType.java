package com.raldador.tar2.data;

/**
 * Item ids share one int space split into ranges: 0-99 items, 100-199 roles, 200-299 CIP cars,
 * 300-399 role cards, negatives for currencies.
 */
public class ItemType {
	// 规定正常道具范围 0 - 99
	// 角色   100 - 199
	// CIP卡   200 - 299
	// 强化卡  300 - 399
	public static final int ITEM_MISSILE = 0; // 追踪飞弹
	public static final int ITEM_RACE = 1; // 赛车狂飙
	public static final int ITEM_SHIELD = 2; // 护盾
	public static final int ITEM_MAGNET = 3; // 磁铁
	public static final int ITEM_GUN = 4; // 格林加特
	public static final int ITEM_JAVELIN = 5; // 标枪
	public static final int ITEM_TUNDER = 6; // 道具落雷
	public static final int ITEM_JS = 7;		//加速道具
	public static final int ITEM_WD = 8;		//无敌道具
	public static final int ITEM_WHEELS = 9;	//风火轮道具
	public static final int ITEM_VERTIGO = 10;	//眩晕道具
	public static final int ITEM_TORNADO = 11;	//龙卷风道具
	public static final int ITEM_BANANA = 12;	//香蕉外套
	public static final int ITEM_MUSHROOM = 13;	//命运蘑菇
	public static final int ITEM_SPRING = 14;	//定时炸弹
	public static final int ITEM_BARRAGE = 15;	//弹幕攻击
	public static final int ITEM_LIGHTING = 16;		//雷霆万钧
	public static final int ITEM_PULSE = 17;	//电子脉冲
	public static final int ITEM_DICE = 18;	//骰子
	
	/**
	 * Integer.MAX_VALUE lies outside every range, so getItemName returns "" for it.
	 */
	public static final int ITEM_NONE = 2147483647; // 无道具
	
	/**
	 * 9999 also matches no range, so getItemName returns "" for it.
	 */
	public static final int ITEM_RANDOM = 9999; // 随机道具 仅用于奖池随机基本随机数
	
	public static final int ITEM_MONEY = -1; // 金币				以下皆为负数道具
	public static final int ITEM_DIAMONDS = -2; // 钻石
	public static final int ITEM_POWER = -3; // 体力值
		
	/**
	 * Role ids are the ROLE_NAME index plus 100, e.g. 102 maps to index 2.
	 */
	public static final int ROLE_LIUXIANG = 0 + 100; // 玩家角色
	public static final int ROLE_JINXING = 1 + 100; // 玩家角色
	public static final int ROLE_GUOJINGJING = 2 + 100; // 玩家角色
	
	/**
	 * Card ids are the ROLECARD_NAME index plus 300, e.g. 301 maps to index 1.
	 */
	public static final int CARD_LIUXIANG = 0 + 300; // 角色强化卡
	public static final int CARD_JINXING = 1 + 300; // 角色强化卡
	public static final int CARD_GUOJINGJING = 2 + 300; // 角色强化卡
	
	public static final String ITEM_MISSILE_NAME = "追踪飞弹";
	public static final String ITEM_RACE_NAME = "极速前进";
	public static final String ITEM_SHIELD_NAME = "防御护盾";
	public static final String ITEM_MAGENT_NAME = "磁铁";
	public static final String ITEM_GUN_NAME = "疯狂扫射";
	public static final String ITEM_JAVELIN_NAME = "标枪";
	public static final String ITEM_TUNDER_NAME = "道具落雷";
	public static final String ITEM_MONEY_NAME = "金币";
	public static final String ITEM_DIAMONDS_NAME = "钻石";
	public static final String ITEM_POWER_NAME = "体力";
	
	public static final String ITEM_JS_NAME = "加速道具";
	public static final String ITEM_WD_NAME = "无敌道具";
	public static final String ITEM_WHEELS_NAME =  "风火轮";
	public static final String ITEM_VERTIGO_NAME = "眩晕";
	public static final  String ITEM_TORNADO_NAME = "龙卷风";
	public static final  String ITEM_MUSHROOM_NAME = "蘑菇";
	public static final  String ITEM_BANANA_NAME = "香蕉皮";
	public static final  String ITEM_SPRING_NAME = "发条导弹";
	public static final String ITEM_BARRAGE_NAME =  "弹幕道具";
	public static final String ITEM_LIGHTING_NAME  = "雷霆万钧";
	public static final String ITEM_PULSE_NAME = "电子脉冲";
	public static final String ITEM_DICE_NAME =  "骰子";
	
	// 道具物品价格  下标为道具type加2
	private static final int ITEM_PRICE[] = { -1, -1, 5000, 7200, 4500, 1000, 2000,
										      3000,4000,5000,6000,7000};
	
	// 道具物品名称
	private static final String ITEM_NAME[] = {"追踪飞弹", "极速前进", "力场护盾",
									"贪婪磁铁", "格林机枪", "天降陨石",
									"雷云风暴", "动力冲刺",
									"野牛冲撞","车轮滚滚","天旋地转","飓风龙卷",
									"香蕉外套","命运蘑菇","定时炸弹",
									"弹幕攻击", ITEM_LIGHTING_NAME, ITEM_PULSE_NAME, ITEM_DICE_NAME};
	
	// 角色名字
	private static final String[] ROLE_NAME = {"大川", "婷婷","飞人翔",
											   "金姐", "晶晶","三妹",
											   "金姐夫", "猴子"};
	
	// 玄灵(CIP)名字
	private static final String[] CAR_NAME = {"飓风鸭嘴兽", "炽焰流光", "冰川冲浪手",
											  "路霸", "紫电"};
	
	// 角色强化卡名字， 所有角色的强化卡名字
	private static final String[] ROLECARD_NAME = {"大川强化卡", "婷婷强化卡", "飞人翔强化卡",
												   "金姐强化卡", "晶晶强化卡", "三妹强化卡", 
												   "金姐夫强化卡", "猴子强化卡"};
	
	/* 根据道具type获取对于名字 */
	public static String getItemName(int type) {
		// Ids that match no branch (ITEM_NONE, ITEM_RANDOM, 400 and up, below -3) return this
		// empty string.
		String itemName = "";
		
		if (type >= 0 && type < 100) { // 道具范围
			// ITEM_NAME is indexed directly by the id. It lists 19 names, for ids 0 to 18.
			itemName = ITEM_NAME[type];
		} else if (type >= 100 && type < 200) { // 角色范围
			// type % 100 is the offset inside the range, e.g. 101 gives 1. ROLE_NAME holds 8
			// names.
			itemName = ROLE_NAME[type % 100];
		} else if (type >= 200 && type < 300) { // 玄灵范围
			itemName = CAR_NAME[type % 200];
		} else if (type >= 300 && type < 400) { // 角色强化卡范围
			itemName = ROLECARD_NAME[type % 300];
		}else if (type == ITEM_MONEY){
			itemName="金币";
		}else if( type == ITEM_DIAMONDS){
			itemName="钻石";
		}else if( type == ITEM_POWER){
			itemName="体力";
		}
		return itemName;
	}

	/* 根据道具type获取价格 */
	public static int getItemPrice(int type) {	
		// The +2 shifts the negatives into the array: -2 reads index 0, -1 index 1, and 0 index 2.
		// With 12 entries, only ids -2 to 9 have a price; the others get -1, as the currencies do.
		return type + 2 >= 0 && type + 2 < ITEM_PRICE.length ? ITEM_PRICE[type + 2] : -1;
	}
	
}
