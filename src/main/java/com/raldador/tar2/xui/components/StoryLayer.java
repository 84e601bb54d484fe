package com.raldador.tar2.xui.components;

import a5game.common.XActionListener;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XLabel;
import a5game.motion.XSprite;

import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.data.StoryInfo;
import com.raldador.tools.ScreenManager;
import com.raldador.tools.XDReader;

import java.util.ArrayList;

/**
 * A level's story before the race: one line a tap, with the speaker's picture. After the last
 * line it calls its listener and removes itself.
 */
public class StoryLayer extends ComponentBase {
	private ArrayList<StoryInfo> lines = null;
	private XActionListener listener = null;
	private int index = 0;
	private XSprite speaker = null;
	private XLabel text = null;

	/** The story of levelNumber (a level's id + 1), or null when it has none. */
	public static StoryLayer create(int levelNumber, XActionListener onFinished) {
		XDReader r = XDReader.create(ResDefine.GameTeachRes.DATA_STORY0);
		if (r == null) {
			return null;
		}
		ArrayList<StoryInfo> lines = new ArrayList<StoryInfo>();
		for (int i = r.getRecordCount(); i > 0; i--) {
			StoryInfo s = new StoryInfo(r);
			if (s.id == levelNumber) {
				lines.add(s);
			}
		}
		r.close();
		return lines.isEmpty() ? null : new StoryLayer(lines, onFinished);
	}

	private StoryLayer(ArrayList<StoryInfo> lines, XActionListener listener) {
		super();
		this.lines = lines;
		this.listener = listener;
		init();
	}

	@Override
	public void init() {
		super.init();
		ScreenManager sm = ScreenManager.sharedScreenManager();
		XColorRect d = new XColorRect(0, 0, (int) sm.getWidth(), (int) sm.getHeight(), 0xff000000);
		d.setAlpha(0.4f);
		addChild(d);
		speaker = new XSprite();
		// Anchored at bottom centre and placed on the screen's bottom edge, so a portrait of any
		// height stands on the bottom at x 130.
		speaker.setAnchorPoint(0.5f, 1);
		speaker.setPos(130, sm.getHeight());
		addChild(speaker);
		XColorRect box = new XColorRect(230, (int) sm.getHeight() - 140, 600, 120, 0xcc10203a);
		addChild(box);
		text = new XLabel("", 22);
		text.setMaxWidth(560);
		text.setLineSpace(5);
		text.setPos(250, sm.getHeight() - 125);
		addChild(text);
		show();
	}

	private void show() {
		StoryInfo s = lines.get(index);
		// A negative role passes an empty texture name instead of a portrait path; role 2, for
		// example, loads seleect_ren2.png.
		speaker.setTexture(s.role >= 0 ? "img/first_driver/seleect_ren" + s.role + ".png" : "");
		text.setString(s.text);
	}

	@Override
	public boolean handleEvent(XMotionEvent e) {
		// Only an event with action 1 and ID 0 advances; with three lines, the third such tap
		// makes index 3, which detaches the layer.
		if (e.getAction() == 1 && e.getID() == 0) {
			index++;
			if (index < lines.size()) {
				show();
			} else {
				// The layer is detached before the listener runs, so the callback already sees the
				// parent without it.
				removeFromParent();
				if (listener != null) {
					listener.actionPerformed(null);
				}
			}
		}
		// Reports every event as handled, including ignored ones.
		return true;
	}
}
