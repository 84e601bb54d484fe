package com.raldador.race.view;

import a5game.common.XMotionEvent;

import android.os.Message;
import android.view.KeyEvent;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.componements.JPCTCarView3D;
import com.raldador.race.xui.gamestate.XGSEmpty;

/**
 * The 3D car-select screen: the garage's cars in free mode, turned by dragging. Once the 3D view
 * has loaded it posts its queued message (50331659: show car arg1); BACK goes home.
 */
public class Select3DView extends GameStateView {

	JPCTCarView3D view = null;

	@Override
	protected void init() {
	}

	@Override
	protected void setupScreen() {
		uiView.getController().setGameState(new XGSEmpty(Select3DView.this));
		view = new JPCTCarView3D(new Runnable() {

			@Override
			public void run() {
				view.changeMode(JPCTCarView3D.FREE_MODE);
				if (next_msg != null) {
					postMessage(next_msg);
					next_msg = null;
				}
				is_complete_loaded = true;
			}
		});
		glView.replaceView3D(view);
	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		if (is_complete_loaded && view != null) {
			return view.handleEvent(event);
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			RaceActivity.getInstance().changeGameState(new HomeView());
			return true;
		}
		return false;
	}

	@Override
	public void cleanUp() {
		this.glView.replaceView3D(null);
		view = null;
		super.cleanUp();
	}

	@Override
	public boolean handleMessage(Message message) {
		if (message.what == 50331659 && view != null && message.arg1 >= 0) {
			view.selectCar(message.arg1, 1);
		}
		return false;
	}
}
