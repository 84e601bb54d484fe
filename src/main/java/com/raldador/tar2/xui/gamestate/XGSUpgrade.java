/*
 * Runs the car garage upgrade screen. It shows a top bar with currency counters and menu buttons,
 * a bottom strip with the car's name and grade, left and right arrows to switch cars, and a
 * right-hand panel with the current and next upgrade level, attribute bars, and buy, equip and
 * upgrade buttons. init builds every node off-screen and, after a 0.2 s delay, slides the groups
 * into place. While those tracked motions run, i_motion stays positive and actionPerformed ignores
 * taps unless setForceAct(true) was called. The shown car is car_id, with one selected part per
 * car in selected_part. fresh re-reads GameConfig and UserData and resets labels, costs and button
 * visibility after purchases, upgrades, car switches and popup closes. Touches that no button
 * takes are forwarded to the parent as car-drag messages.
 */
package com.raldador.tar2.xui.gamestate;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XPoint;
import a5game.common.XTextureCache;
import a5game.lucidanimation.AnimationElement;
import a5game.motion.XAnimationSprite;
import a5game.motion.XAnimationSpriteDelegate;
import a5game.motion.XColorRect;
import a5game.motion.XDelayTime;
import a5game.motion.XFadeTo;
import a5game.motion.XFiniteTimeMotion;
import a5game.motion.XLabel;
import a5game.motion.XLabelAtlas;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveBy;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XScaleTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;
import a5game.motion.XTeachLayer;

import android.graphics.PointF;
import android.os.Message;

import com.raldador.race.data.CarInfo;
import com.raldador.race.data.ConfigUtils;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.service.SoundManager;
import com.raldador.race.service.Utils;
import com.raldador.race.type.AchiType;
import com.raldador.race.view.GameStateView;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.componemer.SecondPauseLayer;
import com.raldador.tar2.data.MessageManager;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.data.StoryInfo;
import com.raldador.tar2.service.AwardInfo;
import com.raldador.tar2.service.GetDialog;
import com.raldador.tar2.xui.components.AchieveLayer;
import com.raldador.tar2.xui.components.CarAttrBox;
import com.raldador.tar2.xui.components.CommScendLayer;
import com.raldador.tar2.xui.components.DiamongBuyLayer;
import com.raldador.tar2.xui.components.GoldBuyLayer;
import com.raldador.tar2.xui.components.MineLayer;
import com.raldador.tar2.xui.components.PowerBuyLayer;
import com.raldador.tar2.xui.components.PrivilegeBuyLayer;
import com.raldador.tar2.xui.components.WelfareLayer;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;
import com.raldador.tools.XDReader;

import java.util.Vector;

public class XGSUpgrade extends XGSGameStateBase implements XMotionDelegate

{
	
	/**
	 * Every tappable button is registered here, so cycle and handleEvent reach them all and fresh
	 * can disable them together while the price node slides.
	 */
	XButtonGroup buttons = new XButtonGroup();
	XButton btn_back = null;
	XSprite Top = null;
	XButton btn_buy_gold = null;
	XSprite text_car_level = null;
	XSprite text_car_name = null;
	XSprite bottom_bg = null;
	XNode node_star_box_bg = new XNode();
	XNode node_star_box = new XNode();
	XSprite star[] = new XSprite[8];
	CarAttrBox attr_bar_box = null;
	XButton btn_left = null;
	XButton btn_right = null;
	XAnimationSprite am_left = null;
	XAnimationSprite am_right = null;
	XAnimationSprite back = null;

	XSprite bg_parts = null;
	
	/**
	 * Only the length (10) of this array is used, as the loop bound in checkSelect and selectPart.
	 */
	int btn_parts[] = new int[10];
	XButton btn_isTake = null;
	XSprite isTake = null;
	XButton btn_upgrade = null;
	XSprite goldIcon = null;
	XButton btn_buy = null;
	XSprite feiyong0 = null;
	XSprite pic_buy = null;
	XSprite pic_buy_light = null;
	XNode node_price = new XNode();
	XLabelAtlas label_price = null;
	XSprite price_secret = null;
	XSprite text_price = null;
	XSprite icon_price = null;
	XAnimationSprite am_bg_name = null;

	XTeachLayer teach = null;
	XTeachLayer backTeach = null;

	private Vector<PointF> partPos = new Vector<PointF>();
	/**
	 * Index into GameConfig's car list for the car on show. init starts it at the player's
	 * selected car, and changeCar wraps it around the list.
	 */
	private int car_id = -1;
	private boolean b_sound = false;
	Vector<StoryInfo> story_list = new Vector<StoryInfo>();
	public static final int BTN_SETOPEN = 101;

	XMotion sp_top_in = null;
	XMotion sp_bottom_in = null;
	XMotion btn_back_in = null;
	XMotion btn_gold_in = null;
	XMotion bg_part_in = null;
	XMotion attr_box_in = null;
	/**
	 * Count of pending entrance motions. Each tracked motion increments it before it starts and
	 * decrements it in its finish delegate: the top-bar slide, the right-panel slide and the start
	 * delay, three in init. actionPerformed returns early while it is above zero.
	 */
	private int i_motion = 0;
	private XAnimationSprite showAm;

	SecondPauseLayer sec_note = null;

	/**
	 * When true, actionPerformed handles taps even while i_motion is above zero.
	 */
	private boolean b_force_act = false;
	private XNode node_top_btn = null;
	private XSprite top_bg = null;
	private XButton btn_mine = null;
	private XSprite mine_text = null;
	private XButton btn_achievements = null;
	private XSprite achi_text = null;
	private XButton btn_shop = null;
	private XSprite shop_text = null;
	XSprite shop_info_yes = null;

	private XButton btn_power_plus = null;
	private XSprite power_icon = null;
	private XSprite power_frame = null;
	private XLabelAtlas power_num = null;
	private XButton btn_gold_plus = null;
	private XSprite gold_icon = null;
	private XSprite gold_frame = null;
	private XLabelAtlas label_gold = null;
	private XButton btn_diam_plus = null;
	private XSprite diam_icon = null;
	private XSprite diam_frame = null;
	private XLabelAtlas diam_num = null;

	private XNode node_bottom_btn = null;
	private XNode node_right_btn = null;
	private XSprite lv = null;
	private XLabelAtlas lv_text = null;
	private XLabelAtlas lv2_text = null;
	private XSprite vv = null;
	private XLabelAtlas upCharge = null;
	private XSprite buybg = null;
	XSprite MAX = null;


	/**
	 * Set by upgradeCarEffect so the next fresh call wobbles the level arrow vv. It is cleared
	 * when that wobble finishes.
	 */
	private boolean finish = false;

	private XAnimationSprite anim1 = null;
	private XAnimationSprite anim2 = null;

	private XButton btn_NO = null;
	
	XSprite jiaoxue=null;
	public XColorRect bghei;
	
	XSprite info_yes=null;
	
	private boolean carTouched = false;
	/**
	 * Reused for every forwarded touch; obj holds the event most recently sent to the parent.
	 */
	private Message msg = new Message();
	private XPoint p_start = null;
	private int Index = 5;
	private XSprite RMB = null;
	private XSprite yuan = null;

	public XGSUpgrade(GameStateView v) {
		super(v);
	}
	/**
	 * Picks the part to upgrade for a car below max level. It keeps the stored part if one is set
	 * (>= 0) and not maxed. Otherwise it walks indices 0..9 and selects the first part whose
	 * attribute is not maxed. Example: with the stored part at -1 and part 0 maxed, the first pass
	 * calls selectPart(-1) and the second selects 1. If all parts are maxed, the selection stays
	 * -1. At max level it hides the cost background, the upgrade button, the arrow and the
	 * next-level label instead.
	 */
	private void checkSelect() {
		CarInfo info = GameConfig.instance().getCarInfo(car_id);
		if (!info.isMaxLevel())
		{
			int i;
			for (i = 0; i < btn_parts.length; i++) {
				if (selected_part[car_id] < 0
						|| info.isAttrMax(selected_part[car_id]) == true) {
					if (!info.isAttrMax(i)) {
						selectPart(i);
						break;
					}
					selectPart(-1);
				} else {
					selectPart(selected_part[car_id]);
					break;
				}
			}
		} else {

			buybg.setVisible(false);
			btn_upgrade.setVisible(false);
			vv.setVisible(false);
			lv2_text.setVisible(false);
			selectPart(-1);

		}
	}
	/**
	 * Stores partIndex as this car's selection, where -1 means none. For a real part it shows the
	 * attribute box, the cost background and the upgrade button. It shows the equip button only
	 * for an unlocked car that is not already the player's car, and shows the equipped marker when
	 * it is. With -1 it leaves every visibility unchanged.
	 */
	private void selectPart(int partIndex) {
		if (b_sound == true) {
			b_sound = false;
		}
		int i;
		for (i = 0; i < btn_parts.length; i++) {
			selected_part[car_id] = partIndex;
		}
		if (partIndex >= 0) {
			CarInfo info = GameConfig.instance().getCarInfo(car_id);
			int[] deltaValue = info.getDeltaValue(selected_part[car_id]);
			attr_bar_box.setVisible(true);
			buybg.setVisible(true);
			btn_upgrade.setVisible(true);
			btn_isTake
					.setVisible(info.isUnlocked() && car_id != UserData
							.instance().getSelectCar());
			isTake.setVisible(car_id == UserData.instance().getSelectCar());
		}
	}

	private void setStarNum(int starNum) {

	}

	/**
	 * Plays the upgrade-success feedback for a part just upgraded. It logs the car and its new
	 * level, shows deltaValue as added segments on the attribute bars and starts the success
	 * animation. When the animation ends, it hides the animation, clears the added segments and
	 * refreshes. A 0.1 s delay run on the same sprite also refreshes and may open the one-time
	 * tutorial 21 overlay.
	 */
	private void upgradeCarEffect(int[] deltaValue) {
		showAm.setVisible(true);
		// Paused first, so the animation is resumed and restarted from animation 0 only when a
		// part is selected.
		showAm.getAnimationElement().pause();
		SoundManager.instance().playSound("tar2_sound/game_carup.ogg");
		final CarInfo info = GameConfig.instance().getCarInfo(car_id);
		Debug.logToServer(
				String.format("up(%d,%d)", car_id, info.getUpgradeLevel()),
				6);
		if (info != null && selected_part[car_id] >= 0) {
			showAm.getAnimationElement().resume();
			showAm.getAnimationElement().startAnimation(0, false);
			showAm.setDelegate(new XAnimationSpriteDelegate() {
				
				@Override
				public void onAnimationFinish(XAnimationSprite as) {
					showAm.setVisible(false);
					// An all-zero array of length 4 replaces the delta, removing the added
					// segments from the bars.
					attr_bar_box.setAttrAdd(new int[4]);
					fresh();
				}
			});
			attr_bar_box.setAttrAdd(deltaValue);
			
			// Makes the fresh calls below play the two-cycle wobble on vv.
			finish = true;
			XDelayTime dt = new XDelayTime(0.1f);
			dt.setDelegate(new XMotionDelegate() {
				
				@Override
				public void onMotionFinish(XMotion m, XMotionNode mn) {
					fresh();
					// Tutorial 21 appears once, when the level reaches OpenDanqiLv and the flag is
					// unset. The invisible btn_NO hit area becomes live and the teach layer
					// highlights it. The flag is set right away, so later upgrades skip this
					// block.
					if (info.getUpgradeLevel() == info.OpenDanqiLv && !UserData.instance().isGameTeach(21)) {
						btn_NO.setActionListener(XGSUpgrade.this);
						btn_NO.setVisible(true);
						teach = new XTeachLayer(0,btn_NO);
						addChild(teach);
						
						
						jiaoxue = new XSprite(ResDefine.GameTeachRes.TEACH_CARPORT_JIAOXUE);
						// The panel is anchored three quarters across its width and placed at 0.75
						// of the screen width plus 10. Its anchor point therefore sits near the
						// right side, vertically centred.
						jiaoxue.setPos(screen.getWidth()*0.75f+10, screen.getCenterY());
						jiaoxue.setAnchorPoint(0.75f, 0.5f);
						teach.addChild(jiaoxue);
						
						XSprite ren = new XSprite("img/first_driver/seleect_ren1.png");
						ren.setPos(-jiaoxue.getWidth()*0.75f-10, 20);
						jiaoxue.addChild(ren);
						
						XSprite text = new XSprite(ResDefine.DRIVERINFORNEWVIEW.INFOR_COMMX_PIC);
						text.setPos(jiaoxue.getWidth()*(1-0.75f)-text.getWidth(), -jiaoxue.getHeight()/2 + text.getHeight()-6);
						jiaoxue.addChild(text);
						
						// Starts at scale 0, pops to 1.1 in 0.2 s, then settles to 1.0 in 0.1 s.
						jiaoxue.setScale(0);
						XSequence seq = new XSequence(new XScaleTo(0.2f, 1.1f),new XScaleTo(0.1f, 1.0f));
						jiaoxue.runMotion(seq);
						
						UserData.instance().setGameTeach(21);
					}
				}
			});
			showAm.runMotion(dt);			
		}
		
		// Refreshes immediately as well, so counters and level labels update before the animation
		// and delay finish.
		fresh();
		
	}

	@Override
	public void init() {
		super.init();
		// Registers this screen in MessageManager so other code can reach it.
		MessageManager.instance().xgsupgrade=this;
		car_id = UserData.instance().getSelectCar();

		node_top_btn = new XNode();
		node_top_btn.init();
		node_top_btn.setContentSize(ScreenManager.WIDTH, 52);
		// The bar starts fully above the screen (y = -52) and sp_top_in slides it down to y = 0 in
		// 0.2 s.
		node_top_btn.setPos(screen.getCenterX(), -node_top_btn.getHeight());
		addChild(node_top_btn);

		// Paired with the decrement in the delegate below; it blocks taps until the top bar has
		// arrived.
		i_motion++;
		sp_top_in = new XMoveTo(0.2f, screen.getCenterX(), 0);
		sp_top_in.setDelegate(new XMotionDelegate() {

			@Override
			public void onMotionFinish(XMotion m, XMotionNode mn) {
				i_motion--;
				// The buttons' touch areas are reset after the slide, because their on-screen
				// positions moved with the parent node.
				btn_mine.setUpTouchRage();
				btn_achievements.setUpTouchRage();
				btn_shop.setUpTouchRage();
				btn_diam_plus.setUpTouchRage();
				btn_gold_plus.setUpTouchRage();
				btn_power_plus.setUpTouchRage();
			}
		});

		top_bg = new XSprite(ResDefine.HOMEVIEW.JIDI_UPTITLE);
		top_bg.setPos(0, top_bg.getHeight() / 2);
		node_top_btn.addChild(top_bg);

		btn_back = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BACK);
		// The back button starts one width off the left edge and btn_back_in moves it to (7, 4).
		btn_back.setPos(-btn_back.getWidth(), 4);
		btn_back.setActionListener(this);
		buttons.addButton(btn_back);
		addChild(btn_back);
		btn_back_in = new XMoveTo(0.2f, 7, 4);
		btn_back_in.setDelegate(new XMotionDelegate() {

			@Override
			public void onMotionFinish(XMotion m, XMotionNode mn) {
				btn_back.setUpTouchRage();
			}
		});
		btn_mine = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BUTTON_BLUE);
		btn_mine.setPos(-node_top_btn.getWidth() * 0.5f + btn_back.getWidth() + 20,-5);
		btn_mine.setActionListener(this);
		// btn_mine stays hidden and occupies the same spot as btn_achievements.
		btn_mine.setVisible(false);
		buttons.addButton(btn_mine);
		node_top_btn.addChild(btn_mine);

		mine_text = new XSprite(ResDefine.HOMEVIEW.JIDI_MINE);
		mine_text.setPos(btn_mine.getWidth() * 0.5f - 4, btn_mine.getHeight() * 0.5f);
		btn_mine.addChild(mine_text);

		btn_achievements = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BUTTON_BLUE);
		btn_achievements.setPos(-node_top_btn.getWidth() * 0.5f + btn_back.getWidth() + 20,-5);
		btn_achievements.setActionListener(this);

		buttons.addButton(btn_achievements);
		node_top_btn.addChild(btn_achievements);
		
		info_yes = new XSprite(ResDefine.DRIVERINFORNEWVIEW.INFOR_HONGDIAN);
		info_yes.setPos(125, 15);
		info_yes.setVisible(false);
		btn_achievements.addChild(info_yes);
		// The achievements red dot pulses between scale 1.1 and 0.9, 0.2 s each way, forever;
		// showRedPoint controls whether it is visible.
		XSequence seq1 = new XSequence(new XScaleTo(0.2f,1.1f),new XScaleTo(0.2f,0.9f));
		XRepeatForever seq = new XRepeatForever(seq1);
		info_yes.runMotion(seq);
		showRedPoint();

		achi_text = new XSprite(ResDefine.HOMEVIEW.JIDI_ACHI);
		achi_text.setPos(btn_mine.getWidth() * 0.5f - 4, btn_mine.getHeight() * 0.5f);
		btn_achievements.addChild(achi_text);

		btn_shop = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BUTTON_BLUE);
		btn_shop.setPos(btn_achievements.getPosX() + btn_achievements.getWidth() -27
				, btn_mine.getPosY());
		btn_shop.setActionListener(this);
		buttons.addButton(btn_shop);
		node_top_btn.addChild(btn_shop);
		
		shop_text = new XSprite(ResDefine.HOMEVIEW.JIDI_SHOP);
		shop_text.setPos(btn_mine.getWidth() * 0.5f - 4, btn_mine.getHeight() * 0.5f);
		btn_shop.addChild(shop_text);
		shop_info_yes = new XSprite(ResDefine.DRIVERINFORNEWVIEW.INFOR_HONGDIAN);
		shop_info_yes.setPos(125, 15);
		shop_info_yes.setVisible(false);
		btn_shop.addChild(shop_info_yes);
		XSequence seq_shop = new XSequence(new XScaleTo(0.2f,1.1f),new XScaleTo(0.2f,0.9f));
		XRepeatForever seq2 = new XRepeatForever(seq_shop);
		shop_info_yes.runMotion(seq2);
		// The shop red dot shows until UserData records the shopping button as got; the
		// WelfareLayer callback re-checks it.
		shop_info_yes.setVisible(!UserData.instance().isBtnGeted(ResDefine.STORE.SHOPPING_BTN));

		diam_frame = new XSprite(ResDefine.HOMEVIEW.JIDI_GOLDBG);
		// The node is centred on the screen, so x = half the node width minus half the frame width
		// puts the diamond frame flush with the right edge. y = 52 / 2 - 4 = 22.
		diam_frame.setPos(
				(node_top_btn.getWidth() * 0.5f - diam_frame.getWidth() * 0.5f),
				(node_top_btn.getHeight() * 0.5f - 4));
		node_top_btn.addChild(diam_frame);


		diam_icon = new XSprite(ResDefine.HOMEVIEW.JIDI_DIAMOND);
		diam_icon.setPos(-diam_frame.getWidth() * 0.5f,-5);
		diam_frame.addChild(diam_icon);

		btn_diam_plus = XButton
				.createImgsButton(ResDefine.HOMEVIEW.JIDI_PLUS);
		btn_diam_plus.setPos(diam_icon.getPosX(),
				diam_icon.getPosY());
		btn_diam_plus.setActionListener(this);
		// The touch range is widened to cover the whole frame, so tapping anywhere on the counter
		// opens the purchase popup.
		btn_diam_plus.setTouchRange(-5, -15, diam_frame
				.getWidth(), diam_frame.getHeight()+5);

		buttons.addButton(btn_diam_plus);
		diam_frame.addChild(btn_diam_plus);
		diam_num = new XLabelAtlas(48, ResDefine.HOMEVIEW.JIDI_NUM_WHITE,
				"123456789", 11);
		diam_num.setString(""
				+ UserData.instance().getDiam());
		diam_num.setPos(diam_icon.getPosX() + diam_icon.getWidth() +30,
				diam_icon.getPosY() + 2);
		diam_frame.addChild(diam_num);
		gold_frame = new XSprite(ResDefine.HOMEVIEW.JIDI_GOLDBG);
		// The gold frame sits 20 px left of the diamond frame; the power frame is placed further
		// left from the gold frame.
		gold_frame.setPos(
				(diam_frame.getPosX() - gold_frame.getWidth() - 20),
				diam_frame.getPosY());
		node_top_btn.addChild(gold_frame);

		gold_icon = new XSprite(ResDefine.HOMEVIEW.JIDI_GOLD);
		gold_icon.setPos(-gold_frame.getWidth() * 0.5f,-5);
		gold_frame.addChild(gold_icon);

		btn_gold_plus = XButton
				.createImgsButton(ResDefine.HOMEVIEW.JIDI_PLUS);
		btn_gold_plus.setPos(gold_icon.getPosX(), gold_icon.getPosY());
		btn_gold_plus.setActionListener(this);
		btn_gold_plus.setTouchRange(-5, -15,
				gold_frame.getWidth(), gold_frame.getHeight()+5);

		buttons.addButton(btn_gold_plus);
		gold_frame.addChild(btn_gold_plus);

		label_gold = new XLabelAtlas(48, ResDefine.HOMEVIEW.JIDI_NUM_WHITE,
				"1234567", 11);
		label_gold.setPos(gold_icon.getPosX() + gold_icon.getWidth() + 30,
				gold_icon.getPosY() + 2);
		label_gold.setString(""
				+ UserData.instance().getGold());
		gold_frame.addChild(label_gold);

		power_frame = new XSprite(ResDefine.HOMEVIEW.JIDI_POWERBG);
		power_frame.setPos(gold_frame.getPosX() - gold_frame.getWidth()+2,
				diam_frame.getPosY());
		node_top_btn.addChild(power_frame);

		power_icon = new XSprite(ResDefine.HOMEVIEW.JIDI_POWER);
		power_icon.setPos(-power_frame.getWidth() * 0.5f + 5,-5);
		power_frame.addChild(power_icon);

		btn_power_plus = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_PLUS);
		btn_power_plus.setPos(power_icon.getPosX() - 10,
				power_icon.getPosY());
		btn_power_plus.setActionListener(this);
		btn_power_plus.setTouchRange(-5, -15,
				power_frame.getWidth(), power_frame.getHeight()+5);

		buttons.addButton(btn_power_plus);
		power_frame.addChild(btn_power_plus);

		power_num = new XLabelAtlas(48, ResDefine.HOMEVIEW.JIDI_NUM_WHITE,
				"1234567", 11);
		power_num.setPos(power_icon.getPosX() + power_icon.getWidth() + 7,
				power_icon.getPosY() + 2);
		// A power value of -1 shows the COMM_WUQIONGDA sprite in place of the number, and
		// power_num is never added in that case.
		if (UserData.instance().getPower() == -1
				)
		{
			final XSprite infi = new XSprite(
					ResDefine.HOMEVIEW.COMM_WUQIONGDA);
			infi.setPos(
					(power_icon.getPosX() + power_icon
							.getWidth() + 7),
					(power_icon.getPosY() + 2));
			power_frame.addChild(infi);
		} else
		{
			power_num.setString(""
					+ UserData.instance().getPower());
			power_frame.addChild(power_num);
		}
		
		node_bottom_btn = new XNode();
		node_bottom_btn.init();
		node_bottom_btn.setContentSize(ScreenManager.WIDTH, 72);
		// The bottom strip starts just below the screen and sp_bottom_in lifts it to screen height
		// - 72 - 4.
		node_bottom_btn.setPos(screen.getCenterX(), screen.getHeight());

		addChild(node_bottom_btn);
		sp_bottom_in = new XMoveTo(0.2f, screen.getCenterX(), screen.getHeight() - node_bottom_btn.getHeight() - 4);

		text_car_name = new XSprite(GameConfig.instance().getCarInfo(car_id).carName);
		text_car_name.setAnchorPoint(0.5f, 0.5f);
		// Puts the name's left edge 68 px from the strip's left edge: x = -width/2 + nameWidth/2 +
		// 68.
		text_car_name.setPos(-node_bottom_btn.getWidth() / 2 + text_car_name.getWidth()/2+68, node_bottom_btn.getHeight() /2);

		node_bottom_btn.addChild(text_car_name);

		int grade = GameConfig.instance().getCarInfo(car_id).getCarGrade();
		// getCarGrade indexes JIDI_GRADE, so the grade must be a valid index of that array.
		text_car_level = new XSprite(ResDefine.HOMEVIEW.JIDI_GRADE[grade]);
		text_car_level.setPos(-text_car_name.getWidth()/2-17, 0);

		text_car_name.addChild(text_car_level);

		btn_left = XButton
				.createImgsButton(ResDefine.SelectView.SELECT_JIANTOULV);
		btn_left.setActionListener(this);
        btn_left.setPos(15, screen.getCenterY());

		buttons.addButton(btn_left);
		addChild(btn_left);

		// Both arrows bob 5 px outward and back, 0.2 s each way, forever.
		XSequence seq3 = new XSequence(new XFiniteTimeMotion[] {
				new XMoveBy(0.2f, -5, 0),
				new XMoveBy(0.2f, 5, 0) });
		XRepeatForever rpm = new XRepeatForever(seq3);
		btn_left.runMotion(rpm);

		btn_right = XButton
				.createImgsButton(ResDefine.SelectView.SELECT_JIANTOULV);
		btn_right.setActionListener(this);
		// The right arrow reuses the left arrow's image, mirrored with scaleX -1.
		btn_right.setScaleX(-1);
        btn_right.setPos(screen.getCenterX() + 90, screen.getCenterY());
		buttons.addButton(btn_right);
		addChild(btn_right);

		XSequence seq4 = new XSequence(new XFiniteTimeMotion[] {
				new XMoveBy(0.2f, 5, 0),
				new XMoveBy(0.2f, -5, 0) });
		XRepeatForever rpm1 = new XRepeatForever(seq4);
		btn_right.runMotion(rpm1);

		
		node_right_btn = new XNode();
		node_right_btn.init();
		node_right_btn.setContentSize(246, 445);
		// The panel starts at the screen's right edge and bg_part_in moves it so bg_parts ends
		// flush with the right edge (x = right - width/2).
		node_right_btn.setPos(screen.getWidth(), screen.getCenterY()+22);
		addChild(node_right_btn);

		bg_parts = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_BG);
		bg_parts.setPos(0, 0);
		node_right_btn.addChild(bg_parts);

		lv = new XSprite(ResDefine.SUMMARY.SUMMARY_LV);
		lv.setPos(-bg_parts.getWidth()/2+lv.getWidth(),-205);
		bg_parts.addChild(lv);

	     lv_text = new XLabelAtlas(48, ResDefine.SelectView.SUMMARY_TEXT,
					""+GameConfig.instance().getCarInfo(car_id).getUpgradeLevel(), 12);
	     lv_text.setAnchorPoint(0, 0.5f);
	     lv_text.setPos(lv.getPosX()+lv.getWidth()/2,lv.getPosY());
		 bg_parts.addChild(lv_text);
		
		 vv = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_VV);
		 vv.setPos(lv_text.getPosX()+lv_text.getWidth()+vv.getWidth()/2+2 , lv_text.getPosY());
		bg_parts.addChild(vv);
		
		lv2_text = new XLabelAtlas(48, ResDefine.SelectView.SUMMARY_TEXT,
				""+(GameConfig.instance().getCarInfo(car_id).getUpgradeLevel()+1 ), 12);
		lv2_text.setAnchorPointX(0);
		lv2_text.setPos(vv.getPosX()+vv.getWidth()/2+2,lv_text.getPosY());
		bg_parts.addChild(lv2_text);
		
		attr_bar_box = new CarAttrBox(GameConfig.instance().getCarInfo(car_id).getTotalAttrs(),car_id);
		attr_bar_box.setPos(-46,-193);
		bg_parts.addChild(attr_bar_box);
	
		
		
		btn_buy = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BUTTON_HUANGSE);
		btn_buy.setActionListener(this);
		btn_buy.setPos(-btn_buy.getWidth()/2 + 10,
				bg_parts.getHeight() * 0.5f - btn_buy.getHeight() - 7);
		buttons.addButton(btn_buy);
		bg_parts.addChild(btn_buy);

		XSprite str = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_GOUMAI_BTN);
		str.setPos(btn_buy.getWidth() / 2-1, btn_buy.getHeight() / 2-1);
		btn_buy.addChild(str);
		buybg = new XSprite(ResDefine.HOMEVIEW.JIDI_GOLDBG);
		buybg.setPos(btn_buy.getWidth()/2+20, -9);
		btn_buy.addChild(buybg);
		feiyong0 = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_FEIYONG);
		feiyong0.setPos(buybg.getPosX()-buybg.getWidth()/2 - 40, buybg.getPosY()-3);
		btn_buy.addChild(feiyong0);
		
		// costType 0 shows the gold icon and 1 shows the diamond icon; any other value keeps gold.
		// fresh repeats the same choice.
		String url = ResDefine.HOMEVIEW.JIDI_GOLD;
		if(GameConfig.instance().getCarInfo(car_id).costType==0)
			url = ResDefine.HOMEVIEW.JIDI_GOLD;
		else if(GameConfig.instance().getCarInfo(car_id).costType==1)
			url = ResDefine.HOMEVIEW.JIDI_DIAMOND;
		
		
		icon_price = new XSprite(url);
		icon_price.setPos(buybg.getPosX() - buybg.getWidth()/2 + 4, buybg.getPosY()-3);
		btn_buy.addChild(icon_price);
		label_price = new XLabelAtlas(48,
				ResDefine.HOMEVIEW.JIDI_NUM_WHITE,"12345",11);
		label_price.setPosY(-2);
		buybg.addChild(label_price);
		
		// The equip button and the isTake marker share the slot; selectPart and fresh show at most
		// one of them for a given car.
		btn_isTake = XButton.createImgsButton(ResDefine.UPGRADEVIEW.CARPORT_ZHUANGBEI_BTN);
		btn_isTake.setActionListener(this);
		btn_isTake.setPos(-bg_parts.getWidth()/2+3, bg_parts.getHeight() * 0.5f - btn_isTake.getHeight() -7);
		buttons.addButton(btn_isTake);
		btn_isTake.setVisible(false);
		bg_parts.addChild(btn_isTake);

		XSprite btn_zhuangbei = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_ZHUANGBEI);
		btn_zhuangbei.setPos(btn_isTake.getWidth() / 2, btn_isTake.getHeight() / 2);
		btn_isTake.addChild(btn_zhuangbei);

		isTake = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_ZHUANGBEI2_BTN);
		isTake.setPos(-bg_parts.getWidth()/2 + 51, bg_parts.getHeight()/2-btn_isTake.getHeight()/2-8);
		isTake.setVisible(false);
		bg_parts.addChild(isTake);

		XSprite zb = new XSprite("img/shop/daoju_zhuangbei.png");
		zb.setPos(0, 0);
		isTake.addChild(zb);

		
		btn_upgrade = XButton.createImgsButton(ResDefine.UPGRADEVIEW.CARPORT_GAIZHUANG_BTN);
		btn_upgrade.setActionListener(this);
		btn_upgrade.setPos(-btn_upgrade.getWidth()/2+40,bg_parts.getHeight()*0.5f - btn_upgrade.getHeight()-7);
		buttons.addButton(btn_upgrade);
		btn_upgrade.setVisible(false);
		bg_parts.addChild(btn_upgrade);

		XSprite strr = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_GAIZHUANG);
		strr.setPos(btn_upgrade.getWidth() / 2-1, btn_upgrade.getHeight() / 2);
		btn_upgrade.addChild(strr);

		XSprite yuan0 = new XSprite(ResDefine.HOMEVIEW.JIDI_GOLDBG);
		yuan0.setPos((btn_upgrade.getWidth()/2-10), -11);
		btn_upgrade.addChild(yuan0);
		XSprite feiyong00 = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_FEIYONG);
		feiyong00.setPos(yuan0.getPosX()-yuan0.getWidth()/2 - 40, yuan0.getPosY()-3);
		btn_upgrade.addChild(feiyong00);
		goldIcon = new XSprite(ResDefine.HOMEVIEW.JIDI_GOLD);
		goldIcon.setPos(yuan0.getPosX() - yuan0.getWidth()/2 + 4, yuan0.getPosY()-3);
		btn_upgrade.addChild(goldIcon);
		upCharge = new XLabelAtlas(48, ResDefine.HOMEVIEW.JIDI_NUM_WHITE,"12345",11);
		upCharge.setPosY(-2);
		yuan0.addChild(upCharge);
	
		// MAX is shown only for an unlocked car at max level; fresh sets it.
		MAX = new XSprite("img/upgrade/carport_max.png");
		MAX.setScale(0.8f);
		MAX.setPos(40,btn_upgrade.getPosY()+30);
		bg_parts.addChild(MAX);
		
		i_motion++;
		bg_part_in = new XMoveTo(0.2f, screen.getRight() - bg_parts.getWidth()/2,node_right_btn.getPosY());
		bg_part_in.setDelegate(new XMotionDelegate() {

			@Override
			public void onMotionFinish(XMotion m, XMotionNode mn) {
				i_motion--;
				btn_isTake.setUpTouchRage();
				btn_upgrade.setUpTouchRage();
				btn_buy.setUpTouchRage();

			}
		});

		
		// Runs the first selection and refresh only after every widget exists.
		unlockCar(car_id);

		fresh();
		
		i_motion++;
		// A 0.2 s delay run on btn_back; when it ends, the queued slide-in motions start together.
		// The delay itself counts in i_motion.
		XDelayTime dt = new XDelayTime(0.2f);
		dt.setDelegate(new XMotionDelegate() {
			
			@Override
			public void onMotionFinish(XMotion m, XMotionNode mn) {
				i_motion--;
				node_top_btn.runMotion(sp_top_in);
				node_bottom_btn.runMotion(sp_bottom_in);
				btn_back.runMotion(btn_back_in);
				node_right_btn.runMotion(bg_part_in);
				attr_bar_box.runMotion(attr_box_in);
			}
		});
		btn_back.runMotion(dt);
		

		showAm = new XAnimationSprite(ResDefine.UPGRADEVIEW.SUCCESS_AM,"img/upgrade/gaizhuang_anima.png");
		showAm.setPos(ScreenManager.WIDTH/2, ScreenManager.HEIGHT/2);
		addChild(showAm);

		// An invisible 80x60 hit area at (730, 50), hidden until tutorial 21 in upgradeCarEffect
		// makes it visible.
		btn_NO = XButton.createNoImgButton(730, 50, 80, 60);
		btn_NO.setVisible(false);
		buttons.addButton(btn_NO);
		addChild(btn_NO);
		
		
		// Syncs the four chapter-star achievement statistics with UserData's star totals for
		// chapters 0 to 3 each time the screen opens.
		UserData.instance().setAchiStatistics(AchiType.ACHI_FIRSTSTOP_STARNUM,UserData.instance().getChapterTotalStar(0));
		UserData.instance().setAchiStatistics(AchiType.ACHI_SECONDSTOP_STARNUM,UserData.instance().getChapterTotalStar(1));
		UserData.instance().setAchiStatistics(AchiType.ACHI_THIRDSTOP_STARNUM,UserData.instance().getChapterTotalStar(2));
		UserData.instance().setAchiStatistics(AchiType.ACHI_FOURTHSTOP_STARNUM,UserData.instance().getChapterTotalStar(3));
		
		// Opens the privilege purchase popup on entry when tutorial 10 is done, both flags hold
		// and getButtonShanDian is not -1. buy_state 4 is set before construction and reset to -1
		// when the popup reports back. The screen refreshes only if getButtonShanDian has become
		// -1.
		if (UserData.instance().isGameTeach(10)
				&& ConfigUtils.isBlackAndWhite
				&& UserData.summaryToSelectGift
				&& UserData.instance().getButtonShanDian() != -1) 
		{
			PrivilegeBuyLayer.buy_state = 4;
			addComponent(new PrivilegeBuyLayer(
					new XActionListener() {

						@Override
						public void actionPerformed(XActionEvent e) {
							PrivilegeBuyLayer.buy_state = -1;
							if (UserData.instance()
									.getButtonShanDian() == -1) {
								fresh();
								Debug.logToServer(String.format("up(%d,%d)",car_id, GameConfig
										.instance().getCarInfo(car_id)
										.getUpgradeLevel()),6);
								
							
							}
						}

					}));
		}

	}

	@Override
	public void cycle(float elapsedTime) {
		
		super.cycle(elapsedTime);
		
		if(buttons!=null)
		buttons.cycle();
		
		if(sec_note!=null)
			sec_note.cycle(elapsedTime);
		
		if(back!=null)
			back.cycle(elapsedTime);
		
		if(am_right!=null)
			am_right.cycle(elapsedTime);
		
		if(am_left!=null)
			am_left.cycle(elapsedTime);
		
		if(showAm!=null)
			showAm.cycle();
		
		if(anim1!=null)
			anim1.cycle(elapsedTime);
		if(anim2!=null)
			anim2.cycle(elapsedTime);
	}


	private int selected_part_btn = -1;
	/**
	 * One selected-part slot per car type, indexed by car_id. Java starts each slot at 0, and
	 * checkSelect corrects the slot when part 0 is maxed. fresh saves the current car's slot
	 * through UserData.setSelectPart.
	 */
	private int[] selected_part = new int[GameConfig.instance().carTypes.size()];

	/**
	 * Shows the first upgrade hint for car 0 only, and only while tutorial 10 is not done. It
	 * highlights btn_upgrade through a teach layer and adds two looping animation elements. A hint
	 * panel fades in and slides 250 px left to centre x + 90 over 0.4 s, and a voice line plays.
	 * handleEvent routes every touch to the layer while teach is set.
	 */
	public void addTeach() {
		if (UserData.instance().isGameTeach(10) || car_id != 0)
			return;
		Vector<StoryInfo> story = new Vector<StoryInfo>();
		XDReader reader = XDReader.create(ResDefine.GameTeachRes.DATA_STORY);
		for (int i = 0; i < reader.getRecordCount(); i++) {
			story.add(new StoryInfo(reader));
		}

		teach = new XTeachLayer(0,btn_upgrade);
		addChild(teach);

		// Tutorial 10 is marked done and saved once this car has reached level 2.
		if (GameConfig.instance().getCarInfo(car_id).getUpgradeLevel() >= 2) {
			UserData.instance().setGameTeach(10);
			UserData.instance().save();
		}

		AnimationElement element = new AnimationElement(
				"img/3d_select/jiaoxue.am",
				new String[] { "img/3d_select/jidi_jiaoxue.png" });
		element.startAnimation(0);
		element.setPosX(0);
		element.setPosY(-10);
		teach.addAnim(element);
		AnimationElement element1 = new AnimationElement(
				"img/3d_select/jiaoxue.am",
				new String[] { "img/3d_select/jidi_jiaoxue.png" });
		element1.startAnimation(2);
		element1.setPosX(0);
		element1.setPosY(-10);
		teach.addAnim(element1);
		XSprite pic = new XSprite("img/3d_select/jidi_jiaoxue2.png");
		pic.setPos(screen.getCenterX() + 90 + 250, screen.getCenterY() - 10);
		pic.setAlpha(0);
		teach.addChild(pic);

		XLabel str = new XLabel("点击改装按钮来提升赛车属性吧", 22);
		str.setMaxWidth(198);
		str.setLineSpace(5);
		str.setAlpha(0);
		str.setPos(-str.getWidth() / 2 + 10, -str.getHeight() / 2);
		pic.addChild(str);

		XSprite ren = new XSprite("img/first_driver/seleect_ren1.png");
		ren.setPos(-pic.getWidth() / 2 - 45, 40);
		ren.setScaleX(-1);
		ren.setAlpha(0);
		pic.addChild(ren);

		XSprite jida = new XSprite("img/3d_select/jidi_jiaoxue3.png");
		jida.setAlpha(0);
		jida.setPos(pic.getWidth() / 2 + 6, pic.getHeight() / 2 + 2);
		pic.addChild(jida);

		pic.runMotion(new XFadeTo(0.4f, 1));
		pic.runMotion(new XMoveTo(0.4f, (screen.getCenterX() + 90), pic.getPosY()));

		SoundManager.instance().playSound("tar2_sound/voice_19.ogg");

	}

	/**
	 * Moves n cars along the list with wrap-around, then refreshes the panel for the new car.
	 * Example with 5 car types: car 0 and n = -1 gives -1, and (-1 + 5) % 5 = 4; car 4 and n = 1
	 * gives 5, and 10 % 5 = 0. The wrap holds for |n| up to the list size.
	 */
	public void changeCar(int n) {

		car_id += n;
		car_id = (car_id + GameConfig.instance().carTypes.size())
				% GameConfig.instance().carTypes.size();

		CarInfo info = GameConfig.instance().getCarInfo(car_id);
		// A car still at level 0 tries the first-upgrade hint; addTeach returns early unless this
		// is car 0 with tutorial 10 unfinished.
		if (info.getUpgradeLevel() < 1) {
			addTeach();
		}
		// Tells the parent state which car is now on show, with argument 1.
		parent.sendMessage(XGSHome.MSG_CHANGE_CAR, car_id, 1, null);

		// The arrow and next-level label are hidden only for a car that is both unlocked and at
		// max level.
		vv.setVisible(!info.isMaxLevel() || !info.isUnlocked());
		lv2_text.setVisible(!info.isMaxLevel() || !info.isUnlocked());

		attr_bar_box.setTarValue(info.getTotalAttrs());
		unlockCar(car_id);


		// The grade and name textures are swapped in place rather than rebuilt, so their positions
		// stay where init set them.
		text_car_level.setTexture(XTextureCache.getInstance().getBitmap(
				ResDefine.HOMEVIEW.JIDI_GRADE[info.getCarGrade()]));
		
		text_car_level.setVisible(true);
		
		text_car_name.setTexture(XTextureCache.getInstance().getBitmap(info.carName));

		if (info.isUnlocked())
			checkSelect();
		else
			selectPart(-1);

		fresh();
	}

	/**
	 * Recomputes the whole screen from GameConfig and UserData. It updates currency counters, the
	 * upgrade cost and its icon, the level labels and their layout, and the optional vv wobble. It
	 * slides the price node, sets button visibility, redoes the part selection, updates attribute
	 * values and saves the selected part. Other methods call it after any state change, often more
	 * than once per action.
	 */
	public void fresh() {
		
		showRedPoint();
		
		label_gold.setString(""+UserData.instance().getGold());
		diam_num.setString(""+UserData.instance().getDiam());
		// A power value of -1 hides power_num and adds another COMM_WUQIONGDA sprite in its place.
		if(UserData.instance().getPower()==-1)
		{
			final XSprite infi = new XSprite(ResDefine.HOMEVIEW.COMM_WUQIONGDA);
			infi.setPos((power_icon.getPosX()+power_icon.getWidth()+7),(power_icon.getPosY()+2));
			power_frame.addChild(infi);
			power_num.setVisible(false);
		}
		else power_num.setString(""+UserData.instance().getPower());
		
		// getUpgradeCostID -1 selects the gold icon for the upgrade cost; any other id selects the
		// diamond icon.
		if(GameConfig.instance().getCarInfo(car_id).getUpgradeCostID(selected_part[car_id])==-1)
		{
			goldIcon.setTexture(XTextureCache.getInstance().getBitmap(ResDefine.HOMEVIEW.JIDI_GOLD));
		}else
		{
			goldIcon.setTexture(XTextureCache.getInstance().getBitmap(ResDefine.HOMEVIEW.JIDI_DIAMOND));
		}
		
		upCharge.setString(""+GameConfig.instance().getCarInfo(car_id).getUpgradeCost(selected_part[car_id]));
		
		// Relayout: lv_text starts at lv's right half-width, vv sits 2 px past lv_text's right
		// edge, and lv2_text starts 2 px past vv.
		lv_text.setPos(lv.getPosX()+lv.getWidth()/2,lv.getPosY());
		
		vv.setPos(lv_text.getPosX()+lv_text.getWidth()+vv.getWidth()/2+2 , lv_text.getPosY());
			
		
		lv2_text.setPos(vv.getPosX()+vv.getWidth()/2+2, lv_text.getPosY());
		
		// After an upgrade, vv nudges 2 px right and back twice, 0.6 s per leg, 2.4 s total. Its
		// finish delegate clears finish.
		if(finish)
		{
		XSequence seq = new XSequence(
				new XSequence(
						new XMoveTo(0.6f, vv.getPosX()+2, vv.getPosY()),
						new XMoveTo(0.6f, vv.getPosX(), vv.getPosY())
						),
						new XSequence(
								new XMoveTo(0.6f, vv.getPosX()+2, vv.getPosY()),
								new XMoveTo(0.6f, vv.getPosX(), vv.getPosY())
								)
						);
		vv.runMotion(seq);
		seq.setDelegate(new XMotionDelegate() {
			
			@Override
			public void onMotionFinish(XMotion m, XMotionNode mn) {
				finish=false;
			}
		});
		}

		CarInfo info = GameConfig.instance().getCarInfo(car_id);
		lv_text.setString(""+info.getUpgradeLevel());
		lv2_text.setString(""+(info.getUpgradeLevel()+1));
		
		btn_buy.setVisible(!info.isUnlocked());
		// All buttons are disabled while node_price slides to the panel's right edge in 0.1 s.
		// When the slide ends they are re-enabled, and if the buy button is visible they are
		// disabled again for the 0.1 s slide back in by the node's width.
		buttons.setEnableOnAllButtons(false);
		XMotion ml = new XMoveTo(0.1f, bg_parts.getWidth()*0.5f, node_price.getPosY());
		ml.setDelegate(new XMotionDelegate() {
			public void onMotionFinish(XMotion m, XMotionNode mn) {
				buttons.setEnableOnAllButtons(true);
				node_price.setVisible(false);

				if (btn_buy.getVisible()) {
					node_price.setVisible(!GameConfig.instance().getCarInfo(car_id).isUnlocked());
					buttons.setEnableOnAllButtons(false);
					XMotion ml = new XMoveTo( 0.1f, bg_parts.getWidth()*0.5f-node_price.getWidth(), node_price .getPosY());
					ml.setDelegate(new XMotionDelegate() {
						public void onMotionFinish(XMotion m, XMotionNode mn) {
							buttons.setEnableOnAllButtons(true);
										}
					});
					node_price.runMotion(ml);
					label_price.setVisible(true);
					
					buybg.setVisible(true);
					
					String url = ResDefine.HOMEVIEW.JIDI_GOLD;
					
					if(GameConfig.instance().getCarInfo(car_id).costType==0)
						url = ResDefine.HOMEVIEW.JIDI_GOLD;
					else if(GameConfig.instance().getCarInfo(car_id).costType==1)
						url = ResDefine.HOMEVIEW.JIDI_DIAMOND;
					
					icon_price.setTexture(XTextureCache.getInstance().getBitmap(url));
					
					label_price.setString(""
							+ GameConfig.instance().getCarInfo(car_id).cost);
					
					// For an RMB-priced car, the cost background, fee label and currency icon are
					// hidden; the price label's own visibility is left as set above.
					if (GameConfig.instance().getCarInfo(car_id).needRMB()) {
						
						buybg.setVisible(false);
						feiyong0.setVisible(false);
						icon_price.setVisible(false);
						
					}
					else
					{
						label_price.setScale(1);
						feiyong0.setVisible(true);
						icon_price.setVisible(true);
					}

				}

			}
		});
		node_price.runMotion(ml);

		btn_upgrade.setVisible(info.isUnlocked());

		btn_isTake.setVisible(info.isUnlocked() && car_id != UserData.instance().getSelectCar());
		isTake.setVisible(car_id == UserData.instance().getSelectCar());
		MAX.setVisible(info.isMaxLevel()&&info.isUnlocked());



		// Repeats the unlocked/locked selection so a car that changes state during fresh gets the
		// right part. The attribute bars then take the car's totals, and the selection is saved to
		// UserData.
		if (info != null && attr_bar_box != null) {

			if (info.isUnlocked()) {
				checkSelect();
			} else {
				selectPart(-1);
			}
			attr_bar_box.setValue(   info.getTotalAttrs(), car_id);

			UserData.instance().setSelectPart(car_id, selected_part[car_id]);
			if (node_star_box != null)

				setStarNum(info.getUpgradeLevel());
		}

	}


	@Override
	public void actionPerformed(XActionEvent actionevent) {
		// Taps are dropped while entrance motions run, unless setForceAct(true) was called.
		if (i_motion > 0 && b_force_act == false)
			return;

		if(actionevent.getSource()==btn_shop)
		{
			

			addComponent(new WelfareLayer(
					new XActionListener() {
				
				@Override
				public void actionPerformed(XActionEvent e) {
				fresh();
				shop_info_yes.setVisible(!UserData.instance().isBtnGeted(ResDefine.STORE.SHOPPING_BTN));
				}
			}));
		}else if (actionevent.getSource() == btn_diam_plus) {
			DiamongBuyLayer layer = new DiamongBuyLayer(new XActionListener() {

				@Override
				public void actionPerformed(XActionEvent e) {
					fresh();
				}
			});
			// Passes this screen to the popup through parentlayer3.
			layer.parentlayer3 = this;
			addComponent(layer);
			
		} else if (actionevent.getSource() == btn_gold_plus) {
			GoldBuyLayer layer = new GoldBuyLayer(new XActionListener() {

				@Override
				public void actionPerformed(XActionEvent e) {
					fresh();
				}
			});
			layer.parentlayer3 = this;
			addComponent(layer);
		} else if (actionevent.getSource() == btn_power_plus) {
			PowerBuyLayer layer = new PowerBuyLayer(new XActionListener() {

				@Override
				public void actionPerformed(XActionEvent e) {
					fresh();
				}
			});
			layer.parentlayer3 = this;
			addComponent(layer);
		}else if (actionevent.getSource() == btn_mine) {
			addComponent(new MineLayer(new XActionListener() {
				public void actionPerformed(XActionEvent a) {
				}

			}));
		}
		else if (actionevent.getSource() == btn_achievements) {
			addComponent(new AchieveLayer(new XActionListener() {
						public void actionPerformed(XActionEvent a) {
						fresh();
						}
			}, this.parent));
		} 
			else if(btn_NO!=null&&actionevent.getSource()==btn_NO)
			{
				// Marks tutorial 21 done and removes its overlay and the hit area, which ends
				// teach's hold on touches in handleEvent.
				UserData.instance().setGameTeach(21);
				if(teach!=null)
				{
					teach.removeFromParent();
					teach=null;
				}
				btn_NO.setVisible(false);
				removeChild(btn_NO);
			}
			else if(btn_back!=null&&actionevent.getSource()==btn_back)
			{
				// onBackPressed also arrives here by building a tap on btn_back.
				parent.sendMessage(16777218, 0, 0, null);
			}
			else if(actionevent.getSource()==btn_left)
			{
				changeCar(-1);
			}
			else if(btn_right!=null&&actionevent.getSource()==btn_right)
			{
				changeCar(1);
			}
			else if(btn_buy!=null&&actionevent.getSource()==btn_buy)
			{
				
				// Buying a locked car follows one of three paths. RMB-priced cars open the
				// privilege popup if getButtonShanDian is not -1. costType 0 pays in gold and 1
				// pays in diamonds. Any other cost type does nothing.
				if (GameConfig.instance().getCarInfo(car_id).needRMB())
				{
					if (UserData.instance().getButtonShanDian() != -1) 
						{
							PrivilegeBuyLayer.buy_state = 4;
							addComponent(new PrivilegeBuyLayer(
									new XActionListener() {
	
										@Override
										public void actionPerformed(XActionEvent e) {
											PrivilegeBuyLayer.buy_state = -1;
											if (UserData.instance()
													.getButtonShanDian() == -1) {
												fresh();
												
												Debug.logToServer(String.format("up(%d,%d)",car_id, GameConfig
														.instance().getCarInfo(car_id)
														.getUpgradeLevel()),6);
											
											}
										}
	
									}));
						}
				}
				else if (GameConfig.instance().getCarInfo(car_id).costType==0)
				{
					// addGold with the negative cost both charges and reports success. On success,
					// the award dialog shows and the car is unlocked and refreshed.
					if(UserData.instance().addGold(-GameConfig.instance().getCarInfo(car_id).cost))
					{
						AwardInfo ai=new AwardInfo();
						// The award entry id is car_id + 200, for example car 3 gives 203.
						ai.addAwardInfo(car_id+200, 1, "");	
						addComponent(new GetDialog(ai,new XActionListener() {
							
							@Override
							public void actionPerformed(XActionEvent e) {
								fresh();
							}
						}));
						// UserData is updated first; unlockCar then reselects a part for the
						// now-unlocked car and refreshes the panel.
						UserData.instance().unlockCar(car_id);
						unlockCar(car_id);
						fresh();
						Debug.logToServer(String.format("up(%d,%d)",car_id, GameConfig
								.instance().getCarInfo(car_id)
								.getUpgradeLevel()),6);
					} else
					{
						// When gold runs short, the gold-shortage popup opens with
						// diamond_buy_index 3. Its callback retries the same purchase once and
						// refreshes either way.
						UserData.instance().diamond_buy_index = 3;
						addComponent(new CommScendLayer( CommScendLayer.STATE_GOLDLESS, 0, new XActionListener() {
									
									@Override
									public void actionPerformed(XActionEvent e) {
										if (UserData.instance().addGold(-GameConfig.instance().getCarInfo(car_id).cost))
										{
											AwardInfo ai=new AwardInfo();
											ai.addAwardInfo(car_id+200, 1, "");
											GetDialog gameaward = new GetDialog(ai,new XActionListener() {
												
												@Override
												public void actionPerformed(XActionEvent e) {
													fresh();
												}
											});										
											addComponent(gameaward);
											UserData.instance().unlockCar(car_id);
											unlockCar(car_id);
											
											Debug.logToServer(String.format("up(%d,%d)",car_id, GameConfig.instance()
													.getCarInfo(car_id).getUpgradeLevel()),6);
										}
										fresh();
									}
								}));
					}
				}
				else if (GameConfig.instance().getCarInfo(car_id).costType==1)
				{
					// The diamond path mirrors the gold path with addDiam and the diamond purchase
					// popup.
					if(UserData.instance().addDiam(-GameConfig.instance().getCarInfo(car_id).cost))
					{
						AwardInfo ai=new AwardInfo();
						ai.addAwardInfo(car_id+200, 1, "");
						addComponent(new GetDialog(ai,new XActionListener() {
							
							@Override
							public void actionPerformed(XActionEvent e) {
								fresh();
							}
						}));
						UserData.instance().unlockCar(car_id);
						unlockCar(car_id);
						fresh();
						Debug.logToServer(String.format("up(%d,%d)",car_id, GameConfig
								.instance().getCarInfo(car_id)
								.getUpgradeLevel()),6);
						
					} else
					{
						UserData.instance().diamond_buy_index = 3;
						addComponent(new CommScendLayer(
								CommScendLayer.STATE_DIAMBUY, 0, new XActionListener() {
									
									@Override
									public void actionPerformed(XActionEvent e) {
										if (UserData.instance().addDiam(-GameConfig.instance().getCarInfo(car_id).cost))
										{
											AwardInfo ai=new AwardInfo();
											ai.addAwardInfo(car_id+200, 1, "");
											GetDialog gameaward = new GetDialog(ai,new XActionListener() {
												
												@Override
												public void actionPerformed(XActionEvent e) {
													fresh();
												}
											});											
											addComponent(gameaward);
											UserData.instance().unlockCar(car_id);
											unlockCar(car_id);
											
											Debug.logToServer(String.format("up(%d,%d)",car_id, GameConfig.instance()
													.getCarInfo(car_id).getUpgradeLevel()),6);
										}
										fresh();
									}
								}));
						
					}
				}
			}
			else if(btn_isTake!=null&&actionevent.getSource()==btn_isTake)
			{
				// Equipping sets the player's selected car and swaps the equip button for the
				// marker without a full fresh.
				UserData.instance().selectCar(car_id);
				btn_isTake.setVisible(false);
				isTake.setVisible(true);
				
			}
			else if(btn_upgrade!=null&&actionevent.getSource()==btn_upgrade)
			{
				// Any existing overlay is removed before the tutorial checks below decide whether
				// to show a new one.
				if (teach != null) {
					teach.removeFromParent();
					teach = null;
				}
				// Tutorial 10 steps use the level before this upgrade. Level 0 and level 1 each
				// show a hint overlay with a different label, and level 2 marks the tutorial done
				// and saves it.
				if (UserData.instance().isGameTeach(10) == false
						&& GameConfig.instance().getCarInfo(car_id).getUpgradeLevel() == 0) {
					
					teach = new XTeachLayer(0,btn_upgrade);
					addChild(teach);
					
					if (GameConfig.instance().getCarInfo(car_id)
							.getUpgradeLevel() >= 2) {
						UserData.instance().setGameTeach(10);
						UserData.instance().save();
					}


					AnimationElement element = new AnimationElement(
							"img/3d_select/jiaoxue.am",
							new String[] { "img/3d_select/jidi_jiaoxue.png" });
					element.startAnimation(0);
					element.setPosX(0);
					element.setPosY(-10);
					teach.addAnim(element);

					AnimationElement element1 = new AnimationElement(
							"img/3d_select/jiaoxue.am",
							new String[] { "img/3d_select/jidi_jiaoxue.png" });
					element1.startAnimation(2);
					element1.setPosX(0);
					element1.setPosY(-10);
					teach.addAnim(element1);

						XSprite pic = new XSprite("img/3d_select/jidi_jiaoxue2.png");
						pic.setPos(screen.getCenterX()+90, screen.getCenterY()-10);
						teach.addChild(pic);
						 
						 XLabel str = new XLabel("这次改装是免费的，再点一次吧", 22);
						 str.setMaxWidth(198);
						 str.setLineSpace(5);
						 str.setPos(-str.getWidth()/2+10, (-str.getHeight()/2));
						 pic.addChild(str);
						 
						 SoundManager.instance().playSound("tar2_sound/voice_20.ogg");
						 
						 XSprite ren = new XSprite("img/first_driver/seleect_ren1.png");
						 ren.setPos(-pic.getWidth()/2-45, 40);
						 ren.setScaleX(-1);
						 pic.addChild(ren);
						 
						 XSprite jida = new XSprite("img/3d_select/jidi_jiaoxue3.png");
						 jida.setPos(pic.getWidth()/2+6, pic.getHeight()/2+2);
						 pic.addChild(jida);

				}
				
				if (UserData.instance().isGameTeach(10) == false
						&& GameConfig.instance().getCarInfo(car_id).getUpgradeLevel() == 1) {
					
					teach = new XTeachLayer(0,btn_upgrade);
					addChild(teach);
					
					if (GameConfig.instance().getCarInfo(car_id)
							.getUpgradeLevel() >= 2) {
						UserData.instance().setGameTeach(10);
						UserData.instance().save();
					}


					AnimationElement element = new AnimationElement(
							"img/3d_select/jiaoxue.am",
							new String[] { "img/3d_select/jidi_jiaoxue.png" });
					element.startAnimation(0);
					element.setPosX(0);
					element.setPosY(-10);
					teach.addAnim(element);

					AnimationElement element1 = new AnimationElement(
							"img/3d_select/jiaoxue.am",
							new String[] { "img/3d_select/jidi_jiaoxue.png" });
					element1.startAnimation(2);
					element1.setPosX(0);
					element1.setPosY(-10);
					teach.addAnim(element1);

						XSprite pic = new XSprite("img/3d_select/jidi_jiaoxue2.png");
						pic.setPos(screen.getCenterX()+90, screen.getCenterY()-10);
						teach.addChild(pic);
						 
						 XLabel str = new XLabel("请继续免费改装", 22);
						 str.setMaxWidth(198);
						 str.setLineSpace(5);
						 str.setPos(-str.getWidth()/2+10, (-str.getHeight()/2));
						 pic.addChild(str);
						 
						 XSprite ren = new XSprite("img/first_driver/seleect_ren1.png");
						 ren.setPos(-pic.getWidth()/2-45, 40);
						 ren.setScaleX(-1);
						 pic.addChild(ren);
						 
						 XSprite jida = new XSprite("img/3d_select/jidi_jiaoxue3.png");
						 jida.setPos(pic.getWidth()/2+6, pic.getHeight()/2+2);
						 pic.addChild(jida);

				}
				
				if (UserData.instance().isGameTeach(10) == false
						&& GameConfig.instance().getCarInfo(car_id)
								.getUpgradeLevel() == 2) {

					UserData.instance().setGameTeach(10);
					UserData.instance().save();

				}

				// The delta is read before upgrade() is called, so it reflects the car's state
				// before this upgrade.
				int[] deltaValue = GameConfig.instance().getCarInfo(car_id)
						.getDeltaValue(selected_part[car_id]);

				// upgrade returns whether this part was upgraded. On success, the effect plays,
				// the screen refreshes and the daily task and achievement counters each rise by 1.
				if (GameConfig.instance().getCarInfo(car_id)
						.upgrade(selected_part[car_id])) {
					upgradeCarEffect(deltaValue);
					
					fresh();
					
					UserData.instance().addDailyTaskUpgradeCarNum(1);
					UserData.instance().addAchiStatistics
					(AchiType.ACHI_UPGRADECAR_COUNT, 1);

				} else {

					// A failed upgrade opens a purchase popup only after tutorial 10 is done. Cost
					// id -1 opens the gold-shortage state and any other id opens the diamond
					// state. During the tutorial a failure shows nothing.
					if (UserData.instance().isGameTeach(10)) {
						if (GameConfig.instance().getCarInfo(car_id)
								.getUpgradeCostID(selected_part[car_id]) == -1)
						{
							UserData.instance().diamond_buy_index = 3;
							addComponent(new CommScendLayer(
									CommScendLayer.STATE_GOLDLESS, 0, new XActionListener() {
										
										@Override
										public void actionPerformed(XActionEvent e) {
											fresh();
										}
									}));
						} else
						{
							UserData.instance().diamond_buy_index = 3;
							addComponent(new CommScendLayer(
									CommScendLayer.STATE_DIAMBUY, 0, new XActionListener() {
										
										@Override
										public void actionPerformed(XActionEvent e) {
											fresh();
										}
									}));
							
						}
					}
				}

			}
	}

	@Override
	public boolean handleEvent(XMotionEvent motionevent) {
		if (super.handleEvent(motionevent) ||
				(sec_note != null && sec_note.handleEvent(motionevent))) {
		
		} else if (teach != null) {
			teach.handleEvent(motionevent);
			return true;
		} else {
			if(anim1!=null || anim2!=null)
			{
				anim1.removeFromParent();
				anim2.removeFromParent();
				anim1 = null;
				anim2 = null;
			}
			
			if (buttons == null || !buttons.handleEvent(motionevent)) {
				// Action 0 records p_start and flags carTouched inside the region. Action 2
				// forwards each event inside the region to the parent. Action 1 sends the parent a
				// new action-1 event if a touch had been flagged, then clears the flag.
				if(motionevent.getAction()==0){
					p_start=new XPoint(motionevent.getX(),motionevent.getY());
					if(Utils.isPointInRect( (int)motionevent.getX(), (int)motionevent.getY(), 0, 100, 552, 270)){
						carTouched=true;
					}
				}else if(motionevent.getAction()==2){
					if(Utils.isPointInRect( (int)motionevent.getX(), (int)motionevent.getY(), 0, 100, 552, 270)){
						carTouched=true;
						msg.obj = motionevent;
						parent.sendMessage(16777228, 0, 0, motionevent);
					}
				}else if(motionevent.getAction()==1){
					Utils.isPointInRect( (int)motionevent.getX(), (int)motionevent.getY(), 0, 106, 448, 184);
					if(carTouched){
						carTouched = false;
						XMotionEvent new_m=new XMotionEvent(1,motionevent.getTime());
						msg.obj = new_m;
						parent.sendMessage(16777228, 0, 0, new_m);
					}
				}
			}
		}
		
		return true;
	}

	@Override
	public void onAnimationFinish(XAnimationSprite a) {

	}
	
	@Override
	public void onMotionFinish(XMotion m, XMotionNode mn) {

		i_motion--;
	}

	@Override
	public void onBackPressed() {
		if (components.isEmpty()==false)
			return;
		if(teach!=null) return;
		actionPerformed(new XActionEvent(btn_back));
	}

	/**
	 * Lets callers allow taps while entrance motions are still running.
	 */
	public void setForceAct(boolean f) {
		b_force_act = f;
	}
	
	/**
	 * The achievements red dot follows UserData.getTotalFinish on every call; init and fresh both
	 * call it.
	 */
	public void showRedPoint() {
		if(UserData.instance().getTotalFinish()){
			info_yes.setVisible(true);
		}else{
			info_yes.setVisible(false);
		}
	}

	/**
	 * The parameter shadows the field. The unlock check uses the argument, while checkSelect,
	 * selectPart and fresh work on the field car_id. Callers in this class pass the field's value.
	 */
	public void unlockCar(int car_id) {
		CarInfo info_current = GameConfig.instance().getCarInfo(car_id);
		if (info_current.isUnlocked())
			checkSelect();
		else
			selectPart(-1);
		fresh();
	}

}
