package com.raldador.race.view;

import a5game.common.XMotionEvent;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;

import com.raldador.jpct.JPCTSurfaceView;
import com.raldador.race.xui.gamestate.XUIView;

/**
 * Base of the screens. A screen gets the UI view and the 3D surface from attach(), which
 * RaceActivity calls when it shows the screen. Messages go through a Handler on the main Looper
 * to handleMessage, from any thread; after cleanUp none is delivered.
 */
public abstract class GameStateView implements Handler.Callback, SensorEventListener {
	protected XUIView uiView = null;
	protected JPCTSurfaceView glView = null;
	/** Stored by addNextMessage; the screen posts it when it is ready. */
	protected Message next_msg = null;
	protected boolean is_complete_loaded = false;

	private volatile boolean alive = true;
	private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			return alive && GameStateView.this.handleMessage(msg);
		}
	});

	/** Shows this screen on the two views: onCreate, init, then setupScreen, once. */
	public void attach(XUIView ui, JPCTSurfaceView gl) {
		uiView = ui;
		glView = gl;
		ui.setGameStateView(this);
		onCreate();
		init();
		setupScreen();
	}

	protected abstract void init();

	protected abstract void setupScreen();

	@Override
	public abstract boolean handleMessage(Message message);

	public void sendMessage(int what, int arg1, int arg2, Object obj) {
		handler.sendMessage(Message.obtain(handler, what, arg1, arg2, obj));
	}

	public void postMessage(int what) {
		handler.sendEmptyMessage(what);
	}

	public void postMessage(Message msg) {
		handler.sendMessage(Message.obtain(msg));
	}

	/** Only stores the message in next_msg. */
	public void addNextMessage(int what, int arg1, int arg2, Object obj) {
		next_msg = Message.obtain(null, what, arg1, arg2, obj);
	}

	public boolean isCompleteLoaded() {
		return is_complete_loaded;
	}

	/** Gets the touches the UI did not take; the UI has already seen them. */
	public boolean handleEvent(XMotionEvent event) {
		return false;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/** Stops messages and drops the UI states. */
	public void cleanUp() {
		alive = false;
		handler.removeCallbacksAndMessages(null);
		if (uiView != null) {
			uiView.getController().clear();
			if (uiView.getGameStateView() == this) {
				uiView.setGameStateView(null);
			}
		}
	}

	public void onCreate() {
	}

	public void onDestroy() {
	}

	public void onResume() {
	}

	public void onStart() {
	}

	public void onStop() {
	}

	public void onPause() {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void onXUIInitialized() {
	}

	public void onXUIButtonEvent(int btn) {
	}

	public void onXUISubStateChanged(int subState) {
	}
}
