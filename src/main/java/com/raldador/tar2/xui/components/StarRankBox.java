/*
 * Builds a clipped 420 by 300 window with an inner list node. The list holds one 64 px row per
 * JSON object and scrolls vertically by touch. The constructor runs init() to set up the window
 * and then fill() to add the rows. rows is therefore fixed once construction ends, and handleEvent
 * uses it to limit the scroll.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionListener;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XLabel;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import android.graphics.Rect;
import android.graphics.RectF;

import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.Role;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A ranking list of the Olympic pages, dragged up and down inside its window. Type 0: the stars
 * and their sign-ups ("starId", "signNum"); type 1: the stars' medals ("starId", "goldNum",
 * "silverNum", "copperNum"); type 2: the contribution list ("nickName", "score").
 */
public class StarRankBox extends XNode {
	static final int W = 420, H = 300, ROW_H = 64;

	public int olympic_state = 0;

	private LinkedList<Role> drivers = null;
	private int type = 0;
	private XNode list = null;
	private int rows = 0;
	private boolean dragging = false;
	private float last_y = 0;

	public StarRankBox(XActionListener owner, LinkedList<Role> drivers, int type, JSONArray data) {
		this.drivers = drivers;
		this.type = type;
		init();
		fill(data);
	}

	@Override
	public void init() {
		super.init();
		setAnchorPoint(0, 0);
		setContentSize(W, H);
		// The clip keeps rows that are scrolled outside the window from being drawn.
		setClipRect(new Rect(0, 0, W, H));
		list = new XNode();
		list.init();
		addChild(list);
	}

	private void fill(JSONArray data) {
		if (data == null) {
			return;
		}
		for (int i = 0; i < data.length(); i++) {
			JSONObject o = data.optJSONObject(i);
			// A non-object entry gets no row, but the rank number comes from the array index, so
			// the visible numbering skips one there.
			if (o == null) {
				continue;
			}
			float y = rows++ * ROW_H;
			list.addChild(new XColorRect(0, (int) y + 2, W, ROW_H - 4, i % 2 == 0 ? 0x33ffffff : 0x22ffffff));
			XLabel rank = new XLabel("" + (i + 1), 24);
			rank.setPos(12, y + ROW_H / 2 - rank.getHeight() / 2);
			list.addChild(rank);
			String text;
			// starId is 1-based, so starId 3 gives index 2. An index out of range gets no picture,
			// and it gets an empty name unless a driver has that role id.
			int star = o.optInt("starId", 0) - 1;
			if (type == 2) {
				text = o.optString("nickName", "") + "    贡献 " + o.optInt("score", 0);
			} else {
				if (star >= 0 && star < ResDefine.ChooseView.AOYUNSAI_REN.length) {
					XSprite pic = new XSprite(ResDefine.ChooseView.AOYUNSAI_REN[star]);
					pic.setScale((ROW_H - 8) / (float) pic.getHeight());
					pic.setPos(70, y + ROW_H / 2);
					list.addChild(pic);
				}
				text = starName(star) + (type == 0 ? "    报名 " + o.optInt("signNum", 0)
						: "    金" + o.optInt("goldNum", 0) + " 银" + o.optInt("silverNum", 0) + " 铜"
								+ o.optInt("copperNum", 0));
			}
			XLabel label = new XLabel(text, 20);
			label.setPos(110, y + ROW_H / 2 - label.getHeight() / 2);
			list.addChild(label);
		}
	}

	private String starName(int star) {
		if (drivers != null) {
			for (Role r : drivers) {
				if (r.getRoleId() == star) {
					return r.getName();
				}
			}
		}
		return "";
	}

	/** Drags the list inside the window; true while the touch is the box's. */
	public boolean handleEvent(XMotionEvent e) {
		if (e.getAction() == 0) {
			// A drag starts only when the press falls inside the window, after the window is
			// mapped to world coordinates.
			dragging = toWorld(new RectF(0, 0, W, H)).contains(e.getX(), e.getY());
			last_y = e.getY();
			return dragging;
		}
		if (!dragging) {
			return false;
		}
		if (e.getAction() == 2) {
			// The list can rise until its last row meets the window's bottom. With 8 rows, 512 px
			// of content gives minY = -212. With 4 rows the content fits, minY stays 0, and the
			// list cannot move.
			float minY = Math.min(0, H - rows * ROW_H);
			list.setPosY(Math.max(minY, Math.min(0, list.getPosY() + e.getY() - last_y)));
			last_y = e.getY();
		} else {
			// Any action other than 0 and 2 ends the drag.
			dragging = false;
		}
		return true;
	}
}
