package com.raldador.tar2.data;

import java.util.Calendar;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.motion.XColorRect;
import a5game.motion.XLabel;
import a5game.motion.XNode;
import a5game.motion.XSprite;

import com.raldador.race.data.DailyTasksGiftInfo;
import com.raldador.race.data.UserData;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.service.AwardInfo;
import com.raldador.tar2.service.GetDialog;
import com.raldador.tar2.xui.components.ModalLayer;

/**
 * The daily login reward: the 7-day cycle's reward for the next day of the cycle, plus the
 * 30-day cycle's reward when the count of login days reaches one of its days
 * (data/daily_login_data.xd). Claiming pays once, moves the daily time to the next midnight,
 * closes (telling the listener) and shows what was got; closing without claiming leaves it for
 * the next visit.
 */
public class DailyLoginLayer extends ModalLayer {
	public XGSGameStateBase parentlayer;

	XButton btn_get = null;
	XButton btn_close = null;

	public DailyLoginLayer(XActionListener listener) {
		this.listener = listener;
		init();
	}

	@Override
	public void init() {
		super.init();
		UserData u = UserData.instance();
		boolean open = canClaim();
		XSprite bg = addPanel("img/shop/shop_bg.png", 1);
		XSprite title = new XSprite(ResDefine.DailyLanding.TEXT);
		title.setPos(0, -bg.getHeight() / 2 + 30);
		bg.addChild(title);
		int done = u.get7DaysGainNum() % 7;
		for (int day = 1; day <= 7; day++) {
			float x = (day - 4) * 78;
			XColorRect cell = new XColorRect((int) x - 35, -110, 70, 120, day <= done ? 0xff555555
					: day == done + 1 && open ? 0xffc08020 : 0xff3060a0);
			bg.addChild(cell);
			XLabel name = new XLabel("第" + day + "天", 16);
			name.setPos(x - name.getWidth() / 2, -105);
			bg.addChild(name);
			AwardInfo award = new AwardInfo();
			addReward(award, 7, day);
			XNode holder = new XNode();
			holder.setPos(x, -45);
			bg.addChild(holder);
			GetDialog.addAwards(holder, award, 0);
		}
		XLabel total = new XLabel("累计登录" + u.get30DaysGainNum() % 30 + "天，登录满7、14、21、30天另有奖励", 18);
		total.setPos(-total.getWidth() / 2, 40);
		bg.addChild(total);
		btn_get = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BUTTON_HUANGSE);
		btn_get.setPos(-btn_get.getWidth() / 2, bg.getHeight() / 2 - btn_get.getHeight() - 30);
		XLabel word = new XLabel(open ? "领取" : "已领取", 22);
		word.setPos((btn_get.getWidth() - word.getWidth()) / 2, (btn_get.getHeight() - word.getHeight()) / 2);
		btn_get.addChild(word);
		btn_get.setStatus(open ? (byte) 0 : (byte) 3);
		btn_get.setActionListener(this);
		buttons.addButton(btn_get);
		bg.addChild(btn_get);
		btn_close = addClose(bg);
	}

	static boolean canClaim() {
		return System.currentTimeMillis() >= UserData.instance().getDailyLastTime();
	}

	/** Adds the reward table's entries for this day of this cycle. */
	static void addReward(AwardInfo info, int cycle, int day) {
		for (DailyTasksGiftInfo g : UserData.instance().taskgift_lists) {
			if (g.cycle == cycle && g.day == day) {
				info.addAwardInfo(g.award_id, g.award_num, "");
			}
		}
	}

	/** Pays today's reward once; false when it was already claimed. */
	boolean claim() {
		UserData u = UserData.instance();
		if (!canClaim()) {
			return false;
		}
		AwardInfo info = new AwardInfo();
		addReward(info, 7, u.get7DaysGainNum() % 7 + 1);
		addReward(info, 30, u.get30DaysGainNum() % 30 + 1);
		u.set7DaysGainNum(u.get7DaysGainNum() + 1);
		u.set30DaysGainNum(u.get30DaysGainNum() + 1);
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, 1);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		u.setDailyLastTime(c.getTimeInMillis());
		info.saveAward();
		XGSGameStateBase xgs = getXGS();
		close();
		if (xgs != null) {
			xgs.addComponent(new GetDialog(info, null));
		}
		return true;
	}

	@Override
	public void actionPerformed(XActionEvent event) {
		if (event.getSource() == btn_get) {
			claim();
		} else if (event.getSource() == btn_close) {
			close();
		}
	}

}
