package com.raldador.tar2.xui.components;

import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XMoveTo;
import a5game.motion.XSprite;

import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

/**
 * A popup that takes every touch: its buttons get them and nothing under it does. close() tells
 * the listener (may be null) and takes the layer off its state.
 */
public abstract class ModalLayer extends ComponentBase implements XActionListener {
	static final String SHOP_PANEL = "img/shop/shop_bg.png";

	protected XButtonGroup buttons = new XButtonGroup();
	protected XActionListener listener = null;

	public void close() {
		if (listener != null) {
			listener.actionPerformed(null);
		}
		removeFromParent();
	}

	/** The screen dimmed by a black cover of the given alpha (none on low devices). */
	protected void addMask(float alpha) {
		ScreenManager sm = ScreenManager.sharedScreenManager();
		XColorRect mask = new XColorRect(0, 0, (int) sm.getWidth(), (int) sm.getHeight(), 0xff000000);
		mask.setAlpha(alpha);
		mask.setVisible(!Debug.LOW_DEVICES);
		addChild(mask);
	}

	/** The dimmed screen and the panel img at its centre, sliding in from above when move is 0. */
	protected XSprite addPanel(String img, int move) {
		ScreenManager sm = ScreenManager.sharedScreenManager();
		addMask(0.6f);
		XSprite bg = new XSprite(img);
		bg.setPos(sm.getCenterX(), move == 0 ? sm.getCenterY() - 600 : sm.getCenterY());
		addChild(bg);
		if (move == 0) {
			bg.runMotion(new XMoveTo(0.3f, sm.getCenterX(), sm.getCenterY()));
		}
		return bg;
	}

	/** The close button at the panel's top right. */
	protected XButton addClose(XSprite bg) {
		XButton close = XButton.createImgsButton("img/shop/daoju_x.png");
		close.setPos(bg.getWidth() / 2 - close.getWidth() - 10, -bg.getHeight() / 2 + 10);
		close.setActionListener(this);
		buttons.addButton(close);
		bg.addChild(close);
		return close;
	}

	/** The sure button at the panel's bottom centre, margin above its lower edge. */
	protected XButton addSure(XSprite bg, float margin) {
		XButton sure = XButton.createImgsButton(ResDefine.RemindView.BTN_SURE);
		sure.setPos(-sure.getWidth() / 2, bg.getHeight() / 2 - sure.getHeight() - margin);
		sure.setActionListener(this);
		buttons.addButton(sure);
		bg.addChild(sure);
		return sure;
	}

	@Override
	public void cycle(float dt) {
		buttons.cycle();
	}

	@Override
	public boolean handleEvent(XMotionEvent e) {
		buttons.handleEvent(e);
		return true;
	}
}
