/*
 * Shows a modal profile panel made of a translucent black mask over the whole screen and a
 * background panel that starts 600 units above centre and slides to the centre in 0.3 seconds. On
 * the panel it places the player name, total distance, win rate, total stars and gold earned, all
 * read from UserData when init runs, plus fixed zero counters and decorative sprites. The close
 * button notifies the listener with a null event and then detaches the layer. The name button
 * draws a random name, shows it and saves it at once. handleEvent returns true for every event, so
 * touches never reach what lies beneath.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.motion.XColorRect;
import a5game.motion.XLabel;
import a5game.motion.XLabelAtlas;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveTo;
import a5game.motion.XSprite;

import android.widget.EditText;
import android.widget.RelativeLayout;

import com.raldador.race.data.NameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.pay.RaldaDorPayCallback;
import com.raldador.race.type.AchiType;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

public class MineLayer extends ComponentBase implements XActionListener, RaldaDorPayCallback {

	/**
	 * Only buttons added to this group receive cycle and touch dispatch, and only they have their
	 * touch ranges rebuilt after the slide-in.
	 */
	XButtonGroup buttons = new XButtonGroup();
	XButton btn_close = null;
	XButton btn_id = null;

	private XSprite bg2 = null;
	private XSprite gongli = null;
	private XSprite hqsai = null;
	private XSprite hgsai = null;
	private XSprite aysai = null;
	private XSprite line1 = null;
	private XSprite line2 = null;
	private XSprite locking1 = null;
	private XSprite locking2 = null;
	private XSprite locking3 = null;
	private XSprite locking4 = null;
	private XSprite paiming1 = null;
	private XSprite paiming2 = null;
	private XSprite paiming3 = null;
	private String str_assess = "革命尚未成功，同志仍需努力！";
	private XLabel label_assess = null;
	private XLabel fuhao = null;
	private XSprite paiming_bg1 = null;
	private XSprite paiming_bg2 = null;
	private XSprite paiming_bg3 = null;
	private XSprite bisai_bg1 = null;
	private XSprite bisai_bg2 = null;
	private XSprite bisai_bg3 = null;
	private XSprite hq_bg = null;
	private XSprite hg_bg = null;
	private XSprite ay_bg = null;
	private XSprite shouji1 = null;
	private XSprite shouji2 = null;
	private XSprite shenglv = null;
	private XSprite xingshu = null;
	private XSprite medal_1 = null;
	private XSprite medal_2 = null;
	private XSprite medal_3 = null;
	private XSprite diam = null;
	private XSprite gold = null;
	private XSprite star = null;
	private XSprite flag = null;

	XLabel label_user_id = null;
	RelativeLayout rootView = null;
	String code = "";
	/**
	 * Receives a null event from close.
	 */
	XActionListener listener = null;

	public MineLayer(XActionListener listener) {
		this.listener = listener;
		init();
	}

	@Override
	public void actionPerformed(XActionEvent event) {
		if (event.getSource() == btn_close) {
			// fee_index goes back to -1 whenever the panel is closed.
			fee_index = -1;
			close();
		} else if (event.getSource() == btn_id) {
			// A new name is drawn on each press; it replaces the label text and UserData.save() is
			// called right away rather than on close.
			String name = NameConfig.instance().getRandomName();
			label_user_id.setString(name);
			UserData.instance().setUserName(name);
			UserData.instance().save();

		}

	}

	/**
	 * The listener is notified before the layer leaves its parent, so it runs while this layer is
	 * still attached.
	 */
	public void close() {
		listener.actionPerformed(null);
		removeFromParent();
	}

	@Override
	public void cycle(float dt) {
		super.cycle(dt);
		if (buttons != null) {
			buttons.cycle();
		}
	}

	@Override
	public boolean handleEvent(XMotionEvent event) {
		// The button group sees only the events the base class did not handle.
		if (super.handleEvent(event)) {

		} else {
			if (buttons != null) {
				if (buttons.handleEvent(event)) {

				} else {
				}
			}

		}
		// mask层也吞掉点
		return true;
	}

	@Override
	public void init() {
		super.init();
		// With scaleY at 1, the row offsets below reduce to plain numbers, such as 20 * scaleY =
		// 20.
		float scaleY = 1;

		float centerX = ScreenManager.sharedScreenManager().getCenterX();
		float centerY = ScreenManager.sharedScreenManager().getCenterY();

		// create mask
		XColorRect mask = new XColorRect(0, 0, (int) (ScreenManager.sharedScreenManager().getWidth()),
				(int) (ScreenManager.sharedScreenManager().getHeight()), 0xff000000);
		addChild(mask);
		mask.setAlpha(0.6f);
		// On low devices the mask is hidden, but touches are still swallowed because handleEvent
		// returns true regardless.
		if (Debug.LOW_DEVICES) {
			mask.setVisible(false);
		}

		XSprite bg = new XSprite(ResDefine.MineMessageView.BG);
		// The panel starts 600 units above the screen centre; move_in at the end of init slides it
		// down to the centre.
		bg.setPos(centerX, centerY - 600);
		addChild(bg);
		XSprite xinxi = new XSprite(ResDefine.MineMessageView.XINXI);
		// Aligns the header's top edge 13 units below the panel's top edge: minus half the panel
		// height, plus half the header height, plus 13.
		xinxi.setPos(0, -bg.getHeight() * 0.5f + xinxi.getHeight() * 0.5f + 13);
		bg.addChild(xinxi);

		// 关闭按钮
		btn_close = XButton.createImgsButton(ResDefine.MineMessageView.CLOSE);
		// Puts the close button near the top-right corner, its own width plus 15 in from the right
		// edge and 10 from the top; its touch area is then widened by 1.3.
		btn_close.setPos(bg.getWidth() * 0.5f - btn_close.getWidth() - 15, -bg.getHeight() * 0.5f + 10);
		btn_close.setActionListener(this);
		btn_close.setTouchRangeScale(1.3f);
		buttons.addButton(btn_close);
		bg.addChild(btn_close);

		// id信息

		btn_id = XButton.createImgsButton(ResDefine.MineMessageView.ID2);
		// Positions of the ID icon and the name label below are relative to btn_id.
		btn_id.setPos(65, -bg.getHeight() / 4 - 45);
		btn_id.setActionListener(this);
		btn_id.setScale(0.52f);
		buttons.addButton(btn_id);
		bg.addChild(btn_id);

		XSprite id = new XSprite(ResDefine.MineMessageView.ID);
		id.setPos(btn_id.getWidth() / 2 - 51, btn_id.getHeight() / 2 - 16);
		btn_id.addChild(id);

		// Uses the stored name when there is one; otherwise a random name is shown, but it is not
		// saved here, only when the name button is pressed.
		if (UserData.instance().getUserInfo().getUserName() != "" && UserData.instance().getUserInfo().getUserName() != null)
            label_user_id = new XLabel(UserData.instance().getUserInfo().getUserName(), 18);
		else {
			label_user_id = new XLabel(NameConfig.instance().getRandomName(), 18);
		}
        label_user_id.setAnchorPoint(0, 1);
		label_user_id.setPos(-122, 9);
		label_user_id.setColor(0xffffffff);
		btn_id.addChild(label_user_id);

		// Total distance comes from the run-distance achievement statistic and is drawn with the
		// SHUZI_02 digit atlas, as is every atlas number on this panel.
		all_miles = new XLabelAtlas(48, ResDefine.MineMessageView.SHUZI_02, "" + UserData.instance().getAchiStatistics(AchiType.ACHI_RUN_DISTANCE),
				11);
		all_miles.setPos(-10, -bg.getHeight() / 4 + 24);
		bg.addChild(all_miles);

		bisai_bg1 = new XSprite(ResDefine.MineMessageView.BISAI_BG);
		// Each of the three columns stacks a BISAI_BG backing, a title sprite offset 2 units from
		// it on y and 30 to 33 units on x, and a BG2 panel stretched to twice its height; the
		// first column is based at width / 4 - 476.
		bisai_bg1.setPos(bg.getWidth() / 4 - 476 + 30, -bg.getHeight() / 2 + 189);
		bg.addChild(bisai_bg1);

		hqsai = new XSprite(ResDefine.MineMessageView.HUANQIU);
		hqsai.setPos(bg.getWidth() / 4 - 476, -bg.getHeight() / 2 + 187);
		bg.addChild(hqsai);

		hq_bg = new XSprite(ResDefine.MineMessageView.BG2);
		hq_bg.setScaleY(2);
		hq_bg.setPos(bg.getWidth() / 4 - 476 + 37, hq_bg.getHeight() / 2);
		bg.addChild(hq_bg);

		shenglv = new XSprite(ResDefine.MineMessageView.SHENGLV);
		// Row positions for the first column: with scaleY 1 the first row sits at -height/2 + 255
		// and the second at -height/2 + 304, 49 apart; the flag, star and the two numbers reuse
		// these y values.
		shenglv.setPos(bg.getWidth() / 4 - 456 - 25, -bg.getHeight() / 2 + 228 + 7 + 20 * scaleY);
		bg.addChild(shenglv);

		xingshu = new XSprite(ResDefine.MineMessageView.XINGSHU);
		xingshu.setPos(bg.getWidth() / 4 - 456 - 25, -bg.getHeight() / 2 + 228 + 36 + 20 * 2 * scaleY);
		bg.addChild(xingshu);
		flag = new XSprite(ResDefine.MineMessageView.FLAG);
		flag.setPos(bg.getWidth() / 4 - 456 - 65, -bg.getHeight() / 2 + 228 + 7 + 20 * scaleY);
		bg.addChild(flag);

		star = new XSprite(ResDefine.SUMMARY.SUMMARY_JIN);
		star.setPos(bg.getWidth() / 4 - 456 - 65, -bg.getHeight() / 2 + 228 + 36 + 20 * 2 * scaleY);
		bg.addChild(star);

		// Win rate is a whole percent: 7 wins in 9 plays gives 700.0 / 9 = 77.78, cast down to 77.
		// The float numerator makes the division floating point, so 0 wins in 0 plays gives NaN,
		// which the cast turns into 0.
		int winRate = (int) ((UserData.instance().getSuccessResultTotalNum() * 100.0f) / UserData.instance().getStageTotalPlayCount());
		hq_shuzi_1 = new XLabelAtlas(48, ResDefine.MineMessageView.SHUZI_02, "" + winRate, 11);
		hq_shuzi_1.setScale(0.9f);
		hq_shuzi_1.setPos(bg.getWidth() / 4 - 456 + 23, -bg.getHeight() / 2 + 228 + 7 + 20 * scaleY);
		bg.addChild(hq_shuzi_1);

		fuhao = new XLabel("%", 23, 4);
		// The percent sign is a child of the digits, placed half their width plus 5 to the right
		// of their position.
		fuhao.setPos(hq_shuzi_1.getWidth() / 2 + 5, 8);
		fuhao.setColor(0x4a7fa1);
		hq_shuzi_1.addChild(fuhao);

		hq_shuzi_2 = new XLabelAtlas(48, ResDefine.MineMessageView.SHUZI_02, "" + UserData.instance().getLevelTotalStar(), 11);
		hq_shuzi_2.setScale(0.9f);
		hq_shuzi_2.setPos(bg.getWidth() / 4 - 456 + 31, -bg.getHeight() / 2 + 228 + 36 + 20 * 2 * scaleY);
		bg.addChild(hq_shuzi_2);

		hq_pm_shuzi = new XLabelAtlas(48, ResDefine.MineMessageView.SHUZI_02, "123456", 11);
		hq_pm_shuzi.setPos(bg.getWidth() / 4 - 456, -bg.getHeight() / 2 + 228 + 145);

		bisai_bg2 = new XSprite(ResDefine.MineMessageView.BISAI_BG);
		bisai_bg2.setPos(bg.getWidth() / 2 - 430 + 32, -bg.getHeight() / 2 + 189);
		bg.addChild(bisai_bg2);

		hgsai = new XSprite(ResDefine.MineMessageView.HUANGJIN);
		hgsai.setPos(bg.getWidth() / 2 - 430, -bg.getHeight() / 2 + 187);
		bg.addChild(hgsai);

		hg_bg = new XSprite(ResDefine.MineMessageView.BG2);
		hg_bg.setScaleY(2);
		hg_bg.setPos(bg.getWidth() / 2 - 430 + 43, hg_bg.getHeight() / 2);
		bg.addChild(hg_bg);

		shouji1 = new XSprite(ResDefine.MineMessageView.SHOUJI);
		// The second column's rows sit 3 less on y than the first column's, at -height/2 + 252 and
		// -height/2 + 301.
		shouji1.setPos(bg.getWidth() / 2 - 450, -bg.getHeight() / 2 + 225 + 7 + 20 * scaleY);
		bg.addChild(shouji1);

		shouji2 = new XSprite(ResDefine.MineMessageView.SHOUJI);
		shouji2.setPos(bg.getWidth() / 2 - 450, -bg.getHeight() / 2 + 225 + 36 + 20 * 2 * scaleY);
		bg.addChild(shouji2);

		gold = new XSprite(ResDefine.MoneyBuyView.GOLD);
		// The gold and diamond icons are children of the two SHOUJI sprites, shifted right by half
		// their own width and drawn at 0.8 scale.
		gold.setPos(gold.getWidth() / 2, 0);
		gold.setScale(0.8f);
		shouji1.addChild(gold);

		diam = new XSprite(ResDefine.MoneyBuyView.DIAMOND);
		diam.setPos(diam.getWidth() / 2, 0);
		diam.setScale(0.8f);
		shouji2.addChild(diam);

		// The first row shows gold from daily gold races; the second row's count is a literal 0.
		hg_shuzi_1 = new XLabelAtlas(48, ResDefine.MineMessageView.SHUZI_02, "" + UserData.instance().getDailyTaskGoldRaceGetGoldNum(), 11);
		hg_shuzi_1.setScale(0.9f);
		hg_shuzi_1.setPos(bg.getWidth() / 2 - 419 + 73, -bg.getHeight() / 2 + 225 + 7 + 20 * scaleY);
		bg.addChild(hg_shuzi_1);

		hg_shuzi_2 = new XLabelAtlas(48, ResDefine.MineMessageView.SHUZI_02, "" + 0, 11);
		hg_shuzi_2.setScale(0.9f);
		hg_shuzi_2.setPos(bg.getWidth() / 2 + 73 - 419, -bg.getHeight() / 2 + 225 + 36 + 20 * 2 * scaleY);
		bg.addChild(hg_shuzi_2);
		hg_pm_shuzi = new XLabelAtlas(48, ResDefine.MineMessageView.SHUZI_02, "123456", 11);
		hg_pm_shuzi.setPos(bg.getWidth() / 2 - 419 + 25, -bg.getHeight() / 2 + 225 + 145);

		bisai_bg3 = new XSprite(ResDefine.MineMessageView.BISAI_BG);
		bisai_bg3.setPos(bg.getWidth() / 2 - 183 + 33, -bg.getHeight() / 2 + 189);
		bg.addChild(bisai_bg3);

		aysai = new XSprite(ResDefine.MineMessageView.AOYUN);
		aysai.setPos(bg.getWidth() / 2 - 183, -bg.getHeight() / 2 + 187);
		bg.addChild(aysai);

		ay_bg = new XSprite(ResDefine.MineMessageView.BG2);
		ay_bg.setScaleY(2);
		ay_bg.setPos(bg.getWidth() / 2 - 183 + 43, ay_bg.getHeight() / 2);
		bg.addChild(ay_bg);

		medal_1 = new XSprite(ResDefine.COMBATVIEW.AOYUN_DIYI);
		// Medal 1 sits 49 less on y than the third column's BG2 centre; medals 2 and 3 sit one
		// medal-1 height further on, left and right of that centre by medal 2's width minus 5.
		medal_1.setPos(ay_bg.getPosX(), ay_bg.getPosY() - 62 + 13);
		bg.addChild(medal_1);

		medal_2 = new XSprite(ResDefine.COMBATVIEW.AOYUN_DIER);
		medal_2.setPos(ay_bg.getPosX() - medal_2.getWidth() + 5, ay_bg.getPosY() - 62 + 13 + medal_1.getHeight());
		bg.addChild(medal_2);

		medal_3 = new XSprite(ResDefine.COMBATVIEW.AOYUN_DISAN);
		medal_3.setPos(ay_bg.getPosX() + medal_2.getWidth() - 5, ay_bg.getPosY() - 62 + 13 + medal_1.getHeight());
		bg.addChild(medal_3);

		// Each medal carries a ":0" counter as a child, placed half the medal's height plus 10
		// from its centre.
		ay_shuzi_1 = new XLabelAtlas(48, ResDefine.MineMessageView.SHUZI_02, ":" + 0, 11);
		ay_shuzi_1.setScale(0.9f);
		ay_shuzi_1.setPos(0, medal_1.getHeight() / 2 + 10);
		medal_1.addChild(ay_shuzi_1);

		ay_shuzi_2 = new XLabelAtlas(48, ResDefine.MineMessageView.SHUZI_02, ":" + 0, 11);
		ay_shuzi_2.setScale(0.9f);
		ay_shuzi_2.setPos(0, medal_2.getHeight() / 2 + 10);
		medal_2.addChild(ay_shuzi_2);

		ay_shuzi_3 = new XLabelAtlas(48, ResDefine.MineMessageView.SHUZI_02, ":" + 0, 11);
		ay_shuzi_3.setScale(0.9f);
		ay_shuzi_3.setPos(0, medal_3.getHeight() / 2 + 10);
		medal_3.addChild(ay_shuzi_3);

		ay_pm_shuzi = new XLabelAtlas(48, ResDefine.MineMessageView.SHUZI_02, "123456", 11);
		ay_pm_shuzi.setPos(bg.getWidth() / 2 + 31 - 183, -bg.getHeight() / 2 + 238 + 131);

		line1 = new XSprite(ResDefine.MineMessageView.LINE);
		line1.setPos(-bg.getWidth() / 3 + 130, -bg.getHeight() / 3 + 220);
		bg.addChild(line1);

		line2 = new XSprite(ResDefine.MineMessageView.LINE);
		line2.setPos(-bg.getWidth() * 2 / 3 + 635, -bg.getHeight() / 3 + 220);
		bg.addChild(line2);

		paiming_bg1 = new XSprite(ResDefine.MineMessageView.PAIMING_BG);
		paiming_bg1.setPos(bg.getWidth() / 4 - 456 + 48 - 40, -bg.getHeight() / 2 + 228 - 31 + 134 * scaleY);

		paiming_bg2 = new XSprite(ResDefine.MineMessageView.PAIMING_BG);
		paiming_bg2.setPos(-15, -bg.getHeight() / 2 + 228 - 31 + 134 * scaleY);

		paiming_bg3 = new XSprite(ResDefine.MineMessageView.PAIMING_BG);
		paiming_bg3.setPos(paiming_bg2.getPosX() + paiming_bg2.getWidth() + 32,
				-bg.getHeight() / 2 + 228 - 31 + 134 * scaleY);

		locking1 = new XSprite(ResDefine.MineMessageView.LOCKING);
		locking1.setPos(bg.getWidth() / 2 - 1 - 70, -bg.getHeight() / 4 - 1 - 5);
		bg.addChild(locking1);

		locking2 = new XSprite(ResDefine.MineMessageView.LOCKING);
		locking2.setPos(bg.getWidth() / 4 - 456 + 144 - 45, -bg.getHeight() / 2 + 228 + 92 + 30 * scaleY);

		locking3 = new XSprite(ResDefine.MineMessageView.LOCKING);
		locking3.setPos(bg.getWidth() / 2 - 419 + 143 - 20, -bg.getHeight() / 2 + 225 + 92 + 33 * scaleY);

		locking4 = new XSprite(ResDefine.MineMessageView.LOCKING);
		locking4.setPos(bg.getWidth() / 2 - 183 + 143 - 15, -bg.getHeight() / 2 + 238 + 115);

		paiming1 = new XSprite(ResDefine.MineMessageView.PAIMING);
		paiming1.setPos(bg.getWidth() / 4 - 456 + 48 - 95, -bg.getHeight() / 2 + 228 - 31 + 134);
		paiming2 = new XSprite(ResDefine.MineMessageView.PAIMING);
		paiming2.setPos(paiming1.getWidth() * 3 - 70, 0);
		paiming3 = new XSprite(ResDefine.MineMessageView.PAIMING);
		paiming3.setPos(paiming2.getWidth() * 3 - 52, 0);

		// The slide-in acts on bg only; the mask and the layer itself stay in place.
		XMoveTo move_in = new XMoveTo(0.3f, centerX, centerY);
		move_in.setDelegate(new XMotionDelegate() {

			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				// Button touch ranges are rebuilt only once the slide finishes, so they match the
				// panel at its final centred position.
				for (int i = 0; i < buttons.getButtonCount(); i++) {
					buttons.getButtonAtIdx(i).setUpTouchRage();
				}
			}
		});
		bg.runMotion(move_in);

	}

	private XLabelAtlas all_miles;
	private XLabelAtlas hq_shuzi_1;
	private XLabelAtlas hg_shuzi_1;
	private XLabelAtlas hg_shuzi_2;
	private XLabelAtlas hq_pm_shuzi;
	private XLabelAtlas hg_pm_shuzi;
	private XLabelAtlas hq_shuzi_2;
	private XLabelAtlas ay_shuzi_1;
	private XLabelAtlas ay_shuzi_2;
	private XLabelAtlas ay_shuzi_3;
	private XLabelAtlas ay_pm_shuzi;
	public EditText editText;

	private int fee_index = -1;

	@Override
	public void onFaild(int result) {

	}

	@Override
	public void onSuccess(int result) {

	}

}
