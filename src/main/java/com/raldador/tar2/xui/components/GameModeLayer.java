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
import com.raldador.race.view.GameStateView;
import com.raldador.race.view.GameView;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.data.LevelInfo;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.xui.gamestate.XGSCombat;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

/**
 * The "GO" choice of game mode: story levels, the gold race (power for a race of level 1003) or
 * the Olympic event.
 */
public class GameModeLayer extends ComponentBase implements XActionListener {
	static final int GOLD_RACE_LEVEL = 1003;

	/** Set by the home screen after construction; not used here. */
	public static XGSGameStateBase parentlayer4 = null;

	private GameStateView parent = null;
	private XButtonGroup buttons = new XButtonGroup();
	private XButton btn_story, btn_gold, btn_olympic, btn_close;

	public GameModeLayer(GameStateView parent) {
		super();
		this.parent = parent;
		init();
	}

	@Override
	public void init() {
		super.init();
		ScreenManager sm = ScreenManager.sharedScreenManager();
		XColorRect d = new XColorRect(0, 0, (int) sm.getWidth(), (int) sm.getHeight(), 0xff000000);
		d.setAlpha(0.6f);
		d.setVisible(!Debug.LOW_DEVICES);
		addChild(d);
		XSprite bg = new XSprite(ResDefine.RemindView.BG2);
		bg.setPos(sm.getCenterX(), sm.getCenterY());
		addChild(bg);
		XLabel title = new XLabel("选择模式", 24);
		title.setPos(-title.getWidth() / 2, -bg.getHeight() / 2 + 20);
		bg.addChild(title);
		btn_story = modeButton(bg, ResDefine.HOMEVIEW.JIDI_BUTTON_LVSE, "剧情模式", -60);
		btn_gold = modeButton(bg, ResDefine.HOMEVIEW.JIDI_BUTTON_HUANGSE, "黄金赛", 0);
		btn_olympic = modeButton(bg, ResDefine.HOMEVIEW.JIDI_BUTTON_BLUE, "奥运赛", 60);
		btn_close = XButton.createImgsButton("img/shop/daoju_x.png");
		btn_close.setPos(bg.getWidth() / 2 - btn_close.getWidth() - 10, -bg.getHeight() / 2 + 10);
		btn_close.setActionListener(this);
		buttons.addButton(btn_close);
		bg.addChild(btn_close);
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
			LevelInfo level = GameConfig.instance().getLevelInfo(GOLD_RACE_LEVEL);
			if (UserData.instance().addPower(-level.power)) {
				UserData.instance().save();
				UserData.instance().setCurrentLevel(level.id);
				UserData.instance().setComeFromFlag(1);
				removeFromParent();
				RaceActivity.getInstance().changeGameState(new GameView());
			} else if (getXGS() != null) {
				getXGS().addComponent(new CommScendLayer(CommScendLayer.STATE_POWERLESS, 0, null));
			}
		} else if (e.getSource() == btn_olympic) {
			// signed players go straight to the running event, others to its introduction
			XGSCombat.combat_state = UserData.instance().getIsSignedUp() == 1 ? 1 : 0;
			removeFromParent();
			parent.sendMessage(16777227, 0, 0, null);
		} else if (e.getSource() == btn_close) {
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
