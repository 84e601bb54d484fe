/*
 * Runs the home screen game state. It builds a driver panel, a top bar of currency counters and
 * menu buttons, a bottom bar of launch buttons, a column of offer buttons and a scrolling notice
 * line, then keeps them in step with UserData each frame. init must run first, because cycle,
 * actionPerformed and the refresh helpers dereference the sprites and buttons it creates. Touches
 * go through handleEvent to the shared XButtonGroup, whose buttons report to actionPerformed,
 * which opens a modal layer or sends a message to the parent view. Close listeners on those layers
 * call back into showRedPoint, setGiftstPos, msg_fresh and similar helpers, which reread UserData.
 */
package com.raldador.tar2.xui.gamestate;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XButtonGroup;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.lucidanimation.AnimationElement;
import a5game.motion.XAnimationSprite;
import a5game.motion.XDelayTime;
import a5game.motion.XFadeTo;
import a5game.motion.XFiniteTimeMotion;
import a5game.motion.XLabel;
import a5game.motion.XLabelAtlas;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveTo;
import a5game.motion.XNode;
import a5game.motion.XRepeatForever;
import a5game.motion.XScaleTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;
import a5game.motion.XTeachLayer;

import android.graphics.Rect;

import com.raldador.race.data.ConfigUtils;
import com.raldador.race.data.DailyTasksGiftInfo;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.service.SoundManager;
import com.raldador.race.type.AchiType;
import com.raldador.race.view.GameStateView;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.data.DailyLoginLayer;
import com.raldador.tar2.data.MessageManager;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tar2.role.Role;
import com.raldador.tar2.role.RoleData;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.xui.components.AchieveLayer;
import com.raldador.tar2.xui.components.CommonBack;
import com.raldador.tar2.xui.components.DiamongBuyLayer;
import com.raldador.tar2.xui.components.GameModeLayer;
import com.raldador.tar2.xui.components.GoldBuyLayer;
import com.raldador.tar2.xui.components.MessageNoticeLayer;
import com.raldador.tar2.xui.components.MineLayer;
import com.raldador.tar2.xui.components.PowerBuyLayer;
import com.raldador.tar2.xui.components.PrivilegeBuyLayer;
import com.raldador.tar2.xui.components.ShoppingLayer;
import com.raldador.tar2.xui.components.StarLockedLayer;
import com.raldador.tar2.xui.components.SummaryGiftManager;
import com.raldador.tar2.xui.components.WelfareLayer;
import com.raldador.tools.Debug;
import com.raldador.tools.ScreenManager;

import java.util.ArrayList;
import java.util.LinkedList;

public class XGSHome extends XGSGameStateBase
{

	/**
	 * Message codes for parent.sendMessage: MSG_CHANGE_CAR carries the selected car from
	 * freshGift, and MSG_CHANGE_ROLE is sent after a new main driver is picked.
	 */
	public static final int	         MSG_CHANGE_CAR	                   = 11;
	public static final int	         MSG_CHANGE_ROLE	               = 12;
	/**
	 * Millisecond timestamp from which power regeneration is counted. init loads it from UserData,
	 * and Count_Power moves it to the current time whenever power is added.
	 */
	private long	                 power_start_time	               = 0;

	/**
	 * Every clickable control on this screen is registered here. handleEvent and cycle forward to
	 * the group, and each button's listener is this state.
	 */
	private XButtonGroup	         buttons	                       = new XButtonGroup();
	ArrayList<DailyTasksGiftInfo>	 taskgift_lists	                   = UserData
	                                                                           .instance().taskgift_lists;

	public static boolean	         is_Teach_into_Role_Upgrade	       = false;

	private XNode	                 node_bottom_btn	               = null;
	private XNode	                 node_top_btn	                   = null;
	private XNode	                 node	                           = null;
	private XSprite	                 top_bg	                           = null;

	private XButton	                 btn_back	                       = null;
	private XButton	                 btn_mine	                       = null;
	private XButton	                 btn_message	                   = null;
	private XSprite	                 mine_text	                       = null;
	private XButton	                 btn_achievements	               = null;
	private XSprite	                 achi_text	                       = null;
	private XButton	                 btn_shop	                       = null;
	private XSprite	                 shop_text	                       = null;

	private XButton	                 btn_power_plus	                   = null;
	private XSprite	                 power_icon	                       = null;
	private XSprite	                 power_frame	                   = null;
	private XLabelAtlas	             power_num	                       = null;
	private XButton	                 btn_gold_plus	                   = null;
	private XSprite	                 gold_icon	                       = null;
	private XSprite	                 gold_frame	                       = null;
	private XLabelAtlas	             gold_num	                       = null;
	private XButton	                 btn_diam_plus	                   = null;
	private XSprite	                 diam_icon	                       = null;
	private XSprite	                 diam_frame	                       = null;
	private XLabelAtlas	             diam_num	                       = null;

	private XSprite	                 news_frame	                       = null;
	private XNode	                 node_news_spr	                   = null;
	private XLabel	                 news_label	                       = null;
	/**
	 * Notice texts for the scrolling label. message_num is both the number of filled entries and
	 * the index of the next free slot.
	 */
	String[]	                     news	                           = new String[100];
	public int	                     message_num	                   = 0;
	private int	                     news_label_w	                   = 0;

	XAnimationSprite	             message_btn_ani1	               = null;
	XAnimationSprite	             message_btn_ani2	               = null;

	private XSprite	                 driverBg	                       = null;
	private XSprite	                 driverBg1	                       = null;
	private XButton	                 btn_star	                       = null;
	public XButton	                 btn_car_upgrade	               = null;
	public XButton	                 btn_car_upgrade_transparent	   = null;

	private XAnimationSprite	     libao_am	                       = null;
	private XButton	                 btn_libao	                       = null;
	private XButton	                 btn_shandian	                   = null;
	private XAnimationSprite	     shandian_am	                   = null;
	private XButton	                 btn_baizuan	                   = null;
	private XAnimationSprite	     baizuan_am	                       = null;
	private XButton	                 btn_aoyun	                       = null;
	private XAnimationSprite	     aoyun_am	                       = null;

	private ArrayList<RoleBtnSprite>	roleBtnSprList	               = new ArrayList<RoleBtnSprite>();

	private XSprite	                 xuanzhong_spr	                   = null;
	private XButton	                 btn_change	                       = null;
	private XSprite	                 change	                           = null;
	private XSprite	                 jiantou	                       = null;
	private XSprite	                 renming1	                       = null;
	private XSprite	                 renming2	                       = null;
	private XButton	                 btn_change1	                   = null;
	private XSprite	                 change1	                       = null;
	private XSprite	                 jiantou1	                       = null;
	/**
	 * Second half of the panel swap. It is kept in a field so the delegate created by a click runs
	 * the motion made by that same click.
	 */
	XMoveTo	                         hide1;

	public XButton	                 btn_go	                           = null;
	public XSprite	                 star	                           = null;
	XMotion	                         car_name_in	                   = null;
	XMotion	                         bottom_bg_in	                   = null;
	XMotion	                         top_bg_in	                       = null;
	XMotion	                         btn_back_in	                   = null;
	XMotion	                         left_role_in	                   = null;
	
	
	//教学
	XTeachLayer teach = null;
	
	//主角和副驾
	int	         main_driver;
	/**
	 * Large portrait of the main driver on driverBg1. Its texture path is rebuilt from the role id
	 * when the main driver changes.
	 */
	XSprite star1;

	// 已解锁的驾驶员
	LinkedList<Role>	             drivers_list	                   = new LinkedList<Role>();
	// 提示是否获得奖励
	XSprite	                         info_yes	                       = null;
	XSprite	                         shop_info_yes	                   = null;
	private XAnimationSprite	     am_go	                           = null;
	/**
	 * Y positions of the three offer-column slots, top to bottom, used by setGiftstPos.
	 */
	private float[]	                 gift_posYs	                       = { 73.0f, 175.0f, 277.0f };
	boolean	                         isHided	                       = true;

	/**
	 * Milliseconds of waiting per power point for Count_Power. It is static, so all instances
	 * share it.
	 */
	public static long	             Power_Grow_Time	               = UserData.POWER_GROW_TIME;

	public XGSHome(GameStateView parent)
	{
		super(parent);

	}

	/**
	 * Called every frame from cycle with delta in seconds. It first asks RoleData for the state of
	 * each driver in drivers_list whose produce timer has run out. Then it runs the message timer:
	 * while message slot 0 is empty, elapsed time grows by 1000 * delta ms and is saved (0.016 s
	 * adds 16 ms). Once the timer reaches passed_time_count with the show flag at 1, a message is
	 * posted and the timer resets to 0.
	 */
	private void Message_System(float delta)
	{
		for (int i = 0; i < drivers_list.size(); i++)
		{
			Role driver = drivers_list.get(i);
			if (driver.getProduce().leftTime() <= 0)
			{
				RoleData.instance().getXunbaoState(driver.getRoleId());
			}
		}
		// The timed path needs slot 0 empty and the show flag at 1, and within this class only
		// firstShowMsg sets that flag.
		if (MessageManager.instance().passed_time >= passed_time_count
				&& UserData.instance().getMsg(0) == ""
				&& UserData.instance().getShowMsg() == 1)
		{
			MessageManager.instance().passed_time = 0;
			SoundManager.instance().playSound("tar2_sound/voice_24.ogg");
			news[message_num++] = "您刚刚收到了一条短信息，请注意查收。";
			news_label.setString("您刚刚收到了一条短信息，请注意查收。");
			// floor(random * size) is always below size, so this picks an index from 0 to size - 1
			// of star_amazing and stores that entry's word in message slot 0.
			UserData.instance().setMsg(MessageManager.instance().star_amazing
					.get(
							(int) Math
									.floor(Math.random()
											* MessageManager.instance().star_amazing
													.size())).star_word, 0);
			// random * 8 cast to int gives a star id from 0 to 7.
			UserData.instance().setAmazingStarId(
					(int) (Math.random() * 8.0));
			UserData.instance().setPassed_Time(
					MessageManager.instance().passed_time);
			messageShow();
		} else
		{
			if (UserData.instance().getMsg(0) == "")
			{
				// Elapsed time only grows while slot 0 is empty, so the timer is paused while a
				// message is waiting.
				MessageManager.instance().passed_time += 1000 * delta;
				UserData.instance().setPassed_Time(
						MessageManager.instance().passed_time);
			}
		}
	}

	/**
	 * Interval before a timed message, in milliseconds: 3600000 ms is one hour.
	 */
	long	 passed_time_count	= 3600000;

	/**
	 * True when the current time has reached the stored free-luck time, or when the stored luck
	 * counter is 0.
	 */
	private boolean isFreeLuck()
	{
		return (System.currentTimeMillis() >= UserData.instance().getTimeCount(
				ResDefine.STORE.TIME_FREE_LUCK_ID))
				|| (UserData.instance().getCountValue(ResDefine.STORE.LUCK_TIME) == 0);
	}

	/**
	 * Shows the driver-switch tutorial at most once. It needs at least two unlocked roles and an
	 * unset tutorial flag 29, and it sets and saves that flag immediately. The XTeachLayer is tied
	 * to btn_change1, handleEvent sends every touch to it while teach is non-null, and pressing
	 * btn_change1 removes it.
	 */
	private void muchRoleTeach()
	{
		if (!UserData.instance().isGameTeach(29)
				&& RoleManager.instance().getUnLockedRoleCount() >= 2)
		{
			teach = new XTeachLayer(0, btn_change1);
			addChild(teach);
			AnimationElement ani = new AnimationElement(
					"img/3d_select/jiaoxue.am",
					new String[] { "img/3d_select/jidi_jiaoxue.png" });
			ani.startAnimation(0);
			ani.setPosX(0);
			ani.setPosY(0);
			teach.addAnim(ani);

			ani = new AnimationElement("img/3d_select/jiaoxue.am",
					new String[] { "img/3d_select/jidi_jiaoxue.png" });
			ani.startAnimation(1);
			ani.setPosX(0);
			ani.setPosY(0);
			teach.addAnim(ani);

			// The hint bubble starts 250 px right of its resting x and slides left over 0.5 s
			// while fading in. With centerX 400, x goes from 670 to 420.
			XSprite spr = new XSprite("img/3d_select/jidi_jiaoxue2.png");
			spr.setPos(screen.getCenterX() + 20 + 250, screen.getCenterY()
					- 20);
			teach.addChild(spr);
			XLabel lab = new XLabel("点击这里可以切换驾驶员", 22);
			lab.setMaxWidth(198);
			lab.setAlpha(0);
			lab.setLineSpace(5);
			// Centres the label on its parent sprite by shifting it back half its own width and
			// height.
			lab.setPos(-lab.getWidth() / 2, -lab.getHeight() / 2);
			spr.addChild(lab);

			XSprite ren = new XSprite("img/first_driver/seleect_ren1.png");
			ren.setPos(spr.getWidth() / 2 + 35, 60);
			ren.setAlpha(0);
			spr.addChild(ren);
			

			XSprite arr = new XSprite("img/3d_select/jidi_jiaoxue3.png");
			arr.setScaleX(-1);
			arr.setAlpha(0);
			arr.setPos(-spr.getWidth() / 2, spr.getHeight() / 2 + 5);
			spr.addChild(arr);

			spr.runMotion(new XFadeTo(0.5f, 1));
			spr.runMotion(new XMoveTo(0.5f, screen.getCenterX() + 20, spr
					.getPosY()));

			// The flag is saved at once, so the tutorial is not shown again on a later entry even
			// if the player leaves it unfinished.
			UserData.instance().setGameTeach(29);
			UserData.instance().save();
			SoundManager.instance().playSound("tar2_sound/voice_23.ogg");
		}
	}

	/**
	 * Opens the daily login layer once the current time has reached the stored daily time. Before
	 * that, the 7-day and 30-day button states are set to -1 when their gain counts are positive.
	 * Closing the layer runs fresh and, if the show flag is not yet 1, posts the first message.
	 */
	private void showPopUp()
	{
		if (System.currentTimeMillis() >= UserData.instance()
				.getDailyLastTime())
		{
			if (UserData.instance().get7DaysGainNum() > 0)
			{
				UserData.instance().setButton1(-1);
			}
			if (UserData.instance().get30DaysGainNum() > 0)
			{
				UserData.instance().setButton2(-1);
			}
			DailyLoginLayer dail = new DailyLoginLayer(new XActionListener()
			{
				@Override
				public void actionPerformed( XActionEvent event)
				{
					fresh();
					if (UserData.instance().getShowMsg() != 1)
					{
						firstShowMsg();
					}
				}

			});
			dail.parentlayer = this;
			addComponent(dail);
		}
	}

	/**
	 * Converts elapsed time into power points. Nothing happens while power is at or above its
	 * ceiling. Otherwise, whole Power_Grow_Time periods since power_start_time are counted with a
	 * strict comparison. With a 300000 ms period, 700000 ms elapsed yields 2 points, and exactly
	 * 300000 ms yields 0. When at least one point is earned, it is added, the start time is reset
	 * to now and saved, and the label is rewritten; the leftover 100000 ms in that example is not
	 * carried forward.
	 */
	public void Count_Power()
	{
		if (UserData.instance().getPower() < UserData.instance()
				.getPower_Ceil())
		{
			long count_time = System.currentTimeMillis() - power_start_time;
			int lei_time = 0;
			while (count_time > Power_Grow_Time)
			{
				lei_time += 1;
				count_time -= Power_Grow_Time;
			}
			if (lei_time > 0)
			{
				UserData.instance().addPower(lei_time);
				power_start_time = System.currentTimeMillis();
				UserData.instance().setPowerCountTime(power_start_time);
				power_num.setString("" + UserData.instance().getPower());
			}
		} else
		{
			return;
		}
	}

	/**
	 * Hides the first-purchase offer button and drops the reference, so later checks against
	 * btn_libao skip it. A second call does nothing.
	 */
	public void LiBao()
	{
		if (btn_libao != null)
		{
			btn_libao.setVisible(false);
			btn_libao = null;
		}
	}

	/**
	 * Routes a click by comparing the event source with each button field by identity. Offer
	 * buttons that were set to null no longer match, so removed offers stop responding. A source
	 * matching no named field is checked against the role buttons in the last branch.
	 */
	@Override
	public void actionPerformed( XActionEvent event)
	{
		if (event.getSource() == btn_back)
		{
			addComponent(new CommonBack(this, parent, 0, ""));
		} else if (event.getSource() == btn_change1)
		{
			// Both swap branches use the same two spots. The panel in front slides to x -92, and
			// when it arrives the delegate slides the other panel to x 78, so the two panels trade
			// places. Only one of btn_change and btn_change1 is visible at a time, which records
			// which panel is in front.
			XMoveTo motion = new XMoveTo(0.2f, -92f, 250f);
			hide1 = new XMoveTo(0.2f, 78f, 250f);
			motion.setDelegate(new XMotionDelegate()
			{
				@Override
				public void onMotionFinish( XMotion motion, XMotionNode mani)
				{
					driverBg.runMotion(hide1);

				}
			});
			driverBg1.runMotion(motion);
			btn_change.setVisible(true);
			btn_change1.setVisible(false);
			// Pressing the switch ends the driver-switch tutorial if it is showing.
			if (teach != null)
			{
				teach.removeFromParent();
				teach = null;
			}

		} else if (event.getSource() == btn_change)
		{

			XMoveTo motion = new XMoveTo(0.2f, -92f, 250f);
			hide1 = new XMoveTo(0.2f, 78f, 250f);
			motion.setDelegate(new XMotionDelegate()
			{
				@Override
				public void onMotionFinish( XMotion motion, XMotionNode mani)
				{
					driverBg1.runMotion(hide1);

				}
			});
			driverBg.runMotion(motion);
			btn_change.setVisible(false);
			btn_change1.setVisible(true);

		} else if (event.getSource() == btn_shop)
		{
			// The static move_state is set to 0 before the layer is built. The close listener
			// refreshes role locks, the shop dot and the achievement dot.
			WelfareLayer.move_state = 0;
			WelfareLayer layer = new WelfareLayer(new XActionListener()
			{
				@Override
				public void actionPerformed( XActionEvent event)
				{
					freshRoleBtn();
					shop_info_yes
							.setVisible(!UserData
									.instance()
									.isBtnGeted(
											ResDefine.STORE.SHOPPING_BTN));
					showShopRedPoint();
					showRedPoint();
				}

			});
			layer.parentlayer = this;
			addComponent(layer);

		} else if (event.getSource() == btn_mine)
		{
			addComponent(new MineLayer(new XActionListener()
			{
				@Override
				public void actionPerformed( XActionEvent event)
				{

				}

			}));
		} else if (event.getSource() == btn_power_plus)
		{
			PowerBuyLayer.move_state = 0;
			PowerBuyLayer layer = new PowerBuyLayer(new XActionListener()
			{
				@Override
				public void actionPerformed( XActionEvent event)
				{
					showRedPoint();
				}

			});
			layer.parentlayer = this;
			addComponent(layer);
		} else if (event.getSource() == btn_libao)
		{
			// The static buy_state is set before each PrivilegeBuyLayer is built: 3 here, 4 for
			// btn_shandian, 2 for btn_aoyun and 0 for btn_baizuan. Each close listener sets it
			// back to -1.
			PrivilegeBuyLayer.buy_state = 3;
			PrivilegeBuyLayer layer = new PrivilegeBuyLayer(new XActionListener()
			{

				@Override
				public void actionPerformed( XActionEvent event)
				{
					PrivilegeBuyLayer.buy_state = -1;
					// The column is only re-laid out when the first-purchase state reads -1.
					// btn_libao itself is removed later by freshGift.
					if (UserData.instance().getButtonTiYan() == -1)
					{
						setGiftstPos();
						showRedPoint();
					}
				}

			});
			layer.parentlayer = this;
			addComponent(layer);
		} else if (event.getSource() == btn_message)
		{
			MessageNoticeLayer layer = new MessageNoticeLayer(new XActionListener()
			{
				@Override
				public void actionPerformed( XActionEvent event)
				{
					msg_fresh();
					showRedPoint();
				}

			});
			addComponent(layer);
			// xgshome is assigned after addComponent, so the layer receives its back reference
			// only once it has been added.
			layer.xgshome = this;

		} else if (event.getSource() == btn_achievements)
		{
			addComponent(new AchieveLayer(new XActionListener()
			{

				@Override
				public void actionPerformed( XActionEvent event)
				{
					showRedPoint();
				}
			}, parent));
		} else if (event.getSource() == btn_shandian)
		{
			PrivilegeBuyLayer.buy_state = 4;
			addComponent(new PrivilegeBuyLayer(new XActionListener()
			{

				@Override
				public void actionPerformed( XActionEvent event)
				{
					PrivilegeBuyLayer.buy_state = -1;
					// Once the offer state reads -1, the button is hidden and nulled so
					// setGiftstPos and actionPerformed skip it. The column is then re-laid out to
					// close the gap.
					if (UserData.instance().getButtonShanDian() == -1)
					{
						if (btn_shandian != null)
						{
							btn_shandian.setVisible(false);
							btn_shandian = null;
						}
						setGiftstPos();
					}
					showRedPoint();
				}
			}));
		} else if (event.getSource() == btn_aoyun)
		{
			PrivilegeBuyLayer.buy_state = 2;
			addComponent(new PrivilegeBuyLayer(new XActionListener()
			{

				@Override
				public void actionPerformed( XActionEvent event)
				{
					PrivilegeBuyLayer.buy_state = -1;
					if (UserData.instance().getButtonAoYun() == -1)
					{
						if (btn_aoyun != null)
						{
							btn_aoyun.setVisible(false);
							btn_aoyun = null;
						}
						setGiftstPos();
						freshRoleBtn();
					}
					showRedPoint();
				}
			}));
		} else if (event.getSource() == btn_baizuan)
		{
			PrivilegeBuyLayer.buy_state = 0;
			addComponent(new PrivilegeBuyLayer(new XActionListener()
			{

				@Override
				public void actionPerformed( XActionEvent event)
				{
					PrivilegeBuyLayer.buy_state = -1;
					if (UserData.instance().getButtonBaiZuan() == -1)
					{
						if (btn_baizuan != null)
						{
							btn_baizuan.setVisible(false);
							btn_baizuan = null;
						}
						setGiftstPos();
					}
					showRedPoint();
				}
			}));
		}
		else if (event.getSource() == btn_star)
		{
			Debug.logd("tar2_homebtn", "btn_star_team");
			// Sends the same parent message that StarLockedLayer's listener sends when its go
			// value is 2.
			parent.sendMessage(16777222, -1, 0,null);

		} else if (event.getSource() == btn_go)
		{
			Debug.logd("tar2_homebtn", "btn_go");
			// GameModeLayer.parentlayer4 is static, so it points at whichever home state opened
			// the mode layer last.
			addComponent(new GameModeLayer(parent));
			GameModeLayer.parentlayer4 = this;
		} else if (event.getSource() == btn_car_upgrade)
		{
			// The visible upgrade button and the transparent area above the bottom bar send the
			// same parent message.
			parent.sendMessage(16777217, -1, 0, null);

		} else if (event.getSource() == btn_car_upgrade_transparent)
		{
			parent.sendMessage(16777217, -1, 0, null);
		}

		else if (event.getSource() == btn_gold_plus)
		{
			GoldBuyLayer.move_state = 0;
			GoldBuyLayer layer = new GoldBuyLayer(new XActionListener()
			{

				@Override
				public void actionPerformed( XActionEvent event)
				{
					showRedPoint();
				}

			});
			layer.parentlayer = this;
			addComponent(layer);
		} else if (event.getSource() == btn_diam_plus)
		{
			DiamongBuyLayer.move_state = 0;
			DiamongBuyLayer layer = new DiamongBuyLayer(new XActionListener()
			{

				@Override
				public void actionPerformed( XActionEvent event)
				{
					showRedPoint();
				}

			});
			layer.parentlayer = this;
			addComponent(layer);
		} else
		{
			// Role buttons. Tapping an unlocked role that is not already the main driver makes it
			// main, sends MSG_CHANGE_ROLE to the parent, and moves the portrait, name and blinking
			// highlight to it. Tapping a locked role opens StarLockedLayer for that role id.
			for (RoleBtnSprite roleBtnSpr : roleBtnSprList)
			{
				if (event.getSource() == roleBtnSpr.getBtn())
				{
					if (!roleBtnSpr.isLock())
					{
						if(RoleManager.instance().getMainDriver() != roleBtnSpr.getRoleID()){
							RoleManager.instance().getRole(roleBtnSpr.getRoleID()).selectAsMain();
							parent.sendMessage(MSG_CHANGE_ROLE, -1, 0, null);
							// The texture path is built from the role id; role 2 gives
							// seleect_ren2.png.
							star1.setTexture("img/first_driver/seleect_ren"
									+ roleBtnSpr.getRoleID() + ".png");
							renming2.setTexture(ResDefine.ChooseView.NAMES[roleBtnSpr
									.getRoleID()]);
							// Moves the highlight to the centre of the tapped button, in the
							// driverBg coordinates that the buttons also use.
							xuanzhong_spr.setPos(roleBtnSpr.getPosX()
									+ roleBtnSpr.getBtnWidth() / 2, roleBtnSpr
									.getPosY()
									+ roleBtnSpr.getBtnHeight() / 2);
						}
						
					} else
					{
						StarLockedLayer layer = new StarLockedLayer(new XActionListener()
						{

							@Override
							public void actionPerformed( XActionEvent event)
							{
								if (StarLockedLayer.go == 2)
								{
									parent.sendMessage(
											16777222, -1,
											0, null);
								}
							}

						});
						addComponent(layer);
						layer.change(roleBtnSpr.getRoleID());
					}
				}

				// This runs for every role button in the loop, matched or not. After any click in
				// this branch, only the main driver's button keeps the selected texture.
				roleBtnSpr.changeBtnTex(RoleManager.instance().getMainDriver() == roleBtnSpr
						.getRoleID());
			}
		}
	}

	/**
	 * Per-frame update. Role locks and the offer column are refreshed once fresh_time, the summed
	 * delta, reaches 1. Power, the counters and the button group update each frame. The message
	 * animations advance only while message_num is positive; otherwise message hides the message
	 * UI. Finally, the timed message system runs and touch areas are recomputed.
	 */
	@Override
	public void cycle( float delta)
	{
		super.cycle(delta);

		fresh_time += delta;
		if (fresh_time >= 1)
		{
			freshRoleBtn();
			freshGift();
		}

		Count_Power();
		numUpdate();
		if (buttons != null)
		{
			buttons.cycle();
		}
		if (message_btn_ani1 != null && message_num > 0)
		{
			message_btn_ani1.cycle(delta);
		}
		if (message_btn_ani2 != null && message_num > 0)
		{
			message_btn_ani2.cycle(delta);
		}
		if (libao_am != null)
		{
			libao_am.cycle(delta);
		}
		if (aoyun_am != null)
		{
			aoyun_am.cycle(delta);
		}
		// With no notices, the message button, its animations and the news strip are hidden each
		// frame until messageShow makes them visible again.
		if (message_btn_ani1 != null && message_num <= 0)
		{
			message();
		}
		if (message_btn_ani2 != null && message_num <= 0)
		{
			message();
		}

		if (shandian_am != null)
		{
			shandian_am.cycle(delta);
		}
		if (am_go != null)
		{
			am_go.cycle(delta);
		}
		if (baizuan_am != null)
		{
			baizuan_am.cycle(delta);
		}

		Message_System(delta);
		// Role buttons and btn_change sit on driverBg, which can be sliding during a swap, so
		// their touch areas are recomputed every frame.
		setuptouchRage();
	}

	/**
	 * Posts the first message without waiting for the timer. It resets the timer, plays the notice
	 * sound, adds the fixed notice text to news, and fills slot 0 with a random star word and a
	 * star id from 0 to 7. It then shows the message UI and sets the show flag to 1, after which
	 * Message_System may post timed messages.
	 */
	public void firstShowMsg()
	{
		{
			MessageManager.instance().passed_time = 0;
			SoundManager.instance().playSound("tar2_sound/voice_24.ogg");
			news[message_num++] = "您刚刚收到了一条短信息，请注意查收。";
			news_label.setString("您刚刚收到了一条短信息，请注意查收。");
			UserData.instance().setMsg(MessageManager.instance().star_amazing
					.get(
							(int) Math
									.floor(Math.random()
											* MessageManager.instance().star_amazing
													.size())).star_word, 0);
			UserData.instance().setAmazingStarId(
					(int) (Math.random() * 8.0));
			UserData.instance().setPassed_Time(
					MessageManager.instance().passed_time);
			messageShow();
			UserData.instance().setShowMsg(1);
		}

	}

	

	/**
	 * Runs only when parent is set. The car info lookup and the new SummaryGiftManager are not
	 * kept.
	 */
	public void fresh()
	{

		if (parent != null)
		{
			GameConfig.instance().getCarInfo(
					UserData.instance().getSelectCar());
			new SummaryGiftManager();
			GameConfig.instance();
		}
	}
	/**
	 * Removes each offer button whose UserData state is -1, re-lays out the column and sends
	 * MSG_CHANGE_CAR with the selected car. It is called from cycle, so this repeats while the
	 * refresh condition holds.
	 */
	public void freshGift(){
		if (btn_libao != null && UserData.instance().getButtonTiYan() == -1)
		{
			btn_libao.setVisible(false);
			btn_libao = null;

		}
		if (btn_baizuan != null && UserData.instance().getButtonBaiZuan() == -1)
		{
			btn_baizuan.setVisible(false);
			btn_baizuan = null;

		}
		if (btn_aoyun != null && UserData.instance().getButtonAoYun() == -1)
		{
			btn_aoyun.setVisible(false);
			btn_aoyun = null;
		}

		if (btn_shandian != null && UserData.instance().getButtonShanDian() == -1)
		{
			btn_shandian.setVisible(false);
			btn_shandian = null;
		}
		setGiftstPos();
		this.parent.sendMessage(MSG_CHANGE_CAR, UserData.instance()
				.getSelectCar(), 0, null);
	}
	float fresh_time = 0;
	/**
	 * Lets each role button drop its lock once its role reports unlocked.
	 */
	public void freshRoleBtn(){
		for(RoleBtnSprite roleBtnSpr : roleBtnSprList){
			roleBtnSpr.fresh();
		}
	}
	/**
	 * Opens the mode layer without setting GameModeLayer.parentlayer4, which the btn_go branch
	 * does set.
	 */
	public void gotochooselevel()
	{
		this.addComponent(new GameModeLayer(parent));
	}

	/**
	 * Opens the shop. When the shop reports back, only the gold counter is rewritten.
	 */
	public void gotoshop()
	{
		this.addComponent(new ShoppingLayer(new XActionListener()
		{

			@Override
			public void actionPerformed( XActionEvent event)
			{
				gold_num.setString("" + UserData.instance().getGold());
			}
		}, parent, true));
	}

	/**
	 * While the tutorial layer exists, it receives every event and nothing else does. Otherwise
	 * the base class gets the event first, and the button group gets it only when the base returns
	 * false. Every path returns true, so events never pass beyond this state.
	 */
	@Override
	public boolean handleEvent( XMotionEvent event)
	{
		if (teach != null)
		{
			teach.handleEvent(event);
		} else
		{
			if (!super.handleEvent(event))
			{
			if (buttons != null)
				if (buttons.handleEvent(event))
					return true;
			}
		}

		return true;
	}

	/**
	 * Builds the whole screen. Most bars start off screen and slide in: 0.1 s after a delay on
	 * btn_back, the back button, bottom bar and top bar move together, and each slide's delegate
	 * refreshes touch areas at the final spot. init also restores the power timer, collects
	 * pending messages and updates chapter star statistics. It may also open the daily login
	 * pop-up and the driver-switch tutorial.
	 */
	@Override
	public void init()
	{
		super.init();
		MessageManager.instance().xgshome = this;
		// drivers_list holds the roles unlocked at this moment and is not refilled later, so
		// Message_System only checks these roles.
		for(int i = 0; i < RoleManager.instance().getRoleCount(); i++){
			Role role = RoleManager.instance().getRole(i);
			if (role.isUnlocked())
				drivers_list.add(role);
		}
		// Only the first two notice slots are cleared, and message_num still starts at 0.
		news[0] = "";
		news[1] = "";
		main_driver = RoleManager.instance().getMainDriver();
		int second_driver = RoleManager.instance().getSecondDriver();
		// driverBg holds the role buttons at x -92, and driverBg1 holds the main portrait at x 78.
		// The swap in actionPerformed exchanges these two positions.
		driverBg = new XSprite(ResDefine.HOMEVIEW.JIDI_DRIVER);
		driverBg.setPos(-92f, 250f);
		this.addChild(driverBg);
		driverBg1 = new XSprite(ResDefine.HOMEVIEW.JIDI_DRIVER);
		driverBg1.setPos(78f, 250f);
		this.addChild(driverBg1);
		driverBg1.setClipRect(new android.graphics.Rect(-500, -500, 500, 200));

		for (int i = 0; i < RoleManager.instance().getRoleCount(); i++)
		{
			// Buttons go in two columns by i % 2 and in rows by i / 2: x = -w/2 + 10 + column * (w
			// - 90), y = -160 + row * (button height + 5). For role 3 with a 300 px panel and 60
			// px buttons, that is column 1 and row 1, so x = -150 + 10 + 210 = 70 and y = -160 +
			// 65 = -95.
			RoleBtnSprite roleBtnSpr = new RoleBtnSprite(i);
			
			// 两列排列驾驶员按钮
			roleBtnSpr.setPos(-driverBg.getWidth() / 2 + 10 + (i % 2) * (driverBg.getWidth() - 90),
					-160.0f + (i / 2) * (roleBtnSpr.getBtnHeight() + 5));
			roleBtnSpr.addToParent(driverBg);
			roleBtnSpr.addToButtonGroup(buttons);
			roleBtnSpr.setListenner(this);

			roleBtnSprList.add(roleBtnSpr);
		}

		xuanzhong_spr = new XSprite("img/shop/daoju_xuanzhong.png");
		xuanzhong_spr.setScale(0.8f);
		XSequence blink = new XSequence(new XFadeTo(0.3f, 0), new XFadeTo(0.3f, 1));
		XRepeatForever blink_forever = new XRepeatForever(blink);
		xuanzhong_spr.runMotion(blink_forever);
		// The main driver id is used as an index into roleBtnSprList, so here it must lie between
		// 0 and role count - 1.
		int showIndex = RoleManager.instance().getMainDriver();
		xuanzhong_spr.setPos(roleBtnSprList.get(showIndex).getPosX() + roleBtnSprList.get(showIndex).getBtnWidth() / 2,
				roleBtnSprList.get(showIndex).getPosY() + roleBtnSprList.get(showIndex).getBtnHeight() / 2);
		driverBg.addChild(xuanzhong_spr);

		btn_change = XButton.createImgsButton(ResDefine.ChooseView.CHANGE_BTN);
		btn_change.setPos(driverBg.getWidth() / 2 - 4, -45);
		btn_change.setActionListener(this);
		buttons.addButton(btn_change);
		driverBg.addChild(btn_change);
		// btn_change starts hidden because driverBg1, added after driverBg, is in front at start;
		// btn_change1 is the visible switch.
		btn_change.setVisible(false);
		

		 jiantou = new XSprite(ResDefine.SUMMARY.SUMMARY_SHIJIA_FANHUI);
		jiantou.setPos(19f, jiantou.getHeight() / 2 + 30);
		jiantou.setScale(-1);
		jiantou.setScaleY(-1);
		btn_change.addChild(jiantou);
		renming2 = new XSprite(ResDefine.ChooseView.NAMES[RoleManager.instance().getMainDriver()]);
		
		renming2.setPos(-driverBg1.getWidth() / 2 + renming2.getWidth() / 2+14,
				-driverBg1.getHeight() / 2 + 25);
		renming2.setRotation(3);
		driverBg1.addChild(renming2);

		btn_change1 = XButton.createImgsButton(ResDefine.ChooseView.CHANGE_BTN);
		btn_change1.setPos(driverBg1.getWidth() / 2 - 4, -45);
		btn_change1.setActionListener(this);
		btn_change1.setCustomTouchRage(0, 50, 200, 350);
		buttons.addButton(btn_change1);
		driverBg1.addChild(btn_change1);
		change1 = new XSprite(ResDefine.ChooseView.CHANGE_TEXT);
		change1.setPos(change1.getWidth() / 2 + 3, change1.getHeight() / 2 + 11);
		btn_change1.addChild(change1);

		String role_pic = "";
		int scale_x =0, role_lv = 0;
		// role_pic stays empty when there is no main driver, and star1 is created from it anyway.
		if (main_driver >= 0)
		{

			Debug.logd("tar2_home", "main_driver:" + main_driver);
			role_pic = RoleManager.instance().getRole(main_driver).getRolePic();
			scale_x = RoleManager.instance().getRole(main_driver).main_scale_x;
			role_lv = RoleManager.instance().getRole(main_driver).getLevel() + 1;
			RoleManager.instance().getRole(main_driver).getStar();

		}
		star1 = new XSprite(role_pic);
		star1.setPos(0, 45);
		driverBg1.addChild(star1);
		int next_Posx = (int) (star1.getPosX() + 130);

		if (second_driver >= 0)
		{
			role_pic = RoleManager.instance().getRole(second_driver).getRolePic();
			scale_x = RoleManager.instance().getRole(second_driver).sec_scale_x;
			role_lv = RoleManager.instance().getRole(second_driver).getLevel() + 1;
		}


		node = new XNode();
		node.init();
		this.node.setContentSize((int) screen.getWidth(), (int) screen.getHeight());
		node.setPos(0, 0);
		this.addChild(node);

		left_role_in = new XMoveTo(0.2f, driverBg.getWidth(), 0f);

		// 底部按钮中台出现动画
		node_bottom_btn = new XNode();
		// The bottom bar starts half its height below the screen and slides to 8 px above the
		// bottom edge. With a 480 px screen and an 84 px bar, its centre moves from 522 to 430.
		node_bottom_btn.init();
		this.node_bottom_btn.setContentSize(ScreenManager.WIDTH, 84);
		node_bottom_btn.setPos(screen.getCenterX(), screen.getHeight() + node_bottom_btn.getHeight() * 0.5f);
		this.addChild(node_bottom_btn);
		bottom_bg_in = new XMoveTo(0.2f, node_bottom_btn.getPosX(), screen.getHeight() - node_bottom_btn.getHeight() * 0.5f - 8);
		bottom_bg_in.setDelegate(new XMotionDelegate()
		{
			@Override
			public void onMotionFinish( XMotion motion, XMotionNode mani)
			{
				btn_go.setUpTouchRage();
				btn_star.setUpTouchRage();
				btn_car_upgrade.setUpTouchRage();
				// The transparent upgrade area is set to status 3 during setup and to 0 only once
				// the bar has arrived.
				btn_car_upgrade_transparent.setStatus((byte) 0);
				btn_car_upgrade_transparent.setUpTouchRage();
			}
		});

		btn_go = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_GO);
		btn_go.setPos((int) (node_bottom_btn.getWidth() * 0.5f) - btn_go.getWidth(),
				-btn_go.getHeight() / 2 + 12);
		btn_go.setActionListener(this);
		buttons.addButton(btn_go);
		node_bottom_btn.addChild(btn_go);
		am_go = new XAnimationSprite(ResDefine.HOMEVIEW.AM_CHUFA,ResDefine.HOMEVIEW.PNG_CHUFA);
		am_go.setPos(116, 44);
		btn_go.addChild(am_go);
		am_go.getAnimationElement().startAnimation(0,true);
		btn_star = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_STAR);
		btn_star.setPos(-(int) (this.node_bottom_btn.getWidth() * 0.5f), -19);
		btn_star.setActionListener(this);
		buttons.addButton(btn_star);
		node_bottom_btn.addChild(btn_star);
		btn_car_upgrade = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_UPGRADE);
		btn_car_upgrade.setPos(btn_star.getPosX() + btn_star.getWidth() - 22, btn_star.getPosY() - 9);
		btn_car_upgrade.setActionListener(this);
		buttons.addButton(btn_car_upgrade);
		node_bottom_btn.addChild(btn_car_upgrade);

		// An image-less 500 by 200 button placed above and left of the bar. It sends the same
		// upgrade message as btn_car_upgrade.
		btn_car_upgrade_transparent = XButton.createNoImgButton(0, 0, 500, 200);
		
		btn_car_upgrade_transparent.setPos(-200, -300);
		btn_car_upgrade_transparent.setStatus((byte) 3);
		btn_car_upgrade_transparent.setActionListener(this);
		buttons.addButton(btn_car_upgrade_transparent);
		 node_bottom_btn.addChild(btn_car_upgrade_transparent);

		node_top_btn = new XNode();
		node_top_btn.init();
		this.node_top_btn.setContentSize(ScreenManager.WIDTH, 50);
		// The top bar starts one bar height above the screen, at y -50, and slides to y 0.
		node_top_btn.setPos(screen.getCenterX(), -node_top_btn.getHeight());
		this.addChild(node_top_btn);
		top_bg_in = new XMoveTo(0.2f, node_top_btn.getPosX(), 0);

		top_bg_in.setDelegate(new XMotionDelegate()
		{
			@Override
			public void onMotionFinish( XMotion motion, XMotionNode mani)
			{
				btn_mine.setUpTouchRage();
				btn_achievements.setUpTouchRage();
				btn_shop.setUpTouchRage();
				btn_diam_plus.setUpTouchRage();
				btn_gold_plus.setUpTouchRage();
				btn_power_plus.setUpTouchRage();

			}
		});
		top_bg = new XSprite(ResDefine.HOMEVIEW.JIDI_UPTITLE);
		top_bg.setPos(0, top_bg.getHeight() / 2);
		this.node_top_btn.addChild(top_bg);

		// 0.1 s after init, the achievement layer opens by itself when the achievement screen was
		// not yet entered and tutorial 10 is done. tanlian runs when that layer closes, or right
		// away otherwise.
		XDelayTime top_delay = new XDelayTime(0.1f);
		top_delay.setDelegate(new XMotionDelegate()
		{
			@Override
			public void onMotionFinish( XMotion motion, XMotionNode mani)
			{
				if (!UserData.instance().isBtnGeted(ResDefine.STORE.COMEIN_ACHIEVELAYER)
						&& UserData.instance().isGameTeach(10))
				{
					addComponent(new AchieveLayer(new XActionListener()
					{
						@Override
						public void actionPerformed( XActionEvent event)
						{
							numUpdate();
							showRedPoint();
							tanlian();
						}
					}, parent));
				} else
				{
					tanlian();
				}
			}
		});
		top_bg.runMotion(top_delay);

		btn_back = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BACK);
		btn_back.setPos(-btn_back.getWidth(), 9);
		btn_back.setActionListener(this);
		this.buttons.addButton(btn_back);
		this.addChild(btn_back);

		btn_back_in = new XMoveTo(0.2f, 7, 2);
		btn_back_in.setDelegate(new XMotionDelegate()
		{
			@Override
			public void onMotionFinish( XMotion motion, XMotionNode mani)
			{
				btn_back.setUpTouchRage();

			}
		});

		// btn_mine stays hidden and shares its spot with btn_achievements.
		btn_mine = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BUTTON_BLUE);
		btn_mine.setPos(-node_top_btn.getWidth() * 0.5f + btn_back.getWidth() + 20, -5);
		btn_mine.setActionListener(this);
		this.buttons.addButton(btn_mine);
		btn_mine.setVisible(false);
		this.node_top_btn.addChild(btn_mine);
		mine_text = new XSprite(ResDefine.HOMEVIEW.JIDI_MINE);
		mine_text.setPos(btn_mine.getWidth() * 0.5f - 4, btn_mine.getHeight() * 0.5f);
		btn_mine.addChild(mine_text);

		btn_achievements = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BUTTON_BLUE);
		btn_achievements.setPos(-node_top_btn.getWidth() * 0.5f + btn_back.getWidth() + 20, -5);
		btn_achievements.setActionListener(this);
		this.buttons.addButton(btn_achievements);
		this.node_top_btn.addChild(btn_achievements);
		achi_text = new XSprite(ResDefine.HOMEVIEW.JIDI_ACHI);
		achi_text.setPos(btn_mine.getWidth() * 0.5f - 4, btn_mine.getHeight() * 0.5f);
		btn_achievements.addChild(achi_text);

		// Red dot that pulses between scale 1.1 and 0.9 forever. Its visibility comes from
		// showRedPoint.
		info_yes = new XSprite(ResDefine.DRIVERINFORNEWVIEW.INFOR_HONGDIAN);
		info_yes.setPos(125, 15);
		info_yes.setVisible(false);
		btn_achievements.addChild(info_yes);
		XSequence actioninfo = new XSequence(new XFiniteTimeMotion[] { new XScaleTo(0.2f, 1.1f), new XScaleTo(0.2f, 0.9f) });
		XRepeatForever info_pulse = new XRepeatForever(actioninfo);
		info_yes.runMotion(info_pulse);
		showRedPoint();

		btn_shop = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_BUTTON_BLUE);
		btn_shop.setPos(btn_achievements.getPosX() + btn_achievements.getWidth() - 26, btn_mine.getPosY());
		btn_shop.setActionListener(this);
		this.buttons.addButton(btn_shop);
		this.node_top_btn.addChild(btn_shop);
		shop_text = new XSprite(ResDefine.HOMEVIEW.JIDI_SHOP);
		shop_text.setPos(btn_mine.getWidth() * 0.5f - 4, btn_mine.getHeight() * 0.5f);
		btn_shop.addChild(shop_text);

		shop_info_yes = new XSprite(ResDefine.DRIVERINFORNEWVIEW.INFOR_HONGDIAN);
		shop_info_yes.setPos(125, 15);
		shop_info_yes.setVisible(false);
		btn_shop.addChild(shop_info_yes);
		XSequence actioninfo1 = new XSequence(new XFiniteTimeMotion[] { new XScaleTo(0.2f, 1.1f), new XScaleTo(0.2f, 0.9f) });
		XRepeatForever shop_info_pulse = new XRepeatForever(actioninfo1);
		shop_info_yes.runMotion(shop_info_pulse);
		// The shop dot starts visible until the shop button flag is set. showShopRedPoint later
		// decides it from the welfare reward flag instead.
		shop_info_yes.setVisible(!UserData.instance().isBtnGeted(
				ResDefine.STORE.SHOPPING_BTN));

		diam_frame = new XSprite(ResDefine.HOMEVIEW.JIDI_GOLDBG);
		diam_frame.setPos((node_top_btn.getWidth()) * 0.5f - diam_frame.getWidth() * 0.5f,
				23);
		this.node_top_btn.addChild(diam_frame);
		diam_icon = new XSprite(ResDefine.HOMEVIEW.JIDI_DIAMOND);
		diam_icon.setPos(-diam_frame.getWidth() * 0.5f, -5);
		diam_frame.addChild(diam_icon);

		btn_diam_plus = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_PLUS);
		btn_diam_plus.setPos(diam_icon.getPosX(), diam_icon.getPosY());
		btn_diam_plus.setActionListener(this);
		// The touch area is widened to the whole counter frame, so the frame acts as the plus
		// button.
		btn_diam_plus.setTouchRange(0, 0, diam_frame.getWidth(), diam_frame.getHeight());
		this.buttons.addButton(btn_diam_plus);
		diam_frame.addChild(btn_diam_plus);

		diam_num = new XLabelAtlas(48, ResDefine.HOMEVIEW.JIDI_NUM_WHITE, "123456789", 11);
		diam_num.setString("" + UserData.instance().getDiam());
		diam_num.setPos(diam_icon.getPosX() + diam_icon.getWidth() + 30, diam_icon.getPosY() + 2);
		diam_frame.addChild(diam_num);

		// The message and offer buttons are children of diam_num, so the positions from
		// setGiftstPos are relative to the diamond counter.
		btn_message = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_GIFT_BG);
		btn_message.setActionListener(this);
		this.buttons.addButton(btn_message);
		diam_num.addChild(btn_message);
		message_btn_ani1 = new XAnimationSprite(ResDefine.MessageNoticeView.AM,ResDefine.MessageNoticeView.UI);
		message_btn_ani1.setPos(btn_message.getWidth() / 2, btn_message.getHeight() / 2);
		btn_message.addChild(message_btn_ani1, 1);
		message_btn_ani1.getAnimationElement().startAnimation(1, true);
		
		message_btn_ani2 = new XAnimationSprite(ResDefine.MessageNoticeView.AM,ResDefine.MessageNoticeView.UI);
		message_btn_ani2.setPos(btn_message.getWidth() / 2, btn_message.getHeight() / 2);
		btn_message.addChild(message_btn_ani2, 1);
		message_btn_ani2.getAnimationElement().startAnimation(0, true);
		
		// The first-purchase offer is built only when its state is not -1 and the config flag
		// allows it. It is not placed by setGiftstPos and uses its own custom touch area.
		if (UserData.instance().getButtonTiYan() == -1 || !ConfigUtils.hasYIFENQIANLIBAO)
		{
		} else
		{
			btn_libao = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_GIFT_BG);
			btn_libao.setActionListener(this);
			this.buttons.addButton(btn_libao);
			diam_num.addChild(btn_libao);

			libao_am = new XAnimationSprite(ResDefine.GiftView.AM_GIFT, ResDefine.GiftView.GIFT);
			libao_am.setPos(-130, 100);
			btn_libao.addChild(libao_am);
			libao_am.getAnimationElement().startAnimation(0, true);

			btn_libao.setCustomTouchRage(635, 75, 110, 90);
		}

		// Each remaining offer button is built only when its UserData state is not -1; otherwise
		// the field stays null.
		if (UserData.instance().getButtonShanDian() == -1)
		{

		} else
		{
			btn_shandian = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_GIFT_BG);
			btn_shandian.setActionListener(this);
			this.buttons.addButton(btn_shandian);
			diam_num.addChild(btn_shandian);
			XSprite car2 = new XSprite(ResDefine.GiftView.CAR2);
			car2.setScale(0.31f);
			car2.setPos(btn_shandian.getWidth() / 2, btn_shandian.getHeight() / 2 + car2.getHeight() / 2 - 15);
			btn_shandian.addChild(car2);
			
			XSprite car = new XSprite(ResDefine.GiftView.CAR);
			car.setPos(btn_shandian.getWidth() / 2 - 7, btn_shandian.getHeight() / 2  - 6);
			car.setScaleX(-0.31f);
			car.setScaleY(0.31f);
			btn_shandian.addChild(car);
			
			shandian_am = new XAnimationSprite(ResDefine.GiftView.CAR_AM, new String[]{ResDefine.GiftView.CAR_AM_CAR, ResDefine.GiftView.CHAOZHI});
			shandian_am.setPos(btn_shandian.getWidth() / 2, btn_shandian.getHeight() / 2  - 10);
			btn_shandian.addChild(shandian_am);
			shandian_am.getAnimationElement().startAnimation(0, true);
			shandian_am.setScaleX(-0.31f);
			shandian_am.setScaleY(0.31f);

			XSprite name1 = new XSprite(ResDefine.GiftView.SHANDIAN1);
			name1.setPos(car2.getPosX(), car2.getPosY() + 15);
			btn_shandian.addChild(name1);
			name1.setScale(0.7f);
			XSprite bg = new XSprite(ResDefine.SUMMARY.SUMMARY_BG2);
			bg.setPos(20, 0);
			btn_shandian.addChild(bg);
		
		}
		if (UserData.instance().getButtonBaiZuan() == -1)
		{

		} else
		{
			btn_baizuan = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_GIFT_BG);
			btn_baizuan.setActionListener(this);
			this.buttons.addButton(btn_baizuan);
			diam_num.addChild(btn_baizuan);

			XSprite baizuan_pic = new XSprite(ResDefine.HOMEVIEW.GIFT_BAIZUAN3);
			baizuan_pic.setPos(btn_baizuan.getWidth() / 2, btn_baizuan.getHeight() / 2 - 5);
			btn_baizuan.addChild(baizuan_pic);

			baizuan_am = new XAnimationSprite(ResDefine.MoneyBuyView.AM_4, ResDefine.MoneyBuyView.ZUANSHI_AM_4);
			baizuan_am.setScale(0.75f);
			baizuan_am.setPos(0, -3);
			baizuan_pic.addChild(baizuan_am);
			baizuan_am.getAnimationElement().startAnimation(0, true);
			
			XSprite name1 = new XSprite(ResDefine.GiftView.BAIZUAN1);
			name1.setPos(baizuan_pic.getPosX(), baizuan_pic.getPosY() + 22);
			btn_baizuan.addChild(name1);
			name1.setScale(0.7f);
			XSprite bg = new XSprite(ResDefine.SUMMARY.SUMMARY_BG2);
			bg.setPos(20, 0);
			btn_baizuan.addChild(bg);

		}

		if (UserData.instance().getButtonAoYun() == -1)
		{

		} else
		{
			btn_aoyun = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_GIFT_BG);
			btn_aoyun.setActionListener(this);
			this.buttons.addButton(btn_aoyun);
			diam_num.addChild(btn_aoyun);
			
			aoyun_am = new XAnimationSprite(ResDefine.HOMEVIEW.JIDI_AOYUN_AM, ResDefine.HOMEVIEW.JIDI_AOYUN_TEX);
			aoyun_am.setPos(btn_aoyun.getWidth() / 2, btn_aoyun.getHeight() / 2);
			btn_aoyun.addChild(aoyun_am);
			aoyun_am.getAnimationElement().startAnimation(0, true);
		
			XSprite name = new XSprite(ResDefine.GiftView.AOYUN1);
			name.setPos(aoyun_am.getPosX(), btn_aoyun.getHeight() / 2 + 22);
			name.setScale(0.7f);
			btn_aoyun.addChild(name);
			XSprite bg = new XSprite(ResDefine.SUMMARY.SUMMARY_BG2);
			bg.setPos(20, 0);
			btn_aoyun.addChild(bg);
			// btn_aoyun starts hidden, and setGiftstPos shows it only when a slot is free.
			btn_aoyun.setVisible(false);
		}

		// Places the offer buttons that were just built.
		setGiftstPos();

		gold_frame = new XSprite(ResDefine.HOMEVIEW.JIDI_GOLDBG);
		gold_frame.setPos(diam_frame.getPosX() - gold_frame.getWidth() - 20, diam_frame.getPosY());
		this.node_top_btn.addChild(gold_frame);
		gold_icon = new XSprite(ResDefine.HOMEVIEW.JIDI_GOLD);
		gold_icon.setPos(-gold_frame.getWidth() * 0.5f, -5);
		gold_frame.addChild(gold_icon);

		btn_gold_plus = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_PLUS);
		btn_gold_plus.setPos(gold_icon.getPosX(), gold_icon.getPosY());
		btn_gold_plus.setActionListener(this);
		btn_gold_plus.setTouchRange(0, 0, gold_frame.getWidth(), gold_frame.getHeight());
		this.buttons.addButton(btn_gold_plus);
		gold_frame.addChild(btn_gold_plus);

		gold_num = new XLabelAtlas(48, ResDefine.HOMEVIEW.JIDI_NUM_WHITE, "1234567", 11);
		gold_num.setPos(gold_icon.getPosX() + gold_icon.getWidth() + 30, gold_icon.getPosY() + 2);
		gold_num.setString("" + UserData.instance().getGold());
		gold_frame.addChild(gold_num);

		power_frame = new XSprite(ResDefine.HOMEVIEW.JIDI_POWERBG);
		power_frame.setPos(gold_frame.getPosX() - gold_frame.getWidth(), diam_frame.getPosY());
		this.node_top_btn.addChild(power_frame);
		power_icon = new XSprite(ResDefine.HOMEVIEW.JIDI_POWER);
		power_icon.setPos(-power_frame.getWidth() * 0.5f + 5, -5);
		power_frame.addChild(power_icon);

		btn_power_plus = XButton.createImgsButton(ResDefine.HOMEVIEW.JIDI_PLUS);
		btn_power_plus.setPos(power_icon.getPosX() - 10, power_icon.getPosY());
		btn_power_plus.setActionListener(this);
		btn_power_plus.setTouchRange(0, 0, power_frame.getWidth(), power_frame.getHeight());
		this.buttons.addButton(btn_power_plus);
		power_frame.addChild(btn_power_plus);

		power_num = new XLabelAtlas(48, ResDefine.HOMEVIEW.JIDI_NUM_WHITE, "1234567", 11);
		power_num.setPos(power_icon.getPosX() + power_icon.getWidth() + 7, power_icon.getPosY() + 2);
		// A power value of -1 is drawn with the COMM_WUQIONGDA sprite. power_num is then hidden
		// and never added to the frame.
		if (UserData.instance().getPower() == -1)
		{
			XSprite wuqiong = new XSprite(ResDefine.HOMEVIEW.COMM_WUQIONGDA);
			wuqiong.setPos(power_icon.getPosX() + power_icon.getWidth() + 7, power_icon.getPosY() + 2);
			power_frame.addChild(wuqiong);
			power_num.setVisible(false);
		} else
		{
			power_num.setString("" + UserData.instance().getPower());
			power_frame.addChild(power_num);
		}

		news_frame = new XSprite(ResDefine.HOMEVIEW.JIDI_NEWSBG);
		news_frame.setPos((int) screen.getWidth() / 2, 53);
		this.addChild(news_frame);

		node_news_spr = new XNode();
		node_news_spr.init();
		this.node_news_spr.setContentSize(874, 60);
		node_news_spr.setPos((int) screen.getWidth() / 2, 45);
		this.addChild(node_news_spr);

		news_label = new XLabel("", 16);
		news_label.setPos((int) screen.getWidth() / 2 - 200, -1);
		news_label.setColor(0xFFFFFF00);
		news_label_w = news_label.getWidth();
		// The scroll repeats forever. A zero delay's delegate puts the label back at screen width
		// / 2 - 200 and picks a random notice, then a 9 s move carries it to x -450. With
		// message_num 0 the text is left unchanged.
		XMoveTo news_label_moto = new XMoveTo(9, -450, news_label.getPosY());

		// 滚动消息：每轮开始时回到起点并随机换一条
		XDelayTime news_delay = new XDelayTime(0);
		news_delay.setDelegate(new XMotionDelegate()
		{
			@Override
			public void onMotionFinish( XMotion motion, XMotionNode mani)
			{
				news_label.setPos((int) screen.getWidth() / 2 - 200, -1);
				int index = XTool.getNextRnd(0, message_num - 1);
				if (message_num > 0)
				{
					news_label.setString(news[index]);
				}
			}
		});
		XSequence news_motion = new XSequence(news_delay, news_label_moto);
		XRepeatForever news_motion_forever = new XRepeatForever(news_motion);
		news_label.runMotion(news_motion_forever);

		node_news_spr.addChild(news_label);
		// The clip keeps the label visible only between x -190 and 190 of the node.
		node_news_spr.setClipRect(new Rect(-190, 0, 190, 60));

		// 0.1 s after init the three slide-ins start together, and touch areas follow in each
		// slide's delegate.
		XDelayTime delay_4 = new XDelayTime(0.1f);
		delay_4.setDelegate(new XMotionDelegate()
		{
			@Override
			public void onMotionFinish( XMotion motion, XMotionNode mani)
			{
				// 返回按钮、底部和顶部按钮中台出现动画
				btn_back.runMotion(btn_back_in);

				node_bottom_btn.runMotion(bottom_bg_in);
				node_top_btn.runMotion(top_bg_in);
			}
		});
		this.btn_back.runMotion(delay_4);

		showPopUp();

		// Restores the saved regeneration start and immediately credits power earned while the
		// screen was closed.
		power_start_time = UserData.instance().getPowerCountTime();
		Count_Power();

		// Of the 17 message slots, only a filled slot 0 adds the fixed notice to news here.
		// msg_fresh later replaces news with the stored texts.
		for (int i = 0; i < 17; i++)
		{
			if (UserData.instance().getMsg(i) == "")
			{

			} else
			{
				if (i == 0)
					news[message_num++] = "您刚刚收到了一条短信息，请注意查收。";

			}
		}
		
		// Chapter star totals for chapters 0 to 3 are copied into the four chapter achievement
		// counters on each entry.
		UserData.instance().setAchiStatistics(AchiType.ACHI_FIRSTSTOP_STARNUM, UserData.instance().getChapterTotalStar(0));
		UserData.instance().setAchiStatistics(AchiType.ACHI_SECONDSTOP_STARNUM, UserData.instance().getChapterTotalStar(1));
		UserData.instance().setAchiStatistics(AchiType.ACHI_THIRDSTOP_STARNUM, UserData.instance().getChapterTotalStar(2));
		UserData.instance().setAchiStatistics(AchiType.ACHI_FOURTHSTOP_STARNUM, UserData.instance().getChapterTotalStar(3));

		muchRoleTeach();
	}

	/**
	 * Hides the message button, its two animations and the news strip.
	 */
	public void message()
	{
		message_btn_ani1.setVisible(false);
		message_btn_ani2.setVisible(false);
		btn_message.setVisible(false);
		news_frame.setVisible(false);
		node_news_spr.setVisible(false);
	}

	public void messageShow()
	{
		message_btn_ani1.setVisible(true);
		message_btn_ani2.setVisible(true);
		btn_message.setVisible(true);
		news_frame.setVisible(true);
		node_news_spr.setVisible(true);
	}

	/**
	 * Rebuilds news from the 17 message slots, packing non-empty ones to the front. With slots 0
	 * and 5 filled, news[0] and news[1] get them and message_num becomes 2. Only the first 17
	 * entries are cleared.
	 */
	public void msg_fresh()
	{

		message_num = 0;
		for (int i = 0; i < 17; i++)
		{
			news[i] = null;
			if (UserData.instance().getMsg(i) == "")
			{

			} else
			{
				news[message_num++] = UserData.instance().getMsg(i);
			}
		}

	}

	/**
	 * Rewrites the counters from UserData each frame. Power -1 replaces the number with the
	 * COMM_WUQIONGDA sprite. The visibility check makes that swap happen once, since power_num
	 * stays hidden afterwards.
	 */
	public void numUpdate()
	{
		if (gold_num != null)
		{
			gold_num.setString("" + UserData.instance().getGold());
		}
		if (diam_num != null)
		{
			diam_num.setString("" + UserData.instance().getDiam());
		}
		if (power_num != null)
		{
			if (UserData.instance().getPower() == -1 && power_num.getVisible())
			{
				XSprite wuqiong = new XSprite(ResDefine.HOMEVIEW.COMM_WUQIONGDA);
				wuqiong.setPos(power_icon.getPosX() + power_icon.getWidth() + 7, power_icon.getPosY() + 2);
				power_frame.addChild(wuqiong);
				power_num.setVisible(false);
			} else if (UserData.instance().getPower() != -1)
			{
				power_num.setString("" + UserData.instance().getPower());
			}
		}
	}

	@Override
	public void onAnimationFinish( XAnimationSprite sprite)
	{

	}

	/**
	 * Back opens the same exit dialog as btn_back, but only when no layer is open.
	 */
	@Override
	public void onBackPressed()
	{
		if (this.components.isEmpty())
		{
			actionPerformed(new XActionEvent(btn_back));
		}
	}

	@Override
	public void onMotionFinish( XMotion motion, XMotionNode mani)
	{

	}

	// 依次排列礼包按钮，消息按钮排在最后
	public void setGiftstPos(){
		// Fills the three slots in the order shandian, baizuan, aoyun, and the message button
		// takes the next slot. aoyun only gets a slot when fewer than two are taken, so index
		// never passes 2. With shandian and baizuan active they get y 73 and 175, aoyun is hidden
		// and the message button goes to 277. With no offers, the message button goes to 73.
		int index = 0;

		if (btn_shandian != null && UserData.instance().getButtonShanDian() != -1)
		{
			btn_shandian.setPos(-50, gift_posYs[index]);
			index = 1;
		}
		if (btn_baizuan != null && UserData.instance().getButtonBaiZuan() != -1)
		{
			btn_baizuan.setVisible(true);
			btn_baizuan.setPos(-50, gift_posYs[index]);
			index += 1;
		}
		if (index >= 2)
		{
			if (btn_aoyun != null)
			{
				btn_aoyun.setVisible(false);
			}
		} else
		{
			if (btn_aoyun != null && UserData.instance().getButtonAoYun() != -1)
			{
				btn_aoyun.setVisible(true);
				btn_aoyun.setPos(-50, gift_posYs[index]);
				index += 1;
			}
		}
		
		if (btn_message != null)
		{
			btn_message.setPos(-50, gift_posYs[index]);
		}
	}

	/**
	 * Recomputes touch areas of the role buttons and btn_change from their current positions;
	 * cycle calls this each frame.
	 */
	public void setuptouchRage()
	{
		for(RoleBtnSprite roleBtnSpr : roleBtnSprList){
			roleBtnSpr.setuptouchRage();
		}
		if (btn_change != null)
		{
			btn_change.setUpTouchRage();

		}
	}

	/**
	 * The achievement dot follows UserData.getTotalFinish.
	 */
	public void showRedPoint()
	{
		info_yes.setVisible(UserData.instance().getTotalFinish());
	}
	public void showShopRedPoint(){
		if(UserData.instance().getWelfareGainRewardRedNode()==1){
			shop_info_yes.setVisible(true);
		}else{
			shop_info_yes.setVisible(false);
		}
	}

	/**
	 * Runs after the automatic achievement check. The branch is taken the first time tutorial 10
	 * is done, isBlackAndWhite is set and the upgrade-to-home flag is unset. It marks that flag
	 * and, if the offer state is not -1, opens the buy layer in state 4. On close, a taken offer
	 * refreshes the screen and logs car 4's upgrade level to the server, and the first message is
	 * posted if not done yet. If the offer state is already -1 in that branch, no message is
	 * posted here; other cases post the first message directly when it has not been shown.
	 */
	public void tanlian()
	{

		if (UserData.instance().isGameTeach(10)
				&& ConfigUtils.isBlackAndWhite
				&& !UserData.instance().isBtnGeted(
						ResDefine.STORE.UPGRADE_TO_HOME))
		{
			UserData
					.instance()
					.setBtnGeted(ResDefine.STORE.UPGRADE_TO_HOME);
			if (UserData.instance().getButtonShanDian() != -1)
			{
				PrivilegeBuyLayer.buy_state = 4;
				addComponent(new PrivilegeBuyLayer(new XActionListener()
				{

					@Override
					public void actionPerformed( XActionEvent event)
					{
						PrivilegeBuyLayer.buy_state = -1;
						if (UserData.instance().getButtonShanDian() == -1)
						{
							fresh();
							numUpdate();
							Debug.logToServer(
									String.format(
											"up(%d,%d)",
											4,
											GameConfig
													.instance()
													.getCarInfo(4)
													.getUpgradeLevel()),
									6);
						}
						if (UserData.instance().getShowMsg() != 1)
						{
							firstShowMsg();
						}
					}
				}));
			}

		}
		else{
			if (UserData.instance().getShowMsg() != 1)
			{
				firstShowMsg();
			}
		}
	}
	
	/**
	 * Wraps one role's XButton with its card, its name and an optional lock overlay, and positions
	 * everything through the button. The lock is read from RoleManager at construction and is only
	 * ever cleared by fresh.
	 */
	public class RoleBtnSprite{
		
		public XButton btn = null;
		public int roleID = 0;
		public boolean lock = false;
		private XSprite lock_spr = null;
		
		/**
		 * The role id indexes CARDS and NAMES, so it must lie within those arrays.
		 */
		public RoleBtnSprite(int roleID){
			btn = XButton.createImgsButton(ResDefine.ChooseView.BTN);
			this.roleID = roleID;
			XSprite card = new XSprite(ResDefine.ChooseView.CARDS[roleID] );
			card.setPos(btn.getWidth() / 2, btn.getHeight() / 2 - 2);
			card.setScale(0.6f);
			btn.addChild(card);

			XSprite sprName = new XSprite(ResDefine.ChooseView.NAMES[roleID] );
			sprName.setPos(btn.getWidth() / 2, btn.getHeight() / 2 + 23);
			sprName.setScale(0.7f);
			btn.addChild(sprName);
			// 检测解锁
			if (!RoleManager.instance().getRole(roleID).isUnlocked()) {
				this.lock = true;
				lock_spr = new XSprite(ResDefine.UPGRADEVIEW.CARPORT_SUO);
				lock_spr.setAnchorPoint(0, 0);
				lock_spr.setPos(3, 0);
				lock_spr.setScale(0.7f);
				btn.addChild(lock_spr);
				
			}
			boolean isMain = false;

			int mainRole = RoleManager.instance().getMainDriver();
			if(mainRole == roleID){
				isMain = true;
				
			}
		
			// The main driver's button gets the BTN1 texture, and all others get BTN.
			this.changeBtnTex(isMain);
		}
		
		public void addToButtonGroup(XButtonGroup btnGroup){
			btnGroup.addButton(btn);
		}
		public void setListenner(XActionListener listenner){
			btn.setActionListener(listenner);
		}
		public void addToParent(XNode parent){
			parent.addChild(btn);
			
		}
		
		
		public void setPos(float x, float y){
			btn.setPos(x, y);
		}
		
		public float getPosX(){
			return btn.getPosX();
		}
		public float getBtnHeight(){
			return btn.getHeight();
		}
		public float getBtnWidth(){
			return btn.getWidth();
		}
		public float getPosY(){
			return btn.getPosY();
		}
		
		public int getRoleID(){
			return this.roleID;
		}
		
		public XButton getBtn(){
			return this.btn;
		}
		
		public boolean isLock(){
			return this.lock;
		}
		
		/**
		 * Unlocking is one way: once the role reports unlocked, the icon is hidden and lock is
		 * cleared, and nothing here sets lock back.
		 */
		public void fresh(){
			if(isLock()){
				if (RoleManager.instance().getRole(roleID).isUnlocked()) {
					
					if (lock_spr != null) {
						lock_spr.setVisible(false);
						lock_spr = null;
					}
					this.lock = false;
				}
			}
		}
		
		public void changeBtnTex(boolean isMain){
			
			if(isMain)
				btn.setTextureRes(ResDefine.ChooseView.BTN1);
			else
				btn.setTextureRes(ResDefine.ChooseView.BTN);
		}
		

		
		public void setuptouchRage(){
			btn.setUpTouchRage();
		}
	}
}
