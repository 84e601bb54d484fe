/*
 * A confirm box for the pause menu: init builds a half-dark full-screen backdrop, a panel with a
 * question and two buttons, and actionPerformed reacts to those buttons. Confirming closes this
 * box, removes the owning pause layer, then sends the parent screen one message. Cancelling only
 * closes. Every exit goes through close, which flags the owner before the base close runs.
 */
package com.raldador.tar2.componemer;

import a5game.common.XActionEvent;
import a5game.common.XButton;
import a5game.motion.XColorRect;
import a5game.motion.XLabel;
import a5game.motion.XSprite;

import com.raldador.race.view.GameStateView;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.xui.components.ModalLayer;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

/**
 * The confirm box of the pause menu. Mode 2 asks to restart (message 2), mode 1 to give up
 * (message 8); confirming also closes the pause menu, cancelling returns to it.
 */
public class SecondPauseLayer extends ModalLayer {
	public static final int MODE_RESTART = 2;

	private XButton sureBtn = null;
	private XButton cancelBtn = null;
	private GameStateView parent = null;
	private GamePauseLayer_new owner = null;
	/**
	 * Compared only with MODE_RESTART: any value other than 2 gets the give-up text, the
	 * PAUSE_QUIT image and message 8.
	 */
	private int mode;

	public SecondPauseLayer(GameStateView parent, int mode, GamePauseLayer_new owner) {
		this.parent = parent;
		this.mode = mode;
		this.owner = owner;
		init();
	}

	@Override
	public void actionPerformed(XActionEvent event) {
		if (event.getSource() == sureBtn) {
			// The order is close (which flags the owner), then removing the owner, then the
			// message, so the screen handles the message with both layers gone.
			close();
			if (owner != null) {
				owner.removeFromParent();
			}
			parent.sendMessage(mode == MODE_RESTART ? 2 : 8, 0, 0, null);
		} else if (event.getSource() == cancelBtn) {
			close();
		}
	}

	@Override
	public void close() {
		if (owner != null) {
			// Both buttons reach this through close, so the owner is told on confirm and on cancel
			// alike.
			owner.setSecondLayerNull(true);
		}
		super.close();
	}

	@Override
	public void init() {
		super.init();
		float cx = ScreenManager.sharedScreenManager().getCenterX();
		float cy = ScreenManager.sharedScreenManager().getCenterY();
		XColorRect d = new XColorRect(0, 0, (int) ScreenManager.sharedScreenManager().getWidth(),
				(int) ScreenManager.sharedScreenManager().getHeight(), 0xff000000);
		addChild(d);
		d.setAlpha(0.5f);
		// Low devices keep the black backdrop hidden, so only the panel shows.
		if (Debug.LOW_DEVICES) {
			d.setVisible(false);
		}

		XSprite bg = new XSprite(ResDefine.RemindView.BG2);
		bg.setPos(cx, cy);
		addChild(bg);

		XLabel label = new XLabel(mode == MODE_RESTART ? "确定要重新开始比赛吗？" : "确定要放弃本次比赛吗？", 22);
		label.setColor(0x195074);
		// Children of bg are placed from its centre, as the half-height offsets below assume; the
		// label is centred across and raised 30 above the middle.
		label.setPos(-label.getWidth() / 2, -label.getHeight() / 2 - 30);
		bg.addChild(label);

		// 确定: the restart or quit word on a blue button, left; 取消 on a green one, right
		sureBtn = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BUTTON_BLUE);
		// The right edge sits 15 left of the panel's centre line and the bottom 25 above the
		// panel's lower edge; cancel mirrors it at x 15, leaving a 30 gap.
		sureBtn.setPos(-sureBtn.getWidth() - 15, bg.getHeight() / 2 - sureBtn.getHeight() - 25);
		sureBtn.setActionListener(this);
		// addButton makes it take touches and addChild makes it draw; a button needs both.
		buttons.addButton(sureBtn);
		bg.addChild(sureBtn);
		XSprite sure = new XSprite(mode == MODE_RESTART ? ResDefine.GAMEPAUSEVIEW.PAUSE_RE
				: ResDefine.GAMEPAUSEVIEW.PAUSE_QUIT);
		sure.setPos(sureBtn.getWidth() / 2, sureBtn.getHeight() / 2);
		sureBtn.addChild(sure);

		cancelBtn = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BUTTON_GREEN);
		cancelBtn.setPos(15, sureBtn.getPosY());
		cancelBtn.setActionListener(this);
		buttons.addButton(cancelBtn);
		bg.addChild(cancelBtn);
		XLabel cancel = new XLabel("取消", 22);
		cancel.setPos(cancelBtn.getWidth() / 2 - cancel.getWidth() / 2,
				cancelBtn.getHeight() / 2 - cancel.getHeight() / 2);
		cancelBtn.addChild(cancel);
	}
}
