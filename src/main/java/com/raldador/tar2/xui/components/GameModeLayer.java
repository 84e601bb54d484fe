package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XButton;
import a5game.motion.XLabel;
import a5game.motion.XSprite;

import com.raldador.lib.opevents1.tournament1.LibTournament;
import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.UserData;
import com.raldador.race.view.GameStateView;
import com.raldador.race.view.GameView;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.xui.gamestate.XGSCombat;

/**
 * The "GO" choice of game mode: story levels, the gold race (power for a race of level 1003) or
 * the Olympic event.
 */
public class GameModeLayer extends ModalLayer {
	/** Set by the home screen after construction; not used here. */
	public static XGSGameStateBase parentlayer4 = null;

	private GameStateView parent = null;
	private XButton btn_story, btn_gold, btn_olympic, btn_close;

	public GameModeLayer(GameStateView parent) {
		super();
		this.parent = parent;
		init();
	}

	@Override
	public void init() {
		super.init();
		XSprite bg = addPanel(ResDefine.RemindView.BG2, 1);
		XLabel title = new XLabel("选择模式", 24);
		title.setPos(-title.getWidth() / 2, -bg.getHeight() / 2 + 20);
		bg.addChild(title);
		btn_story = modeButton(bg, ResDefine.HOMEVIEW.JIDI_BUTTON_LVSE, "剧情模式", -60);
		btn_gold = modeButton(bg, ResDefine.HOMEVIEW.JIDI_BUTTON_HUANGSE, "黄金赛", 0);
		btn_olympic = modeButton(bg, ResDefine.HOMEVIEW.JIDI_BUTTON_BLUE, "奥运赛", 60);
		btn_close = addClose(bg);
		// the Olympic button opens the page for the event as it is now
		LibTournament.getInstance().httpRequestOlympicUserInfo();
	}

	private XButton modeButton(XSprite bg, String img, String word, float y) {
		XButton b = XButton.createImgsButton(img);
		b.setPos(-b.getWidth() / 2, y - b.getHeight() / 2 + 10);
		XLabel l = new XLabel(word, 20);
		l.setPos(b.getWidth() / 2 - l.getWidth() / 2, b.getHeight() / 2 - l.getHeight() / 2);
		b.addChild(l);
		b.setActionListener(this);
		buttons.addButton(b);
		bg.addChild(b);
		return b;
	}

	@Override
	public void actionPerformed(XActionEvent e) {
		if (e.getSource() == btn_story) {
			removeFromParent();
			parent.sendMessage(16777224, 0, 0, null);
		} else if (e.getSource() == btn_gold) {
			if (GoldTicketLayer.payGoldRace(this)) {
				removeFromParent();
				RaceActivity.getInstance().changeGameState(new GameView());
			}
		} else if (e.getSource() == btn_olympic) {
			// signed players go straight to the running event, or to its results once it is over;
			// others to its introduction
			boolean over = LibTournament.getInstance().lib_userInfo.optLong("limitTime", 1) == 0;
			XGSCombat.combat_state = UserData.instance().getIsSignedUp() == 1 ? (over ? 3 : 1) : 0;
			removeFromParent();
			parent.sendMessage(16777227, 0, 0, null);
		} else if (e.getSource() == btn_close) {
			removeFromParent();
		}
	}
}
