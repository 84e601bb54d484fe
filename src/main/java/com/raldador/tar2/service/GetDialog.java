package com.raldador.tar2.service;

import java.util.ArrayList;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XLabel;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

/**
 * Shows what an AwardInfo gave (it grants nothing itself: callers run saveAward). "Sure" tells
 * the listener, which may be null, and closes. Works added as a component or as a plain child
 * whose owner passes it cycle and handleEvent.
 */
public class GetDialog extends ComponentBase implements XActionListener {
	XButtonGroup buttons = new XButtonGroup();
	XButton btn_sure = null;
	XActionListener listener = null;
	AwardInfo info;

	public GetDialog(AwardInfo info, XActionListener listener) {
		this.info = info;
		this.listener = listener;
		init();
	}

	@Override
	public void init() {
		super.init();
		ScreenManager sm = ScreenManager.sharedScreenManager();
		XColorRect mask = new XColorRect(0, 0, (int) sm.getWidth(), (int) sm.getHeight(), 0xff000000);
		mask.setAlpha(0.6f);
		mask.setVisible(!Debug.LOW_DEVICES);
		addChild(mask);
		XSprite bg = new XSprite(ResDefine.RemindView.BG2);
		bg.setPos(sm.getCenterX(), sm.getCenterY());
		addChild(bg);
		XLabel title = new XLabel("恭喜获得", 26);
		title.setPos(-title.getWidth() / 2, -bg.getHeight() / 2 + 20);
		bg.addChild(title);
		addAwards(bg, info, -15);
		btn_sure = XButton.createImgsButton(ResDefine.RemindView.BTN_SURE);
		btn_sure.setPos(-btn_sure.getWidth() / 2, bg.getHeight() / 2 - btn_sure.getHeight() - 20);
		btn_sure.setActionListener(this);
		buttons.addButton(btn_sure);
		bg.addChild(btn_sure);
	}

	/** A centred row of the awards' icons, each with its count below, at height y in node. */
	public static void addAwards(XNode node, AwardInfo info, float y) {
		ArrayList<AwardInfo> list = info.getAwardList();
		float step = Math.min(90, 400f / Math.max(1, list.size()));
		float size = Math.min(64, step - 6);
		for (int i = 0; i < list.size(); i++) {
			float x = (i - (list.size() - 1) / 2f) * step;
			XSprite icon = new XSprite(list.get(i).img_path2);
			if (Math.max(icon.getWidth(), icon.getHeight()) > size) {
				icon.setScale(size / Math.max(icon.getWidth(), icon.getHeight()));
			}
			icon.setPos(x, y);
			node.addChild(icon);
			XLabel count = new XLabel("x" + list.get(i).count, 18);
			count.setPos(x - count.getWidth() / 2, y + 34);
			node.addChild(count);
		}
	}

	@Override
	public void actionPerformed(XActionEvent event) {
		if (event.getSource() == btn_sure) {
			if (listener != null) {
				listener.actionPerformed(null);
			}
			removeFromParent();
		}
	}

	@Override
	public void cycle(float dt) {
		super.cycle(dt);
		buttons.cycle();
	}

	@Override
	public boolean handleEvent(XMotionEvent e) {
		if (!super.handleEvent(e)) {
			buttons.handleEvent(e);
		}
		return true;
	}
}
