/*
 * Runs the menu screen: it shows the car and driver 3D scene and routes handler messages to the
 * home, upgrade, driver-select, select and combat UI states. setupScreen starts the menu music,
 * shows an empty UI state and creates one JPCTCarView3D. Its load callback posts either the queued
 * next_msg or 16777218, which installs XGSHome. Touches reach the scene only after loading, and
 * only in free mode. Other messages set the view's mode or car and then the matching UI state.
 */
package com.raldador.race.view;

import a5game.common.XActionEvent;
import a5game.common.XMotionEvent;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Message;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.componements.JPCTCarView3D;
import com.raldador.race.data.UserData;
import com.raldador.race.service.SoundManager;
import com.raldador.race.xui.gamestate.XGSEmpty;
import com.raldador.tar2.xui.gamestate.XGSCombat;
import com.raldador.tar2.xui.gamestate.XGSDriverNewSelect;
import com.raldador.tar2.xui.gamestate.XGSHome;
import com.raldador.tar2.xui.gamestate.XGSSelect;
import com.raldador.tar2.xui.gamestate.XGSUpgrade;
import com.raldador.tools.Debug;

public class HomeView extends GameStateView {

	JPCTCarView3D view = null;
	float x = -1, y = -1;

	@Override
	protected void init() {
	}

	@Override
	protected void setupScreen() {
		SoundManager.instance().playBackgroundMusic("tar2_bgm/Music_menu.ogg");
		uiView.getController().setGameState(new XGSEmpty(HomeView.this));
		// The guard keeps a repeated setupScreen from replacing a scene that already exists.
		if (view == null) {
			view = new JPCTCarView3D(new Runnable() {

				@Override
				public void run() {
					// A queued message is posted after a 400 ms sleep on the callback's thread and
					// then cleared, so it runs only once.
					if(next_msg != null){
						try {
							Thread.sleep(400);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						postMessage(next_msg);
						
						next_msg = null;
					}else
						postMessage(16777218);
					
					// Loading is marked complete only after the follow-up message is posted. Until
					// then handleEvent swallows touches.
					is_complete_loaded = true;
				}
			});
			glView.replaceView3D(view);
		}
	}

	@Override
	public boolean handleEvent(XMotionEvent event) {

		// Events are reported as handled even when they are not forwarded, so none reach other
		// handlers.
		if (is_complete_loaded && view != null
				&& view.getViewMode() == JPCTCarView3D.FREE_MODE) {

			return view.handleEvent(event);
		}

		return true;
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
	}

	@Override
	public void onSensorChanged(SensorEvent event) {

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void cleanUp() {
		this.glView.replaceView3D(null);
		super.cleanUp();
	}

	@Override
	public boolean handleMessage(Message message) {
		int msgsign = message.what;
		int param1 = message.arg1;
		int param2 = message.arg2;
		Object obj = message.obj;
		XGSHome home = null;
		XGSUpgrade upgrade = null;
		XGSDriverNewSelect select = null;
		switch (msgsign) {
		case 16777230:
			Select3DView selectView = new Select3DView();
			// Opens Select3DView and queues message 50331659 with param1, which it receives after
			// loading.
			selectView.addNextMessage(50331659, param1, 0, null);
			RaceActivity.getInstance().changeGameState(selectView);

			break;
		case 16777217:
			 upgrade = new XGSUpgrade(HomeView.this);
			uiView.getController().setGameState(upgrade);
			if (view != null) {
				view.changeMode(JPCTCarView3D.UPGRADE_MODE);
				
				// A negative param1 keeps the selected car and adds the teach hint. Otherwise the
				// car changes by an offset. For example, with car 2 selected and param1 5,
				// changeCar(3) is called.
				if (param1 < 0) {
					view.selectCar(UserData.instance().getSelectCar(), 0);
					upgrade.addTeach();
				} else {
				
					
					view.selectCar(param1, 0);
					upgrade.changeCar(param1 - UserData.instance().getSelectCar());
				}
			}

			break;
		case 16777219:
			RaceActivity.getInstance().changeGameState(new Select3DView());
			break;
		case 16777221:
			if (view != null) {
				view.changeMode(JPCTCarView3D.VIEW_MODE);
				uiView.getController().popGameState();
			}
			break;
		// Like 16777217, but selection uses -1 and happens before the mode change. Action 101 is
		// then fired with forceAct on only for that one call.
		case 83886080:
			upgrade = new XGSUpgrade(HomeView.this);
			uiView.getController().setGameState(upgrade);
			if (view != null) {
				if (param1 < 0) {
					view.selectCar(UserData.instance().getSelectCar(), -1);
					upgrade.addTeach();
				} else {
					view.selectCar(param1, -1);
					upgrade.changeCar(param1 - UserData.instance().getSelectCar());
				}
				view.changeMode(JPCTCarView3D.UPGRADE_MODE);
			}
			upgrade.setForceAct(true);
			upgrade.actionPerformed(new XActionEvent(101));
			upgrade.setForceAct(false);
			break;
		case 16777226:
			 // Both driver-select messages do the same thing: they open XGSDriverNewSelect and
			 // fire param1 as a forced action.
			 select = new XGSDriverNewSelect(HomeView.this);
			uiView.getController().setGameState(select);
			select.setForceTouch(true);
			select.actionPerformed(new XActionEvent(param1));
			select.setForceTouch(false);
			break;
		case 67108871:
			 select = new XGSDriverNewSelect(HomeView.this);
			uiView.getController().setGameState(select);
			select.setForceTouch(true);
			select.actionPerformed(new XActionEvent(param1));
			select.setForceTouch(false);
			break;
		case 16777222:
			uiView.getController().setGameState(new XGSDriverNewSelect(HomeView.this));
			break;
			
			
		case 16777232:	
			
			 home = new XGSHome(HomeView.this);
			uiView.getController().setGameState(home);			
			home.gotoshop();
			
			 
			
		  break;
			
		  //选择不同的关卡
		case 16777233:
			
			 home = new XGSHome(HomeView.this);
			uiView.getController().setGameState(home);
			
			home.gotochooselevel();
				
			break;	
		case 16777224:
			uiView.getController().setGameState(new XGSSelect(HomeView.this));
			break;
		case 16777227:
			uiView.getController().setGameState(new XGSCombat(HomeView.this));
			break;
		case 11:
			this.view.selectCar(param1, param2);
			break;
		case 16777218:
			// This is the default target of the load callback. It returns the scene to view mode,
			// refreshes the role model and installs XGSHome.
			if (this.view != null) {
				this.view.changeMode(JPCTCarView3D.VIEW_MODE);
				this.view.changeRole3d();
			}
			Debug.checkObject(HomeView.this);
			Debug.checkObject(uiView);
			Debug.checkObject(uiView.getController());
			uiView.getController().setGameState(new XGSHome(HomeView.this));
			break;
		case 16777228:
			if (view != null) {
				// obj must be an XMotionEvent.
				view.handleEvent((XMotionEvent) obj);
			}
			break;
		case 12:
			this.view.changeRole3d();
			break;
		case 67108869:
			// Opens upgrade for car param1, using the offset from the selected car, with the same
			// -1 selection as 83886080.
			upgrade = new XGSUpgrade(HomeView.this);
			uiView.getController().setGameState(upgrade);
			if (view != null) {
				view.selectCar(param1, -1);
				upgrade.changeCar(param1 - UserData.instance().getSelectCar());
				view.changeMode(JPCTCarView3D.UPGRADE_MODE);
			}
			break;
		}
		// Every message returns false, whatever its code.
		return false;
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

}
