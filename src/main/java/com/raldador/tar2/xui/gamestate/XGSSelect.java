/*
 * Level-select game state: it builds a top bar with the star total, power, gold and diamond
 * counters and their plus buttons, a paged SelectBar of level cells, and left and right page
 * arrows. Touches enter through handleEvent, which tries in turn an active teach layer, the base
 * class, the button group, a horizontal swipe check and finally the SelectBar. Clicks from buttons
 * and cells reach actionPerformed, which opens purchase layers, a HintsLayer for stages not yet
 * reached, or SelectSecondLayer for reached ones, and their listeners refresh the counters through
 * numUpdate. After init, a zero-length delay on line_top fires a callback that updates the arrows
 * and, depending on teach flags 31 and 30, login time and static flags, shows a tutorial overlay,
 * DailyLoginLayer or a PrivilegeBuyLayer. The bMove flag set by a swipe makes actionPerformed
 * ignore clicks until the finger is lifted.
 */
package com.raldador.tar2.xui.gamestate;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.lucidanimation.AnimationElement;
import a5game.motion.XAnimationSprite;
import a5game.motion.XColorRect;
import a5game.motion.XDelayTime;
import a5game.motion.XFadeTo;
import a5game.motion.XLabel;
import a5game.motion.XLabelAtlas;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XSprite;
import a5game.motion.XTeachLayer;

import com.raldador.race.data.ConfigUtils;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.GameTaskResult;
import com.raldador.race.data.UserData;
import com.raldador.race.service.SoundManager;
import com.raldador.race.view.GameStateView;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.data.DailyLoginLayer;
import com.raldador.tar2.data.LevelTaskInfo;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.xui.components.DiamongBuyLayer;
import com.raldador.tar2.xui.components.GoldBuyLayer;
import com.raldador.tar2.xui.components.HintsLayer;
import com.raldador.tar2.xui.components.PowerBuyLayer;
import com.raldador.tar2.xui.components.PrivilegeBuyLayer;
import com.raldador.tar2.xui.components.SelectBar;
import com.raldador.tar2.xui.components.SelectCell;
import com.raldador.tar2.xui.components.SelectSecondLayer;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

/**
 * Most node fields stay null until init builds them, so methods that use them assume init has run.
 */
public class XGSSelect extends XGSGameStateBase {
	SelectBar select_bar = null;
	XButtonGroup buttons = null;
	XButton btn_back = null;
	XButton btn_power = null;
	XLabelAtlas 		power_num		= null;
	XButton btn_gold = null;
	XLabelAtlas gold_num = null;
	XButton btn_diamond = null;
	XLabelAtlas diamond_num = null;
	XLabelAtlas star_totalNum = null;
	XSprite bg = null;
	XButton btn_left = null;
	XButton btn_right = null;
	XSprite line_top = null;
	XSprite line_bottom = null;
	XSprite chapters = null;
	XButton btn_takepro = null;
	XSprite takepro = null;
	XLabelAtlas takeproNum = null;
	XSprite power_frame = null;
	XSprite power_icon = null;
	XSprite gift_star = null;
	XSprite gift_star2 = null;
	XLabelAtlas gift_need = null;
	XLabelAtlas chapter_total = null;
	XNode node_bottom_btn;

	/**
	 * This is evaluated once, when the state is built. A stage change afterwards does not change
	 * the chapter passed to SelectBar.
	 */
	private int chapter = GameConfig.instance().
			getLevelInfo(UserData.instance().getCrossNowStage()).chapters;
	/**
	 * One result object is reused for every cell selection; actionPerformed writes task indexes
	 * into it before passing it to SelectSecondLayer.
	 */
	GameTaskResult gameTaskResult = new GameTaskResult();
	/**
	 * While non-null, handleEvent hands every ID-0 event to this layer and reports it consumed; it
	 * is cleared when a SelectCell is clicked.
	 */
	XTeachLayer teachLayer = null; 
	private boolean b_touch = false;
	private boolean b_touch2 = false;
	private boolean b_touch3 = false;
	GameStateView gsv = null;
	XAnimationSprite anim = null;
	XAnimationSprite anim2 = null;
	XSprite kuang = null;
	public XColorRect bghei = null;
	public XGSSelect(GameStateView gsv) {
		super(gsv);
		this.gsv = gsv;
	}
	
	/**
	 * Arrows show only where SelectBar reports another page; before show() has created select_bar,
	 * this does nothing.
	 */
	private void fresh(){
		if(select_bar != null){
			select_bar.fresh();
			btn_left.setVisible(select_bar.hasPre());
			btn_right.setVisible(select_bar.hasNext());
		}
	}
	
	 @Override
	 public void actionPerformed(XActionEvent event)
	 {
		 // A swipe in progress (bMove set on press in the level area) blocks every click until
		 // release.
		 if(!bMove){
			 if(event.getSource() == btn_back)
			 {
			     // go back to the home screen
			     parent.sendMessage(16777218, 0, 0, null);
			 }else if(event.getSource() == btn_left)
			 {
				 select_bar.movePage(-1);
			 }else if(event.getSource() == btn_right)
			 {
				 select_bar.movePage(1);
			 }else if(event.getSource() == btn_diamond ){
				 // Each of the three purchase layers gets a listener that reloads all three
				 // counters from UserData, whichever one was bought; unlike numUpdate, these
				 // listeners set power_num's text directly and do not swap in the COMM_WUQIONGDA
				 // sprite.
				 DiamongBuyLayer layer = new DiamongBuyLayer(
						 new XActionListener(){

							@Override
							public void actionPerformed(XActionEvent event) {
								gold_num.setString(""+UserData.instance().getGold());
								diamond_num.setString(""+UserData.instance().getDiam());
								power_num.setString(""+UserData.instance().getPower());
							}
							 
						 });
				 layer.parentlayer2 = this;
				 addComponent(layer);
			 }else if(event.getSource() == btn_gold){
				 GoldBuyLayer layer =  new GoldBuyLayer(
						 new XActionListener(){

								@Override
								public void actionPerformed(XActionEvent event) {
									gold_num.setString(""+UserData.instance().getGold());
									diamond_num.setString(""+UserData.instance().getDiam());
									power_num.setString(""+UserData.instance().getPower());
								}
								 
							 });
				 layer.parentlayer2 = this;
				 addComponent(layer);
			 }else if(event.getSource() == btn_power){
				 PowerBuyLayer layer =  new PowerBuyLayer(
						 new XActionListener(){

								@Override
								public void actionPerformed(XActionEvent event) {
									gold_num.setString(""+UserData.instance().getGold());
									diamond_num.setString(""+UserData.instance().getDiam());
									power_num.setString(""+UserData.instance().getPower());
								}
								 
							 });
				 layer.parentlayer2 = this;
				 addComponent(layer);
			 }
			 else if (event.getSource() instanceof SelectCell)
			 {
				 // The tutorial overlay is removed first so later touches reach normal handling.
				 if(teachLayer != null){teachLayer.removeFromParent();teachLayer = null;}
				 int id = event.getId();
				 Debug.loge("RACE_SELECT", "选择关卡:" + id);
				 Debug.loge("当前关卡", "选择关卡:" + UserData.instance().getCrossNowStage());
				 // A cell id above the current cross stage is not reached yet and only gets a
				 // HintsLayer; for example with stage 5, id 7 shows the hint while id 5 opens the
				 // second layer.
				 if(UserData.instance().getCrossNowStage()<id){
					 addComponent(new HintsLayer(0,id));
				 }else{
					 // Only ids below 100 load tasks. The loop skips element 0 and stores j-1 for
					 // each positive entry: for level_task_info [a, 0, 3, 1], j=2 and j=3 give
					 // taskIndexs[0]=1 and taskIndexs[1]=2. Ids of 100 or more keep whatever the
					 // shared result already held.
					 if(id < 100){
						 LevelTaskInfo lti = GameConfig.instance().map_tasks.get(id);
						 int index = 0;
						 for(int j = 1; j < lti.level_task_info.size(); j++){
							 if(lti.level_task_info.get(j) > 0){
								 gameTaskResult.taskIndexs[index] = j - 1; 
								 index ++;
							 }
						 }
					 }
					 // This is the same step 31 that the delayed check in init tests with
					 // isGameTeach to decide on the first tutorial.
					 UserData.instance().setGameTeach(31);
					 SelectSecondLayer layer = new SelectSecondLayer(gameTaskResult,parent,id);
					 layer.setListener(new XActionListener() {
						 
							@Override
							public void actionPerformed(XActionEvent event) {
								 numUpdate();
							}
					 });
					 addComponent(layer);
				 }
			 }else{
				 // Any other source is told apart by id: 0 opens the offer with buy_state 4 while
				 // getButtonShanDian is not -1, 1 opens buy_state 2 while getButtonAoYun is not
				 // -1. The static buy_state is set before construction and reset to -1 in the
				 // listener; the id-0 listener refreshes only if ShanDian became -1, the id-1
				 // listener always does.
				 if(event.getId() == 0){
					 if(UserData.instance().getButtonShanDian()!=-1){
						 PrivilegeBuyLayer.buy_state = 4;
						 addComponent(new PrivilegeBuyLayer(new XActionListener(){

							@Override
							public void actionPerformed(XActionEvent event) {
								PrivilegeBuyLayer.buy_state = -1;
								if(UserData.instance().getButtonShanDian()==-1){
									select_bar.fresh2();
									numUpdate();
								}
							}
							 
						 }));
					 } 
				 }
				 else if(event.getId() == 1){
					 if(UserData.instance().getButtonAoYun() != -1){
						 PrivilegeBuyLayer.buy_state = 2;
						 addComponent(new PrivilegeBuyLayer(new XActionListener(){

							@Override
							public void actionPerformed(XActionEvent event) {
								PrivilegeBuyLayer.buy_state = -1;
								select_bar.fresh2();
								numUpdate();
							}
							 
						 }));
					 }
				 }
			 }
			 // Runs after every accepted click so arrow visibility follows any page change.
			 fresh();
		 }
	 }
	 
	 /**
	  * After these references are dropped, cycle and fresh skip their null-checked work.
	  */
	 @Override
	 public void cleanup()
	 {
		 select_bar = null;
		 buttons = null;
	 	 super.cleanup();
	 }

	 /**
	  * Each child is null-checked, so frames before init or after cleanup advance only the base
	  * state.
	  */
	 @Override
	 public void cycle(float deltaTime)
	 {
		 super.cycle(deltaTime);
		 if(select_bar != null)
			 select_bar.cycle(deltaTime);
		 if(buttons != null)
			 buttons.cycle();
		 if(anim2 != null)
			 anim2.cycle();
		 if(anim != null)
			 anim.cycle();
	 }
	 
	 /**
	  * Swipe tracking shared by handleEvent and actionPerformed; the timestamps are taken on press
	  * and release.
	  */
	 float start_x = 0;
	 float end_x = 0;
	 boolean bMove = false;
	 long start_t = 0;
	 long end_t = 0;
	 
	 @Override
	 public boolean handleEvent(XMotionEvent event)
	 {
		 
		 // Only events with ID 0 are handled here; others go back unconsumed.
		 if(event.getID() != 0)
		 {
			 return false;
		 }
		 
		 if(teachLayer != null){
		 teachLayer.handleEvent(event);
		 return true;}
		 
		 // Checked after the teach layer, so an overlay still receives touches while loading.
		 if(!parent.isCompleteLoaded())
			 return true;//资源没有加载好，不响应事件
		 
		if(super.handleEvent(event))
			return true;
		
		// A touch taken by a button never starts a swipe.
		if(buttons != null && buttons.handleEvent(event))
			return true;
		
		// horizontal swipe inside the level area turns the page
		if(event.getAction() == 0)
		{
			// Only a press inside this area of the level cells arms the swipe; action 2 updates
			// end_x and action 1 decides.
			if(XTool.isPointInRect(event.getX(), event.getY(), 
					150, 74, screen.getWidth() - 140, 370))
			{
				bMove = true;
				start_x = event.getX();
				start_t = System.currentTimeMillis();
			}
		}else if(event.getAction() == 2)
		{
			if(bMove)
			{
				end_x = event.getX();
			}
		}else if(event.getAction() == 1)
		{
			if(bMove)
			{
				end_t = System.currentTimeMillis();
				end_x = event.getX();
				// Positive length means the finger moved left, which turns to the next page.
				// Example: press at 400, release at 300 gives 100 > 70, movePage(1); release at
				// 350 gives 50, no turn, and the release falls through to select_bar.
				float moveLen = start_x - end_x;
				// Cleared on every release, turned or not, so clicks are accepted again.
				bMove = false;
				if(Math.abs(moveLen) > 70)
				{
					if(moveLen > 0)
						select_bar.movePage( 1);
					else
						select_bar.movePage( -1);
					fresh();
					// A release that turned the page is not passed to select_bar, so it cannot
					// also pick a cell.
					return false;
				}
			}
		}
			 
		// Touches not taken above go to the level cells.
		return select_bar.handleEvent(event);
	 }
	 
	 @Override 
	 public void init()
	 {
		 // show() runs first so select_bar exists before the delayed callback and any touch use
		 // it.
		 super.init();
		 Debug.loge("selectBar.....",""+chapter);
		 show();
		 buttons = new XButtonGroup();
		 
		 line_top = new XSprite(ResDefine.HOMEVIEW.JIDI_UPTITLE);
		 line_top.setPos(screen.getCenterX(), 0 + line_top.getHeight() / 2  );
		 
		 // The top node holds the title bar, back button and counter frames; children added to a
		 // frame are positioned relative to it.
		 XNode node = new XNode();
			node.init();
			node.setContentSize(ScreenManager.WIDTH, line_top.getHeight());
			node.setPos(0, 0);
			addChild(node, 0);
			node.addChild(line_top);
		 
		 btn_back = XButton.createImgsButton(
	     	    ResDefine.HOMEVIEW.JIDI_BACK);
	     btn_back.setPos(9,6);
	     btn_back.setActionListener(this);
	     buttons.addButton(btn_back);
	     node.addChild(btn_back);
	     
	     XSprite star_frame = new XSprite(ResDefine.HOMEVIEW.JIDI_POWERBG);
	     star_frame.setPos(130, line_top.getHeight() / 2  -4);
	     node.addChild(star_frame);
	     XSprite star_icon = new XSprite(ResDefine.SUMMARY.SUMMARY_JIN);
	     star_icon.setPos(-star_frame.getWidth() / 2, -4);
	     star_frame.addChild(star_icon);
	     star_totalNum = new XLabelAtlas(48,
	     		ResDefine.HOMEVIEW.JIDI_NUM_WHITE, 
    			UserData.instance().getLevelTotalStar()+"",
    			11);
	     star_totalNum.setPos(0, -2);
	     star_frame.addChild(star_totalNum);
	     
	     
	     power_frame = new XSprite(ResDefine.HOMEVIEW.JIDI_POWERBG);
	     power_frame.setPos(screen.getCenterX() + 103, line_top.getHeight() / 2   -4);
	     node.addChild(power_frame);
	     power_icon = new XSprite(ResDefine.HOMEVIEW.JIDI_POWER);
	     power_icon.setPos(-power_frame.getWidth() / 2, -4);
	     power_frame.addChild(power_icon);
	     
	     btn_power = XButton.createImgsButton(
			     	    ResDefine.HOMEVIEW.JIDI_PLUS);
			     // Each plus button sits just left of its frame's left edge, with a custom touch
			     // rectangle offset 5 left and 15 up and sized 80 by 30 here, 120 by 30 for gold
			     // and diamond.
			     btn_power.setPos(power_frame.getPosX() - power_frame.getWidth() / 2 - 5, 19);
			     btn_power.setCustomTouchRage((int)btn_power.getPosX() - 5,
							(int)btn_power.getPosY() -15,
							80,
							30);
			     btn_power.setActionListener(this);
			     buttons.addButton(btn_power);
			     node.addChild(btn_power);
			     
			 power_num = new XLabelAtlas(48,
						ResDefine.HOMEVIEW.JIDI_NUM_WHITE, 
						"1234567",
						11);
			 power_num.setPos(0, -2);
			 // With power at -1 the COMM_WUQIONGDA sprite is shown, and power_num is hidden and never
			 // added to the frame.
			 if(UserData.instance().getPower() == -1){
				 XSprite wuqiong;
					wuqiong = new XSprite(ResDefine.HOMEVIEW.COMM_WUQIONGDA);
					wuqiong.setPos(power_icon.getPosX() + power_icon.getWidth() + 7, power_icon.getPosY() + 2);
				    power_frame.addChild(wuqiong);
				    power_num.setVisible(false);
			 }else{
				 power_num.setString(UserData.instance().getPower()+"");
				 power_frame.addChild(power_num);
			 }
			 
			 
			 XSprite gold_frame = new XSprite(ResDefine.HOMEVIEW.JIDI_GOLDBG);
			 // Frames are chained by center: power x plus 24 plus both half widths. Example: power
			 // at 500 with width 100 and gold width 120 gives gold at 500+24+50+60 = 634; diamond
			 // follows with a 20 gap.
			 gold_frame.setPos(power_frame.getPosX() + 24 + power_frame.getWidth() / 2 + gold_frame.getWidth() / 2, line_top.getHeight() / 2     -4);
			 node.addChild(gold_frame);
		     XSprite gold_icon = new XSprite(ResDefine.HOMEVIEW.JIDI_GOLD);
		     gold_icon.setPos(-gold_frame.getWidth() / 2, -4);
		     gold_frame.addChild(gold_icon);
		     
		     btn_gold = XButton.createImgsButton(
				     	    ResDefine.HOMEVIEW.JIDI_PLUS);
				     btn_gold.setPos(gold_frame.getPosX() - gold_frame.getWidth() / 2 - 1, 19);
				     btn_gold.setCustomTouchRage((int)btn_gold.getPosX() - 5,
								(int)btn_gold.getPosY() -15,
								120,
								30);
				     btn_gold.setActionListener(this);
				     buttons.addButton(btn_gold);
				     node.addChild(btn_gold);
				     
				     gold_num = new XLabelAtlas(48,
								ResDefine.HOMEVIEW.JIDI_NUM_WHITE, 
								"1234567",
								11);
				     gold_num.setPos(0, -2);
				     gold_num.setString(""+UserData.instance().getGold());
				     gold_frame.addChild(gold_num);
				     
				     
				     XSprite diamond_frame = new XSprite(ResDefine.HOMEVIEW.JIDI_GOLDBG);
					 diamond_frame.setPos(gold_frame.getPosX() + 20 + gold_frame.getWidth() / 2 + diamond_frame.getWidth() / 2, line_top.getHeight() / 2     -4);
					 node.addChild(diamond_frame);
				     XSprite diamond_icon = new XSprite(ResDefine.HOMEVIEW.JIDI_DIAMOND);
				     diamond_icon.setPos(-diamond_frame.getWidth() / 2, -4);
				     diamond_frame.addChild(diamond_icon);
				     
				     btn_diamond = XButton.createImgsButton(
						     	    ResDefine.HOMEVIEW.JIDI_PLUS);
						     btn_diamond.setPos(diamond_frame.getPosX() - diamond_frame.getWidth() / 2 - 1, 19);
						     btn_diamond.setCustomTouchRage((int)btn_diamond.getPosX() - 5,
										(int)btn_diamond.getPosY() -15,
										120,
										30);
						     btn_diamond.setActionListener(this);
						     buttons.addButton(btn_diamond);
						     node.addChild(btn_diamond);
						     
						     diamond_num = new XLabelAtlas(48,
										ResDefine.HOMEVIEW.JIDI_NUM_WHITE, 
										"1234567",
										11);
						     diamond_num.setPos(0, -2);
						     diamond_num.setString(""+UserData.instance().getDiam());
						     diamond_frame.addChild(diamond_num);
						     
						     
		 btn_left = XButton.createImgsButton(ResDefine.SelectView.SELECT_JIANTOU);
		 btn_left.setPos(0, screen.getCenterY() - btn_left.getHeight() * 0.5f+10);
	     btn_left.setActionListener(this);
	     buttons.addButton(btn_left);
	     // Arrows start hidden; fresh reveals them once the page count is known.
	     btn_left.setVisible(false);
	     addChild(btn_left);
	     
	     btn_right = XButton.createImgsButton(ResDefine.SelectView.SELECT_JIANTOU);
	     // The left arrow image is mirrored by a scale of -1 to serve as the right arrow.
	     btn_right.setScale(-1);
	     btn_right.setPos(screen.getRight()-btn_right.getWidth(),screen.getCenterY()- btn_right.getHeight() * 0.5f+10);
	     btn_right.setActionListener(this);
	     buttons.addButton(btn_right);
	     btn_right.setVisible(false);
	     addChild(btn_right);
	     // A zero-length delay defers the checks below until the motion finishes, after init has
	     // returned and the scene is built.
	     XDelayTime del1 = new XDelayTime(0);
	     
	        del1.setDelegate(new XMotionDelegate() {
	            @Override
	            public void onMotionFinish(XMotion motion, XMotionNode target) {
	            	fresh();
	            	// Without teach step 31, a tutorial overlay points at the first cell button
	            	// with two animations, a text box, an image and a voice clip.
	            	if(!UserData.instance().isGameTeach(31)){
	            		b_touch = true;
	            		teachLayer = new XTeachLayer(0, select_bar.button(0));
	            		addChild(teachLayer);
	            		AnimationElement element2 = new AnimationElement(
	                             "img/3d_select/jiaoxue.am", new String[]{"img/3d_select/jidi_jiaoxue.png"});
	                        element2.startAnimation(0);
	                        element2.setPosX(0);
	                        element2.setPosY(0);
	            		teachLayer.addAnim(element2);
	            		AnimationElement element3 = new AnimationElement(
	                            "img/3d_select/jiaoxue.am", new String[]{"img/3d_select/jidi_jiaoxue.png"});
	                       element3.startAnimation(1);
	                       element3.setPosX(0);
	                       element3.setPosY(0);
	           		teachLayer.addAnim(element3);
	           		 kuang = new XSprite("img/3d_select/jidi_jiaoxue2.png");
	                 kuang.setPos(screen.getCenterX() - kuang.getWidth()/2  + 90, screen.getCenterY());
	                 teachLayer.addChild(kuang);
	                 XLabel text = new XLabel("让我们选择一个关卡开始冒险吧",22);
	                 text.setMaxWidth(198);
	                 text.setLineSpace(5);
	                 text.setPos(-text.getWidth() / 2, -text.getHeight() / 2);
			         kuang.addChild(text);
			         XSprite heroes = new XSprite("img/first_driver/seleect_ren1.png");
					 heroes.setPos(kuang.getWidth() / 2 + 35, 40);
					 kuang.addChild(heroes);
					 SoundManager.instance().playSound("tar2_sound/voice_17.ogg");
					}
	            	// Daily login shows once step 31 is done, 30 is not, the stage is above 0 and
	            	// the current time has reached getDailyLastTime. Buttons 1 and 2 are set to -1
	            	// when the 7-day or 30-day gain count is positive; closing the layer refreshes
	            	// counters and starts the second tutorial.
	            	if(UserData.instance().isGameTeach(31) && !UserData.instance().isGameTeach(30)
	            			&& UserData.instance().getCrossNowStage()>0){
	      		   if(System.currentTimeMillis()>=UserData.instance().getDailyLastTime()){
	      			 if(UserData.instance().get7DaysGainNum()>0) UserData.instance().setButton1(-1);
	      			 if(UserData.instance().get30DaysGainNum()>0) UserData.instance().setButton2(-1);
	      			 DailyLoginLayer layer = new DailyLoginLayer(
	      				new XActionListener(){
							@Override
							public void actionPerformed(XActionEvent event) {
								numUpdate();
								showTeach2();
							}
	      				});
	      			 addComponent(layer);
	      		 }
	      	  }
	      	  // With both teach steps done and all three static flags true, a privilege offer
	      	  // opens on its own, chosen by select_bar.commIn_index: 0 for the ShanDian offer, 1
	      	  // for the AoYun offer, each only while its button value is not -1.
	      	  if(UserData.instance().isGameTeach(31) && UserData.instance().isGameTeach(30)
	      			 && UserData.summaryToSelectGift && UserData.homeToSelectGift && ConfigUtils.isBlackAndWhite){
	      		 if(UserData.instance().getButtonShanDian()!=-1 && select_bar.commIn_index==0){
	      			 PrivilegeBuyLayer.buy_state = 4;
					 PrivilegeBuyLayer layer = new PrivilegeBuyLayer(new XActionListener(){
			
						@Override
						public void actionPerformed(XActionEvent event) {
							PrivilegeBuyLayer.buy_state = -1;
							if(UserData.instance().getButtonShanDian()==-1){
								select_bar.fresh2();
								numUpdate();
								// On the index-0 purchase, the upgrade level of car info 4 is sent
								// to the server log with code 6.
								Debug.logToServer(String.format("up(%d,%d)", 
										4, 
										GameConfig.instance().getCarInfo(4).getUpgradeLevel()), 6);
							}
						}
						 
					 });
	      			addComponent(layer);
					 }else if(UserData.instance().getButtonAoYun()!=-1 && select_bar.commIn_index==1){
						 PrivilegeBuyLayer.buy_state = 2;
						 PrivilegeBuyLayer layer = new PrivilegeBuyLayer(new XActionListener(){
				
							@Override
							public void actionPerformed(XActionEvent event) {
								PrivilegeBuyLayer.buy_state = -1;
								select_bar.fresh2();
								numUpdate();
							}
							 
						 });
	      					addComponent(layer);
						 }
					 }

	            }
	        });


	     line_top.runMotion(del1);	
		 UserData.instance().diamond_buy_index = 4;
	 }
	 /**
	  * Called from purchase, second-layer and login listeners; it dereferences the labels and
	  * power_frame built in init.
	  */
	 public void numUpdate(){
		 gold_num.setString(""+UserData.instance().getGold());
		 diamond_num.setString(""+UserData.instance().getDiam());
		 // Power at -1 replaces the number with the COMM_WUQIONGDA sprite, once, and hides
		 // power_num. Other values update the label in place.
		 if(UserData.instance().getPower() == -1 && power_num.getVisible()){
			 XSprite wuqiong;
				wuqiong = new XSprite(ResDefine.HOMEVIEW.COMM_WUQIONGDA);
				wuqiong.setPos(power_icon.getPosX() + power_icon.getWidth() + 7, power_icon.getPosY() + 2);
			    power_frame.addChild(wuqiong);
				power_num.setVisible(false);
		 }else if(UserData.instance().getPower() != -1){
			 power_num.setString(UserData.instance().getPower()+"");
		 }
	 }
	@Override
	public void onAnimationFinish(XAnimationSprite ani) {
	}

	@Override
	public void onMotionFinish(XMotion motion, XMotionNode node) {
	}
	 /**
	  * SelectBar gets the chapter fixed at construction; fresh and handleEvent rely on this having
	  * run.
	  */
	 public void show(){
		 select_bar = new SelectBar(this,chapter,parent);
		 addChild(select_bar);
	 }
	 
	 
	 /**
	  * Second tutorial pointing at the second cell button. Its box starts transparent 250 right of
	  * the first tutorial's box position and over 0.5 s fades in while moving to 150, a 100 slide
	  * left; the fade runs on kuang only, while its text and image were set to alpha 0.
	  */
	 public void showTeach2(){
	     b_touch = true;
	     teachLayer = new XTeachLayer(0, select_bar.button(1));
	     addChild(teachLayer);
	 	  AnimationElement element2 = new AnimationElement(
	              "img/3d_select/jiaoxue.am", new String[]{"img/3d_select/jidi_jiaoxue.png"});
	         element2.startAnimation(0);
	         element2.setPosX(0);
	         element2.setPosY(0);
			 teachLayer.addAnim(element2);
			 AnimationElement element3 = new AnimationElement(
		             "img/3d_select/jiaoxue.am", new String[]{"img/3d_select/jidi_jiaoxue.png"});
		        element3.startAnimation(1);
		        element3.setPosX(0);
		        element3.setPosY(0);
				teachLayer.addAnim(element3);
				kuang = new XSprite("img/3d_select/jidi_jiaoxue2.png");
                kuang.setAlpha(0.0f);
                kuang.setPos(screen.getCenterX() - kuang.getWidth()/2  + 90 + 250, screen.getCenterY());
                teachLayer.addChild(kuang);
			     XLabel text = new XLabel("点击下一关感受一下新的挑战！",22);
			     text.setMaxWidth(198);
			     text.setAlpha(0.0f);
                 text.setLineSpace(5);
                 text.setPos(-text.getWidth() / 2, -text.getHeight() / 2);
			     kuang.addChild(text);
			     XSprite heroes = new XSprite("img/first_driver/seleect_ren1.png");
				 heroes.setPos(kuang.getWidth() / 2 + 35, 40);
				 heroes.setAlpha(0.0f);
			     kuang.addChild(heroes);
     XFadeTo fade2 = new XFadeTo(0.5f, 1.0f);
     kuang.runMotion(fade2);
     XMoveTo moveto = new XMoveTo(0.5f, screen.getCenterX() - kuang.getWidth() / 2  + 90 + 150, kuang.getPosY());
     kuang.runMotion(moveto);
	 }
}
