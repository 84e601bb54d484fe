package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XLabel;
import a5game.motion.XSprite;

import com.raldador.race.data.UserData;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.ScreenManager;

/**
 * The stars' message inbox: a MessageNewBox of the messages in UserData. Deleting one empties its
 * slot; the box is rebuilt on the next frame (not inside its own touch loop). The listener runs
 * after each rebuild and on close.
 */
public class MessageNoticeLayer extends ModalLayer {
	/** Set by the home screen after addComponent. */
	public XGSGameStateBase xgshome = null;

	private XButton btn_close = null;
	MessageNewBox box = null;
	private XLabel empty = null;
	private boolean dirty = false;

	public MessageNoticeLayer(XActionListener listener) {
		super();
		this.listener = listener;
		init();
	}

	@Override
	public void init() {
		super.init();
		ScreenManager sm = ScreenManager.sharedScreenManager();
		addMask(0.6f);
		// the box lays its rows out around x = centre - 100, y from 105
		float cx = sm.getCenterX() - 100;
		addChild(new XColorRect((int) cx - 215, 0, 430, 360, 0xff2a3f66));
		XSprite icon = new XSprite(ResDefine.MessageNoticeView.UI);
		icon.setScale(0.6f);
		icon.setPos(cx - 180, 22);
		addChild(icon);
		XLabel title = new XLabel("消息", 24);
		title.setPos(cx - title.getWidth() / 2, 8);
		addChild(title);
		btn_close = XButton.createImgsButton(ResDefine.MineMessageView.CLOSE);
		btn_close.setPos(cx + 215 - btn_close.getWidth() - 4, -4);
		btn_close.setActionListener(this);
		buttons.addButton(btn_close);
		addChild(btn_close);
		empty = new XLabel("暂无消息", 22);
		empty.setPos(cx - empty.getWidth() / 2, 180);
		addChild(empty);

		box = new MessageNewBox(this);
		box.msg_nts_layer = this;
		addChild(box);
		freshEmpty();
	}

	private void freshEmpty() {
		boolean none = true;
		for (int i = 0; i < box.message.length; i++) {
			if (box.message[i] != null) {
				none = false;
			}
		}
		empty.setVisible(none);
	}

	@Override
	public void actionPerformed(XActionEvent e) {
		if (e == null) {
			// the box was rebuilt
			freshEmpty();
			if (listener != null) {
				listener.actionPerformed(null);
			}
		} else if (e.getSource() == btn_close) {
			UserData.instance().save();
			close();
		} else if (e.getSource() instanceof MessageNewCell) {
			dirty = true;
		}
	}

	@Override
	public void cycle(float dt) {
		super.cycle(dt);
		if (dirty) {
			dirty = false;
			box.fresh();
		}
		box.cycle(dt);
	}

	@Override
	public boolean handleEvent(XMotionEvent e) {
		if (!buttons.handleEvent(e)) {
			box.handleEvent(e);
		}
		return true;
	}
}
