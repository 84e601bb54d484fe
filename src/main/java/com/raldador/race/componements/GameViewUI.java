/*
 * Builds and runs the in-race heads-up display. The constructor turns the level's level_type into
 * a bitmask of FLAG_ bits, loads three UI textures, and creates panels, sprites, digit labels and
 * buttons. It registers them in four lists: drawables, animators, mustDrawables and buttonlist.
 * Each frame, update(delta) advances the animators, the 60-second countdown and the tip bounce
 * animations, and refreshRaceInfo copies racer data into the labels. render draws mustDrawables
 * always and the rest only while the UI is visible, and mapTouchToButton ties each pointer id to
 * the button it first hit. Several sprites and counters are static, so the last constructed
 * instance owns them, and cleanUp releases the textures and drops parent.
 */
package com.raldador.race.componements;

import a5game.common.XMotionEvent;

import android.util.SparseArray;

import com.raldador.jpct.action2d.Action2dSequence;
import com.raldador.race.data.BlitData;
import com.raldador.race.data.BlitDataCache;
import com.raldador.race.data.CarType;
import com.raldador.race.data.UI;
import com.raldador.race.data.UICV;
import com.raldador.race.data.UserData;
import com.raldador.race.service.Utils;
import com.raldador.race.view.GameStateView;
import com.raldador.race.xui.gamestate.SAnimButton;
import com.raldador.tar2.componemer.DriftPowerLine;
import com.raldador.tar2.componemer.GameStartREADYGO;
import com.raldador.tar2.data.LevelInfo;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.ScreenManager;
import com.raldador.tools.TextureCache3D;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;

import java.util.ArrayList;

public class GameViewUI {
	private GameStateView parent = null;
	/**
	 * Each FLAG_ value is a single bit; the constructor ORs several into state, and hasFlag tests
	 * one bit to decide which HUD parts are shown or updated.
	 */
	public static final int FLAG_RANK_COUNT = 0x01;
	public static final int FLAG_CYCLE_COUNT = 0x02;
	public static final int FLAG_GOLD_COUNT = 0x04;
	public static final int FLAG_COUNT_DOWN_LEFT = 0x08;
	public static final int FLAG_COUNT_DOWN_BOTTOM = 0x10;
	public static final int FLAG_COUNT_DOWN_CENTER = 0x20;
	public static final int FLAG_ITEM_BUTTON = 0x40;
	public static final int FLAG_MISSION_TIPS = 0x80;
	public static final int FLAG_DRIFT_TIPS = 0x100;
	public static final int FLAG_DRIFT_UI = 0x200;
	public static final int FLAG_BACKCAR_DISTANCE = 0x400;
	public static final int FLAG_DESTROY_UI = 0x800;
	
	/**
	 * Seconds elapsed in level types 8, 9 and 10; update adds delta every frame and shows 60 minus
	 * its integer part. It is static, so every instance shares one value.
	 */
	public static float olympic_count_time=0;// 奥运模式倒计时

	/**
	 * Static medal counters that update copies into the three medal labels once the 60-second
	 * countdown reaches zero; this class only reads them.
	 */
	public static int gold_axe_num = 0;// 金斧头数量
	public static int sil_axe_num = 0;// 银斧头数量
	public static int copper_axe_num = 0;// 铜斧头数量
	
	/**
	 * Set to -1 when a drift notice is shown or the notices are reset, and to 1 when one is
	 * hidden.
	 */
	private float driftNotifyDelayTick = -1.0f;

	/**
	 * Components here are drawn only while gameUIvisit is true; the same panels are also in
	 * animators so that update(delta) drives their animations.
	 */
	private ArrayList<SAnimComponent> drawables;
	private ArrayList<SAnimComponent> animators;
	/**
	 * Drawn on every render call even when the game UI is hidden, so start countdown elements stay
	 * on screen.
	 */
	private ArrayList<SAnimComponent> mustDrawables;

	/**
	 * Touch targets, drawn before drawables and searched in insertion order by mapTouchToButton;
	 * the first button that returns a positive id wins.
	 */
	private ArrayList<SAnimButton> buttonlist;
	private SAnimPanel speedPanel;
	private SAnimPanel infoPanel;
	private SAnimPanel progressPanel;
	private SAnimPanel goldPanel;
	private SAnimPanel olympicPanel;/** 奥运 */ 
	private SAnimPanel distPanel;
	private SAnimSprite distBg;
	private SAnimLabel distNum;
	private SAnimSprite disMi;
	private SAnimSprite disPic;
	
	private SAnimSprite spOlympicTimeBg;
	private SAnimSprite spOlympicS;
	public SAnimLabel spOlympicTime;//倒计时
	public SAnimLabel OlympicCurSpeed;//奥运速度
	private SAnimSprite spOlypickkm;//千米
	public SAnimLabel spOlypicDis;//奥运距离
	public SAnimLabel spOlypicDis2;//奥运距离小数点点后数字
	private SAnimSprite spOlypicDian;//小数点
	
	public SAnimLabel OlympicGold;//奥运金牌数量
	public SAnimLabel OlympicYin;//银牌
	public SAnimLabel OlympicTong;//铜牌
	public SAnimLabel olympicSpeed;
	private SAnimSprite spolympicjin;
	private SAnimSprite spolympicyin;
	private SAnimSprite spolympictong;
	
	private SAnimSprite spGoldTime;
	private SAnimSprite spGolddaojishi;
	private SAnimSprite spGoldS;
	private SAnimLabel textTime;
	private SAnimSprite spGoldCoin;
	private SAnimSprite lap_bg;
	private DriftPowerLine driftPowerLine;
	@SuppressWarnings("unused")
	private SAnimSprite spDriftTeachL;
	@SuppressWarnings("unused")
	private SAnimSprite spDriftTeachR;
	@SuppressWarnings("unused")
	private SAnimSprite spPerfectDrift;
	private SAnimLabel textGold;
	private SAnimLabel goldCurSpeed;
	private SAnimSprite spInfoMission;
	private SAnimSprite spInfoMission1;
	private SAnimLabel lblInfoMission;
	private SAnimLabel lblInfoMission1;
	private SAnimLabel lblCurSpeed;
	private SAnimButton spBtnPause;
	private SAnimSprite spRoundAnimSprite;
	private SAnimSprite lap;
	private SAnimLabel spRoundTextAnimLabel;
	private SAnimLabel spRoundTextAnimLabel1;
	private SAnimLabel lblInfoTime;
	private SAnimPanel actionPanelDown;
	private SAnimButton spBtnLeft;
	private SAnimButton spBtnRight;

	/**
	 * Static so that the static showLeftBtn can reach them; each constructor call overwrites them,
	 * so they always refer to the most recently built HUD.
	 */
	private static SAnimSprite sp00bg1;
	private static SAnimSprite sp00guang;
	private SAnimSprite sp01bg;
	public SAnimButton spBtn01;
	private SAnimSprite sp01bg1;
	private SAnimSprite sp01AnimSprite;
	private SAnimSprite centerbg;

	private SAnimPanel destroyPanel;
	private SAnimSprite destroyBg;
	private SAnimLabel destroyNumNow;
	private SAnimLabel destroyNumTotal;

	private Action2dSequence seq_1;
	private SAnimButton[] spBtnStarBg = new SAnimButton[3];
	private SAnimSprite[] spStar = new SAnimSprite[3];
	private SAnimSprite[] spStarLight = new SAnimSprite[3];

	/**
	 * Left item button, id 6; it starts hidden and not touchable until showLeftBtn enables it.
	 */
	public static SAnimButton spBtn00;
	private SAnimButton spBtnCamera;

	private static SAnimLabel lblItem00Count;
	private static SAnimLabel lblItem01Count;
	private static SAnimSprite sp00bg;
	private static SAnimSprite sp00AnimSprite;
	private static SAnimLabel lvItem00Count;
	private static SAnimSprite sp00lv;
	private static SAnimSprite sp00Tip;
	private static SAnimSprite sp01guang;
	private static SAnimLabel lvItem01Count;
	private static SAnimSprite sp01lv;
	private static SAnimSprite sp01Tip;

	private SAnimSprite spMainHead;
	private SAnimSprite spViceHead;

	private SAnimSprite spRaceNotify;
	private SAnimSprite spRaceNotify1;
	private GoldRaceCountDown gold_countDown;
	private GameStartREADYGO gamestart_readygo;

	ShowRightBtn showright = null;

	/**
	 * While true, update advances tipTime and calls leftTipAction; leftTipAction clears it itself
	 * when the item icon is no longer visible.
	 */
	public boolean hasleftTip1 = false;
	public boolean hasleftTip2 = false;

	public boolean hasrightTip = false;
	/**
	 * Seconds into the current bounce cycle of the left tip; leftTipAction sets it back to 0 after
	 * 0.4 s so the bounce repeats.
	 */
	private float tipTime = 0;
	private float righttipTime = 0;
	/**
	 * Seconds accumulated while the right tip is active; rightTipAction shows nothing until this
	 * reaches 10, and showRightBtn and hideRightBtn reset it.
	 */
	private float time15s = 0;
	private boolean gameUIvisit = true;
	
	private JPCTGameView3D game;

	/**
	 * Rank from the previous refresh; a smaller rank number on the next refresh counts as an
	 * overtake.
	 */
	private int now_rank = 0;
	private int overtake_count = 0;
	/**
	 * Seconds left in the overtake window; update counts it down and clears overtake_count when it
	 * reaches zero.
	 */
	private float overtake_time = 0;
	private float overtake_show_time = 0;
	
	private LevelInfo level = null;

	/**
	 * Digit glyph map keyed by character code, used by the distance labels.
	 */
	SparseArray<BlitData> yellow_num = null;
	Texture tar3TexUI = null;
	
	/**
	 * Bitmask of FLAG_ values chosen by level_type in the constructor. Unlisted level types leave
	 * it 0, which hides every flag-gated element.
	 */
	private int state = 0;

	// 跳动精灵的上下边界、速度和方向
	private int top_line = 0;
	private int bottom_line = 0;
	private float v = 0;
	private float symbol = -1;
	
	/**
	 * Cooldown lengths in milliseconds, compared against differences of the time value passed to
	 * update00CD and update01CD.
	 */
	public static final long missleCD = 1000;
	public static final long gasCD = 1000;
	public static final long sp00CD = 1000;
	public static final long sp01CD = 1000;
	
	/**
	 * Cooldown start timestamps; -1 (or any value of 0 or less) means no cooldown is running.
	 */
	public long missleStartTime = -1;
	public long gasStartTime = -1;
	public long sp00StartTime = -1;
	public long sp01StartTime = -1;

	public static final long PERFECT_DRIFT_TIME = 2;
	public static final long PERFECT_SHIELD_TIME = 2;
	/**
	 * Minimum milliseconds between random jitters of the displayed speed in updateSpeedUI.
	 */
	public static final long SPEED_UPDATE_DELAY = 100;
	
	boolean hasDriftCountPanel = true;
	private float perfectDriftDelayTick = -1;
	
	/**
	 * Maps a pointer id to the button it pressed, so later events from that pointer go to the same
	 * button.
	 */
	SparseArray<SAnimButton> multi_touch_map = new SparseArray<SAnimButton>();
	/**
	 * Wall-clock time in milliseconds of the last speed jitter.
	 */
	private long speedUIUpdateDelay = 0;
	
	
	/**
	 * rank and cycle give the initial text of the rank label and of the total-laps label; gameView
	 * is kept in game.
	 */
	public GameViewUI(LevelInfo curLevel, int rank, int cycle, GameStateView parent, JPCTGameView3D gameView) {
		this.level = curLevel;
		this.parent = parent;
		this.game = gameView;
		// Level types 1, 8, 9 and 10 get the same full race set of flags; any type not listed here
		// keeps state at 0.
		switch (curLevel.level_type) {
		case 1:
			state = FLAG_RANK_COUNT | FLAG_CYCLE_COUNT | FLAG_COUNT_DOWN_LEFT | FLAG_ITEM_BUTTON
					| FLAG_MISSION_TIPS | FLAG_DRIFT_TIPS | FLAG_BACKCAR_DISTANCE;
			break;
		case 2:
			state = FLAG_RANK_COUNT | FLAG_COUNT_DOWN_BOTTOM | FLAG_COUNT_DOWN_CENTER
					| FLAG_ITEM_BUTTON | FLAG_DRIFT_TIPS;
			break;
		case 3:
			state = FLAG_COUNT_DOWN_BOTTOM | FLAG_COUNT_DOWN_CENTER | FLAG_DRIFT_UI;
			break;
		case 4:
			state = FLAG_COUNT_DOWN_BOTTOM | FLAG_COUNT_DOWN_CENTER | FLAG_ITEM_BUTTON
					| FLAG_DRIFT_TIPS | FLAG_DESTROY_UI;
			break;
		case 5:
			state = FLAG_GOLD_COUNT | FLAG_COUNT_DOWN_BOTTOM | FLAG_COUNT_DOWN_CENTER | FLAG_DRIFT_TIPS;
			break;
		case 8:
			state = FLAG_RANK_COUNT | FLAG_CYCLE_COUNT | FLAG_COUNT_DOWN_LEFT | FLAG_ITEM_BUTTON
					| FLAG_MISSION_TIPS | FLAG_DRIFT_TIPS | FLAG_BACKCAR_DISTANCE;
			break;
		case 9:
			state = FLAG_RANK_COUNT | FLAG_CYCLE_COUNT | FLAG_COUNT_DOWN_LEFT | FLAG_ITEM_BUTTON
					| FLAG_MISSION_TIPS | FLAG_DRIFT_TIPS | FLAG_BACKCAR_DISTANCE;
			break;
		case 10:
			state = FLAG_RANK_COUNT | FLAG_CYCLE_COUNT | FLAG_COUNT_DOWN_LEFT | FLAG_ITEM_BUTTON
					| FLAG_MISSION_TIPS | FLAG_DRIFT_TIPS | FLAG_BACKCAR_DISTANCE;
			break;
		}

		// Several speed and distance elements are placed relative to half of this width; on an 800
		// px screen, (screenWidth >> 1) + 320 puts a label at x = 720.
		int screenWidth = (int) ScreenManager.sharedScreenManager().getWidth();

		// backgrounds
		tar3TexUI = TextureCache3D
				.getTexture(ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
		TextureCache3D
				.getTexture(ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);
		TextureCache3D
				.getTexture(ResDefine.GAMEVIEW.TAR3_GAME_UI2_PNG);

		drawables = new ArrayList<SAnimComponent>();
		animators = new ArrayList<SAnimComponent>();
		mustDrawables = new ArrayList<SAnimComponent>();
		buttonlist = new ArrayList<SAnimButton>();

		// speedPanel ////////////////////////////////////////////////
		speedPanel = new SAnimPanel(0, 0);
		// Every panel goes into both drawables and animators, so it is both drawn and updated; its
		// children follow it.
		drawables.add(speedPanel);
		animators.add(speedPanel);

		// infoPanel
		infoPanel = new SAnimPanel(0, 0);
		drawables.add(infoPanel);
		animators.add(infoPanel);

		progressPanel = new SAnimPanel(0, 0);
		drawables.add(progressPanel);
		animators.add(progressPanel);

		goldPanel = new SAnimPanel(0, 0);
		drawables.add(goldPanel);
		animators.add(goldPanel);
		
		olympicPanel = new SAnimPanel(0, 0);
		drawables.add(olympicPanel);
		animators.add(olympicPanel);
		// Hidden for now; near the end of the constructor it is shown for level types 8, 9 and 10
		// before other elements check its visibility.
		olympicPanel.setVisible(false);
		
		// The y of 400 stays fixed, while updateDistance recomputes x from the track position.
		distPanel = new SAnimPanel(580, 400);
		drawables.add(distPanel);
		animators.add(distPanel);
		distPanel.setVisible(false);
		distBg = new SAnimSprite("game_chaoche.png",
				ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);
		distBg.setPos(0, 27);
		distBg.setVisible(true);
		distPanel.addChild(distBg);
		
		// Digit fonts are SparseArrays keyed by character code 48 + i, so the characters '0' to
		// '9' map to their digit images; the last xadvance assignment, 20 px, sets the spacing
		// between digits.
		SparseArray<BlitData> blitData = new SparseArray<BlitData>();
		for (int i = 0; i < 10; i++) {
			BlitData glyph = BlitDataCache.get("game_sudu" + i + ".png");
			glyph.xadvance = glyph.sourceWidth;
			glyph.xadvance = 20;
			blitData.append(48 + i, glyph);
		}
		//距离数字
		distNum = new SAnimLabel("0", 22, 37, 201, tar3TexUI, blitData, 100);
		distNum.setVisible(true);
		distPanel.addChild(distNum);
		
		// 字体图片
		disMi = new SAnimSprite("game_m.png",
				ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
		disMi.setPos(72,40);
		distPanel.addChild(disMi);
		// 地图
		disPic = new SAnimSprite("game_ditu0.png",
				ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);
		disPic.setVisible(true);
		disPic.setPos(-5,22);
		disPic.setScale(0.75f);
		distPanel.addChild(disPic);
		
		SparseArray<BlitData> blitData2 = new SparseArray<BlitData>();
		for (int i = 0; i < 10; i++) {
			BlitData glyph = BlitDataCache.get("game_sudu" + i + ".png");
			glyph.xadvance = glyph.sourceWidth;
			glyph.xadvance = 20;
			blitData2.append(48 + i, glyph);
		}
		//黄色数字
		yellow_num = new SparseArray<BlitData>();
		for (int i = 0; i < 10; i++) {
			BlitData glyph =BlitDataCache.get("game_jilu" + i + ".png");
			glyph.xadvance = glyph.sourceWidth;
			glyph.xadvance = 17;
			yellow_num.append(48 + i, glyph);
		}
		//倒数时间背景
		spOlympicTimeBg = new SAnimSprite("game_bg.png",
				ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);
		spOlympicTimeBg.setPos(80, 55);
		olympicPanel.addChild(spOlympicTimeBg);

		////倒数时间结束字
		SAnimSprite spOlympicTimeJS = new SAnimSprite("game_jiesuan.png",
				ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
		spOlympicTimeJS.setPos(95, 64);
		olympicPanel.addChild(spOlympicTimeJS);

		///秒字
		spOlympicS = new SAnimSprite("game_s.png",
				ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
		spOlympicS.setPos(210, 65);
		olympicPanel.addChild(spOlympicS);
		
		//倒计时数字
		spOlympicTime = new SAnimLabel("0",178,64, 201, tar3TexUI, blitData2, 90);
		olympicPanel.addChild(spOlympicTime);
		
		//超车速度背景
		SAnimSprite OlympuckupSpeedBg = new SAnimSprite("game_bg2.png",ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);
		OlympuckupSpeedBg.setPos(648, 10);
		olympicPanel.addChild(OlympuckupSpeedBg);
		
		//千米字体
		SAnimSprite OlympuckupSpeed2 = new SAnimSprite("game_km.png",
				ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
		// Offset from screen centre, like the other speed elements, so the layout follows the
		// screen width.
		OlympuckupSpeed2.setPos((screenWidth >> 1) + 359, 17);
		olympicPanel.addChild(OlympuckupSpeed2);
		
		//当前速度
		OlympicCurSpeed = new SAnimLabel("", (screenWidth >> 1) + 320, 18,201, tar3TexUI, blitData2, 90);
		olympicPanel.addChild(OlympicCurSpeed);
		
		///奥运米字
		spOlypickkm = new SAnimSprite("game_m.png",
				ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
		spOlypickkm.setPos((screenWidth >> 1) + 290, 19);
		olympicPanel.addChild(spOlypickkm);
		
		//奥运当前距离数字
		spOlypicDis = new SAnimLabel("",(screenWidth >> 1) + 233,18, 201, tar3TexUI, yellow_num, 90);
		olympicPanel.addChild(spOlypicDis);
		spOlypicDis2 = new SAnimLabel("",(screenWidth >> 1) + 260,18, 201, tar3TexUI, yellow_num, 90);
		olympicPanel.addChild(spOlypicDis2);
		
		///奥运小数点距离
		spOlypicDian = new SAnimSprite("game_jilu10.png",
				ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
		// Stays hidden while the distance is under 1000; refreshRaceInfo shows it once the
		// distance is shown in kilometres or larger.
		spOlypicDian.setPos(681,29);
		spOlypicDian.setVisible(false);
		olympicPanel.addChild(spOlypicDian);
		
		//第一名
		SAnimSprite spOlympicRankFirst = new SAnimSprite("aoyun_diyi.png",
				ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);
		spOlympicRankFirst.setScale(0.86f);
		spOlympicRankFirst.setPos(611,43);
		olympicPanel.addChild(spOlympicRankFirst);
		//第二名
		SAnimSprite spOlympicRankSecond = new SAnimSprite("aoyun_dier.png",
				ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);
		spOlympicRankSecond.setPos(690,50);
		olympicPanel.addChild(spOlympicRankSecond);
		//第3名
		SAnimSprite spOlympicRankThree = new SAnimSprite("disan.png",
				ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);
		spOlympicRankThree.setPos(770,50);
		olympicPanel.addChild(spOlympicRankThree);
		
		//金背景
		SAnimSprite spOlympicJINbg = new SAnimSprite("game_bg1.png",
				ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
		spOlympicJINbg.setPos(650,90);
		olympicPanel.addChild(spOlympicJINbg);
		//银背景
		SAnimSprite spOlympicYINbg = new SAnimSprite("game_bg1.png",
				ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
		spOlympicYINbg.setPos(725,90);
		olympicPanel.addChild(spOlympicYINbg);
		//铜背景
		SAnimSprite spOlympicTONGbg = new SAnimSprite("game_bg1.png",
				ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
		spOlympicTONGbg.setPos(800,90);
		olympicPanel.addChild(spOlympicTONGbg);
		
		// A 14 px advance packs the medal counts closer than the 20 px speed digits.
		SparseArray<BlitData> blitData3 = new SparseArray<BlitData>();
		for (int i = 0; i < 10; i++) {
			BlitData glyph = BlitDataCache.get("game_sudu" + i + ".png");
			glyph.xadvance = 14;
			blitData3.append(48 + i, glyph);
		}
		
		//金斧头数量
		OlympicGold = new SAnimLabel("0",665,98,201, tar3TexUI, blitData3, 90);
		olympicPanel.addChild(OlympicGold);
		//银斧头数量
		OlympicYin = new SAnimLabel("0",740,98,201, tar3TexUI, blitData3, 90);
		olympicPanel.addChild(OlympicYin);
		//铜斧头数量
		OlympicTong = new SAnimLabel("0", 815, 98,201, tar3TexUI, blitData3, 90);
		olympicPanel.addChild(OlympicTong);
		
		////倒计时
		spGoldTime = new SAnimSprite("game_bg.png",
				ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);
		spGoldTime.setPos(100, 15);
		spGoldTime.setVisible(false);
		goldPanel.addChild(spGoldTime);
		//倒计时背景
		spGoldTime = new SAnimSprite("game_bg.png",
				ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);
		spGoldTime.setPos(100, 15);
		spGoldTime.setVisible(false);
		goldPanel.addChild(spGoldTime);

		///倒计时字
		spGolddaojishi = new SAnimSprite("game_daojishi.png",
				ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
		spGolddaojishi.setPos(115, 25);
		goldPanel.addChild(spGolddaojishi);

		///秒字
		spGoldS = new SAnimSprite("game_s.png",
				ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
		spGoldS.setPos(235, 25);
		goldPanel.addChild(spGoldS);
		
		// GOLDRACE几秒秒
		textTime = new SAnimLabel("", 185, 25,
				201, tar3TexUI, blitData2, 90);
		textTime.setVisible(false);
		goldPanel.addChild(textTime);
		
		spGoldCoin = new SAnimSprite("huobi_jinbi2.png",
				ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);
		spGoldCoin.setPos(270, -15);
		spGoldCoin.setVisible(false);
		goldPanel.addChild(spGoldCoin);

		lap_bg = new SAnimSprite("game_bg2.png",
				ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);
		lap_bg.setPos(650, 10);
		speedPanel.addChild(lap_bg);
		goldPanel.addChild(lap_bg);

		// Shown only when UserData.carSkillDanqiID() is true; updateDrift feeds it the charge
		// fraction.
		driftPowerLine = new DriftPowerLine();
		driftPowerLine.setVisible(UserData.instance().carSkillDanqiID());
		driftPowerLine.setPos(40, 240);
		speedPanel.addChild(driftPowerLine);

		// hittips is declared near the end of the class; it is created here so that startItemTips
		// can use it.
		hittips = new HitTips();
		drawables.add(hittips);
		animators.add(hittips);

		// Large digits with a 58 px advance, used for the coin count.
		SparseArray<BlitData> blitData1 = new SparseArray<BlitData>();

		for (int i = 0; i < 10; i++) {
			BlitData glyph = BlitDataCache.get("game_mingci" + i + ".png");
			glyph.xadvance = 58;
			blitData1.append(48 + i, glyph);
		}
		
		// GOLDRACE金币数
		textGold = new SAnimLabel("0", spGoldCoin.getPosX()+spGoldCoin.getSrcWidth(), spGoldCoin.getPosY()+35,
				201, tar3TexUI, blitData1, 58);
		textGold.setVisible(false);
		goldPanel.addChild(textGold);

		//精英赛速度
		SAnimSprite spKMS_S2 = new SAnimSprite("game_km.png",
				ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
		spKMS_S2.setPos((screenWidth >> 1) + 330, 17);
		goldPanel.addChild(spKMS_S2);
		
		SparseArray<BlitData> blitData4 = new SparseArray<BlitData>();

		for (int i = 0; i < 10; i++) {
			BlitData glyph = BlitDataCache.get("game_sudu" + i + ".png");
			glyph.xadvance = 20;
			blitData4.append(48 + i, glyph);
		}

		goldCurSpeed = new SAnimLabel("", (screenWidth >> 1) + 270, 18,
				201, tar3TexUI, blitData4, 90);
		goldPanel.addChild(goldCurSpeed);

		SparseArray<BlitData> blitClip = new SparseArray<BlitData>();

		for (int i = 0; i < 10; i++) {
			BlitData glyph = BlitDataCache.get("game_mingci" + i + ".png");
			glyph.xadvance = 58;
			blitClip.append(48 + i, glyph);
		}

		SparseArray<BlitData> blitClip1 = new SparseArray<BlitData>();

		for (int i = 0; i < 10; i++) {
			BlitData glyph = BlitDataCache.get("game_jilu" + i + ".png");
			glyph.xadvance = 17;
			blitClip1.append(48 + i, glyph);
		}

		// misson
		spInfoMission = new SAnimSprite("game_th.png",
				ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);
		spInfoMission.setPos(130 , 20);
		infoPanel.addChild(spInfoMission);

		spInfoMission1 = new SAnimSprite("game_mingci.png",
				ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
		spInfoMission1.setPos(165, 25);
		infoPanel.addChild(spInfoMission1);

		// Positioned from spInfoMission at (130, 20), so it lands at (80, 2).
		lblInfoMission = new SAnimLabel("" + rank, spInfoMission.getPosX() - 50,
				spInfoMission.getPosY() - 18, 201, tar3TexUI, blitClip, 100);
		infoPanel.addChild(lblInfoMission);
		// Seeding now_rank with the starting rank means the first refresh counts an overtake only
		// if the rank actually improves.
		now_rank= rank;

		lblInfoMission1 = new SAnimLabel("" + now_rank,
				spInfoMission1.getPosX() + 16, spInfoMission1.getPosY() + 3, 201,
				tar3TexUI, blitClip, 50);
		infoPanel.addChild(lblInfoMission1);

		SAnimSprite spKMS_S = new SAnimSprite("game_km.png",
				ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
		spKMS_S.setPos((screenWidth >> 1) + 360, 17);
		speedPanel.addChild(spKMS_S);

		SparseArray<BlitData> blitData5 = new SparseArray<BlitData>();

		for (int i = 0; i < 10; i++) {
			BlitData glyph = BlitDataCache.get("game_sudu" + i + ".png");
			glyph.xadvance = 20;
			blitData5.append(48 + i, glyph);
		}

		lblCurSpeed = new SAnimLabel("", (screenWidth >> 1) + 317, 18,
				201, tar3TexUI, blitData5, 90);
		speedPanel.addChild(lblCurSpeed);

		// pause
		spBtnPause = new SAnimButton("comm_01_btn.png",
				ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
		spBtnPause.setPos(10, 6);
		spBtnPause.setTouchRange(10, 5, 80, 60);
		spBtnPause.setID(4);
		buttonlist.add(spBtnPause);

		SAnimSprite spPause = new SAnimSprite(
				"game_zanting.png", ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
		spPause.setPos(30, 12);
		speedPanel.addChild(spPause);

		// sprite - round
		spRoundAnimSprite = new SAnimSprite("game_quanshu.png",
				ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
		spRoundAnimSprite.setPos(680, 16);
		speedPanel.addChild(spRoundAnimSprite);

		lap = new SAnimSprite("game_quan.png",
				ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
		lap.setPos(715,13);
		speedPanel.addChild(lap);
		
		// label - round
		spRoundTextAnimLabel = new SAnimLabel("1",
				spRoundAnimSprite.getPosX() - 20, spRoundAnimSprite.getPosY() - 3,
				201, tar3TexUI, blitClip1, 120);
		spRoundTextAnimLabel1 = new SAnimLabel("" + cycle,
				spRoundTextAnimLabel.getPosX() + 36,
				spRoundTextAnimLabel.getPosY() + 4, 201, tar3TexUI, blitClip1, 100);

		
		speedPanel.addChild(spRoundTextAnimLabel);
		speedPanel.addChild(spRoundTextAnimLabel1);

		// time
		lblInfoTime = new SAnimLabel("00:00:00", spRoundAnimSprite.getPosX()-37,
				spRoundAnimSprite.getPosY() + 70, 201, tar3TexUI, blitData2, 50);
		lblInfoTime.setVisible(false);
		lblInfoTime.setDeltaY(-1);
		infoPanel.addChild(lblInfoTime);

		// items buttons panel
		actionPanelDown = new SAnimPanel(0, 0);
		drawables.add(actionPanelDown);
		animators.add(actionPanelDown);
		// buttons
		spBtnLeft = new SAnimButton("game_fangxiang1.png",
				"game_fangxiang2.png", ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);
		spBtnLeft.setID(1);
		// Anchored to the bottom edge: y = ScreenManager.HEIGHT minus the button height.
		spBtnLeft.setPos(5, ScreenManager.HEIGHT - spBtnLeft.getHeight());
		buttonlist.add(spBtnLeft);

		spBtnRight = new SAnimButton("game_fangxiang1.png",
				"game_fangxiang2.png", ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);
		spBtnRight.setID(2);
		spBtnRight.setPos(screenWidth - spBtnRight.getWidth() - 5,
				ScreenManager.HEIGHT - spBtnRight.getHeight()+3); 
		spBtnRight.setScaleX(-1);
		buttonlist.add(spBtnRight);

		sp00guang = new SAnimSprite("game_tishi_bg.png", ResDefine.GAMEVIEW.TAR3_GAME_UI2_PNG);
		sp00guang.setPos(117 , 304);
		sp00guang.setVisible(false);
		actionPanelDown.addChild(sp00guang);

		// The image name comes from the carried item id, and the icon is centred in a 150 x 142
		// box whose corner is at (100, 290); a 90 px wide icon gets x = (150 - 90) / 2 + 100 =
		// 130.
		sp00bg = new SAnimSprite("comm_daoju" + UserData.instance().getTakeItemID() +".png",ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
		sp00bg.setPos((150 - sp00bg.getSrcWidth()) / 2 + 100,
				(142 - sp00bg.getSrcHeight()) / 2 + 290);
		sp00bg.setVisible(false);
		actionPanelDown.addChild(sp00bg);
		
		spBtn00 = new SAnimButton("game_daoju_bg.png",
				"game_daoju_bg.png", ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
		spBtn00.setPos(127, 312);
		spBtn00.setID(6);
		spBtn00.setTouchEnable(false);
		spBtn00.setVisible(false);
		buttonlist.add(spBtn00);

		sp00bg1 = new SAnimSprite("game_bg1.png",
				ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
		sp00bg1.setPos(113, 311);
		sp00bg1.setVisible(false);
		actionPanelDown.addChild(sp00bg1);



		// cooldown mask
		sp00AnimSprite = new SAnimSprite("comm_daoju" + UserData.instance().getTakeItemID() +".png",
				ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
		sp00AnimSprite.setPos(sp00bg.getPosX(), sp00bg.getPosY());
		sp00AnimSprite.setColor(128, 128, 128, 128);
		sp00AnimSprite.setVisible(false);
		actionPanelDown.addChild(sp00AnimSprite);

		SparseArray<BlitData> blitData6 = new SparseArray<BlitData>();

		for (int i = 0; i < 10; i++) {
			BlitData glyph = BlitDataCache.get(
					"game_sudu" + i + ".png");
			glyph.xadvance = 14;
			blitData6.append(48 + i, glyph);
		}

		// Count text sits 25 px right and 8 px below the small background it overlays.
		lblItem00Count = new SAnimLabel("0", sp00bg1.getPosX() + 25,
				sp00bg1.getPosY() + 8, SAnimLabel.ALIGN_CENTER, tar3TexUI, blitData6, 100);
		lblItem00Count.setVisible(false);
		actionPanelDown.addChild(lblItem00Count);

		// Shows the item level, which refreshPowerItems writes as level + 1.
		lvItem00Count = new SAnimLabel("0", 186, 392, 201, tar3TexUI, blitClip1,
				100);
		lvItem00Count.setVisible(false);
		actionPanelDown.addChild(lvItem00Count);
		
		sp00lv = new SAnimSprite("game_lv.png",
				ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);
		sp00lv.setPos(157, 392);
		sp00lv.setVisible(false);
		actionPanelDown.addChild(sp00lv);
		
		sp00Tip = new SAnimSprite("comm_tixing.png",
				ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);
		sp00Tip.setPos(162, 292);
		sp00Tip.setVisible(false);
		actionPanelDown.addChild(sp00Tip);
		
	
		// showright
		sp01guang = new SAnimSprite("game_tishi_bg.png", ResDefine.GAMEVIEW.TAR3_GAME_UI2_PNG);
		sp01guang.setPos(613,  306);
		sp01guang.setScaleX(-1);
		sp01guang.setVisible(false);
		actionPanelDown.addChild(sp01guang);


		// The ShowRightBtn component is what actionPanelDown draws for the right item; sp01bg is
		// never added to a panel and serves as the position anchor for spBtn01, sp01bg1 and
		// sp01AnimSprite.
		showright = new ShowRightBtn();

		sp01bg = new SAnimSprite("comm_daoju1.png",
				ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
		sp01bg.setScaleX(-1);
		sp01bg.setPos(622, 315);
		sp01bg.setVisible(false);
		actionPanelDown.addChild(showright);

		spBtn01 = new SAnimButton("game_daoju_bg.png",
				"game_daoju_bg.png", ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
		spBtn01.setPos(sp01bg.getPosX(), sp01bg.getPosY());
		spBtn01.setScaleX(-1);
		// Right item button, id 7; it stays untouchable here, and showRightBtn makes it visible.
		spBtn01.setID(7);
		spBtn01.setTouchEnable(false);
		spBtn01.setVisible(false);
		buttonlist.add(spBtn01);

		sp01bg1 = new SAnimSprite("game_bg1.png",
				ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
		sp01bg1.setPos(sp01bg.getPosX() + 100, sp01bg.getPosY() + 25);

		sp01AnimSprite = new SAnimSprite("comm_daoju1.png"
				, ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
		sp01AnimSprite.setPos(sp01bg.getPosX(), sp01bg.getPosY());
		sp01AnimSprite.setColor(128, 128, 128, 128);
		sp01AnimSprite.setScaleX(-1);
		sp01AnimSprite.setVisible(false);

		SparseArray<BlitData> blitData7 = new SparseArray<BlitData>();
		for (int i = 0; i < 10; i++) {
			BlitData glyph = BlitDataCache.get(
					"game_sudu" + i + ".png");
			glyph.xadvance = 14;
			blitData7.append(48 + i, glyph);
		}

		lblItem01Count = new SAnimLabel("0", sp01bg1.getPosX() + 25,
				sp01bg1.getPosY() + 3, SAnimLabel.ALIGN_CENTER, tar3TexUI, blitData7, 100);

		lvItem01Count = new SAnimLabel("0", 679, 395, 201, tar3TexUI,
				blitClip1, 100);
		lvItem01Count.setVisible(false);
		actionPanelDown.addChild(lvItem01Count);
		
		sp01lv = new SAnimSprite("game_lv.png",
				ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);
		sp01lv.setPos(650, 395);
		sp01lv.setVisible(false);
		actionPanelDown.addChild(sp01lv);
		
		sp01Tip = new SAnimSprite("comm_tixing.png",
				ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);
		sp01Tip.setPos(640, 304);
		sp01Tip.setVisible(false);
		actionPanelDown.addChild(sp01Tip);

		// Stays hidden until startGoldCountDown makes it visible and starts it.
		gold_countDown = new GoldRaceCountDown();
		gold_countDown.setPos(357, 100);
		gold_countDown.setVisible(false);
		drawables.add(gold_countDown);
		animators.add(gold_countDown);

		// 不需要暂停游戏的组件（倒计时，游戏提示）
		gamestart_readygo = new GameStartREADYGO(427, 240);
		gamestart_readygo.setPos(427, 240);

		drawables.add(gamestart_readygo);
		mustDrawables.add(gamestart_readygo);
		animators.add(gamestart_readygo);
		
		if (curLevel.level_type != 1 && curLevel.level_type != 8 && curLevel.level_type != 10
				&& curLevel.level_type != 9 && curLevel.level_type != 4 && curLevel.level_type != 2) {
			int level_type = curLevel.level_type;
		}
		// This must run before the visibility checks below, because they read
		// olympicPanel.isVisible() to hide the lap counter and the default speed display.
		if(curLevel.level_type == 8 || curLevel.level_type == 10 || curLevel.level_type == 9){
		olympicPanel.setVisible(true);
		}
		spInfoMission.setVisible(hasFlag(FLAG_RANK_COUNT));
		spInfoMission1.setVisible(hasFlag(FLAG_RANK_COUNT));
		lblInfoMission.setVisible(hasFlag(FLAG_RANK_COUNT));
		lblInfoMission1.setVisible(hasFlag(FLAG_RANK_COUNT));
		// The lap counter appears only for levels with FLAG_CYCLE_COUNT that do not use the
		// Olympic panel.
		lap.setVisible(hasFlag(FLAG_CYCLE_COUNT) && !olympicPanel.isVisible());
		spRoundAnimSprite.setVisible(hasFlag(FLAG_CYCLE_COUNT) && !olympicPanel.isVisible());
		spRoundTextAnimLabel.setVisible(hasFlag(FLAG_CYCLE_COUNT) && !olympicPanel.isVisible());
		spRoundTextAnimLabel1.setVisible(hasFlag(FLAG_CYCLE_COUNT) && !olympicPanel.isVisible());
		hasFlag(FLAG_ITEM_BUTTON);
		
		// The plain speed readout is shown only when neither goldPanel nor olympicPanel is shown,
		// because each of those panels has its own speed label.
		boolean show = !hasFlag(FLAG_COUNT_DOWN_BOTTOM) && !olympicPanel.isVisible();
		lblCurSpeed.setVisible(show);
		spKMS_S.setVisible(show);
		goldPanel.setVisible(hasFlag(FLAG_COUNT_DOWN_BOTTOM));
		spGoldTime.setVisible(hasFlag(FLAG_COUNT_DOWN_BOTTOM));
		textTime.setVisible(hasFlag(FLAG_COUNT_DOWN_BOTTOM));
		spGoldCoin.setVisible(hasFlag(FLAG_GOLD_COUNT));
		textGold.setVisible(hasFlag(FLAG_GOLD_COUNT));
		

	}
	
	// 距离
	public void updateDistance(int dist,float len,int mapindex){
		// The panel appears only for levels with FLAG_BACKCAR_DISTANCE and a gap of 1 to 98. Its x
		// is 650 - 450 * len - 48, so len = 0.5 gives 377; mapindex selects the map image.
		if (hasFlag(FLAG_BACKCAR_DISTANCE)){
		if(dist<99 && dist>0){
			distPanel.setVisible(true);
			int distpox = (int)(650-450*len-48);
			distPanel.setPos(distpox, 400);
			// A single digit moves 9 px further right than two digits, so the number stays centred
			// over the background.
			if(dist > 0 && dist < 10){
				distNum.setPos(50, 37);
			}else{
				distNum.setPos(41, 37);
			}
			//数字
			distNum.setText(""+dist);	
			//地图
			disPic.setBlitData( BlitDataCache.get( "game_ditu" + mapindex + ".png"));
		}else{
			distPanel.setVisible(false);
		}
		}
	}

	/** 长远漂移界面 */
	public void updateDrift(boolean drifting,float charge){
		// 210 counts as a full gauge, so charge = 105 gives 0.5. The full state is signalled once
		// charge reaches 210 or while drifting.
		float pops = charge / 210f;
		boolean full = drifting || charge - 210f >= 0;
		driftPowerLine.setPowerLineShow(pops,full,drifting);
	}

	/**
	 * 精英赛计时
	 */
	public void startGoldCountDown(float duration, JPCTGameView3D gameView) {
		if (gold_countDown != null) {
			gold_countDown.setVisible(true);
			gold_countDown.autoPlay(duration, gameView);
		}
	}

	public void centerCountDown(float duration, JPCTGameView3D gameView) {

	}

	/**
	 * Starts the READY/GO sequence, whose component is also in mustDrawables.
	 */
	public void startgameCountDown(int count, JPCTGameView3D gameView) {
		gamestart_readygo.showStart(count, gameView);
	}

	/**
	 * PlayerRank, updateOnRaceEndWin and updateOnRaceEndFail all send message code 9 to parent and
	 * differ only in their arguments. None may be called after cleanUp, because parent is null by
	 * then.
	 */
	public void PlayerRank(int rank) {
		parent.sendMessage(9,
				rank, 0, null);
	}

	public void updateOnRaceEndWin() {
		 parent.sendMessage(9,
		 0, level.level_type, null);
	}

	public void updateOnRaceEndFail() {
		parent.sendMessage(9,
				1, 0, null);
	}

	/**
	 * Only render reads this flag; hiding the UI keeps the mustDrawables on screen.
	 */
	public void setGameUIVisible(boolean visible) {
		gameUIvisit = visible;
	}

	/**
	 * For level types 8 to 10, the remaining time is 60 minus the elapsed whole seconds; 52.7 s
	 * elapsed shows 8. One-digit values shift to x 182, values below 6 turn yellow, and from 0 on
	 * the medal labels are refreshed every frame.
	 */
	public void update(float delta) {
		if (level.level_type == 8 ||
				level.level_type == 9 ||
				level.level_type == 10) {
			olympic_count_time +=delta;
			spOlympicTime.setText(""+(60-(int)olympic_count_time));
			if(60-(int)olympic_count_time < 10)spOlympicTime.setPos(182, 64);
			else spOlympicTime.setPos(178, 64);
			if(60-(int)olympic_count_time < 6) spOlympicTime.setColor(255, 255, 0,1);
			else spOlympicTime.setColor(0, 255, 255,1);
			if(60-(int)olympic_count_time <= 0){
				OlympicGold.setText(""+gold_axe_num);
				OlympicYin.setText(""+sil_axe_num);
				OlympicTong.setText(""+copper_axe_num);
				
			}
		}
		// Each panel updates its animation here, so child animations follow this per-frame delta.
		for (SAnimComponent animator : animators) {
			animator.update(delta);
		}

		// Once the 4-second window set by an overtake runs out, the overtake streak count goes
		// back to zero.
		if (overtake_time > 0) {
			overtake_time -= delta;
			if (overtake_time <= 0)
				overtake_count = 0;
		}

		// The tipTime >= 0 test relies on tipTime only growing or being reset to 0 by
		// leftTipAction.
		if( hasleftTip1 && tipTime>=0) {
			tipTime+=delta;
			leftTipAction(tipTime, delta);
		}
		// Hides the tip and glow whenever the flag is off, including after leftTipAction clears
		// it.
		if(!hasleftTip1){
			sp00Tip.setVisible(false);
			sp00guang.setVisible(false);
			
		}
		// righttipTime drives the bounce, and time15s counts toward the 10-second delay in
		// rightTipAction.
		if( hasrightTip&&righttipTime>=0){
			righttipTime+=delta;
			time15s+=delta;
			rightTipAction(righttipTime,delta,time15s);
		}
		if(!hasrightTip){
			sp01Tip.setVisible(false);
			sp01guang.setVisible(false);
			
		}
	}

	// 提示按钮
	public void leftTipAction(float tipTime, float delta) {
		if(sp00bg.isVisible() && hasleftTip1){
			sp00Tip.setVisible(true);
			if (tipTime < 0.2) {
				sp00Tip.setPos(162, (int) (296 - 40 * tipTime));
				sp00guang.setVisible(true);
			} else if (0.2 < tipTime && tipTime < 0.4) {
				sp00Tip.setPos(162, (int) (288 + 40 * (tipTime-0.2)));
				sp00guang.setVisible(false);
			} else {
				this.tipTime = 0;
			}
		}else{
			// When the item icon is gone, the tip is hidden and hasleftTip1 is cleared, so update
			// stops calling this method.
			sp00Tip.setVisible(false);
			sp00guang.setVisible(false);
			hasleftTip1 =false;
		}
	}
	
	// 提示按钮，累计10s后才显示
	public void rightTipAction(float tipTime, float delta,float time) {
		if(time>=10){
			sp01Tip.setVisible(true);
			sp01guang.setVisible(true);
			if (tipTime < 0.2) {
				sp01Tip.setPos(650, (int) (304 - 40 * tipTime));
				sp01guang.setVisible(true);
			} else if (0.2 < tipTime && tipTime < 0.4) {
				sp01Tip.setPos(650, (int) (296 + 40 * (tipTime-0.2)));
				sp01guang.setVisible(false);
			} else {
				this.righttipTime = 0;
			}
		}else{
			sp01Tip.setVisible(false);
			sp01guang.setVisible(false);
		}
		
	}

	// 精灵在上下边界之间往复移动
	private void spJump(SAnimSprite sprite, float delta) {
		if (sprite != null) {
			float step = v * delta;
			if (sprite.getPosY() >= bottom_line) {
				symbol = -1;
			} else if (sprite.getPosY() <= top_line) {
				symbol = 1;
			}
			int posX = sprite.getPosX();
			float posY = sprite.getPosY();
			sprite.setPos(posX, (int) (step * symbol + posY));
		}
	}

	/**
	 * Drawing order decides stacking: mustDrawables first, then buttons, then drawables, which
	 * therefore appear above the buttons.
	 */
	public void render(FrameBuffer fbo) {
		for (SAnimComponent mustdrawable : mustDrawables) {
			mustdrawable.draw(fbo);
		}

		if (gameUIvisit) {
			for (SAnimButton button : buttonlist)
				button.draw(fbo);
			for (SAnimComponent drawable : drawables)
				drawable.draw(fbo);
		} 
	}

	public void changeViewB(boolean isVisiable) {
		
	}

	/**
	 * Affects only the two direction buttons, not the item buttons.
	 */
	public void itemShowHideNoCount(boolean show) {
		spBtnLeft.setVisible(show);
		spBtnRight.setVisible(show);
	}

	/** 根据控制模式显示或隐藏方向按钮 */
	public void onSettingControlModeChanged(
			int controlMode) {
		// Control mode 2 hides the on-screen direction buttons; every other mode shows them.
		if (controlMode == 2) {
			spBtnLeft.setVisible(false);
			spBtnRight.setVisible(false);
		} else {
			spBtnLeft.setVisible(true);
			spBtnRight.setVisible(true);
		}
	}

	public void guideActionButtons(int action) {

	}

	public void updateDriftUI(float pop, float delta, boolean addDrift) {

	}

	/**
	 * val is the speed times 3600, rounded and kept at 0 or more. At most every 100 ms it gets up
	 * to ±1% random jitter, so 120 with a ratio of 0.005 becomes (int) 120.6 = 120. "%03d" pads to
	 * three digits, so 7 shows as "007".
	 */
	private void updateSpeedUI(float racerSpeed, float racerMaxSpeed) {
		int val = Math.max(0, Math.round(racerSpeed * 3600));
		long now = System.currentTimeMillis();
		long diff = now - speedUIUpdateDelay;
		if (diff >= SPEED_UPDATE_DELAY) {
			float ratio = Utils.randomInRange(-0.01f, 0.01f);
			val = (int) (val + val * ratio);
			if (val <= 0)
				val = 0;
			speedUIUpdateDelay = now;
		}
		
		lblCurSpeed.setText(String.format("%03d", val));
		//精英赛
		goldCurSpeed.setText(String.format("%03d", val));
		//奥运
		OlympicCurSpeed.setText(String.format("%03d", val));
	}

	/**
	 * Called with the race clock time in milliseconds; the same value drives lblInfoTime and both
	 * item cooldowns, so start00CD and start01CD must use that clock.
	 */
	public void refreshRaceInfo(LevelInfo runningLevel, long time, CarModelGame targetRacer, int player_rank, int gold_number, int lap, int totalRound,
			float timeLeft, int drifts, JPCTGameView3D gameView, float levelBestTime) {

		// The time left is kept within 0 to 600 seconds before formatting, so a negative timeLeft
		// shows as zero.
		String str = UICV.formatLevelBest(Utils.clamp(0, 10 * 60, Math.max(0, timeLeft)));
		str.length();
		textTime.setText(""+str);						

		textGold.setText(gold_number + "");
		String str1 = UICV.formatLevelBest(Utils.clamp(0, 10 * 60, levelBestTime));		

		int dis =(int)targetRacer.distance;
		// Under 1000 the distance shows in metres, moved right when it has fewer than three
		// digits. Between 1000 and 999999 it shows in kilometres with one decimal: 12345 gives
		// "12", and ((int) 12345) / 100 % 10 = 3 gives ".3". Larger values use the /1000000 and
		// /100000 digits.
		if(dis<1000){
			spOlypickkm.setBlitData( BlitDataCache.get( "game_m.png"));
			spOlypicDis.setText(""+dis);
			if(dis<100){
				spOlypicDis.setPos(675, 18);
			}else{
				spOlypicDis.setPos(660, 18);
			}
			spOlypickkm.setPos(712, 19);
		}else if(dis>999&&dis<1000000){
			spOlypickkm.setBlitData( BlitDataCache.get( "game_km2.png"));
			spOlypicDian.setVisible(true);
			spOlypicDis.setScale(1.1f);
			dis = dis/1000;
			spOlypicDis.setText(""+dis);
			spOlypicDis2.setText(""+(int)targetRacer.distance/100%10);///小数点
			spOlypicDis.setPos(664, 14);
			spOlypickkm.setPos(707, 17);
		}else if(dis>999999){
			spOlypickkm.setBlitData( BlitDataCache.get( "game_kkm.png"));
			spOlypicDian.setVisible(true);
			dis = dis/1000000;
			spOlypicDis.setText(""+dis);
			spOlypicDis.setScale(1.1f);
			spOlypicDis2.setText(""+(int)targetRacer.distance/100000%10);///小数点
			spOlypicDis.setPos(664, 14);
			spOlypickkm.setPos(704, 17);
		}
		
		
		
		// Converts milliseconds to seconds and clamps to 10 minutes before formatting.
		lblInfoTime.setText(UICV.formatTime(Utils.clamp(0, 10 * 60, time * 0.001f)));

		// sp-item
		update00CD(time);
		update01CD(time);

		// A dead racer's displayed position is pushed one place down.
		int pos = targetRacer.isDeath() ? player_rank + 1 : player_rank;
		lblInfoMission.setText("" + targetRacer.getRank());

		lblInfoMission1.setText("" + pos);

		// Lap shown is the completed round plus one, capped at the total; after round 3 of 3 it
		// still shows 3.
		int shownLap = Math.min(targetRacer.getRound() + 1, totalRound);

		spRoundTextAnimLabel.setText(""  + shownLap);
		spRoundTextAnimLabel1.setText(""  + totalRound);
		
		
		// A smaller rank number than last time means the racer moved up: the streak grows, and the
		// overtake window opens for 4 seconds with a 2-second display time.
		if (targetRacer.getRank() < now_rank) {
			overtake_count++;
			overtake_time = 4;
			overtake_show_time = 2;
		}
		now_rank = targetRacer.getRank();
		

		setGoldCountText(gold_number);
		
		// Both speed and maximum speed are scaled by 0.7 before updateSpeedUI turns them into the
		// displayed value.
		updateSpeedUI(targetRacer.speed * 0.7f, targetRacer.info.maxSpeed * 1.2f
				* 0.7f);

	}

	/**
	 * Reads the currently carried item from UserData; levels are stored from 0, so level 0 shows
	 * as "1".
	 */
	public void refreshPowerItems() {
		
		int itemID = UserData.instance().getTakeItemID();
	
		int count = UserData.instance().getItemCount(itemID);
		lblItem00Count.setText(Integer.toString(count));
		
		int lvl = UserData.instance().getItemLevel(UserData.instance().getTakeItemID());
		lvItem00Count.setText(Integer.toString(lvl+1));
		
	}
	
	
	
    /**
     * Acts only if UserData reports isGameTeach(23) true or getComeFromFlag() equal to 1. Because
     * it works on static fields, it changes the HUD built most recently. It swaps the icon and
     * mask to the given item, re-centres them the same way as the constructor, and enables the
     * button.
     */
    public static void showLeftBtn(int itemID) {
    		if(UserData.instance().isGameTeach(23) || UserData.instance().getComeFromFlag() == 1){
    			sp00bg.setVisible(true);
    			sp00bg.setBlitData(BlitDataCache.get("comm_daoju"
    					+ itemID + ".png"));
    			
    		sp00bg.setPos((150 - sp00bg.getSrcWidth()) / 2 + 100,
    				(142 - sp00bg.getSrcHeight()) / 2 + 290);
    		
    		sp00AnimSprite.setBlitData(BlitDataCache.get("comm_daoju"
					+ itemID + ".png"));
    		sp00AnimSprite.setPos(sp00bg.getPosX(), sp00bg.getPosY());
    		
      		spBtn00.setTouchEnable(true);
      		sp00bg1.setVisible(true);
      		
   	 
    		lblItem00Count.setVisible(true);
    	 
    		lvItem00Count.setVisible(true);
    		
    		sp00lv.setVisible(true);
    		
    		spBtn00.setVisible(true);
    	}
    }

    /**
     * Hides the icon and disables the button, but still swaps its image. The centring uses a base
     * y of 294 instead of the 290 used when showing.
     */
    public void hideLeftBtn(int itemID) {
    	sp00bg.setVisible(false);
		sp00bg.setBlitData(BlitDataCache.get("comm_daoju"
				+ itemID + ".png"));

		sp00bg.setPos((150 - sp00bg.getSrcWidth()) / 2 + 100,
				(142 - sp00bg.getSrcHeight()) / 2 + 294);

		sp00AnimSprite.setBlitData(BlitDataCache.get("comm_daoju"
				+ itemID + ".png"));
		spBtn00.setTouchEnable(false);
		spBtn00.setVisible(false);
    }
    /**
     * time15s is reset only when the level sprite is hidden, so repeated calls while the button is
     * showing keep the 10-second tip delay running. The level label shows lvl + 1.
     */
    public void showRightBtn(int id, int lvl){
    	if(!sp01lv.isVisible()){
    		time15s =0;
    	}
    	spBtn01.setVisible(true);
    	lvItem01Count.setVisible(true);
		sp01lv.setVisible(true);
    	showright.play(id, this, parent);
    	lvItem01Count.setText(""+(lvl+1));
    	hasrightTip = true;
    }
    public void hideRightBtn(){
    	// Passing -1 to showright.play is how the right item display is cleared; clearing
    	// hasrightTip makes update hide the tip and glow.
    	showright.play(-1, this, parent);
    	spBtn01.setTouchEnable(false);
    	spBtn01.setVisible(false);
		lvItem01Count.setVisible(false);
		sp01lv.setVisible(false);
    	time15s=0;
    	hasrightTip = false;
    }
    /**
     * 相应按钮的触摸事件
     */
	public int mapTouchToButton(XMotionEvent motionEvent) {

		// A pointer with no mapping, or any event with action 0, scans buttonlist in order; the
		// first positive result is stored for that pointer id and returned. A mapped pointer's
		// later events go straight to its button and return that button's id. Actions 1 and 3 end
		// the mapping, and 0 means no button was hit.
		int valueToReturn = 0;
		int id = motionEvent.getID();

		if (multi_touch_map.get(id) == null || motionEvent.getAction() == 0) {

			for (int i = 0; i < buttonlist.size(); i++) {
				valueToReturn = buttonlist.get(i).touchEvent(motionEvent);
				if (valueToReturn > 0) {
					multi_touch_map.append(id, buttonlist.get(i));
					return valueToReturn;
				}
			}

			return valueToReturn;
		} else {
			SAnimButton result = multi_touch_map.get(id);
			result.touchEvent(motionEvent);
			valueToReturn = result.getID();
			if (motionEvent.getAction() == 1
					|| motionEvent.getAction() == 3)
				multi_touch_map.remove(id);

			return valueToReturn;
		}
	}
	
	/**
	 * 显示和关闭漂移提示
	 */
	public void showHideDriftNotify(boolean show, float time, int lap, boolean perfectDrift) {
		// Does nothing for levels without FLAG_DRIFT_TIPS. The notice is shown only while
		// hasDriftCountPanel is true. A lap of 0 or more shows the award for that lap; a negative
		// lap hides it.
		if (!hasFlag(FLAG_DRIFT_TIPS))
			return;
			
		setDriftNotifyText(Math.round(time));

		if (show) {
			if (hasDriftCountPanel) {
				driftNotifyDelayTick = -1;
				showHideDriftNotifyWithAnim(true);
			}
		} else {
			driftNotifyDelayTick = 1;
		}

		if (lap >= 0) {
			showHideDriftAward(true, lap, perfectDrift);
		} else {
			showHideDriftAward(false, -1, false);
		}
	}

	/**
	 * The timestamp must come from the same clock as the time later passed to refreshRaceInfo; a
	 * value of 0 or less starts no cooldown.
	 */
	public void start00CD(long sp00StartTime) {
		this.sp00StartTime = sp00StartTime;
	}

	public void start01CD(long sp01StartTime) {
		this.sp01StartTime = sp01StartTime;
	}
	
	public void update00CD(long time) {
		// A start time of 0 or less means no cooldown is running. Once at least 1000 ms have
		// passed, the start is reset to -1 and the mask hidden. Until then the grey mask is
		// clipped to the remaining fraction, e.g. 250 ms elapsed gives 0.75.
		if (sp00StartTime > 0) {
			long delta = time - sp00StartTime;
			if (delta >= GameViewUI.sp00CD) {
				sp00StartTime = -1;
				sp00AnimSprite.setVisible(false);
			} else {
				sp00AnimSprite.setVisible(true);

				float pos = Utils.clamp(0, 1, (GameViewUI.missleCD - delta) / (float) GameViewUI.missleCD);
				sp00AnimSprite.setClipPercentageH(pos);

			}
		}
	}
	
	/**
	 * Mirrors update00CD for the right item: the mask stays visible until 1000 ms pass, and 400 ms
	 * elapsed clips it to 0.6.
	 */
	public void update01CD(long time) {
		if (sp01StartTime > 0) {
			long delta = time - sp01StartTime;
			if (delta >= GameViewUI.sp01CD) {
				sp01StartTime = -1;
				sp01AnimSprite.setVisible(false);
			} else {
				sp01AnimSprite.setVisible(true);

				float pos = Utils.clamp(0, 1, (GameViewUI.gasCD - delta) / (float) GameViewUI.gasCD);
				sp01AnimSprite.setClipPercentageH(pos);

			}
		}
	}
	
	/**
	 * The null checks let this run even when the notice sprites were never created; the head
	 * sprites are hidden along with them.
	 */
	private void resetRaceNotify() {
		if (spRaceNotify != null) {
			spRaceNotify.setVisible(false);
			spMainHead.setVisible(false);
		}
		if (spRaceNotify1 != null) {
			spRaceNotify1.setVisible(false);
			spViceHead.setVisible(false);
		}

		driftNotifyDelayTick = -1;
	}
	
	private void resetTargetInfo(LevelInfo level){
		
	}

	private void resetRaceInfo(LevelInfo level, int totalRound){
		
	}

	/**
	 * Refreshes the carried-item labels from UserData and clears the race notices, leaving the
	 * start countdown in its idle state (-1).
	 */
	public void reset(LevelInfo level, int totalround) {
		resetRaceInfo(level, totalround);
		
		refreshPowerItems();
		
		showStartCountDown(-1);
		
		resetTargetInfo(level);
		
		resetRaceNotify();
	}

	public void startAppraise(int phase) {
		
	}

	public void setStar(int star) {

	}

	private void setGoldCountText(int number) {

	}

	private void showHideDriftNotifyWithAnim(boolean show) {
		
	}

	private void showHideDriftAward(boolean show, int index, boolean isRainbow) {
		
	}
	
	public void addEnableMissile() {
		
	}

	public void addEnableGas() {

	}

	private void setDriftNotifyText(int num) {
		
	}

	public void setDriftCountPanelVisible(boolean bDriftCountPanelVisible) {
		hasDriftCountPanel = bDriftCountPanelVisible;
	}

	public void showShield() {
	}

	public void closeShield(){
		
	}

	public void showStartCountDown(int gameStartCountDownNum) {
		
	}
	

	/**
	 * Show slides the banner and head in from just off the left edge (x = -width) to their target
	 * x over 0.3 s. Hide slides the banner back out in 0.2 s and the head out in 0.3 s. Both need
	 * spRaceNotify and spMainHead to be non-null.
	 */
	private void showHideRaceNotifyWithAnim(boolean show) {
		BlitData bgData = UI.getBlit(504);
		int bgX1 = -bgData.sourceWidth;
		int bgX2 = bgData.destX;
		int bgY2 = bgData.destY;

		BlitData headData = UI.getBlit(512);
		int headX1 = -headData.sourceWidth;
		int headX2 = headData.destX;
		int headY2 = headData.destY;

		spRaceNotify.setVisible(true);
		spMainHead.setVisible(true);
		if (show) {

			spRaceNotify.setPos(bgX1, bgY2);
			spRaceNotify.startAnimation(false).move(new SimpleVector(bgX1, bgY2, 0),
					new SimpleVector(bgX2, bgY2, 0), 0.3f, 1,
					768);

			spMainHead.setPos(headX1, headY2);
			spMainHead.startAnimation(false).move(new SimpleVector(headX1, headY2, 0),
					new SimpleVector(headX2, headY2, 0), 0.3f, 1,
					768);

		} else {
			spRaceNotify.setPos(bgX2, bgY2);
			spRaceNotify.startAnimation(true).move(new SimpleVector(bgX2, bgY2, 0),
					new SimpleVector(bgX1, bgY2, 0), 0.2f, 0,
					768);

			spMainHead.setPos(headX2, headY2);
			spMainHead.startAnimation(false).move(new SimpleVector(headX2, headY2, 0),
					new SimpleVector(headX1, headY2, 0), 0.3f, 1,
					768);

		}
	}

	/**
	 * The same slide as showHideRaceNotifyWithAnim, but entering from and leaving toward x =
	 * ScreenManager.WIDTH, the right edge.
	 */
	private void showHideRaceNotifyWithAnim1(boolean show) {
		BlitData bgData = UI.getBlit(505);
		int bgX2 = bgData.destX;
		int bgY2 = bgData.destY;

		BlitData headData = UI.getBlit(513);
		int headX2 = headData.destX;
		int headY2 = headData.destY;

		spRaceNotify1.setVisible(true);
		spViceHead.setVisible(true);
		if (show) {

			spRaceNotify1.setPos(ScreenManager.WIDTH, bgY2);
			spRaceNotify1.startAnimation(false).move(new SimpleVector(ScreenManager.WIDTH, bgY2, 0),
					new SimpleVector(bgX2, bgY2, 0), 0.3f, 1,
					768);

			spViceHead.setPos(ScreenManager.WIDTH, headY2);
			spViceHead.startAnimation(false).move(new SimpleVector(ScreenManager.WIDTH, headY2, 0),
					new SimpleVector(headX2, headY2, 0), 0.3f, 1,
					768);

		} else {
			spRaceNotify1.setPos(bgX2, bgY2);
			spRaceNotify1.startAnimation(true).move(new SimpleVector(bgX2, bgY2, 0),
					new SimpleVector(ScreenManager.WIDTH, bgY2, 0), 0.2f, 0,
					768);

			spViceHead.setPos(headX2, headY2);
			spViceHead.startAnimation(false).move(new SimpleVector(headX2, headY2, 0),
					new SimpleVector(ScreenManager.WIDTH, headY2, 0), 0.3f, 1,
					768);

		}
	}
	
	/**
	 * 注销纹理和资源
	 */
	public void cleanUp() {

		// Releases the three texture sheets requested in the constructor. The HUD should not be
		// rendered afterwards, since its sprites and labels refer to these textures.
		TextureCache3D.removeTexture(ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG);
		TextureCache3D.removeTexture(ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG);
		TextureCache3D.removeTexture(ResDefine.GAMEVIEW.TAR3_GAME_UI2_PNG);


		parent = null;
	}

	public void showHideTargetNotify(boolean show){
		
	}

	
	/**
	 * All flags are positive bits below the sign bit, so > 0 works as a membership test; a state
	 * containing 0x200 with flag 0x200 gives 0x200 > 0, which is true.
	 */
	public boolean hasFlag(int flag) {
		return (state & flag) > 0;
	}

	public void showButtonPressedEffect(int button_id) {

	}

	public void clearButtonPressedEffect() {

	}

	public void hideItemLightning() {
		
	}
	
	public void showPickItem(int pickup_id) {
		
	}

	/**
	 * Flips each drawable's own visible flag, so two calls restore the original state; buttons and
	 * mustDrawables-only entries are not touched.
	 */
	public void changeVisiable() {

		for (SAnimComponent component : drawables) {
			component.setVisible(!component.visible);
		}
	}

	private HitTips hittips = null;

	public void hideItemCount() {
		
	}

	/**
	 * Holds the arguments of one item-hit tip, so the tips component can receive them as a list.
	 */
	public class ItemTipsData {
		CarType useType;
		int star1Id;
		CarType byType;
		int star2Id;
		int itemId;

		public ItemTipsData(CarType useType, int star1Id, CarType byType, int star2Id,
				int itemId) {
			super();
			this.useType = useType;
			this.star1Id = star1Id;
			this.byType = byType;
			this.star2Id = star2Id;
			this.itemId = itemId;
		}

	}

	public void startItemTips(CarType useType, int star1Id, CarType byType, int star2Id,
			int itemId) {
		// The list holds only this one entry; hittips.play receives both the individual fields and
		// the list.
		ArrayList<ItemTipsData> tipslist = new ArrayList<GameViewUI.ItemTipsData>();
		ItemTipsData tipsData = new ItemTipsData(useType, star1Id, byType, star2Id,
				itemId);
		tipslist.add(tipsData);
		
		if (!tipslist.isEmpty()) {
			hittips.play(tipsData.useType, tipsData.star1Id, tipsData.byType,
					tipsData.star2Id, tipsData.itemId, tipslist);
		}
	}

	public void showRaceNotify(int action, float len) {
		// Only action 0x77 starts a notice, and each side animates only if its sprite exists.
		if (action == 0x77) {

			if (spRaceNotify != null)
				showHideRaceNotifyWithAnim(true);
			if (spRaceNotify1 != null)
				showHideRaceNotifyWithAnim1(true);
		}
	}

	public void hideItemMissile() {
		
	}

	public void showPerfectShield(boolean show) {
		
	}
	
	public void showKnockoutTips(int op, boolean addCount) {
		
	}

	public void prepareEntryEffect() {
		
	}

	public void startEntryEffect() {
		
	}

	public void validateEntryEffect() {

	}

}
