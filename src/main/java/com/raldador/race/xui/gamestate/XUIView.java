package com.raldador.race.xui.gamestate;

import a5game.common.XMotionEvent;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.raldador.jpct.JPCTSurfaceView;
import com.raldador.race.view.GameStateView;
import com.raldador.tools.ScreenManager;

/**
 * The 2D UI over the 3D surface. It owns the frame loop (a Handler on the main Looper, about every
 * 33 ms: the controller's cycle, then the 3D surface's frame, then a redraw), draws the current
 * UI state scaled from the logical 854x480 screen, and turns touches into XMotionEvents that go
 * to the UI state first and to the screen (GameStateView) only when the UI did not take them.
 */
public class XUIView extends View {
	static final long FRAME_MS = 33;
	static final float MAX_FRAME_SECONDS = 0.1f;

	private final XUIController controller = new XUIController();
	private final JPCTSurfaceView surface;
	private GameStateView view = null;

	private final Handler loop = new Handler(Looper.getMainLooper());
	private boolean running = false;
	private long lastFrame;
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			if (running) {
				loop.postDelayed(this, FRAME_MS);
				long now = SystemClock.uptimeMillis();
				float seconds = Math.min(MAX_FRAME_SECONDS, (now - lastFrame) / 1000f);
				lastFrame = now;
				runFrame(seconds);
			}
		}
	};

	public XUIView(Context context, JPCTSurfaceView surface) {
		super(context);
		this.surface = surface;
	}

	public XUIController getController() {
		return controller;
	}

	public GameStateView getGameStateView() {
		return view;
	}

	public void setGameStateView(GameStateView v) {
		view = v;
	}

	public void startLoop() {
		if (!running) {
			running = true;
			lastFrame = SystemClock.uptimeMillis();
			loop.postDelayed(frame, FRAME_MS);
		}
	}

	public void stopLoop() {
		running = false;
		loop.removeCallbacks(frame);
	}

	/** One frame: UI states, then the 3D view, then a redraw. */
	void runFrame(float seconds) {
		controller.cycle(seconds);
		if (surface != null) {
			surface.frame(seconds);
		}
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		ScreenManager.sharedScreenManager().init(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		XGSGameStateBase s = controller.getGameState();
		if (s == null) {
			return;
		}
		ScreenManager sm = ScreenManager.sharedScreenManager();
		int saved = canvas.save();
		canvas.scale(getWidth() / sm.getWidth(), getHeight() / sm.getHeight());
		s.visit(canvas);
		canvas.restoreToCount(saved);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			dispatch(ev, 0, ev.getActionIndex());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			dispatch(ev, 1, ev.getActionIndex());
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_CANCEL:
			for (int i = 0; i < ev.getPointerCount(); i++) {
				dispatch(ev, action == MotionEvent.ACTION_MOVE ? 2 : 3, i);
			}
			break;
		default:
			return false;
		}
		return true;
	}

	private void dispatch(MotionEvent ev, int action, int index) {
		ScreenManager sm = ScreenManager.sharedScreenManager();
		handleEvent(new XMotionEvent(action, sm.toLogicalX(ev.getX(index)), sm.toLogicalY(ev.getY(index)),
				ev.getPointerId(index)));
	}

	/** The UI state first; the screen gets the event only when the UI did not take it. */
	public boolean handleEvent(XMotionEvent e) {
		if (controller.handleEvent(e)) {
			return true;
		}
		GameStateView v = view;
		return v != null && v.handleEvent(e);
	}
}
