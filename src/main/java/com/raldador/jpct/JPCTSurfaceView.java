package com.raldador.jpct;

import android.content.Context;
import android.view.View;

import com.raldador.tools.ScreenManager;
import com.threed.jpct.FrameBuffer;

/**
 * The 3D layer under the UI. It holds the current JPCTView3D and runs it from frame(seconds),
 * which the UI view's frame loop calls on the main thread: init once for a new view, then update,
 * render and afterRender every frame. jPCT here renders nothing, so the view itself draws nothing.
 */
public class JPCTSurfaceView extends View {
	private JPCTView3D view = null;
	private boolean viewInited = false;
	private FrameBuffer frameBuffer = null;

	public JPCTSurfaceView(Context context) {
		super(context);
	}

	/** The old view is cleaned up; the new one (null allowed) is initialised at the next frame. */
	public void replaceView3D(JPCTView3D v) {
		if (view != null && view != v) {
			view.cleanUp();
		}
		view = v;
		viewInited = false;
	}

	public FrameBuffer getFrameBuffer() {
		if (frameBuffer == null) {
			int w = getWidth() > 0 ? getWidth() : ScreenManager.sharedScreenManager().getOrgWidth();
			int h = getHeight() > 0 ? getHeight() : ScreenManager.sharedScreenManager().getOrgHeight();
			frameBuffer = new FrameBuffer(w, h);
		}
		return frameBuffer;
	}

	public void frame(float seconds) {
		JPCTView3D v = view;
		if (v == null) {
			return;
		}
		FrameBuffer fb = getFrameBuffer();
		if (!viewInited) {
			viewInited = true;
			v.init(this, fb);
		}
		if (v != view) {
			return;
		}
		v.update(seconds);
		fb.clear();
		v.render(fb);
		fb.display();
		v.afterRender(seconds);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		frameBuffer = null;
	}

	public void onResume() {
		if (view != null && viewInited) {
			view.onResume();
		}
	}
}
