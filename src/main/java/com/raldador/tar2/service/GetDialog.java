package com.raldador.tar2.service;

import java.util.ArrayList;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.motion.XLabel;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.xui.components.ModalLayer;

/**
 * Shows what an AwardInfo gave (it grants nothing itself: callers run saveAward). "Sure" tells
 * the listener, which may be null, and closes. Works added as a component or as a plain child
 * whose owner passes it cycle and handleEvent.
 */
public class GetDialog extends ModalLayer {
	XButton btn_sure = null;
	AwardInfo info;

	public GetDialog(AwardInfo info, XActionListener listener) {
		this.info = info;
		this.listener = listener;
		init();
	}

	@Override
	public void init() {
		super.init();
		XSprite bg = addPanel(ResDefine.RemindView.BG2, 1);
		XLabel title = new XLabel("恭喜获得", 26);
		title.setPos(-title.getWidth() / 2, -bg.getHeight() / 2 + 20);
		bg.addChild(title);
		addAwards(bg, info, -15);
		btn_sure = addSure(bg, 20);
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
			close();
		}
	}
}
