package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XLabel;
import a5game.motion.XSprite;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.view.ComponentBase;
import com.raldador.race.view.GameView;
import com.raldador.tar2.data.LevelInfo;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

/**
 * "Race again" after a gold race: shows the gold race's power cost; "sure" pays it and starts
 * the gold race again (come-from 1), or opens the power shortage prompt. The listener (may be
 * null) runs when the layer closes.
 */
public class GoldTicketLayer extends ComponentBase implements XActionListener {

	XButtonGroup buttons = new XButtonGroup();
	XButton btn_sure = null;
	XButton btn_close = null;
	XActionListener listener = null;

	/** The gold race's level (data/level_data.xd). */
	static final int GOLD_LEVEL = 1003;
	LevelInfo level = GameConfig.instance().getLevelInfo(GOLD_LEVEL);

	public GoldTicketLayer(XActionListener listener) {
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
		XLabel text = new XLabel("再次挑战黄金赛需要" + level.power + "点体力", 22);
		text.setPos(-text.getWidth() / 2, -60);
		bg.addChild(text);
		btn_sure = XButton.createImgsButton(ResDefine.RemindView.BTN_SURE);
		btn_sure.setPos(-btn_sure.getWidth() / 2, bg.getHeight() / 2 - btn_sure.getHeight() - 25);
		btn_sure.setActionListener(this);
		buttons.addButton(btn_sure);
		bg.addChild(btn_sure);
		btn_close = XButton.createImgsButton("img/shop/daoju_x.png");
		btn_close.setPos(bg.getWidth() / 2 - btn_close.getWidth() - 10, -bg.getHeight() / 2 + 10);
		btn_close.setActionListener(this);
		buttons.addButton(btn_close);
		bg.addChild(btn_close);
	}

	@Override
	public void actionPerformed(XActionEvent event) {
		if (event.getSource() == btn_sure) {
			if (UserData.instance().addPower(-level.power)) {
				UserData.instance().save();
				UserData.instance().setCurrentLevel(level.id);
				UserData.instance().setComeFromFlag(1);
				close();
				RaceActivity.getInstance().changeGameState(new GameView());
			} else if (getXGS() != null) {
				getXGS().addComponent(new CommScendLayer(CommScendLayer.STATE_POWERLESS, 0, null));
			}
		} else if (event.getSource() == btn_close) {
			close();
		}
	}

	public void close() {
		if (listener != null) {
			listener.actionPerformed(null);
		}
		removeFromParent();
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
