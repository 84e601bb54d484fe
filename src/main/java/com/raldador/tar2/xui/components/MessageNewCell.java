package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XLabel;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import com.raldador.race.data.UserData;
import com.raldador.tar2.data.ResDefine;

/**
 * One message of MessageNewBox: the sending star's picture, the text and a delete button. Delete
 * empties the slot in UserData and tells the listener (the inbox), which refreshes the box.
 */
public class MessageNewCell extends XNode implements XActionListener {
	public int msg_id = -1;
	public MessageNewBox msg_box = null;

	private XActionListener listener = null;
	private XButtonGroup buttons = new XButtonGroup();
	XButton btn_delete = null;

	public MessageNewCell(XActionListener listener, String text, int starIndex) {
		this.listener = listener;
		addChild(new XColorRect(-200, -36, 400, 72, 0x44ffffff));
		XSprite star = new XSprite("img/new_teach/ren_mini" + Math.max(0, Math.min(7, starIndex)) + ".png");
		star.setPos(-168, 0);
		addChild(star);
		XLabel label = new XLabel(text, 18);
		label.setMaxWidth(250);
		label.setPos(-136, -label.getHeight() / 2);
		addChild(label);
		btn_delete = XButton.createImgsButton(ResDefine.MineMessageView.CLOSE);
		btn_delete.setPos(192 - btn_delete.getWidth(), -btn_delete.getHeight() / 2);
		btn_delete.setActionListener(this);
		buttons.addButton(btn_delete);
		addChild(btn_delete);
	}

	/** Hit areas follow the cell's place on screen; kept for the box's calls. */
	public void setuptouchRage() {
		btn_delete.setUpTouchRage();
	}

	public boolean handleEvent(XMotionEvent e) {
		// a cell the box no longer shows, or one scrolled out of its window, takes nothing
		if (msg_box == null || msg_id < 0 || msg_id >= msg_box.message.length
				|| msg_box.message[msg_id] != this || getPosY() < 43 || getPosY() > 345) {
			return false;
		}
		return buttons.handleEvent(e);
	}

	@Override
	public void actionPerformed(XActionEvent e) {
		if (e.getSource() == btn_delete && msg_id >= 0) {
			UserData.instance().setMsg("", msg_id);
			UserData.instance().save();
			if (listener != null) {
				listener.actionPerformed(new XActionEvent(this, msg_id));
			}
		}
	}
}
