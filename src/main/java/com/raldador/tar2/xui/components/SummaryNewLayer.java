/*
 * Builds and animates the screen shown after a race: it books the race into the player's data,
 * draws rank stars or failure art, reward icons, a suggested car card and a row of menu buttons,
 * then hands out the collected rewards and may show a purchase offer and a tutorial. The
 * constructor calls init, which sets up the scrolling star background and calls initScoreCell. In
 * modes 1 and 5, once the star delays or the failure scale motion finish, initCarCell and
 * initMenuCell run. The menu's slide-in then calls initAward, which leads through initGift to
 * showTeach. Rewards gather in sum_awardinfo during initScoreCell and are saved in initAward.
 * Button clicks go to actionPerformed, and input goes to the tutorial layer when one exists,
 * otherwise to the button group.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.lucidanimation.AnimationElement;
import a5game.motion.XAnimationSprite;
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

import android.graphics.Rect;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.ConfigUtils;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.GameTaskResult;
import com.raldador.race.data.UICV;
import com.raldador.race.data.UserData;
import com.raldador.race.service.SoundManager;
import com.raldador.race.type.AchiType;
import com.raldador.race.view.ComponentBase;
import com.raldador.race.view.GameView;
import com.raldador.race.view.HomeView;
import com.raldador.tar2.data.ItemType;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.Role;
import com.raldador.tar2.role.RoleData;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.service.AwardInfo;
import com.raldador.tar2.service.GetDialog;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

/**
 * Registers itself as the action listener of every button it creates, so actionPerformed tells
 * them apart by comparing the event source to each field.
 */
public class SummaryNewLayer extends ComponentBase implements XActionListener {

	//显示车ID
	public static int showCar_id = 4;
	//当前的车ID
	public int showCar_id_now;
	
	/**
	 * Screen centre, read once when the layer is built; every layout offset below is relative to
	 * it.
	 */
	private float centerX = ScreenManager.sharedScreenManager().getCenterX();
	private float centerY = ScreenManager.sharedScreenManager().getCenterY();
	
	/**
	 * Two sprites per strip so one can wrap round while the other is still on screen; cycle moves
	 * the up pair upward and the down pair downward.
	 */
	private XSprite bgstarup1 = null;
	private XSprite bgstarup2 = null;
	private XSprite bgstardown1 = null;
	private XSprite bgstardown2 = null;
	private XNode score_node = null;
	private XNode menu_node = null;

	/**
	 * Created only on the success branch of modes 1 and 5, so cycle null-checks each before
	 * ticking it.
	 */
	private XAnimationSprite sumstar_am1 = null;
	private XAnimationSprite sumstar_am2 = null;
	private XAnimationSprite sumstar_am3 = null;
	
	/**
	 * Created in init before initScoreCell runs, because the later init methods add their buttons
	 * to it and handleEvent dispatches through it.
	 */
	private XButtonGroup buttons = null;
	
	private XButton buyCar_btn = null;

	private XButton btn_goon = null;
	private XButton btn_re = null;
	private XButton btn_carupgrade = null;
	private XButton btn_starupgrade = null;
	
	private GameTaskResult result = null;

	/**
	 * Collects the race gold, the driver bonus, the clearing award and the three-star award while
	 * initScoreCell runs; initAward saves it once.
	 */
	private AwardInfo sum_awardinfo = new AwardInfo();

	/**
	 * Stays null until showTeach creates it; once set, handleEvent sends input to it instead of to
	 * the buttons.
	 */
	private XTeachLayer teachLayer = null;
	private XSprite kuang = null;

	/**
	 * result must be stored before init, because init reads result.rank for the sound and
	 * initScoreCell reads it throughout.
	 */
	public SummaryNewLayer(GameTaskResult result) {
		this.result = result;
		init();
	}

	@Override
	public void actionPerformed(XActionEvent event) {
		if (event.getSource() == btn_goon) {
			HomeView homeView = new HomeView();
			if (result.gameMode == 5) {
				homeView.addNextMessage(16777233,
						-1, 0, null);
			} else {
				homeView.addNextMessage(16777224, -1,
						0, null);
			}
			RaceActivity.getInstance().changeGameState(homeView);
		} else if (event.getSource() == btn_re) {
			// Retry starts a race directly only in mode 1 while the current level is below 100.
			// addPower with the negative level cost reports whether the power covered it; if not,
			// the powerless dialog opens instead. Mode 5 opens the gold-ticket layer, and other
			// modes do nothing.
			if (result.gameMode == 1 && UserData.instance().getCurrentLevel() < 100) {
				boolean isPowerEnough = UserData.instance().addPower(GameConfig.instance().getLevelInfo(result.level).power * -1);
				if (isPowerEnough) {
					// The power deduction is saved first; then the level, entry flag and car for
					// the new race are set and a fresh GameView is started.
					UserData.instance().save();
					UserData.instance().setCurrentLevel(result.level);
					UserData.instance().setComeFromFlag(0);
					UserData.instance().selectCar(UserData.instance().getSelectCar());
					RaceActivity.getInstance().changeGameState(new GameView());
				} else {
					getXGS().addComponent(new CommScendLayer(CommScendLayer.STATE_POWERLESS ,0,null));
				} 
			} else if (result.gameMode == 5) {
				getXGS().addComponent(new GoldTicketLayer(null ));
			}
		}else if (event.getSource() == btn_starupgrade) {
			HomeView homeView = new HomeView();
			RaceActivity.getInstance().changeGameState(homeView);
			homeView.addNextMessage(16777222,-1,0,null);
		} else if (event.getSource() == btn_carupgrade) {
			HomeView homeView = new HomeView();
			homeView.addNextMessage(16777217,-1,0,null);
			RaceActivity.getInstance().changeGameState(homeView);
		} else if (event.getSource() == buyCar_btn) {
			// Cars other than 4 are paid for in diamonds. addDiam with the negative cost returns
			// false when the balance is short, which opens the diamond purchase dialog. On success
			// the award entry uses id showCar_id_now + 200, for example 203 for car 3, and the buy
			// button is hidden.
			if (showCar_id_now != 4){
				if (UserData.instance().addDiam(-GameConfig.instance()
						.getCarInfo(showCar_id_now).cost)) {
					// 成功购车
					AwardInfo m = new AwardInfo();
					m.addAwardInfo(showCar_id_now + 200, 1, "");// 车
					UserData.instance().selectCar(showCar_id_now);
					m.saveAward();
					buyCar_btn.setVisible(false);
					GetDialog getDialog = new GetDialog(m, null);
					getXGS().addComponent(getDialog);
				}else{
					CommScendLayer scend = new CommScendLayer(CommScendLayer.STATE_DIAMBUY ,0,null);
					getXGS().addComponent(scend);
				}
				
			}else{
				// buy_state is static and set before the layer is built. The callback hides the
				// buy button and selects the car only if the offer actually unlocked it.
				PrivilegeBuyLayer.buy_state = 4;
				PrivilegeBuyLayer privilegebuy = new PrivilegeBuyLayer(new XActionListener() {

					@Override
					public void actionPerformed(XActionEvent event) {
						if (UserData.instance().isCarUnlocked(showCar_id_now)){
							if (buyCar_btn != null){
								buyCar_btn.setVisible(false);
							}
							UserData.instance().selectCar(showCar_id_now);
						}
					}
				});
				getXGS().addComponent(privilegebuy);
				
			}
		}
	}
	
	
	/**
	 * Side effects run once per summary: the main driver gains superstar_exp when it is zero or
	 * more, the daily race count rises by one and the distance is added to the achievement total.
	 * Layout of the result card follows, and in modes 1 and 5 the card's motions start the car and
	 * menu sections.
	 */
	public void initScoreCell(){
		score_node = new XNode();
		score_node.init();
		score_node.setPos(centerX, centerY - 17);
		addChild(score_node);
		
		Role playerDriver = RoleManager.instance().getRole(RoleManager.instance().getMainDriver());
		
		if (result != null && result.superstar_exp >= 0){
			playerDriver.addExp(result.superstar_exp);
		}
		
		// Every race booked here counts for the day's races and the distance driven.
		UserData.instance().addDailyTaskFinishRaceNum(1);
		UserData.instance().addAchiStatistics(AchiType.ACHI_RUN_DISTANCE, result.distance);
		
		if (result.gameMode != 8 && 
				result.gameMode != 9 && 
				result.gameMode != 10 &&
				result.gameMode != 5 ){
			// 4 - result.rank turns the finishing rank into the star count used elsewhere: rank 1
			// logs 3, rank 3 logs 1. Modes 5, 8, 9 and 10 skip this log.
			Debug.logToServer(String.format("stg(%d,%d,%d,%d,%d)", result.level, 4 - result.rank, UserData.instance().getLevelTotalStar(),
					UserData.instance().getSelectCar(), (UserData.instance().getStagePlayCount(result.level))), 1);
		}
		
		if (result.gameMode == 5) {
			UserData.instance().addGoldRaceCount(1);
			// the gold race pays its gold and the driver's bonus (below)
			UserData.instance().addDailyTaskGoldRaceGetGoldNum(result.gold
					+ playerDriver.get_pass_gold(playerDriver.getLevel()));
			Debug.logToServer(String.format("gold(%d,%d)", result.gold, UserData.instance().getGoldRaceCount()), 8);
		}
		
		// Starts as the success background; the failure branch swaps in the fail texture on the
		// same sprite so the children below can share it.
		XSprite bg = new XSprite(ResDefine.SUMMARY.SUMMARY_SUC);//成功和失败背景
		bg.setPos(0, 0);
		score_node.addChild(bg);
		
		// Only modes 1 and 5 reach the motions that call initCarCell and initMenuCell, so other
		// modes get the background and bookkeeping but no menu or rewards.
		if (result.gameMode == 1 || result.gameMode == 5) {
			//生名显示
			if (result.rank <= 3){//排名<=3成功，否则失败
				//成功
				
				XSprite huaicai_xing1 = new XSprite(ResDefine.SUMMARY.SUMMARY_FIRST1);
				huaicai_xing1.setPos(-95, -bg.getHeight() / 2 + 28);
				bg.addChild(huaicai_xing1);
				
				XSprite huaicai_xing2 = new XSprite(ResDefine.SUMMARY.SUMMARY_FIRST1);
				huaicai_xing2.setScaleX(-1);
				huaicai_xing2.setPos(95, -bg.getHeight() / 2 + 28);
				bg.addChild(huaicai_xing2);
				
				// Star colours by rank: rank 1 gives three gold stars; rank 2 gives gold left,
				// gold centre and silver right; rank 3 gives silver left, gold centre and silver
				// right.
				if (result.rank <= 2){//金星
					sumstar_am2 = new XAnimationSprite(ResDefine.SUMMARY.AM_JING ,ResDefine.SUMMARY.SUMMARY_FIRST0);
				}else{//银星
					sumstar_am2 = new XAnimationSprite(ResDefine.SUMMARY.AM_YING ,ResDefine.SUMMARY.SUMMARY_SECOND0);
				}
				sumstar_am2.setScale(0.65f);
				sumstar_am2.setRotation(-20);
				sumstar_am2.setPos(-68, -bg.getHeight() / 2 + 28);
				bg.addChild(sumstar_am2);
				
				if (result.rank == 1){
					sumstar_am3 = new XAnimationSprite(ResDefine.SUMMARY.AM_JING ,ResDefine.SUMMARY.SUMMARY_FIRST0);
				}else{
					sumstar_am3 = new XAnimationSprite(ResDefine.SUMMARY.AM_YING ,ResDefine.SUMMARY.SUMMARY_SECOND0);
				}
				
				sumstar_am3.setScale(0.65f);
				sumstar_am3.setRotation(20);
				sumstar_am3.setPos(68, sumstar_am2.getPosY());
				bg.addChild(sumstar_am3);
				
				// Inside this branch the test always holds, so sumstar_am1 is set before its
				// position is read below.
				if (result.rank <= 3) {//赠送大金星
					sumstar_am1 = new XAnimationSprite(ResDefine.SUMMARY.AM_JING ,ResDefine.SUMMARY.SUMMARY_FIRST0);
				}
				sumstar_am1.setPos(0, sumstar_am2.getPosY() -10);
				bg.addChild(sumstar_am1);
				
				// Four delays on bg stagger the reveal: the left star animates at once, the right
				// star at 0.4 s, the centre star at 0.6 s, and at 1.0 s the card slides left and
				// the car and menu sections are built.
				XDelayTime delay = new XDelayTime(0);
				delay.setDelegate(new XMotionDelegate() {
					@Override
					public void onMotionFinish(XMotion motion, XMotionNode node) {
						sumstar_am2.getAnimationElement().startAnimation(0, false);
					}
				});
				bg.runMotion(delay);
				
				XDelayTime delay2 = new XDelayTime(0.4f);
				delay2.setDelegate(new XMotionDelegate() {
					@Override
					public void onMotionFinish(XMotion motion, XMotionNode node) {
						sumstar_am3.getAnimationElement().startAnimation(0, false);
					}
				});
				bg.runMotion(delay2);
				
				XDelayTime delay3 = new XDelayTime(0.6f);
				delay3.setDelegate(new XMotionDelegate() {
					@Override
					public void onMotionFinish(XMotion motion, XMotionNode node) {
						sumstar_am1.getAnimationElement().startAnimation(0, false);
					}
				});
				bg.runMotion(delay3);
				
				XDelayTime delay4 = new XDelayTime(1.0f);
				delay4.setDelegate(new XMotionDelegate() {
					
					@Override
					public void onMotionFinish(XMotion motion, XMotionNode node) {
						// Slides the card 145 px left of centre in 0.2 s, keeping its height, to
						// make room for the car card on the right.
						score_node.runMotion(new XMoveTo(0.2f, centerX -  145, score_node.getPosY()));
						
						initCarCell();//车的展示
						
						initMenuCell();//菜单处理
						
					}
				});
				bg.runMotion(delay4);
			}else{//失败
				// Failure path: the 0.5 s scale motion on shuai also acts as the timer that
				// triggers the same slide and section build as the success path.
				bg.setTexture(ResDefine.SUMMARY.SUMMARY_FAIL0);//失败背景
				
				XSprite shuai = new XSprite(ResDefine.SUMMARY.SHUAI);
				shuai.setScaleX(1.6f);
				shuai.setAnchorPoint(0.5f , 0);
				shuai.setPos(0, -bg.getHeight() / 2 - 40);
				bg.addChild(shuai);
				
				XScaleTo shuai_scale = new XScaleTo(0.5f, 1.6f, 3f);
				shuai.runMotion(shuai_scale);
				shuai_scale.setDelegate(new XMotionDelegate() {
					
					@Override
					public void onMotionFinish(XMotion motion, XMotionNode node) {
						score_node.runMotion(new XMoveTo(0.2f, centerX -  145, score_node.getPosY()));
						
						initCarCell();//车的展示
						
						initMenuCell();//菜单处理
						
					}
				});
				
				XSprite shuai_text = new XSprite(ResDefine.SUMMARY.SUMMARY_SHIBAI2);
				shuai_text.setPos(0, -bg.getHeight() / 2 + 38);
				bg.addChild(shuai_text);
				
				XSprite shibai_text = new XSprite(ResDefine.SUMMARY.SUMMARY_FAIL1);
				shibai_text.setPos(0, -bg.getHeight() / 2 + 18);
				bg.addChild(shibai_text);
				
				XSprite ku = new XSprite(ResDefine.SUMMARY.KU);
				ku.setPos(shibai_text.getPosX() + shibai_text.getWidth()/2 + 20, shibai_text.getPosY() - shibai_text.getHeight() / 2 + 20);
				bg.addChild(ku, 10);
				
				// ku bobs 17 px down and back over 1.4 s forever; the two moves cancel, so it
				// never drifts.
				XMoveBy moveby1 = new XMoveBy(0.7f, 0, 17);
				XMoveBy moveby2 = new XMoveBy(0.7f, 0, -17);
				XSequence sqe = new XSequence(new XFiniteTimeMotion[] {moveby1,moveby2});
				ku.runMotion(new XRepeatForever(sqe));
				
			}
			
			if (result.gameMode == 1) {
				// 关卡时间
				XSprite time_text = new XSprite(ResDefine.SUMMARY.SUMMARY_TIMETEXT);
				time_text.setPos(-80, -75);
				bg.addChild(time_text);
				
				String strTime = UICV.formatTime(result.passGameTime);
				
				// Picks characters 0-1, 3-4 and 6-7 of the formatted time and rejoins them with
				// ';', so formatTime must return at least eight characters; an input such as
				// "01:23:45" becomes "01;23;45".
				XLabelAtlas timetext = new XLabelAtlas(48 ,"img/comm_sec/comm_jiesuan.png", strTime.substring(0, 2)+";"+strTime.substring(3, 5)+";"+strTime.substring(6, 8) ,12);
				timetext.setPos( -time_text.getWidth() / 2 + 92, -78);
				bg.addChild(timetext);
			}
			
			XSprite goldbg = new XSprite(ResDefine.SUMMARY.SUMMARY_HUOBI);//money_bg
			goldbg.setPos(-80, -30);
			bg.addChild(goldbg);
					
			XSprite getjinbi = new XSprite(ResDefine.HOMEVIEW.JIDI_GOLD);//money_chequedai
			getjinbi.setPos(2, -30);
			bg.addChild(getjinbi);
					
			XLabelAtlas getjinbitext = new XLabelAtlas(48 ,ResDefine.SelectView.SUMMARY_TEXT, ":"+result.gold ,12);
			getjinbitext.setPos(getjinbi.getWidth()/2 + getjinbitext.getWidth() / 2 + 8, 0);
			getjinbi.addChild(getjinbitext);
			
			// The race gold shown in the label above is also queued as a money reward.
			sum_awardinfo.addAwardInfo(ItemType.ITEM_MONEY, result.gold, "");
			
			XSprite jiangli_text = new XSprite(ResDefine.SUMMARY.JIANGLI_TEXT);
			jiangli_text.setPos(-80, 27);
			bg.addChild(jiangli_text);
			
			XSprite sum_3getpro = null;
			
			// The three-star reward is granted only when all four hold: first place, mode 1, the
			// level not already at three stars, and the level's award_type equal to 0.
			if (result.rank == 1 && 
					UserData.instance().getLevelStar(result.level) != 3
					&& result.gameMode == 1
					&& GameConfig.instance().getLevelInfo(result.level).award_type == 0) {

				int giveId = GameConfig.instance().getLevelInfo(result.level).give;
				sum_awardinfo.addAwardInfo(giveId, GameConfig.instance().getLevelInfo(result.level).give_num, "");// 给的奖励
				
				XSprite sum_3getbg = new XSprite();
				sum_3getbg.setPos(130, 100);
				bg.addChild(sum_3getbg);
						
				// 这边初始化3星奖励的图标
				AwardInfo giveAward = new AwardInfo(giveId, GameConfig.instance().getLevelInfo(result.level).give_num);
				
				sum_3getpro = new XSprite(giveAward.img_path2);
				sum_3getpro.setPos(0, 0);
				sum_3getbg.addChild(sum_3getpro);
				
				XSprite g3xing_text1 = new XSprite(ResDefine.SUMMARY.SUMMARY_3XINGJIANGLI);
				g3xing_text1.setPos(sum_3getbg.getPosX(), 53);
				bg.addChild(g3xing_text1);
				
				XLabelAtlas get3xing = new XLabelAtlas(48 ,ResDefine.SelectView.SUMMARY_TEXT, ":"+GameConfig.instance().getLevelInfo(result.level).give_num ,12);
				get3xing.setPos(sum_3getbg.getPosX(), 130);
				bg.addChild(get3xing);
				
				// Icon size depends on the reward id: ids 100-199 are scaled to 0.7 and their
				// count label is hidden, ids 300-399 are scaled to 0.6 and moved up 5 px, and
				// others keep full size.
				if (giveId >= 100 && giveId <= 199) {// 大的会员卡
					sum_3getpro.setScale(0.7f);
					get3xing.setVisible(false);
					
				} else if (giveId >= 300 && giveId < 400) {
					sum_3getpro.setScale(0.6f);
					sum_3getpro.setPos(0, -5);
				} 
				
			}						
			
			XSprite sum_1getpro = null;
			// The clearing reward is given only in mode 1 and is always money in the amount of the
			// level's award_num.
			if (result.gameMode == 1) {
				sum_1getpro = new XSprite(ResDefine.MoneyBuyView.JINBI_4);
				sum_1getpro.setPos(0, 90);
				bg.addChild(sum_1getpro);
				sum_awardinfo.addAwardInfo(ItemType.ITEM_MONEY, GameConfig.instance().getLevelInfo(result.level).award_num, "");

				// Without a three-star icon, the clearing icon moves from 0 to 70 so the two icons
				// are centred.
				if (sum_3getpro == null) {
					sum_1getpro.setPos(70, 90);
				}

				XSprite g1xing_text1 = new XSprite(ResDefine.SUMMARY.SUMMARY_TONGGUAN);
				g1xing_text1.setPos(sum_1getpro.getPosX(), 53);
				bg.addChild(g1xing_text1);
				
				XLabelAtlas get1xing = new XLabelAtlas(48 ,ResDefine.SelectView.SUMMARY_TEXT, ":"+GameConfig.instance().getLevelInfo(result.level).award_num ,12);
				get1xing.setPos(sum_1getpro.getPosX(), 130);
				bg.addChild(get1xing);
						
			}	
			
			//**************加成开始
			XSprite sum_2getpro = new XSprite(ResDefine.MoneyBuyView.JINBI_4);
			sum_2getpro.setPos(-130, 90);
			bg.addChild(sum_2getpro);
			
			// Positions the driver bonus by how many other icons exist: with both others it sits
			// at -130 (row -130, 0, 130); with one, at -70 (row -70, 70); with none, as in mode 5,
			// at 0.
			if (sum_3getpro == null && sum_1getpro == null) {
				sum_2getpro.setPos(0, 90);
			} else if (sum_3getpro == null || sum_1getpro == null) {
				sum_2getpro.setPos(-70, 90);
			}	
					
			XSprite g2xing_text2 = new XSprite(ResDefine.SUMMARY.SUMMARY_JIACHENG);
			g2xing_text2.setPos(sum_2getpro.getPosX(), 53);
			bg.addChild(g2xing_text2);
			
			XLabelAtlas get2xing = new XLabelAtlas(48 ,ResDefine.SelectView.SUMMARY_TEXT, ":"+playerDriver.get_pass_gold(playerDriver.getLevel()) ,12);
			get2xing.setPos(sum_2getpro.getPosX(), 130);
			bg.addChild(get2xing);
			
			// The same driver bonus is also added to the gold-race daily count for mode 5 above,
			// so get_pass_gold must return the same value for the same level.
			sum_awardinfo.addAwardInfo(ItemType.ITEM_MONEY, playerDriver.get_pass_gold(playerDriver.getLevel()), "");

			//********加成结束
			
		}
		
		// In mode 1 a rank of 3 or better records 4 - rank stars: rank 2 adds 2 to the daily star
		// count and sets star indices 0 and 1 for the level.
		if (result.gameMode == 1) {//普通
			// 记录关卡星级
			if (result.rank <= 3){
				UserData.instance().addDailyTaskGetStarNum(4 - result.rank);
				for (int i = 0; i < 4 - result.rank; ++i) {
					UserData.instance().setLevelStarIndex(result.level, i);
				}
			}else{
				return;
			}
			
		}
	}
	
	
	/**
	 * Lays out four buttons in one row along the bottom edge: star upgrade at x 27, then each next
	 * button at the previous x + width + 8. The star-upgrade button is always created, even when
	 * hidden, because the others take their position from it.
	 */
	public void initMenuCell(){
		
		menu_node = new XNode();
		menu_node.init();
		menu_node.setPos(0, 0);
		addChild(menu_node);
		
		// 升星
		btn_starupgrade = XButton.createImgsButton(ResDefine.SUMMARY.QIANGHUA);
		btn_starupgrade.setPos( 27, centerY * 2 - btn_starupgrade.getHeight());
		menu_node.addChild(btn_starupgrade);
		btn_starupgrade.setActionListener(this);
		buttons.addButton(btn_starupgrade);
		
		btn_starupgrade.setVisible(false);
		Role playerDriver = RoleManager.instance().getRole(RoleManager.instance().getMainDriver());
		
		int grade_num = DriverInforNewLayer.getCardUpgradeNum(playerDriver);
		
		// Shown outside modes 8, 9 and 10 when the driver has enough cards and its item level + 1
		// is still below the maximum, or when getQiangHuan() returns 1; showing it also calls
		// setQiangHua(1).
		if (result.gameMode != 10 && 
				result.gameMode != 8 &&
				result.gameMode != 9 &&
				((RoleData.instance().getCardNum(playerDriver.getRoleId()) >= grade_num
				&& RoleData.instance().getRoleItemLv(playerDriver.getRoleId()) + 1 < UserData.instance().getItemMAXLV(playerDriver))
				|| UserData.instance().getQiangHuan() == 1)) {
			UserData.instance().setQiangHua(1);
			btn_starupgrade.setVisible(true);
			
			int coin_num = playerDriver.get_lvup_money_num(playerDriver.getLevel());
			// Upgrade cost kind 1 is checked against diamonds, anything else against gold; the red
			// dot pulses when the balance is at least the cost.
			boolean coin_kind = playerDriver.get_lvup_money_kind(playerDriver.getLevel()) == 1 ? true : false;
					
			if ((!coin_kind && UserData.instance().getGold() >= coin_num)
					|| (coin_kind && UserData.instance().getDiam() >= coin_num)) {
				XSprite hongdian = new XSprite(
						ResDefine.DRIVERINFORNEWVIEW.INFOR_HONGDIAN);
				hongdian.setPos(155, 16);
				btn_starupgrade.addChild(hongdian);

				XScaleTo sto1 = new XScaleTo(0.2f,
						1.1f);
				XScaleTo sto2 = new XScaleTo(0.2f,
						0.9f);

				XSequence sequence = new XSequence(
						new XFiniteTimeMotion[] { sto1, sto2 });

				hongdian.runMotion(new XRepeatForever(sequence));
			}
		}
		// 车辆改装
		btn_carupgrade = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_UPGRADE);//gaizhuang-btn
		btn_carupgrade.setPos(btn_starupgrade.getPosX() + btn_starupgrade.getWidth() + 8, btn_starupgrade.getPosY());
		btn_carupgrade.setActionListener(this);
		buttons.addButton(btn_carupgrade);
		menu_node.addChild(btn_carupgrade);
		// Car modification stays hidden until level 1 has a score above 0, the same check
		// showTeach uses before pointing at this button.
		if (UserData.instance().getLevelScore(1) <= 0){
			btn_carupgrade.setVisible(false);
		}
				
		int money_gold = UserData.instance().getGold();
		int money_diamond = UserData.instance().getDiam();
		
		// 记录当前部件升级的钱是否足够
		if (result.gameMode != 8 &&
				result.gameMode != 9 &&
				result.gameMode != 10) {
			// Recorded only outside modes 8, 9 and 10. A balance equal to the cost is enough.
			int money_kind = GameConfig.instance().getCarInfo(result.car_id).getUpgradeCostID(UserData.instance().getSelectPart(result.car_id));
			int money_num = GameConfig.instance().getCarInfo(result.car_id).getUpgradeCost(UserData.instance().getSelectPart(result.car_id));
			// An upgrade cost id of -1 is compared with gold; any other id is compared with
			// diamonds.
			if (money_kind == -1) {// 金币
				UserData.instance().setPartID(money_gold >= money_num);
			} else {
				UserData.instance().setPartID(money_diamond >= money_num);
			}
		}
		
		// && binds tighter than ||, so this reads (getPartID() and teach 10 done) or (teach 10 not
		// done and rank above 1). The dot is attached only when the selected car is not at max
		// level.
		if (UserData.instance().getPartID() && 
				UserData.instance().isGameTeach(10) || //有部件可以升级
				UserData.instance().isGameTeach(10) == false &&
				result.rank > 1) {
			
			XSprite hongdian = new XSprite(ResDefine.DRIVERINFORNEWVIEW.INFOR_HONGDIAN);
			hongdian.setPos(155,20);
			if (!GameConfig.instance().getCarInfo(UserData.instance().getSelectCar()).isMaxLevel()){
				btn_carupgrade.addChild(hongdian);
			}
			
			XScaleTo sto1 = new XScaleTo(0.2f, 1.1f);
			XScaleTo sto2 = new XScaleTo(0.2f, 0.9f);

			XSequence sequence = new XSequence(new XFiniteTimeMotion[] {sto1, sto2 });

			hongdian.runMotion(new XRepeatForever(sequence));
		}
		
		// 再次挑战
		btn_re = XButton.createImgsButton(ResDefine.SUMMARY.SUMMARY_RECHALLENGE_TEXT);//rechallenge-btn
		btn_re.setPos(btn_carupgrade.getPosX() + btn_carupgrade.getWidth() + 8, btn_starupgrade.getPosY());
		btn_re.setActionListener(this);
		buttons.addButton(btn_re);
		menu_node.addChild(btn_re);
		
		// 继续游戏
		btn_goon = XButton.createImgsButton(ResDefine.SUMMARY.SUMMARY_RESUME_TEXT);//resume-btn
		btn_goon.setPos(btn_re.getPosX() + btn_re.getWidth() + 8, btn_starupgrade.getPosY());
		btn_goon.setActionListener(this);
		buttons.addButton(btn_goon);
		menu_node.addChild(btn_goon);
		
		// The menu starts 100 px low, waits 0.5 s, rises to -10 in 0.2 s and settles at 0 in 0.1
		// s; the end of that last step calls initAward.
		menu_node.setPos(0, 100);
		XDelayTime time = new XDelayTime(0.5f);
		XMoveTo move = new XMoveTo(0.2f, 0, -10);
		XMoveTo movebac = new XMoveTo(0.1f, 0, 0);
		XFiniteTimeMotion[] moveSeq_go = {time,move,movebac};
		XSequence move_sq_go = new XSequence(moveSeq_go);

		menu_node.runMotion(move_sq_go);
		
		movebac.setDelegate(new XMotionDelegate() {
			
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				initAward();
			}
		});
	}
	
	

	/**
	 * Shows the suggested car at centerX + 220, level with the score card, growing from scale 0.2
	 * with a bounce to 1.1, 0.9 and then 1.0.
	 */
	public void initCarCell(){
		//车的属性以及车
		XNode car_node = new XNode();
		car_node.init();
		car_node.setPos(centerX + 220, score_node.getPosY());
		addChild(car_node);
		car_node.setScale(0.2f);
		
		// Any rank below first replaces the rotated suggestion with car 4. The rotation only
		// produces ids 2, 3 and 4, so car_name always matches one of the branches below.
		if (result.rank > 1){
			showCar_id_now = 4;
		}
		String car_name = "";
		if (showCar_id_now == 2) {
			car_name = ResDefine.SUMMARY.SUMMARY_LANCHE;
		} else if (showCar_id_now == 3) {
			car_name = ResDefine.SUMMARY.SUMMARY_LUBA;
		} else if (showCar_id_now == 4) {
			car_name = ResDefine.SUMMARY.SUMMARY_ZIDIAN;
		} 
		
		XSprite car = new XSprite(ResDefine.SUMMARY.SUMMARY_TUIJIANCHE);
	    car_node.addChild(car);
	    
	    car.addChild(new XSprite(car_name));

		XFiniteTimeMotion[] bounces = { new XScaleTo(0.2f, 1.1f),
				new XScaleTo(0.1f, 0.9f), new XScaleTo(0.1f, 1.0f) };
		XSequence guochang = new XSequence(bounces);
		car_node.runMotion(guochang);
		
		XSprite car_name_txt = new XSprite(GameConfig.instance().getCarInfo(showCar_id_now).carName);
		car_name_txt.setAnchorPoint(0, 0.5f);
		car_name_txt.setPos(-90, -165);
		car.addChild(car_name_txt);

		XSprite car_starLevel = new XSprite(
				ResDefine.HOMEVIEW.JIDI_GRADE[GameConfig.instance().getCarInfo(showCar_id_now).getCarGrade()]);
		car_starLevel.setPos(  -17, 0);
		car_name_txt.addChild(car_starLevel);
		
		car_name_txt.setScale(0.8f);

		// Purchase controls appear only while the car is locked; the diamond price is shown only
		// for cars other than 4, matching actionPerformed, where car 4 opens the privilege offer
		// instead.
		if (UserData.instance().isCarUnlocked(showCar_id_now) == false) {
			
			// 车未解锁
			if (showCar_id_now != 4) {
				// 购买图标
				XSprite car_buybg = new XSprite(ResDefine.HOMEVIEW.JIDI_DIAMOND);
				car_buybg.setPos(-90, -117);
				car.addChild(car_buybg);
	
				XLabelAtlas car_buyBgNum = new XLabelAtlas(48,
						ResDefine.SelectView.SUMMARY_TEXT, GameConfig.instance()
								.getCarInfo(showCar_id_now).cost + "", 12);
				car_buyBgNum.setPos(car_buyBgNum.getWidth() / 2 + 18, 0);
				car_buybg.addChild(car_buyBgNum);
			}

			 buyCar_btn = XButton
			 .createImgsButton(ResDefine.HOMEVIEW.JIDI_BUTTON_HUANGSE);
			
			buyCar_btn.setPos(  -buyCar_btn.getWidth() / 2, 110);
			car.addChild(buyCar_btn);
			buttons.addButton(buyCar_btn);
			buyCar_btn.setActionListener(this);
			buyCar_btn.setUpTouchRage();
			
			XSprite gou_txt = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_GOUMAI_BTN);
			gou_txt.setPos(  buyCar_btn.getWidth() / 2 - 1, buyCar_btn.getHeight() / 2 - 1);
			buyCar_btn.addChild(gou_txt);

		}
	}
	
	
	/**
	 * Saves the collected rewards and shows them in a dialog whose callback continues to initGift;
	 * with no entries it goes to initGift directly, so the chain always reaches showTeach.
	 */
	public void initAward(){
		
		if (sum_awardinfo.getAwardList().size() > 0) {
			sum_awardinfo.saveAward();

			getXGS().addComponent(new GetDialog(sum_awardinfo, new XActionListener() {

				@Override
				public void actionPerformed(XActionEvent event) {
					initGift();
				}
			}));
			
		}else{
			initGift();
		}
		
	}
	
	/**
	 * Both static flags are set first; a rank below first with a shown privilege offer clears
	 * summaryToSelectGift again. First place, or a colour build with level 1 or lower, goes
	 * straight to showTeach; otherwise the offer opens when getButtonShanDian() is not -1, and its
	 * callback hides the buy button if the car got unlocked, then calls showTeach.
	 */
	public void initGift(){
		UserData.summaryToSelectGift = true;
		UserData.homeToSelectGift = true;
		if (result.rank > 1){
			if (ConfigUtils.isBlackAndWhite == false && result.level <= 1) {
				showTeach();
			}else{
				if (UserData.instance().getButtonShanDian() != -1) {
					UserData.summaryToSelectGift = false;
					PrivilegeBuyLayer.buy_state = 4;
					PrivilegeBuyLayer privilegebuy = new PrivilegeBuyLayer(new XActionListener() {
						@Override
						public void actionPerformed(XActionEvent event) {
							if (UserData.instance().isCarUnlocked(showCar_id_now)) {
								if (buyCar_btn != null) {
									buyCar_btn.setVisible(false);
								}
							}
							showTeach();
						}
					});
					getXGS().addComponent(privilegebuy);
				}else{
					showTeach();
				}
				
			}
			
		}else{
			showTeach();
		}
	}
	
	/**
	 * Called each frame; the strips move a fixed 2 px per call whatever dt is. An up sprite below
	 * centerY - height jumps to centerY + height, and a down sprite past centerY + height jumps to
	 * centerY - height; with centerY 240 and height 100 the up sprite wraps at 140 to 340. The
	 * star animations are ticked here by hand.
	 */
	@Override
	public void cycle(float dt) {
		bgstarup1.setPosY(bgstarup1.getPosY()-2);
		bgstarup2.setPosY(bgstarup2.getPosY()-2);
		
		if (bgstarup1.getPosY() < centerY - bgstarup1.getHeight()){
			bgstarup1.setPosY(centerY+bgstarup1.getHeight());
		}
		
		if (bgstarup2.getPosY() < centerY - bgstarup2.getHeight()){
			bgstarup2.setPosY(centerY+bgstarup2.getHeight());
		}
		
		bgstardown1.setPosY(bgstardown1.getPosY()+2);
		bgstardown2.setPosY(bgstardown2.getPosY()+2);
		
		if (bgstardown1.getPosY() > centerY + bgstardown1.getHeight()){
			bgstardown1.setPosY(centerY-bgstardown1.getHeight());
		}
				
		if (bgstardown2.getPosY() > centerY + bgstardown2.getHeight()){
			bgstardown2.setPosY(centerY-bgstardown2.getHeight());
		}
		
		if (sumstar_am1 != null){
			sumstar_am1.cycle(dt);
		}
		
		if (sumstar_am2 != null){
			sumstar_am2.cycle(dt);
		}
		
		if (sumstar_am3 != null){
			sumstar_am3.cycle(dt);
		}
	}

	@Override
	public void init() {
		super.init();
		
		// Advances the shared suggestion before anything is drawn, so the next summary built shows
		// a different car.
		showCar_id_now = showCar_id;
		showCar_id++;
		if (showCar_id > 4) {
			showCar_id = 2;
		}
		
		//按钮组
		buttons = new XButtonGroup();

		XSprite huabu_summaryBg = new XSprite(ResDefine.DRIVERNEWVIEW.GUIDE_0_BG );
		huabu_summaryBg.setPos(centerX, centerY);
		addChild(huabu_summaryBg);
		
		XNode upClipRect = new XNode();
		upClipRect.init();
		upClipRect.setPos(centerX, centerY);
		// Rect is in the clip node's local space at screen centre: full width, from the top edge
		// to 40 px below centre. The lower clip covers 40 to 240 px below centre, so the two
		// strips meet at the same line.
		upClipRect.setClipRect(new Rect(-(int) centerX, -(int) centerY,(int) centerX, 40));
		addChild(upClipRect);

		
		bgstarup1 = new XSprite(ResDefine.DRIVERNEWVIEW.GUIDE_2_BG);
		bgstarup1.setRotation(15);
		bgstarup1.setPos(0,0);
		upClipRect.addChild(bgstarup1);
		
		bgstarup2 = new XSprite(ResDefine.DRIVERNEWVIEW.GUIDE_2_BG );
		bgstarup2.setRotation(15);
		bgstarup2.setPos(0,bgstarup2.getHeight());
		upClipRect.addChild(bgstarup2);
		
		XNode downClipRect = new XNode();
		downClipRect.init();
		downClipRect.setPos(centerX, centerY);
		downClipRect.setClipRect(new Rect(-(int) centerX, 40,(int) centerX, 240));
		addChild(downClipRect);
		
		bgstardown1 = new XSprite(ResDefine.DRIVERNEWVIEW.GUIDE_3_BG );
		bgstardown1.setPos(0,bgstardown1.getHeight()/2);
		downClipRect.addChild(bgstardown1);
		
		bgstardown2 = new XSprite(ResDefine.DRIVERNEWVIEW.GUIDE_3_BG );
		bgstardown2.setPos(0,-bgstardown2.getHeight()/2);
		downClipRect.addChild(bgstardown2);
		
		XSprite summary_bg = new XSprite(ResDefine.SUMMARY.SUMMARY_BG1);//lightbg
		summary_bg.setPos(summary_bg.getWidth()/2 + 40, summary_bg.getHeight()/2 + 20);
		addChild(summary_bg);
		
		// Uses the same rank threshold of 3 that initScoreCell uses to choose success or failure.
		if (result.rank <= 3){
			SoundManager.instance().playSound("tar2_sound/gamewin.ogg");
		}else{
			SoundManager.instance().playSound("tar2_sound/gameover.ogg");
		}
		
		//成功失败的背景
		initScoreCell();
	}

	/**
	 * Always returns true, so events never reach anything under this layer. When the base class
	 * handles an event nothing else sees it; otherwise the tutorial layer, when present, takes
	 * priority over the buttons.
	 */
	@Override
	public boolean handleEvent(XMotionEvent event) {
		if (super.handleEvent(event)) {

		} else {
			if (teachLayer != null) {
				teachLayer.handleEvent(event);
			} else {
				if (buttons != null) {
					if (buttons.handleEvent(event)) {
						return true;
					}
				}
			}
		}
		return true;
	}

	public void showTeach() {
		// Runs at most once: it requires teach step 32 not done and a level 1 score above 0, the
		// same score check that makes btn_carupgrade visible, which the tutorial layer points at.
		// It marks step 32 done at the end.
		if (UserData.instance().isGameTeach(32) == false && UserData.instance().getLevelScore(1) > 0) {
			teachLayer = new XTeachLayer(0 , btn_carupgrade);
			addChild(teachLayer);

			AnimationElement hand = new AnimationElement(
					"img/3d_select/jiaoxue.am",
					new String[] { "img/3d_select/jidi_jiaoxue.png" });
			hand.startAnimation(0);
			hand.setPosX(0);
			hand.setPosY(0);
			teachLayer.addAnim(hand);

			AnimationElement hand_end = new AnimationElement(
					"img/3d_select/jiaoxue.am",
					new String[] { "img/3d_select/jidi_jiaoxue.png" });
			hand_end.startAnimation(2);
			hand_end.setPosX(0);
			hand_end.setPosY(0);
			teachLayer.addAnim(hand_end);

			kuang = new XSprite("img/3d_select/jidi_jiaoxue2.png");
			kuang.setAlpha(0);
			// The frame starts 250 px right of its final x, then fades in and slides to it over
			// 0.5 s.
			kuang.setPos(ScreenManager.sharedScreenManager().getCenterX()
					- kuang.getWidth() / 2 + 90 + 250,
					ScreenManager.sharedScreenManager().getCenterY());
			teachLayer.addChild(kuang);

			XLabel text = new XLabel("点击进行赛车改装！", 22);
			text.setMaxWidth(198);
			text.setAlpha(0);
			text.setLineSpace(5);
			text.setPos(-text.getWidth() / 2, -text.getHeight() / 2);
			kuang.addChild(text);

			XSprite ren = new XSprite("img/first_driver/seleect_ren1.png");
			ren.setPos(kuang.getWidth() / 2 + 35, 40);
			ren.setAlpha(0);
			kuang.addChild(ren);

			kuang.runMotion(new XFadeTo(0.5f, 1f));

			XMoveTo move = new XMoveTo(0.5f, ScreenManager.sharedScreenManager()
					.getCenterX()
					- kuang.getWidth()
					/ 2
					+ 90, kuang.getPosY());
			kuang.runMotion(move);

			UserData.instance().setGameTeach(32);
		}
		
	}
}
