/*
 * Runs one race screen: it shows a loading state, hosts the jPCT race scene and turns handler
 * messages into UI layers and state changes. setupScreen installs XGSLoadingGame and
 * JPCTGameView3D. Message 3 moves the progress bar, and message 4 swaps in XGSGame with a
 * BarrageLayer and then shows a story or resumes the race. During a race, messages pause the scene
 * and add pause, revive, shop, tutorial or end layers, and matching messages resume it. Exit
 * messages swap in an empty 3D view before changing state.
 */
package com.raldador.race.view;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XMotionEvent;
import a5game.common.XTool;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Message;
import android.view.KeyEvent;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.componements.GameViewUI;
import com.raldador.race.componements.JPCTEmptyView3D;
import com.raldador.race.componements.JPCTGameView3D;
import com.raldador.race.componements.OlympicTipShow;
import com.raldador.race.componements.ShowGameEndLayer;
import com.raldador.race.data.ConfigDebug;
import com.raldador.race.data.GameSettings;
import com.raldador.race.data.GameTaskResult;
import com.raldador.race.data.UserData;
import com.raldador.race.item.BarrageLayer;
import com.raldador.race.service.SoundManager;
import com.raldador.race.xui.gamestate.XGSGame;
import com.raldador.race.xui.gamestate.XGSLoadingGame;
import com.raldador.tar2.componemer.GamePauseLayer_new;
import com.raldador.tar2.data.ItemType;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.data.StoryInfo;
import com.raldador.tar2.gameteach.GameTeachDrift;
import com.raldador.tar2.gameteach.GameTeachDriftStrip;
import com.raldador.tar2.gameteach.GameTeachLeftItem;
import com.raldador.tar2.gameteach.GameTeachModelGold;
import com.raldador.tar2.gameteach.GameTeachOperation;
import com.raldador.tar2.gameteach.GameTeachRandomItem;
import com.raldador.tar2.xui.components.PrivilegeBuyLayer;
import com.raldador.tar2.xui.components.ReLiveLayer;
import com.raldador.tar2.xui.components.ShoppingLayer;
import com.raldador.tar2.xui.components.StoryLayer;
import com.raldador.tar2.xui.components.SummaryNewLayer;
import com.raldador.tar2.xui.gamestate.XGSCombat;
import com.raldador.tar2.xui.gamestate.XGSModeSelect;
import com.raldador.tools.ScreenManager;
import com.raldador.tools.XDReader;
import com.threed.jpct.Loader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.LinkedList;

public class GameView extends GameStateView {

	/**
	 * The race scene. It is created in setupScreen and nulled in cleanUp, and most message cases
	 * use it without a null check.
	 */
	JPCTGameView3D view = null;
	XGSLoadingGame loading = null;

	/**
	 * Null until message 4 builds it. Every overlay layer is added to it.
	 */
	public XGSGame gameui = null;
	
	/**
	 * Created together with gameui in message 4, then paused and resumed alongside the scene.
	 */
	BarrageLayer barrageLayer = null;
	
	@Override
	protected void init() {
	}

	@Override
	protected void setupScreen() {
		// The loading state must be in place first, because message 3 calls setProgress on it
		// without checking for null.
		loading = new XGSLoadingGame(this);
		uiView.getController().setGameState(loading);

		view = new JPCTGameView3D(this);
		glView.replaceView3D(view);
		is_complete_loaded = true;
		
		// optional camera debug settings from external storage
		try {
			// Optional camera debug values are read from a fixed external path. If the file is
			// missing, the stack trace is printed, ConfigDebug.init is skipped and no toast is
			// shown.
			String config = Loader.loadTextFile(new FileInputStream(new File("/mnt/sdcard/config.txt")));
			ConfigDebug.init(config);
			XTool.showToast("camera_item_out"+ConfigDebug.CAMERA_ITEM_OUT + "  camera_item_up:" + ConfigDebug.CAMERA_ITEM_UP + "  camera_acc_out:"+ConfigDebug.CAMERA_ACC_OUT + "  camera_acc_up"+ConfigDebug.CAMERA_ACC_UP);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		// Touches go to the 3D scene first. Only the ones it does not consume reach the base
		// class.
		if (view != null && view.handleTouchEvent(event)) {
			return true;
		}

		return super.handleEvent(event);
	}

	@Override
	public void onCreate() {
	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onPause() {
		// Backgrounding posts message 5 with the current task result, so it takes the same pause
		// path as the back key.
		sendMessage(5, 0, 0, view.getTaskResult());
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Tilt input is dropped while the scene is paused.
		if (view != null && !view.isPaused()) {
			view.onSensorChanged(event);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void cleanUp() {
		// The 3D view is detached before the references are dropped and the engine sound is
		// stopped. Base cleanup runs last.
		this.glView.replaceView3D(null);

		if(this.barrageLayer != null)
		{
			this.barrageLayer = null;
		}
		
		view = null;
		loading = null;
		gameui = null;
		SoundManager.instance().stopEngine();
		super.cleanUp();
	}

	@Override
	public boolean handleMessage(Message msg) {
		int msgsign = msg.what;
		int param1 = msg.arg1;
		int param2 = msg.arg2;
		Object obj = msg.obj;
		switch (msgsign) {
		// 67108865 opens mode select. 67108866 first swaps in an empty 3D view and then opens
		// combat.
		case 67108865:
			uiView.getController().changeGamestate(
					new XGSModeSelect(GameView.this));
			break;
		case 67108866:
			glView.replaceView3D(new JPCTEmptyView3D());
			uiView.getController().changeGamestate(
					new XGSCombat(GameView.this));
			break;
		case 3:
			// loading progress
			loading.setProgress(param1);
			break;
		// hasShowed is true once the current level's score is at least 1. A story is only tried
		// when there is no score, the level type is not 5 and the come-from flag is neither 2 nor
		// 3. For example, score 0, type 1 and flag 0 creates the story for level number current+1.
		case 4:
			gameui = new XGSGame(this);
			uiView.getController().changeGamestate(
					gameui);

			barrageLayer = new BarrageLayer();
			gameui.addComponent(barrageLayer);
			
			// show the level story if the level has no score yet
			boolean hasShowed = (UserData.instance().getLevelScore(UserData.instance().getCurrentLevel()) >=1				);
			if (hasShowed == false
					&& view.level.level_type != 5&& UserData.instance().getComeFromFlag()!=2 
					&& UserData.instance().getComeFromFlag()!=3) {
				StoryLayer story =null;
				
				if(UserData.instance().getComeFromFlag()!=2)
				{
					story =  
					StoryLayer.create(UserData.instance().getCurrentLevel()+1, 
							new XActionListener() {
								@Override
								public void actionPerformed(XActionEvent e) {
									view.addStory(false);
								}
							});
				}
				
				if (story != null) {
					gameui.addComponent(story);

					// The race is not resumed here. The story's listener calls addStory(false)
					// when it closes.
					view.addStory(true);
				} else {
					// If StoryLayer.create gives null, the race resumes at once, as it does when
					// no story applies.
					view.resume();
					view.addStory(false);
				}
			} else {
				view.resume();
								
                view.addStory(false);
			}
			
			break;
		// The pause layer appears only when the scene exists, is running and racing, gameui is
		// built, the race has not ended and canBePause agrees. obj must be a GameTaskResult.
		case 5:
			if (this.view != null && !this.view.isPaused()
					&& this.view.isStatusRacing()) {
				if (this.gameui != null) {
					if (this.view.isStatusRaceEnd() == false) {
						if (this.view.canBePause()) {
							this.view.pause();
							GameTaskResult taskResult = (GameTaskResult)obj;
							GamePauseLayer_new gr = new GamePauseLayer_new(
									this, taskResult, UserData.instance().getCurrentLevel());
							gameui.addComponent(gr);
							this.barrageLayer.pause();
						}
					}
				}
			}
			
			break;
			
		// Uses the same guards as message 5 but shows the revive layer. The scene stays paused
		// until message 6, 18 or 19 arrives.
		case 17:
			if (this.view != null && !this.view.isPaused()
					&& this.view.isStatusRacing()) {
				if (this.gameui != null) {
					if (this.view.isStatusRaceEnd() == false) {
						if (this.view.canBePause()) {
							this.view.pause();
							GameTaskResult taskResult = (GameTaskResult)obj;
							ReLiveLayer group = new ReLiveLayer(
									this, taskResult, UserData.instance().getCurrentLevel());
							gameui.addComponent(group);
							this.barrageLayer.pause();
						}
					}
				}
			}

			break;

		case 6:
			this.view.resume();
			this.barrageLayer.resume();
			break;
		// GameViewUI.olympic_count_time is set to 60 and view.reborn_buyed_num to 100 before play
		// resumes.
		case 18:
			GameViewUI.olympic_count_time = 60;
			this.view.reborn_buyed_num = 100;
			this.view.resume();
			this.barrageLayer.resume();
			break;
		// reBorn runs before resume, so the restored race continues from the reborn state.
		case 19:
			this.view.reBorn();
			this.view.resume();
		    this.barrageLayer.resume();
			break;
			
		// Toggles the control mode: 2 becomes 1, and any other value becomes 2. For example, 1
		// becomes 2 and 0 also becomes 2. The UI is then told the new mode.
		case 12:
			GameSettings settings = GameSettings.instance();
			if (settings.getControlMode() == 2) {
				settings.setControlMode(1);
			} else {
				settings.setControlMode(2);
			}
			view.getUI().onSettingControlModeChanged(
					settings.getControlMode());
			break;
			
		// Resumes the UI controller and starts the barrage with param1.
		case 16:
			this.uiView.getController().resume();
			this.barrageLayer.start(param1);
			break;
			
		case 13:
			// The UI controller is paused only while the scene runs and no barrage is active.
			if (this.view != null && !this.view.isPaused() && !this.barrageLayer.isActive()) {
				this.uiView.getController().pause();
			}
			break;

		case 14:
			this.uiView.getController().resume();
			break;

		case 11:
			this.view.resume();
			break;

		// The scene stays paused after the shop layer opens. Resuming is left to a later message.
		case 7:
			this.view.pause();
			
			ShoppingLayer sl = new ShoppingLayer(null,this,false);
			gameui.addComponent(sl);
			
			break;

		case 10:
            // The scene pauses, then param1 picks the tutorial: 0, 3, 6, 14, 22 or 23. Every
            // listener resumes the scene when its tutorial closes.
            this.view.pause();
			
        	XDReader r = XDReader.create(ResDefine.GameTeachRes.DATA_STORY0);         	  
            LinkedList<StoryInfo> stories= new LinkedList<StoryInfo>();
     	  
            for (int i = 0; i < r.getRecordCount(); i++) {
         	  
                stories.addLast(new StoryInfo(r)); 
            }
              
			
			switch (param1) {
			case 0:
				GameTeachOperation gto = new GameTeachOperation(new XActionListener() {

					@Override
					public void actionPerformed(XActionEvent evt) {
						view.resume();
						
					}
				});
			    gameui.addComponent(gto);
				break;
			case 3:
				GameTeachDrift gtd = new GameTeachDrift(new XActionListener(){
		
					@Override
					public void actionPerformed(XActionEvent evt) {
						view.resume();
					}
					
				});
				 gameui.addComponent(gtd);
				break;
			case 6:
				GameTeachDriftStrip gtds = new GameTeachDriftStrip(new XActionListener(){
			
					@Override
					public void actionPerformed(XActionEvent evt) {
						view.resume();
					}
					
				});
				 gameui.addComponent(gtds);
				break;
		
			// Tutorials 14 and 22 record themselves through setGameTeach before resuming, and take
			// param2 as an argument.
			case 14:
				GameTeachModelGold gtmg = new GameTeachModelGold(new XActionListener(){
					
					@Override
					public void actionPerformed(XActionEvent evt) {
						
						UserData.instance().setGameTeach(14);
						
						view.resume();
						
						
						
					}
					
				},param2);
				 
		
				 gameui.addComponent(gtmg);
				break;
				
			case 22:
				GameTeachRandomItem gtri = new GameTeachRandomItem(new XActionListener(){
					
					@Override
					public void actionPerformed(XActionEvent evt) {
						
						UserData.instance().setGameTeach(22);
						
						view.resume();
						
						
						
					}
					
				},param2);
				 
		
				 gameui.addComponent(gtri);
				break;		
				
				
			case 23:
				GameTeachLeftItem gtli = new GameTeachLeftItem(new XActionListener(){
						
						@Override
						public void actionPerformed(XActionEvent evt) {
							
							// Grants 2 race items, marks tutorial 23 as done, makes the race item
							// the carried item and shows its button before resuming.
							UserData.instance().addItem(ItemType.ITEM_RACE, 2);

							UserData.instance().setGameTeach(23);
							
							UserData.instance().setTakeItemID(ItemType.ITEM_RACE);
							
							UserData.instance().TakeItemID(ItemType.ITEM_RACE);
							
							view.getUI().showLeftBtn(UserData.instance().getTakeItemID());
							
							view.resume();
							
							
							
						}
						
					},param2);
					 
			
					 gameui.addComponent(gtli);
				break;						
			}
			
			
			
			// release any touch pointers still held
			for(int i=0;i<11;i++)
			{
				// This runs for every param1, including values with no tutorial, for pointer ids 0
				// through 10.
				this.view.handleTouchEvent(new XMotionEvent(
						3, 0.0f, 0.0f,i));
			}
						
			break;
			
			
		case 8:
			// When the come-from flag is 2, the engine stops and the 3D view is emptied, but this
			// state stays. Otherwise it returns to HomeView.
			if (UserData.instance().getComeFromFlag()==2) {
				SoundManager.instance().stopEngine();
				glView.replaceView3D(new JPCTEmptyView3D());
			} else {
				glView.replaceView3D(new JPCTEmptyView3D());
				RaceActivity.getInstance().changeGameState(new HomeView());
			}
			break;
			
			
		case 9:
			// Shows the end-of-race layer for param1. In an Olympic race, a centred tip layer is
			// added as well.
			ShowGameEndLayer sgel = new ShowGameEndLayer(param1);
			gameui.addComponent(sgel);
			if (view.isOlympic()) {
				// the race's medals, until the race goes back to the event (67108866)
				OlympicTipShow tip = new OlympicTipShow(param1);
				tip.setPos(ScreenManager.sharedScreenManager().getCenterX(), ScreenManager.sharedScreenManager().getCenterY());
				gameui.addComponent(tip);
			}
			SoundManager.instance().stopEngine();
			break;
		case 1:
			// The summary only appears if gameui exists. The engine sound stops in either case.
			if(gameui!=null)
			{
				uiView.getController().resume();
				
				GameTaskResult taskResult = (GameTaskResult)obj;
				
				//重置相关字段
				GameViewUI.olympic_count_time = 0;
		        GameViewUI.copper_axe_num = 0;
		        GameViewUI.gold_axe_num = 0;
		        GameViewUI.sil_axe_num = 0;
		        
		        glView.replaceView3D(new JPCTEmptyView3D());	
		        SummaryNewLayer l = new SummaryNewLayer( 
		        		  taskResult);
		        
		        view.reborn_buyed_num = 0;
		        gameui.addComponent(l);
		        
			}
			
			SoundManager.instance().stopEngine();
			
			break;
		// Restarts by installing a new GameView.
		case 2:
			
			glView.replaceView3D(new JPCTEmptyView3D());			
			RaceActivity.getInstance().changeGameState(new GameView());
			break;

			
		}
		// Every message, including unknown codes, is reported as handled.
		return true;
	}

	@Override
	public void onXUIInitialized() {
	}

	@Override
	public void onXUIButtonEvent(int btn) {
	}

	@Override
	public void onXUISubStateChanged(int subState) {

	}

	
	/**
	 * buy_state is 1 while the privilege layer is open and becomes -1 when its listener fires.
	 * gameui must already exist.
	 */
	public void pop_giftLayer() {
		
		PrivilegeBuyLayer.buy_state = 1;
		
		PrivilegeBuyLayer plb = new PrivilegeBuyLayer(new XActionListener(){

			@Override
			public void actionPerformed(XActionEvent evt) {
					
				PrivilegeBuyLayer.buy_state = -1;
			
			}
			
		});
		    	
		gameui.addComponent(plb);		
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// The back key is consumed only when the race can be paused, and it then follows message
		// 5. Otherwise false is returned and the key goes to the system.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{//屏蔽返回键
			if (view.canBePause()) { 
				sendMessage(5, 0, 0, view.getTaskResult());
				handled = true;
			}
		}
		return handled;
	}
}
