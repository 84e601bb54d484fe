package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.motion.XLabel;
import a5game.motion.XSprite;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.view.ComponentBase;
import com.raldador.race.view.GameView;
import com.raldador.tar2.data.LevelInfo;
import com.raldador.tar2.data.ResDefine;

/**
 * "Race again" after a gold race: shows the gold race's power cost; "sure" pays it and starts
 * the gold race again (come-from 1), or opens the power shortage prompt. The listener (may be
 * null) runs when the layer closes.
 */
public class GoldTicketLayer extends ModalLayer {

	XButton btn_sure = null;
	XButton btn_close = null;

	/** The gold race's level (data/level_data.xd). */
	static final int GOLD_LEVEL = 1003;
	LevelInfo level = GameConfig.instance().getLevelInfo(GOLD_LEVEL);

	public GoldTicketLayer(XActionListener listener) {
		this.listener = listener;
		init();
	}

	/**
	 * Pays the gold race's power and makes it the next race (true); short of power, opens the
	 * power shortage prompt over layer instead.
	 */
	static boolean payGoldRace(ComponentBase layer) {
		LevelInfo level = GameConfig.instance().getLevelInfo(GOLD_LEVEL);
		if (UserData.instance().addPower(-level.power)) {
			UserData.instance().save();
			UserData.instance().setCurrentLevel(level.id);
			UserData.instance().setComeFromFlag(1);
			return true;
		}
		if (layer.getXGS() != null) {
			layer.getXGS().addComponent(new CommScendLayer(CommScendLayer.STATE_POWERLESS, 0, null));
		}
		return false;
	}

	@Override
	public void init() {
		super.init();
		XSprite bg = addPanel(ResDefine.RemindView.BG2, 1);
		XLabel text = new XLabel("再次挑战黄金赛需要" + level.power + "点体力", 22);
		text.setPos(-text.getWidth() / 2, -60);
		bg.addChild(text);
		btn_sure = addSure(bg, 25);
		btn_close = addClose(bg);
	}

	@Override
	public void actionPerformed(XActionEvent event) {
		if (event.getSource() == btn_sure) {
			if (payGoldRace(this)) {
				close();
				RaceActivity.getInstance().changeGameState(new GameView());
			}
		} else if (event.getSource() == btn_close) {
			close();
		}
	}
}
