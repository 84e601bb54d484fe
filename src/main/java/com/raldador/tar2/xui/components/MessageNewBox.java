/*
 * Lays out up to nine message cells from the first nine UserData message slots in a column 81
 * units apart, and lets the user drag the whole column up and down. A drag starts with a press
 * inside a fixed rectangle, and each move shifts every cell by the finger's travel. On release,
 * checkLine measures how far the column has run past top_line or bottom_line. cycle then moves it
 * back at constant speed over 0.8 seconds. message keeps cells by slot number, while message_list
 * keeps them in screen order for moving and bounds checks.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionListener;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.motion.XMotion;
import a5game.motion.XNode;

import android.graphics.Rect;

import com.raldador.race.data.UserData;
import com.raldador.tools.ScreenManager;

import java.util.Iterator;
import java.util.LinkedList;

public class MessageNewBox extends XNode {
	/**
	 * Cells in top-to-bottom order; checkLine reads its first and last entries, so it must be
	 * non-empty whenever checkLine runs.
	 */
	LinkedList<MessageNewCell> message_list = new LinkedList<MessageNewCell>();
	private float bottom_line = 0;
	private float top_line = 0;
	XMotion message_in = null;
	XMotion message_in1 = null;
	private float centerX = ScreenManager.sharedScreenManager().getCenterX();
	private float centerY = ScreenManager.sharedScreenManager().getCenterY();
	public MessageNoticeLayer msg_nts_layer = null;
	XActionListener listener = null;
	/**
	 * Indexed by message slot 0 to 8, with null for empty slots, so fresh can detach the previous
	 * cells before building new ones.
	 */
	MessageNewCell[] message = new MessageNewCell[9];
	private boolean b_move = false;
	private float start_y = 0;
	private float now_y = 0;
	/**
	 * Seconds left in the current spring-back; at zero or below, cycle does nothing, and a new
	 * press sets it to zero to stop a spring in progress.
	 */
	private float spring_time = 0;
	private float spring_speed = 0;
	private float spring_left = 0;

	public MessageNewBox(XActionListener listener) {
		this.listener = listener;
		init();
	}

	public void checkLine() {
		spring_time = 0.8f;
		// a spring-back cut short by a press leaves nothing to carry over
		spring_left = 0;
		if (message_list.get(0).getPosY() < top_line) {
			spring_left = top_line - message_list.get(0).getPosY();
		}
		// If both ends overshoot, this second assignment wins and the list is pulled back to the
		// bottom line. Example: first cell at 80 with top_line 103 gives spring_left = 23 and
		// spring_speed = 23 / 0.8 = 28.75 per second.
		if (message_list.get(message_list.size() - 1).getPosY() > bottom_line) {
			spring_left = -message_list.get(message_list.size() - 1).getPosY() + bottom_line;
		}
		spring_speed = spring_left / spring_time;
	}

	public void cycle(float dt) {
		if (spring_time > 0) {
			spring_time -= dt;
		} else {

			return;
		}
		float delta = spring_speed * dt;
		// The last step is clamped to what remains, so the column lands exactly on the line
		// instead of overshooting it.
		if (Math.abs(spring_left) <= Math.abs(delta)) {
			delta = spring_left;
			spring_time = 0;
		}
		Iterator it = message_list.iterator();

		while (it.hasNext()) {
			MessageNewCell cell = (MessageNewCell) it.next();
			cell.setPos(cell.getPosX(), cell.getPosY() + delta);
			// Touch ranges are rebuilt from the new position after every step.
			cell.setuptouchRage();
		}
		spring_left -= delta;
	}

	public void fresh() {
		message_list.clear();
		for (int i = 0; i < 9; i++) {
			if (message[i] != null) {
				message[i].removeFromParent();
				message[i] = null;
			}
		}

		String[] msg;
		msg = new String[17];
		for (int i = 0; i < 17; i++) {
			if (UserData.instance().getMsg(i) != "") {
				msg[i] = UserData.instance().getMsg(i);
			}
		}
		int pos_y = 0;
		for (int i = 0; i < 9; i++) {
			if (msg[i] != "" && msg[i] != null) {
				MessageNewCell spr;

				if (i == 0) {
					// Slot 0 gets a random index from 0 to 7 here, whereas init uses
					// getAmazingStarId; every other slot uses its slot number minus one.
					spr = new MessageNewCell(listener, msg[i], (int) (Math.random() * 8));
				} else {
					spr = new MessageNewCell(listener, msg[i], i - 1);
				}
				message[i] = spr;
				spr.msg_id = i;
				spr.msg_box = this;
				// pos_y counts only filled slots, so gaps close up: filled slots 0, 2 and 5 land
				// at y 105, 186 and 267.
				spr.setPos(centerX - 100, 105 + pos_y * 81);
				pos_y++;
				message_list.add(spr);
				addChild(spr);
			}
		}

		// The listener is told, with a null event, once the new cells are in place.
		listener.actionPerformed(null);

	}

	public boolean handleEvent(XMotionEvent event) {

		// Events with any other ID are consumed without being handled.
		if (event.getID() == 0) {

			Iterator it = message_list.iterator();
			while (it.hasNext()) {
				MessageNewCell cell = (MessageNewCell) it.next();
				// Every cell sees each event of ID 0 before the drag logic runs, even when the
				// drag then claims the event.
				cell.handleEvent(event);
			}

			if (event.getAction() == 0) {
				if (XTool.isPointInRect(event.getX(), event.getY(), 400, 100, 214, 336)) {

					b_move = true;
					start_y = event.getY();
					spring_time = 0;
					return true;
				}
			}

			else if (event.getAction() == 2 && b_move) {
				now_y = event.getY();
                float delta=now_y - start_y;
                
				Iterator it1 = message_list.iterator();
				while (it1.hasNext()) {
					MessageNewCell cell = (MessageNewCell) it1.next();
					cell.setPos(cell.getPosX(), cell.getPosY() + delta  );
				}

				// Moving the anchor makes each move add only the travel since the previous move,
				// not since the press.
				start_y = now_y;
				return true;
			} else if (event.getAction() == 1 && b_move) {
				b_move = false;
				if (message_list.size() > 0) {
					checkLine();

				}
				return true;
			}
			return false;
		}
		return true;
	}

	public void init() {
		super.init();
		setClipRect(new Rect(-10, 43, 800, 345));
		String[] msg;
		msg = new String[17];
		for (int i = 0; i < 17; i++) {
			if (UserData.instance().getMsg(i) != "") {
				msg[i] = UserData.instance().getMsg(i);
			}
		}
		int pos_y = 0;
		for (int i = 0; i < 9; i++) {
			if (msg[i] != "" && msg[i] != null) {
				MessageNewCell spr = null;
				if (i == 0) {
					spr = new MessageNewCell(listener, msg[i], UserData.instance().getAmazingStarId());
				} else {
					spr = new MessageNewCell(listener, msg[i], i - 1);
				}

				message[i] = spr;
				spr.msg_id = i;
				spr.msg_box = this;
				spr.setPos(centerX - 100, 105 + pos_y * 81);
				pos_y++;
				message_list.add(spr);

				addChild(spr);
			}
		}
		bottom_line = 328f;
		top_line = 103f;

	}
	public void setup_touch_range()
	{
		Iterator it = message_list.iterator();
		while (it.hasNext()) {
			MessageNewCell cell = (MessageNewCell) it.next();
			cell.setuptouchRage();
		}
		
	}
}
