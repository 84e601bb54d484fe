/*
 * Builds the layers in onCreate and then drives them through the Android lifecycle. The started
 * and resumed flags record the lifecycle state, so a screen swapped in later by changeGameState
 * gets onStart and onResume as needed. Sensor, loop, pay and sound work is started in onResume and
 * stopped in onPause. Keys go to the screen first.
 */
package com.raldador.race.app;

import a5game.common.XTool;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.raldador.jpct.JPCTSurfaceView;
import com.raldador.lib.GLib;
import com.raldador.race.data.ConfigUtils;
import com.raldador.race.data.UserData;
import com.raldador.race.service.SoundManager;
import com.raldador.race.view.GameStateView;
import com.raldador.race.view.HomeView;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.race.xui.gamestate.XUIView;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

/**
 * The game's only activity: the 3D surface (glView) under the UI view (uiView), and the current
 * screen (GameStateView), which it switches, gives the lifecycle, keys and sensor events to.
 */
public class RaceActivity extends Activity {
	/**
	 * Set in onCreate; getInstance returns null before that.
	 */
	private static RaceActivity instance = null;

	private JPCTSurfaceView glView = null;
	private XUIView uiView = null;
	private GameStateView currentView = null;
	private GLib glib = null;
	private SensorManager sensorManager = null;
	/**
	 * These mirror the activity's lifecycle, so changeGameState can bring a newly attached screen
	 * up to the same state.
	 */
	private boolean started = false, resumed = false;
	private final Handler handler = new Handler(Looper.getMainLooper());

	// The current screen changes, so the sensors are registered once and passed on.
	private final SensorEventListener sensorListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			if (currentView != null) {
				currentView.onSensorChanged(event);
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
			if (currentView != null) {
				currentView.onAccuracyChanged(sensor, accuracy);
			}
		}
	};

	public static RaceActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		XTool.setActivity(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		// JPCTSurfaceView.getFrameBuffer reads these ScreenManager sizes while the view has no
		// size yet.
		ScreenManager.sharedScreenManager().init(dm.widthPixels, dm.heightPixels);
		Debug.init(this);
		// GLib must exist before GLibConf or CommUtils run, since both reach the activity through
		// GLib.GLibPay.
		glib = GLib.init(this);

		ConfigUtils.init();
		ConfigUtils.synInit();

		glView = new JPCTSurfaceView(this);
		uiView = new XUIView(this, glView);
		FrameLayout layout = new FrameLayout(this);
		// glView is added first, so it lies under uiView. Per JPCTSurfaceView, uiView's frame loop
		// drives it.
		layout.addView(glView);
		layout.addView(uiView);
		setContentView(layout);
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

		// The switch is posted, so HomeView is attached after onCreate returns. If onStart and
		// onResume have already run by then, the flags make it receive both.
		changeGameState(new HomeView());
	}

	/** Shows next in place of the current screen; posted, so it is safe from any thread. */
	public void changeGameState(final GameStateView next) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The old screen is cleaned up before the new one attaches to the same views.
				if (currentView != null) {
					currentView.cleanUp();
				}
				currentView = next;
				next.attach(uiView, glView);
				if (started) {
					next.onStart();
				}
				if (resumed) {
					next.onResume();
				}
			}
		});
	}

	public GameStateView getCurrentView() {
		return currentView;
	}

	public XUIView getUIView() {
		return uiView;
	}

	@Override
	protected void onStart() {
		super.onStart();
		started = true;
		if (currentView != null) {
			currentView.onStart();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		glView.onResume();
		uiView.startLoop();
		glib.onResume();
		SoundManager.instance().resume();
		// The accelerometer listens only while resumed. With no accelerometer, no listener is
		// registered.
		Sensor acc = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (acc != null) {
			sensorManager.registerListener(sensorListener, acc, SensorManager.SENSOR_DELAY_GAME);
		}
		if (currentView != null) {
			currentView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cleared first, so a screen switched in during the pause is not resumed.
		resumed = false;
		if (currentView != null) {
			currentView.onPause();
		}
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorListener);
		}
		// Stopping the UI loop also stops the 3D frames while the activity is paused.
		uiView.stopLoop();
		glib.onPause();
		SoundManager.instance().pause();
		// Saving here writes progress whenever the activity leaves the foreground.
		UserData.instance().save();
	}

	@Override
	protected void onStop() {
		super.onStop();
		started = false;
		if (currentView != null) {
			currentView.onStop();
		}
	}

	@Override
	protected void onDestroy() {
		// Teardown runs in order: the screen, then the pay service, then super.
		if (currentView != null) {
			currentView.onDestroy();
		}
		glib.onDestroy();
		super.onDestroy();
	}

	/** The screen first (the race pauses on BACK); else BACK goes to the current UI state. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (currentView != null && currentView.onKeyDown(keyCode, event)) {
			return true;
		}
		// BACK always returns true, so the activity never takes the default BACK action. Other
		// keys the screen did not consume fall through to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			XGSGameStateBase s = uiView.getController().getGameState();
			if (s != null) {
				s.onBackPressed();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
