/*
 * Constant resource names, grouped into static nested classes that serve only as namespaces. Each
 * constant is a path string, an array of paths whose index matches the digit in the file name, a
 * small array of numbers, or an int id. Nothing here loads or checks a file; callers hand these
 * values to sprite, button and table loaders. For example, the pause confirm box takes
 * RemindView.BG2 and two HOMEVIEW button images, and the drift gauge and start countdown take the
 * GAMEVIEW atlases. The String constants are compile-time constants, so javac copies their values
 * into the calling classes, and a changed path only takes effect once those callers are rebuilt.
 */
package com.raldador.tar2.data;

/**
 * Resource names: asset paths under assets/ (img/<screen>/<name>.png, .am animations, data tables),
 * grouped by screen, plus a few saved-state ids (STORE).
 */
public class ResDefine {

	/**
	 * All nine paths are under img/achi/. The 01 and 02 variants of BTN, CHENGJIU and RENWU are
	 * separate files, so each variant has its own constant rather than an array.
	 */
	public static class AchiView {
		public static final String ACHI_BG = "img/achi/achi_bg.png";
		public static final String ACHI_BTN01 = "img/achi/achi_btn01.png";
		public static final String ACHI_BTN02 = "img/achi/achi_btn02.png";
		public static final String ACHI_CHENGJIU01 = "img/achi/achi_chengjiu01.png";
		public static final String ACHI_CHENGJIU02 = "img/achi/achi_chengjiu02.png";
		public static final String ACHI_RENWU01 = "img/achi/achi_renwu01.png";
		public static final String ACHI_RENWU02 = "img/achi/achi_renwu02.png";
		public static final String ACHI_TITLE = "img/achi/achi_title.png";
		public static final String RENWU_TITLE = "img/achi/renwu_title.png";
	}

	/**
	 * The group name does not match the folder: every path here, including the two COMM_ entries,
	 * is under img/aoyun/. Search by that folder, not by the class name, when tracing a file.
	 */
	public static class COMBATVIEW {
		public static final String AOYUN_BAOMING = "img/aoyun/aoyun_baoming.png";
		public static final String AOYUN_BAOMING2 = "img/aoyun/aoyun_baoming2.png";
		public static final String AOYUN_BEST = "img/aoyun/aoyun_best.png";
		public static final String AOYUN_BG = "img/aoyun/aoyun_bg.png";
		public static final String AOYUN_BG2 = "img/aoyun/aoyun_bg2.png";
		public static final String AOYUN_BG6 = "img/aoyun/aoyun_bg6.png";
		public static final String AOYUN_BG_BLUE = "img/aoyun/aoyun_bg_blue.png";
		public static final String AOYUN_CHONGXIN = "img/aoyun/aoyun_chongxin.png";
		public static final String AOYUN_DABIAO = "img/aoyun/aoyun_dabiao.png";
		public static final String AOYUN_DANGQIAN = "img/aoyun/aoyun_dangqian.png";
		public static final String AOYUN_DANGQIAN_BG = "img/aoyun/aoyun_dangqian_bg.png";
		public static final String AOYUN_DAOJISHI = "img/aoyun/aoyun_daojishi.png";
		public static final String AOYUN_DAOJUGOUMAI = "img/aoyun/aoyun_daojugoumai.png";
		public static final String AOYUN_DIER = "img/aoyun/aoyun_dier.png";
		public static final String AOYUN_DISAN = "img/aoyun/aoyun_disan.png";
		public static final String AOYUN_DIYI = "img/aoyun/aoyun_diyi.png";
		public static final String AOYUN_ERDENGJIANG = "img/aoyun/aoyun_erdengjiang.png";
		public static final String AOYUN_FENSHU = "img/aoyun/aoyun_fenshu.png";
		public static final String AOYUN_GUIZE = "img/aoyun/aoyun_guize.png";
		public static final String AOYUN_JIANGLI = "img/aoyun/aoyun_jiangli.png";
		public static final String AOYUN_JIANGLI_BTN = "img/aoyun/aoyun_jiangli_btn.png";
		public static final String AOYUN_JIANGLI_TEXT = "img/aoyun/aoyun_jiangli_text.png";
		public static final String AOYUN_JIANTOU = "img/aoyun/aoyun_jiantou.png";
		public static final String AOYUN_JINBI = "img/aoyun/aoyun_jinbi.png";
		public static final String AOYUN_JINPAI = "img/aoyun/aoyun_jinpai.png";
		public static final String AOYUN_JULI = "img/aoyun/aoyun_juli.png";
		public static final String AOYUN_KM = "img/aoyun/aoyun_km.png";
		public static final String AOYUN_LIANXIFANGSHI = "img/aoyun/aoyun_lianxifangshi.png";
		public static final String AOYUN_LINGQU_BG = "img/aoyun/aoyun_lingqu_bg.png";
		public static final String AOYUN_LINGXIAN = "img/aoyun/aoyun_lingxian.png";
		public static final String AOYUN_MEIJIANG_TEXT = "img/aoyun/aoyun_meijiang_text.png";
		public static final String AOYUN_MINGCI = "img/aoyun/aoyun_mingci.png";
		public static final String AOYUN_MINGXING_BTN = "img/aoyun/aoyun_mingxing_btn.png";
		public static final String AOYUN_MINGXING_JINPAI = "img/aoyun/aoyun_mingxing_jinpai.png";
		public static final String AOYUN_PK_BTN = "img/aoyun/aoyun_pk_btn.png";
		public static final String AOYUN_QIANQIU_BTN = "img/aoyun/aoyun_qianqiu_btn.png";
		public static final String AOYUN_QIANYUE = "img/aoyun/aoyun_qianyue.png";
		public static final String AOYUN_QUEDING = "img/aoyun/aoyun_queding.png";
		public static final String AOYUN_QUEREN = "img/aoyun/aoyun_queren.png";
		public static final String AOYUN_RENSHU = "img/aoyun/aoyun_renshu.png";
		public static final String AOYUN_RENSHU_PIC = "img/aoyun/aoyun_renshu_pic.png";
		public static final String AOYUN_SAIZHI_BG = "img/aoyun/aoyun_saizhi_bg.png";
		public static final String AOYUN_SANDENGJIANG = "img/aoyun/aoyun_sandengjiang.png";
		public static final String AOYUN_SHEJI_BTN = "img/aoyun/aoyun_sheji_btn.png";
		public static final String AOYUN_TILI_BG = "img/aoyun/aoyun_tili_bg.png";
		public static final String AOYUN_TONAPAI = "img/aoyun/aoyun_tonapai.png";
		public static final String AOYUN_WODE2 = "img/aoyun/aoyun_wode2.png";
		public static final String AOYUN_WODE3 = "img/aoyun/aoyun_wode3.png";
		public static final String AOYUN_WODEMINGCI_TEXT = "img/aoyun/aoyun_wodemingci_text.png";
		public static final String AOYUN_WODE_BG = "img/aoyun/aoyun_wode_bg.png";
		public static final String AOYUN_WUDI_BTN = "img/aoyun/aoyun_wudi_btn.png";
		public static final String AOYUN_XIAOBIAO02 = "img/aoyun/aoyun_xiaobiao02.png";
		public static final String AOYUN_XIAOBIAO03 = "img/aoyun/aoyun_xiaobiao03.png";
		public static final String AOYUN_XUANREN = "img/aoyun/aoyun_xuanren.png";
		public static final String AOYUN_XUANREN_GUANG = "img/aoyun/aoyun_xuanren_guang.png";
		public static final String AOYUN_YIDENGJIANG = "img/aoyun/aoyun_yidengjiang.png";
		public static final String AOYUN_YINPAI = "img/aoyun/aoyun_yinpai.png";
		/**
		 * COMM_AOYUN_MINGCI and COMM_AOYUN_MINGCITH differ only by the TH suffix and name two
		 * different files.
		 */
		public static final String COMM_AOYUN_MINGCI = "img/aoyun/comm_aoyun_mingci.png";
		public static final String COMM_AOYUN_MINGCITH = "img/aoyun/comm_aoyun_mingcith.png";
	}

	public static class ChooseView {
		/**
		 * AOYUNSAI_REN, CARDS and NAMES each hold 8 entries, and index i names the file ending in
		 * i. One index from 0 to 7 is valid in all three; 8 throws ArrayIndexOutOfBoundsException.
		 */
		public static final String[] AOYUNSAI_REN = {
			"img/choosedriver/aoyunsai_ren0.png", "img/choosedriver/aoyunsai_ren1.png", "img/choosedriver/aoyunsai_ren2.png", "img/choosedriver/aoyunsai_ren3.png",
			"img/choosedriver/aoyunsai_ren4.png", "img/choosedriver/aoyunsai_ren5.png", "img/choosedriver/aoyunsai_ren6.png", "img/choosedriver/aoyunsai_ren7.png"
		};
		/**
		 * BTN and BTN1 are two files in img/choosedriver/. ReLiveView also has a BTN with another
		 * path, so always qualify the name with its group.
		 */
		public static final String BTN = "img/choosedriver/btn.png";
		public static final String BTN1 = "img/choosedriver/btn1.png";
		public static final String[] CARDS = {
			"img/choosedriver/cards0.png", "img/choosedriver/cards1.png", "img/choosedriver/cards2.png", "img/choosedriver/cards3.png",
			"img/choosedriver/cards4.png", "img/choosedriver/cards5.png", "img/choosedriver/cards6.png", "img/choosedriver/cards7.png"
		};
		public static final String CHANGE_BTN = "img/choosedriver/change_btn.png";
		public static final String CHANGE_TEXT = "img/choosedriver/change_text.png";
		public static final String[] NAMES = {
			"img/choosedriver/names0.png", "img/choosedriver/names1.png", "img/choosedriver/names2.png", "img/choosedriver/names3.png",
			"img/choosedriver/names4.png", "img/choosedriver/names5.png", "img/choosedriver/names6.png", "img/choosedriver/names7.png"
		};
	}

	/**
	 * Four single paths under img/driver_infor/; the folder name differs from the class name.
	 */
	public static class DRIVERINFORNEWVIEW {
		public static final String INFOR_BG = "img/driver_infor/infor_bg.png";
		public static final String INFOR_COMMX_PIC = "img/driver_infor/infor_commx_pic.png";
		public static final String INFOR_HONGDIAN = "img/driver_infor/infor_hongdian.png";
		public static final String INFOR_UPGRADE = "img/driver_infor/infor_upgrade.png";
	}

	/**
	 * Only the three numbers 0, 2 and 3 exist here, as plain fields rather than an array, so a
	 * guide number cannot be used as an index.
	 */
	public static class DRIVERNEWVIEW {
		public static final String GUIDE_0_BG = "img/driver_new/guide_0_bg.png";
		public static final String GUIDE_2_BG = "img/driver_new/guide_2_bg.png";
		public static final String GUIDE_3_BG = "img/driver_new/guide_3_bg.png";
	}

	public static class DailyLanding {
		/**
		 * DailyLoginLayer uses this as its title sprite, placed 30 below the top of the shop
		 * panel; its folder is img/daily/.
		 */
		public static final String TEXT = "img/daily/text.png";
	}

	/**
	 * All paths are under img/pause/. SecondPauseLayer puts PAUSE_RE on its confirm button in
	 * MODE_RESTART and PAUSE_QUIT in any other mode.
	 */
	public static class GAMEPAUSEVIEW {
		public static final String PAUSE_BG = "img/pause/pause_bg.png";
		public static final String PAUSE_BG1 = "img/pause/pause_bg1.png";
		public static final String PAUSE_BG2 = "img/pause/pause_bg2.png";
		public static final String PAUSE_CAOZUO = "img/pause/pause_caozuo.png";
		public static final String PAUSE_JIESHAO = "img/pause/pause_jieshao.png";
		public static final String PAUSE_MUSIC = "img/pause/pause_music.png";
		public static final String PAUSE_QUIT = "img/pause/pause_quit.png";
		public static final String PAUSE_RE = "img/pause/pause_re.png";
		public static final String PAUSE_RESUME = "img/pause/pause_resume.png";
		public static final String PAUSE_TITLE = "img/pause/pause_title.png";
		public static final String ZANTING_GRAVITY_BTN = "img/pause/zanting_gravity_btn.png";
		public static final String ZANTING_GUAN_BTN = "img/pause/zanting_guan_btn.png";
		public static final String ZANTING_KAI_BTN = "img/pause/zanting_kai_btn.png";
		public static final String ZANTING_OFF_BTN = "img/pause/zanting_off_btn.png";
		public static final String ZANTING_ON_BTN = "img/pause/zanting_on_btn.png";
		public static final String ZANTING_QIEHUAN_BTN = "img/pause/zanting_qiehuan_btn.png";
		public static final String ZANTING_SHOUDONG_BTN = "img/pause/zanting_shoudong_btn.png";
	}

	/**
	 * The two UI atlases go to SAnimSprite as the second argument, after a frame name such as
	 * game_piaoyi_bg.png. The drift gauge and the READY and GO words use UI2, while the countdown
	 * digits use UI. If a frame moves to another atlas, the callers must pass the other constant.
	 */
	public static class GAMEVIEW {
		/**
		 * This path names a .png, although other groups use the AM_ prefix for .am files; go by
		 * the extension.
		 */
		public static final String AM_FAILELOST = "img/game/am_failelost.png";
		public static final String TAR3_GAME_MAP_PNG = "img/game/tar3_game_map.png";
		public static final String TAR3_GAME_UI2_PNG = "img/game/tar3_game_ui2.png";
		public static final String TAR3_GAME_UI_PNG = "img/game/tar3_game_ui.png";
	}

	/**
	 * Paths under img/3d/. Six models are .ser files with a _TEX .png of the same stem: DMMZ,
	 * DMSF, HX, JAVELIN, MISSILE and SHIHUO. The other _TEX entries in this group have no .ser
	 * here.
	 */
	public static class GameModel {
		/**
		 * The only entry under img/3d/car/.
		 */
		public static final String CAR_SHADOW = "img/3d/car/car_shadow.png";
		public static final String EFFECT_DMMZ = "img/3d/effect/effect_dmmz.ser";
		public static final String EFFECT_DMMZ_TEX = "img/3d/effect/effect_dmmz_tex.png";
		public static final String EFFECT_DMSF = "img/3d/effect/effect_dmsf.ser";
		public static final String EFFECT_DMSF_TEX = "img/3d/effect/effect_dmsf_tex.png";
		public static final String EFFECT_DUMOGU_TEX = "img/3d/effect/effect_dumogu_tex.png";
		public static final String EFFECT_HX = "img/3d/effect/effect_hx.ser";
		public static final String EFFECT_HX_TEX = "img/3d/effect/effect_hx_tex.png";
		public static final String EFFECT_JINMOGU_TEX = "img/3d/effect/effect_jinmogu_tex.png";
		public static final String EFFECT_LJF_TEX = "img/3d/effect/effect_ljf_tex.png";
		public static final String EFFECT_MGMZ_TEX = "img/3d/effect/effect_mgmz_tex.png";
		public static final String EFFECT_WUYUN_TEX = "img/3d/effect/effect_wuyun_tex.png";
		public static final String ITEM_BULLET_TEX = "img/3d/effect/item_bullet_tex.png";
		public static final String ITEM_JAVELIN = "img/3d/effect/item_javelin.ser";
		public static final String ITEM_JAVELIN_TEX = "img/3d/effect/item_javelin_tex.png";
		public static final String ITEM_LIGHTNING_TEX = "img/3d/effect/item_lightning_tex.png";
		public static final String ITEM_MISSILE = "img/3d/effect/item_missile.ser";
		public static final String ITEM_MISSILE_TEX = "img/3d/effect/item_missile_tex.png";
		public static final String ITEM_SHIHUO = "img/3d/effect/item_shihuo.ser";
		public static final String ITEM_SHIHUO_TEX = "img/3d/effect/item_shihuo_tex.png";
		/**
		 * These two are under img/3d/jidi/, not img/3d/effect/ like the rest of the group.
		 */
		public static final String JIDI_SHADOWN_TEX = "img/3d/jidi/jidi_shadown_tex.png";
		public static final String JIDI_SKY_TEX = "img/3d/jidi/jidi_sky_tex.png";
	}

	/**
	 * This group mixes two data tables with an image. The tables follow the data/<name>_data.xd
	 * pattern of the level, level task and message tables that XDReader reads.
	 */
	public static class GameTeachRes {
		public static final String DATA_STORY = "data/story_data.xd";
		public static final String DATA_STORY0 = "data/story0_data.xd";
		/**
		 * The image is under img/3d_select/ and has no folder of its own.
		 */
		public static final String TEACH_CARPORT_JIAOXUE = "img/3d_select/teach_carport_jiaoxue.png";
	}

	/**
	 * Paths under img/gift/, with two .am files among the images. CAR_AM and CAR_AM_CAR are
	 * different files with different extensions.
	 */
	public static class GiftView {
		public static final String AM_GIFT = "img/gift/am_gift.am";
		public static final String AOYUN1 = "img/gift/aoyun1.png";
		public static final String BAIZUAN1 = "img/gift/baizuan1.png";
		public static final String CAR = "img/gift/car.png";
		public static final String CAR2 = "img/gift/car2.png";
		public static final String CAR_AM = "img/gift/car_am.am";
		public static final String CAR_AM_CAR = "img/gift/car_am_car.png";
		public static final String CHAOZHI = "img/gift/chaozhi.png";
		public static final String GIFT = "img/gift/gift.png";
		public static final String SHANDIAN1 = "img/gift/shandian1.png";
	}

	/**
	 * SecondPauseLayer builds its confirm and cancel buttons on JIDI_BUTTON_BLUE and
	 * JIDI_BUTTON_GREEN through XButton.createImgsButton. DailyLoginLayer builds its claim button
	 * on JIDI_BUTTON_HUANGSE.
	 */
	public static class HOMEVIEW {
		public static final String AM_CHUFA = "img/home/am_chufa.am";
		public static final String COMM_SHANGCHENG = "img/home/comm_shangcheng.png";
		public static final String COMM_WUQIONGDA = "img/home/comm_wuqiongda.png";
		public static final String GIFT_BAIZUAN3 = "img/home/gift_baizuan3.png";
		public static final String JIDI_ACHI = "img/home/jidi_achi.png";
		public static final String JIDI_AOYUN_AM = "img/home/jidi_aoyun_am.am";
		public static final String JIDI_AOYUN_TEX = "img/home/jidi_aoyun_tex.png";
		public static final String JIDI_BACK = "img/home/jidi_back.png";
		public static final String JIDI_BUTTON_BLUE = "img/home/jidi_button_blue.png";
		public static final String JIDI_BUTTON_GREEN = "img/home/jidi_button_green.png";
		public static final String JIDI_BUTTON_HUANGSE = "img/home/jidi_button_huangse.png";
		/**
		 * A separate file from JIDI_BUTTON_GREEN; the two are not interchangeable names for one
		 * image.
		 */
		public static final String JIDI_BUTTON_LVSE = "img/home/jidi_button_lvse.png";
		public static final String JIDI_DIAMOND = "img/home/jidi_diamond.png";
		public static final String JIDI_DRIVER = "img/home/jidi_driver.png";
		public static final String JIDI_GIFT_BG = "img/home/jidi_gift_bg.png";
		public static final String JIDI_GO = "img/home/jidi_go.png";
		public static final String JIDI_GOLD = "img/home/jidi_gold.png";
		public static final String JIDI_GOLDBG = "img/home/jidi_goldbg.png";
		/**
		 * Five entries, index 0 to 4 matching the file digit. Index 5 is out of range.
		 */
		public static final String[] JIDI_GRADE = {
			"img/home/jidi_grade0.png", "img/home/jidi_grade1.png", "img/home/jidi_grade2.png", "img/home/jidi_grade3.png",
			"img/home/jidi_grade4.png"
		};
		public static final String JIDI_MINE = "img/home/jidi_mine.png";
		public static final String JIDI_NEWSBG = "img/home/jidi_newsbg.png";
		public static final String JIDI_NUM_WHITE = "img/home/jidi_num_white.png";
		public static final String JIDI_PLUS = "img/home/jidi_plus.png";
		public static final String JIDI_POWER = "img/home/jidi_power.png";
		public static final String JIDI_POWERBG = "img/home/jidi_powerbg.png";
		public static final String JIDI_SHOP = "img/home/jidi_shop.png";
		public static final String JIDI_STAR = "img/home/jidi_star.png";
		public static final String JIDI_UPGRADE = "img/home/jidi_upgrade.png";
		public static final String JIDI_UPTITLE = "img/home/jidi_uptitle.png";
		public static final String PNG_CHUFA = "img/home/png_chufa.png";
	}

	/**
	 * One .am file and one image, both under img/message/.
	 */
	public static class MessageNoticeView {
		public static final String AM = "img/message/am.am";
		public static final String UI = "img/message/ui.png";
	}

	/**
	 * All paths are under img/mine/. BG and BG2, ID and ID2 are separate files.
	 */
	public static class MineMessageView {
		public static final String AOYUN = "img/mine/aoyun.png";
		public static final String BG = "img/mine/bg.png";
		public static final String BG2 = "img/mine/bg2.png";
		public static final String BISAI_BG = "img/mine/bisai_bg.png";
		public static final String CLOSE = "img/mine/close.png";
		public static final String FLAG = "img/mine/flag.png";
		public static final String HUANGJIN = "img/mine/huangjin.png";
		public static final String HUANQIU = "img/mine/huanqiu.png";
		public static final String ID = "img/mine/id.png";
		public static final String ID2 = "img/mine/id2.png";
		public static final String LINE = "img/mine/line.png";
		public static final String LOCKING = "img/mine/locking.png";
		public static final String PAIMING = "img/mine/paiming.png";
		public static final String PAIMING_BG = "img/mine/paiming_bg.png";
		public static final String SHENGLV = "img/mine/shenglv.png";
		public static final String SHOUJI = "img/mine/shouji.png";
		public static final String SHUZI_02 = "img/mine/shuzi_02.png";
		public static final String XINGSHU = "img/mine/xingshu.png";
		public static final String XINXI = "img/mine/xinxi.png";
	}

	/**
	 * Under img/shop/, the same folder as shop_bg.png, which DailyLoginLayer loads by a literal
	 * path rather than through a constant here.
	 */
	public static class MoneyBuyView {
		public static final String AM_4 = "img/shop/am_4.am";
		public static final String DIAMOND = "img/shop/diamond.png";
		public static final String GOLD = "img/shop/gold.png";
		public static final String JINBI_4 = "img/shop/jinbi_4.png";
		public static final String SHUZI = "img/shop/shuzi.png";
		public static final String ZUANSHI_4 = "img/shop/zuanshi_4.png";
		public static final String ZUANSHI_AM_4 = "img/shop/zuanshi_am_4.png";
	}

	/**
	 * Three String arrays and six float arrays, all of length 5. Index i is valid in every one of
	 * the nine arrays, and the images end in that same digit i.
	 */
	public static class NEW_LOADINGVIEW {
		public static final String[] LOADING_CAR = {
			"img/loading/loading_car0.png", "img/loading/loading_car1.png", "img/loading/loading_car2.png", "img/loading/loading_car3.png",
			"img/loading/loading_car4.png"
		};
		public static final String[] LOADING_CARWHEEL = {
			"img/loading/loading_carwheel0.png", "img/loading/loading_carwheel1.png", "img/loading/loading_carwheel2.png", "img/loading/loading_carwheel3.png",
			"img/loading/loading_carwheel4.png"
		};
		public static final String[] LOADING_CARWHEELX = {
			"img/loading/loading_carwheelx0.png", "img/loading/loading_carwheelx1.png", "img/loading/loading_carwheelx2.png", "img/loading/loading_carwheelx3.png",
			"img/loading/loading_carwheelx4.png"
		};
		/**
		 * At each index, BEHIND holds the negative of FRONT: -50 and 50, -48 and 48, -52 and 52,
		 * -50 and 50, -46 and 46. Changing one array leaves the other as it is.
		 */
		public static final float[] LOADING_CARWHEEL_BEHIND = { -50, -48, -52, -50, -46 };
		/**
		 * BEHIND2 equals FRONT2 element by element, for example 24 at index 2 and 20 at index 3.
		 */
		public static final float[] LOADING_CARWHEEL_BEHIND2 = { 22, 22, 24, 20, 22 };
		/**
		 * The two SCE arrays match too: 1.1 at index 2, 0.9 at index 3 and 1 elsewhere. They are
		 * separate arrays, so an edit must be made in both to keep them equal.
		 */
		public static final float[] LOADING_CARWHEEL_BEHINDSCE = { 1, 1, 1.1f, 0.9f, 1 };
		public static final float[] LOADING_CARWHEEL_FRONT = { 50, 48, 52, 50, 46 };
		public static final float[] LOADING_CARWHEEL_FRONT2 = { 22, 22, 24, 20, 22 };
		public static final float[] LOADING_CARWHEEL_FRONTSCE = { 1, 1, 1.1f, 0.9f, 1 };
	}

	/**
	 * Under img/relive/. BTN and TEXT also exist in other groups with other paths.
	 */
	public static class ReLiveView {
		public static final String AM_JINDU = "img/relive/am_jindu.am";
		public static final String BTN = "img/relive/btn.png";
		public static final String JINDU = "img/relive/jindu.png";
		public static final String TEXT = "img/relive/text.png";
	}

	public static class RemindView {
		/**
		 * The panel of the pause confirm box, which sits at the screen centre. Its height decides
		 * where that box places its buttons.
		 */
		public static final String BG2 = "img/remind/bg2.png";
		public static final String BTN1 = "img/remind/btn1.png";
		public static final String BTN_SURE = "img/remind/btn_sure.png";
	}

	/**
	 * Unlike the other groups, these are ints 1 to 5, each distinct. A new id needs an unused
	 * value, or two names will share one number.
	 */
	public static class STORE {
		public static final int COMEIN_ACHIEVELAYER = 1;
		public static final int SHOPPING_BTN = 2;
		public static final int UPGRADE_TO_HOME = 3;
		public static final int TIME_FREE_LUCK_ID = 4;
		public static final int LUCK_TIME = 5;
	}

	/**
	 * Paths under img/summary/, two of them .am files. FIRST0 and FIRST1, and FAIL0 and FAIL1, are
	 * plain fields, not arrays, so no index reaches them.
	 */
	public static class SUMMARY {
		public static final String AM_JING = "img/summary/am_jing.am";
		public static final String AM_YING = "img/summary/am_ying.am";
		public static final String JIANGLI_TEXT = "img/summary/jiangli_text.png";
		public static final String KU = "img/summary/ku.png";
		public static final String QIANGHUA = "img/summary/qianghua.png";
		public static final String SHUAI = "img/summary/shuai.png";
		public static final String SUMMARY_3XINGJIANGLI = "img/summary/summary_3xingjiangli.png";
		public static final String SUMMARY_BG1 = "img/summary/summary_bg1.png";
		public static final String SUMMARY_BG2 = "img/summary/summary_bg2.png";
		public static final String SUMMARY_FAIL0 = "img/summary/summary_fail0.png";
		public static final String SUMMARY_FAIL1 = "img/summary/summary_fail1.png";
		public static final String SUMMARY_FIRST0 = "img/summary/summary_first0.png";
		public static final String SUMMARY_FIRST1 = "img/summary/summary_first1.png";
		public static final String SUMMARY_HUOBI = "img/summary/summary_huobi.png";
		public static final String SUMMARY_JIACHENG = "img/summary/summary_jiacheng.png";
		public static final String SUMMARY_JIN = "img/summary/summary_jin.png";
		public static final String SUMMARY_LANCHE = "img/summary/summary_lanche.png";
		public static final String SUMMARY_LUBA = "img/summary/summary_luba.png";
		public static final String SUMMARY_LV = "img/summary/summary_lv.png";
		public static final String SUMMARY_RECHALLENGE_TEXT = "img/summary/summary_rechallenge_text.png";
		public static final String SUMMARY_RESUME_TEXT = "img/summary/summary_resume_text.png";
		public static final String SUMMARY_SECOND0 = "img/summary/summary_second0.png";
		public static final String SUMMARY_SHIBAI2 = "img/summary/summary_shibai2.png";
		public static final String SUMMARY_SHIJIA_FANHUI = "img/summary/summary_shijia_fanhui.png";
		public static final String SUMMARY_SUC = "img/summary/summary_suc.png";
		public static final String SUMMARY_TIMETEXT = "img/summary/summary_timetext.png";
		public static final String SUMMARY_TONGGUAN = "img/summary/summary_tongguan.png";
		public static final String SUMMARY_TUIJIANCHE = "img/summary/summary_tuijianche.png";
		public static final String SUMMARY_ZIDIAN = "img/summary/summary_zidian.png";
	}

	public static class SelectView {
		/**
		 * 19 entries, index 0 to 18, in numeric order. SELECT_AWARD[10] is select_award10.png and
		 * follows index 9, even though an alphabetical sort would put 10 before 2.
		 */
		public static final String[] SELECT_AWARD = {
			"img/select/select_award0.png", "img/select/select_award1.png", "img/select/select_award2.png", "img/select/select_award3.png",
			"img/select/select_award4.png", "img/select/select_award5.png", "img/select/select_award6.png", "img/select/select_award7.png",
			"img/select/select_award8.png", "img/select/select_award9.png", "img/select/select_award10.png", "img/select/select_award11.png",
			"img/select/select_award12.png", "img/select/select_award13.png", "img/select/select_award14.png", "img/select/select_award15.png",
			"img/select/select_award16.png", "img/select/select_award17.png", "img/select/select_award18.png"
		};
		/**
		 * Also 19 entries, index for index with SELECT_AWARD, so award i and its name image share
		 * index i.
		 */
		public static final String[] SELECT_AWARD_NAME = {
			"img/select/select_award_name0.png", "img/select/select_award_name1.png", "img/select/select_award_name2.png", "img/select/select_award_name3.png",
			"img/select/select_award_name4.png", "img/select/select_award_name5.png", "img/select/select_award_name6.png", "img/select/select_award_name7.png",
			"img/select/select_award_name8.png", "img/select/select_award_name9.png", "img/select/select_award_name10.png", "img/select/select_award_name11.png",
			"img/select/select_award_name12.png", "img/select/select_award_name13.png", "img/select/select_award_name14.png", "img/select/select_award_name15.png",
			"img/select/select_award_name16.png", "img/select/select_award_name17.png", "img/select/select_award_name18.png"
		};
		public static final String SELECT_AWARD_TXT = "img/select/select_award_txt.png";
		public static final String SELECT_BIGSTAR = "img/select/select_bigstar.png";
		public static final String SELECT_COMM = "img/select/select_comm.png";
		public static final String SELECT_DAOJU_BG = "img/select/select_daoju_bg.png";
		public static final String SELECT_ERJI_BG = "img/select/select_erji_bg.png";
		public static final String SELECT_JIANTOU = "img/select/select_jiantou.png";
		public static final String SELECT_JIANTOULV = "img/select/select_jiantoulv.png";
		public static final String SELECT_TAKEPRO = "img/select/select_takepro.png";
		public static final String SELECT_TAKEPRO_TXT = "img/select/select_takepro_txt.png";
		public static final String SELECT_TONGGUANGIVE_TXT = "img/select/select_tongguangive_txt.png";
		/**
		 * This path is under img/select/, not img/summary/, and it is not part of the SUMMARY
		 * group.
		 */
		public static final String SUMMARY_TEXT = "img/select/summary_text.png";
	}

	public static class TeachView {
		/**
		 * The only teach image, under img/teach/.
		 */
		public static final String ITEMBG = "img/teach/itembg.png";
	}

	public static class UPGRADEVIEW {
		/**
		 * Under img/upgrade/, although every file name starts with carport_.
		 */
		public static final String CARPORT_BG = "img/upgrade/carport_bg.png";
		public static final String CARPORT_FEIYONG = "img/upgrade/carport_feiyong.png";
		public static final String CARPORT_GAIZHUANG = "img/upgrade/carport_gaizhuang.png";
		public static final String CARPORT_GAIZHUANG_BTN = "img/upgrade/carport_gaizhuang_btn.png";
		public static final String CARPORT_GOUMAI_BTN = "img/upgrade/carport_goumai_btn.png";
		public static final String CARPORT_SUO = "img/upgrade/carport_suo.png";
		public static final String CARPORT_VV = "img/upgrade/carport_vv.png";
		public static final String CARPORT_ZHUANGBEI = "img/upgrade/carport_zhuangbei.png";
		public static final String CARPORT_ZHUANGBEI2_BTN = "img/upgrade/carport_zhuangbei2_btn.png";
		public static final String CARPORT_ZHUANGBEI_BTN = "img/upgrade/carport_zhuangbei_btn.png";
		/**
		 * The only .am file in this group; the rest are .png images.
		 */
		public static final String SUCCESS_AM = "img/upgrade/success_am.am";
	}
}
