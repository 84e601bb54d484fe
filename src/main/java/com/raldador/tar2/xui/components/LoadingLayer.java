/*
 * Builds and animates a loading screen: init lays out a background, a mode title, scrolling tips,
 * a percent counter, an endlessly scrolling road scene and a set of cars, and cycle then advances
 * the counter and tips on each call. setProgress only records a target percent; cycle walks the
 * shown number toward it and draws it through setBarChange. The mode comes from the stage's level
 * type, overridden by the user's come-from flag. It picks the title art and whether six cars drive
 * in one by one and reveal name boxes or three cars stay on screen. Each scrolling layer slides
 * one width left, jumps one width right of centre and slides back, so paired copies tile without a
 * gap.
 */
package com.raldador.tar2.xui.components;

import a5game.common.XTextureCache;
import a5game.common.XTool;
import a5game.motion.XDelayTime;
import a5game.motion.XLabel;
import a5game.motion.XLabelAtlas;
import a5game.motion.XMotion;
import a5game.motion.XMotionDelegate;
import a5game.motion.XMotionNode;
import a5game.motion.XMoveTo;
import a5game.motion.XRepeatForever;
import a5game.motion.XRotateTo;
import a5game.motion.XSequence;
import a5game.motion.XSprite;

import com.raldador.race.data.GameConfig;
import com.raldador.race.data.NameConfig;
import com.raldador.race.data.UserData;
import com.raldador.race.view.ComponentBase;
import com.raldador.tar2.data.ResDefine;
import com.raldador.tools.ScreenManager;

public class LoadingLayer extends ComponentBase implements
		XMotionDelegate
{
	private XSprite loadingBg = null;
	private XSprite loadingBg2 = null;
	private XLabelAtlas barNum = null;
	private float centerX, centerY;
	private float _dt = 0.0f;

	/**
	 * Target percent recorded by setProgress, at most 100 after its clamping.
	 */
	private int percent;
	/**
	 * Percent currently shown; cycle raises it by 1 or 3 per call until it reaches percent.
	 */
	private int pNum;

	/**
	 * Five tip labels stacked 30 units apart; cycle moves them up and back to the bottom as a
	 * ring.
	 */
	private XLabel tieshi[] = new XLabel[5];// 提示文字

	/**
	 * Reassigned for every tip label, so after init it holds only the last label's icon; each
	 * label keeps its own child copy.
	 */
	private XSprite tieshi_xin = null;// 提示文字小心

	private XSprite skill[] = new XSprite[4];// 技能

	private XSprite bg_city = null;
	private XSprite bg_flag1 = null;
	private XSprite bg_flag3 = null;

	private XSprite road_line1 = null;
	private XSprite road_line3 = null;
	private XSprite road_line2 = null;
	private XSprite road_line4 = null;
	private XSprite road_logo = null;

	/**
	 * Holders with an empty texture, each carrying one car built by carShow; race mode fills all
	 * six, the other mode only the first three.
	 */
	private XSprite car[] = new XSprite[6];// 车车

	/**
	 * Name boxes hung on the mask sprite; all start hidden and only race-mode car arrivals show
	 * them.
	 */
	XSprite NameBg[] = new XSprite[6];// 名字框

	/**
	 * Each move leg lasts width / speed, so the road layers cover speed units per unit of motion
	 * time; the city and flags scale that duration by 1.2 and 0.9.
	 */
	private float speed = 110.0f;// 背景移动速度

	/**
	 * Builds car i's body and two wheels under holder. i indexes every LOADING_CAR and
	 * LOADING_CARWHEEL table, so it must be in range for all of them. The body dips 2 units and
	 * back once every delay + 0.1 s.
	 */
	public void carShow(XSprite holder, int i, float delay) {
		XSprite car = new XSprite(ResDefine.NEW_LOADINGVIEW.LOADING_CAR[i]);
		car.setContentSize(100, 100);
		holder.addChild(car);

		XDelayTime t0 = new XDelayTime(delay);
		// Both targets come from the body's position when built, so the bob is always 2 units
		// below and back to that spot.
		XMoveTo m1 = new XMoveTo(0.05f, car.getPosX(), car.getPosY() - 2);
		XMoveTo m2 = new XMoveTo(0.05f, car.getPosX(), car.getPosY());
		XSequence s1 = new XSequence(t0, m1);
		XSequence s2 = new XSequence(s1, m2);
		car.runMotion(new XRepeatForever(s2));

		float rearX = ResDefine.NEW_LOADINGVIEW.LOADING_CARWHEEL_BEHIND[i];
		float rearY = ResDefine.NEW_LOADINGVIEW.LOADING_CARWHEEL_BEHIND2[i];
		// Each wheel is an outer sprite with an inner sprite added as its child at 0,0, both given
		// the same scale from the table.
		XSprite wheel2 = new XSprite(ResDefine.NEW_LOADINGVIEW.LOADING_CARWHEEL[i]);
		wheel2.setPos(rearX, rearY);
		wheel2.setScale(ResDefine.NEW_LOADINGVIEW.LOADING_CARWHEEL_BEHINDSCE[i]);
		holder.addChild(wheel2);
		XSprite wheelX = new XSprite(ResDefine.NEW_LOADINGVIEW.LOADING_CARWHEELX[i]);
		wheelX.setPos(0, 0);
		wheelX.setScale(ResDefine.NEW_LOADINGVIEW.LOADING_CARWHEEL_BEHINDSCE[i]);
		wheel2.addChild(wheelX);

		float frontX = ResDefine.NEW_LOADINGVIEW.LOADING_CARWHEEL_FRONT[i];
		float frontY = ResDefine.NEW_LOADINGVIEW.LOADING_CARWHEEL_FRONT2[i];
		XSprite wheel1 = new XSprite(ResDefine.NEW_LOADINGVIEW.LOADING_CARWHEEL[i]);
		wheel1.setPos(frontX, frontY);
		wheel1.setScale(ResDefine.NEW_LOADINGVIEW.LOADING_CARWHEEL_FRONTSCE[i]);
		holder.addChild(wheel1);
		XSprite wheelX1 = new XSprite(ResDefine.NEW_LOADINGVIEW.LOADING_CARWHEELX[i]);
		wheelX1.setPos(0, 0);
		wheelX1.setScale(ResDefine.NEW_LOADINGVIEW.LOADING_CARWHEEL_FRONTSCE[i]);
		wheel1.addChild(wheelX1);

		// Inner parts rotate toward negative angles and outer rims toward positive ones, so the
		// two layers turn against each other.
		carWheelShowX(wheelX);
		carWheelShowX(wheelX1);
		carWheelShow(wheel2);
		carWheelShow(wheel1);
	}

	/**
	 * Rotates to 180 in 0.4 s, then to 360 in 0.5 s, repeating without end.
	 */
	public void carWheelShow(XSprite sprite) {
		XRotateTo mm = new XRotateTo(0.4f, 180);
		XRotateTo mmm = new XRotateTo(0.5f, 360);

		sprite.runMotion(new XRepeatForever(new XSequence(mm, mmm)));
	}

	/**
	 * Same timing as carWheelShow with negated angles.
	 */
	public void carWheelShowX(XSprite sprite) {
		XRotateTo mm = new XRotateTo(0.4f, -180);
		XRotateTo mmm = new XRotateTo(0.5f, -360);

		sprite.runMotion(new XRepeatForever(new XSequence(mm, mmm)));
	}

	public LoadingLayer(int stage) {
		// stage is one-based; stageNum must be set before init because init reads it for the title
		// and the car mode.
		stageNum = stage - 1;
		init();
	}

	@Override
	public void init() {
		super.init();

		centerX = ScreenManager.sharedScreenManager().getCenterX();
		centerY = ScreenManager.sharedScreenManager().getCenterY();

		loadingBg = new XSprite("img/loading/loading_android_bg.jpg");
		loadingBg.setAnchorPoint(0f, 0f);
		loadingBg.setPos(0f, 0f);
		addChild(loadingBg);

		loadingBg2 = new XSprite("img/loading/loading_Android_mask.png");
		loadingBg2.setAnchorPoint(0, 0.5f);
		loadingBg2.setPos(0, loadingBg.getHeight()
				- loadingBg2.getHeight() / 2);
		loadingBg.addChild(loadingBg2, 10);

		// Stages at 1000 or above count as type 1; others take the map's level_type, so stageNum
		// below 1000 must be a valid map index even when the flag later overrides the type.
		int type = 0;
		if (stageNum >= 1000) {
			type = 1;
		} else {
			type = GameConfig.instance().maps.get(stageNum).level_type;
		}
		// Come-from flag overrides: 0 gives 0, 1 gives 5, 6 gives 1, 3 gives 7; any other flag
		// keeps the map type.
		if (UserData.instance().getComeFromFlag() == 0) {
			type = 0;
		}
		if (UserData.instance().getComeFromFlag() == 1) {
			type = 5;
		} else if (UserData.instance().getComeFromFlag() == 6) {
			type = 1;
		} else if (UserData.instance().getComeFromFlag() == 3) {
			type = 7;
		}

		if (type == 0) {

			XSprite loading = new XSprite(
					"img/loading/loading_stage.png");
			loading.setPos(loading.getWidth() - 20, loading.getHeight());
			loadingBg.addChild(loading);

			// Chapter and level are stored zero-based, so chapters 2 and levelNum 4 read as "3:5".
			XLabelAtlas level = new XLabelAtlas(48, ResDefine.SelectView.SELECT_COMM,
					String.valueOf(GameConfig.instance().getLevelInfo(stageNum).chapters + 1)
					+ ":"
							+ (GameConfig.instance().getLevelInfo(stageNum).levelNum + 1),
					12);
			// Offsetting by half of each width plus 5 leaves a 5-unit gap after the title when
			// both are centred on their positions.
			float levelX = loading.getPosX() + loading.getWidth() / 2
					+ level.getWidth() / 2 + 5;
			level.setPos(levelX, loading.getPosY());
			loadingBg.addChild(level);
		} else if (type == 5) {
			XSprite loading = new XSprite(
					"img/loading/loading_huangjin.png");
			loading.setPos(loading.getWidth() - 20, loading.getHeight());
			loadingBg.addChild(loading);
		} else if (type == 1 || stageNum >= 1000) {
			XSprite loading = new XSprite(
					"img/loading/loading_aoyun.png");
			loading.setPos(loading.getWidth() - 20, loading.getHeight());
			loadingBg.addChild(loading);
		} else if (type == 7) {
			XSprite loading = new XSprite(
					"img/loading/loading_shijia.png");
			loading.setPos(loading.getWidth() - 20, loading.getHeight());
			loadingBg.addChild(loading);
		}

		// Picks a run of five consecutive tips starting at r from the first half of tip_lists;
		// with 40 tips the upper bound passed is 14. Fewer than 12 tips make the bound negative.
		int r = XTool.getNextRnd(0, UserData.instance().tip_lists.size() / 2
				- 1 - tieshi.length);
		for (int i = 0; i < tieshi.length; i++) {
			tieshi[i] = new XLabel("" + UserData.instance().tip_lists.get(i
					+ r).info, 22);// 文字
			tieshi[i].setColor(0xfecc44);
			// Rows land at centerY +178, +148, +118, +88 and +58; rows at or below +118 are
			// hidden, so only the top two show at first.
			tieshi[i].setPos(centerX - tieshi[i].getWidth() / 2 - 5, centerY
					+ 178 - i * 30);

			loadingBg.addChild(tieshi[i]);
			if (tieshi[i].getPosY() <= centerY + 118) {
				tieshi[i].setVisible(false);
			}
			tieshi_xin = new XSprite("img/loading/loading_xin.png");
			tieshi_xin.setPos(-18, 14);
			tieshi[i].addChild(tieshi_xin);
		}

		// Starts at "0:"; setBarChange rewrites it as the number followed by ":".
		barNum = new XLabelAtlas(48, "img/loading/comm_loading_num.png",
				"0:", 11);
		barNum.setPos(loadingBg.getWidth() - 47,
				loadingBg.getHeight() - 48);

		loadingBg.addChild(barNum);

		// 背景
		road_line1 = new XSprite("img/loading/loading_banmaxian1.png");// 半马线
		// road_line1 and road_line3 share a texture and start one width apart so together they
		// cover the road while scrolling.
		road_line1.setPos(centerX, centerY + 45);
		loadingBg.addChild(road_line1);
		road_line3 = new XSprite("img/loading/loading_banmaxian1.png");
		road_line3.setPos(centerX + road_line3.getWidth(), road_line1.getPosY());
		loadingBg.addChild(road_line3);

		road_logo = new XSprite("img/loading/loading_logo.png");// logo
		road_logo.setPos(centerX, centerY + 25);
		loadingBg.addChild(road_logo);

		road_line2 = new XSprite("img/loading/loading_banmaxian2.png");
		road_line2.setPos(centerX, centerY + 7);
		loadingBg.addChild(road_line2);
		road_line4 = new XSprite("img/loading/loading_banmaxian2.png");
		road_line4.setPos(centerX + road_line2.getWidth(), road_line2.getPosY());
		loadingBg.addChild(road_line4);

		bg_city = new XSprite("img/loading/loading_yuanjing.png");// 远景
		bg_city.setPos(centerX, centerY - 50);
		loadingBg.addChild(bg_city);

		bg_flag1 = new XSprite("img/loading/loading_guoqi.png");// 国旗1
		bg_flag1.setPos(centerX, centerY - 53);
		loadingBg.addChild(bg_flag1);
		bg_flag3 = new XSprite("img/loading/loading_guoqi.png");
		bg_flag3.setPos(centerX + bg_flag3.getWidth(), centerY - 53);
		loadingBg.addChild(bg_flag3);

		// Zero-length delay appended after the second copy's legs; it adds no time to their loops.
		XDelayTime t0 = new XDelayTime(0f);

		// 运动部分
		XMoveTo r1 = new XMoveTo(
				road_line1.getWidth() / speed,
				(centerX) - road_line1.getWidth(), road_line1.getPosY());
		XMoveTo r12 = new XMoveTo(road_line1.getWidth() / speed, (centerX),
				road_line1.getPosY());
		// Loop of road_line1: slide from centerX to centerX - w, this callback jumps it to centerX
		// + w, then slide back to centerX. Both legs last w / speed, e.g. w 440 gives 4 s each.
		r1.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				road_line1.setPos(
						centerX + road_line1.getWidth(),
						road_line1.getPosY());
			}
		});
		XSequence s_r1 = new XSequence(r1, r12);
		road_line1.runMotion(new XRepeatForever(s_r1));

		// Starts one width right of centre, so it reaches centerX while road_line1 is at centerX -
		// w, keeping the pair adjacent.
		XMoveTo b1 = new XMoveTo(
				road_line3.getWidth() / speed,
				(centerX), road_line3.getPosY());
		XMoveTo b2 = new XMoveTo(
				road_line3.getWidth() / speed,
				(centerX) - road_line3.getWidth(), road_line3.getPosY());
		b2.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				road_line3.setPos(
						centerX + road_line3.getWidth(),
						road_line3.getPosY());
			}
		});
		XSequence s_b1 = new XSequence(b1, b2);
		XSequence b_1 = new XSequence(s_b1, t0);
		road_line3.runMotion(new XRepeatForever(b_1));

		XMoveTo o1 = new XMoveTo(
				road_line2.getWidth() / speed,
				(centerX) - road_line2.getWidth(), road_line2.getPosY());
		XMoveTo o2 = new XMoveTo(road_line2.getWidth() / speed, (centerX),
				road_line2.getPosY());
		o1.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				road_line2.setPos(
						centerX + road_line2.getWidth(),
						road_line2.getPosY());
			}
		});
		XSequence s_o1 = new XSequence(o1, o2);
		road_line2.runMotion(new XRepeatForever(s_o1));

		XMoveTo a1 = new XMoveTo(
				road_line4.getWidth() / speed, (centerX), road_line4.getPosY());
		XMoveTo a2 = new XMoveTo(
				road_line4.getWidth() / speed,
				(centerX) - road_line4.getWidth(), road_line4.getPosY());
		a2.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				road_line4.setPos(
						centerX + road_line4.getWidth(),
						road_line4.getPosY());
			}
		});
		XSequence s_a1 = new XSequence(a1, a2);
		XSequence a_1 = new XSequence(s_a1, t0);
		road_line4.runMotion(new XRepeatForever(a_1));

		// Uses road_line1's width for distance, time and jump, so the logo moves in step with
		// road_line1.
		XMoveTo e1 = new XMoveTo(
				road_line1.getWidth() / speed,
				(centerX) - road_line1.getWidth(), road_logo.getPosY());
		XMoveTo e2 = new XMoveTo(road_line1.getWidth() / speed, (centerX),
				road_logo.getPosY());
		e1.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				road_logo.setPos(
						centerX + road_line1.getWidth(),
						road_logo.getPosY());
			}
		});
		XSequence s_e1 = new XSequence(e1, e2);
		road_logo.runMotion(new XRepeatForever(s_e1));

		// A single city copy at 1.2 times the duration, about 110 / 1.2 ≈ 91.7 units per unit
		// time, slower than the road.
		XMoveTo c1 = new XMoveTo(bg_city.getWidth() / speed * 1.2f,
				(centerX) - bg_city.getWidth(), bg_city.getPosY());
		XMoveTo c2 = new XMoveTo(bg_city.getWidth() / speed * 1.2f, (centerX),
				bg_city.getPosY());
		c1.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				bg_city.setPos(
						centerX + bg_city.getWidth(),
						bg_city.getPosY());
			}
		});
		XSequence s_c1 = new XSequence(c1, c2);
		bg_city.runMotion(new XRepeatForever(s_c1));

		// Flags take 0.9 times the duration, about 122.2 units per unit time, faster than the
		// road.
		XMoveTo f1 = new XMoveTo(bg_flag1.getWidth() / speed * 0.9f,
				(centerX) - bg_flag1.getWidth(), bg_flag1.getPosY());
		XMoveTo f2 = new XMoveTo(bg_flag1.getWidth() / speed * 0.9f, (centerX),
				bg_flag1.getPosY());
		f1.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				bg_flag1.setPos(
						centerX + bg_flag1.getWidth(), bg_flag1.getPosY());
			}
		});
		XSequence s_f1 = new XSequence(f1, f2);
		bg_flag1.runMotion(new XRepeatForever(s_f1));

		XMoveTo f31 = new XMoveTo(bg_flag3.getWidth() / speed * 0.9f,
				(centerX), bg_flag3.getPosY());
		XMoveTo f32 = new XMoveTo(bg_flag3.getWidth() / speed * 0.9f,
				(centerX) - bg_flag3.getWidth(), bg_flag3.getPosY());
		f32.setDelegate(new XMotionDelegate() {
			@Override
			public void onMotionFinish(XMotion motion, XMotionNode node) {
				bg_flag3.setPos(
						centerX + bg_flag3.getWidth(), bg_flag3.getPosY());
			}
		});
		XSequence s_f2 = new XSequence(f31, f32);
		XSequence s_f3 = new XSequence(s_f2, t0);
		bg_flag3.runMotion(new XRepeatForever(s_f3));

		for (int i = 0; i < car.length; i++) {
			NameBg[i] = new XSprite("img/loading/loading_aoyunmingzibg.png");
			// Boxes sit at y = i * 33 - 285 on the mask, from -285 for the first to -120 for the
			// sixth.
			NameBg[i].setPos(loadingBg2.getWidth() - NameBg[i].getWidth() / 2,
					i * 33 - 285);
			loadingBg2.addChild(NameBg[i]);
			XLabel name = new XLabel(NameConfig.instance().getRandomName()
					+ "加入本次比赛", 14);
			// Offsets the label by half its size so it sits centred on the box's origin.
			name.setPos(-name.getWidth() / 2, -name.getHeight() / 2);
			NameBg[i].addChild(name);

			NameBg[i].setVisible(false);
		}

		// Race mode: the logo art is swapped and six cars drive in from x = 0 to fixed spots.
		if (type == 1 || stageNum >= 1000) {
			road_logo
					.setTexture(XTextureCache
							.getInstance()
							.getBitmap("img/loading/loading_aoyunlogo.png"));

			// Empty-texture holder; the visible car is built under it by carShow.
			car[0] = new XSprite("");
			car[0].setPos(0, centerY + 12);
			// Z-order follows the row: cars at centerY + 46 use 3, + 12 use 2, - 22 use 1.
			loadingBg.addChild(car[0], 2);
			carShow(car[0], 4, 0.1f);

			XDelayTime startT = new XDelayTime(0);
			XMoveTo m1 = new XMoveTo(1.5f, centerX + 150, car[0].getPosY());
			XSequence stayQueue = new XSequence(startT, m1);
			car[0].runMotion(stayQueue);
			// Arrivals end at 1.5, 2.8, 4.1, 5.4, 6.7 and 8.0 s; because the third and fourth cars
			// swap both their start times and their box indices, boxes 0 to 5 appear in order.
			stayQueue.setDelegate(new XMotionDelegate() {
				@Override
				public void onMotionFinish(XMotion motion, XMotionNode node) {
					NameBg[0].setVisible(true);
				}
			});
			// 2
			car[1] = new XSprite("");
			car[1].setPos(0, centerY - 22);
			loadingBg.addChild(car[1], 1);
			carShow(car[1], 2, 0.2f);

			XDelayTime startT2 = new XDelayTime(1.8f);
			XMoveTo m2 = new XMoveTo(1f, centerX + 75, car[1].getPosY());
			XSequence stayQueue2 = new XSequence(startT2, m2);
			car[1].runMotion(stayQueue2);
			stayQueue2.setDelegate(new XMotionDelegate() {
				@Override
				public void onMotionFinish(XMotion motion, XMotionNode node) {
					NameBg[1].setVisible(true);
				}
			});
			// 3
			car[2] = new XSprite("");
			car[2].setPos(0, centerY - 22);
			loadingBg.addChild(car[2], 1);
			carShow(car[2], 3, 0.3f);

			XDelayTime startT3 = new XDelayTime(4.4f);
			XMoveTo m3 = new XMoveTo(1f, centerX - 100, car[2].getPosY());
			XSequence stayQueue3 = new XSequence(startT3, m3);
			car[2].runMotion(stayQueue3);
			stayQueue3.setDelegate(new XMotionDelegate() {
				@Override
				public void onMotionFinish(XMotion motion, XMotionNode node) {
					// Third car ends at 4.4 + 1 = 5.4 s, the fourth arrival, so it shows box 3.
					NameBg[3].setVisible(true);
				}
			});
			// 4
			car[3] = new XSprite("");
			car[3].setPos(0, centerY + 46);
			loadingBg.addChild(car[3], 3);
			carShow(car[3], 3, 0.1f);

			XDelayTime startT4 = new XDelayTime(3.1f);
			XMoveTo m4 = new XMoveTo(1f, centerX + 40, car[3].getPosY());
			XSequence stayQueue4 = new XSequence(startT4, m4);
			car[3].runMotion(stayQueue4);
			stayQueue4.setDelegate(new XMotionDelegate() {
				@Override
				public void onMotionFinish(XMotion motion, XMotionNode node) {
					// Fourth car ends at 3.1 + 1 = 4.1 s, the third arrival, so it shows box 2.
					NameBg[2].setVisible(true);
				}
			});
			// 5
			car[4] = new XSprite("");
			car[4].setPos(0, centerY + 46);
			loadingBg.addChild(car[4], 3);
			carShow(car[4], 4, 0.1f);

			XDelayTime startT5 = new XDelayTime(5.7f);
			XMoveTo m5 = new XMoveTo(1f, centerX - 150, car[4].getPosY());
			XSequence stayQueue5 = new XSequence(startT5, m5);
			car[4].runMotion(stayQueue5);
			stayQueue5.setDelegate(new XMotionDelegate() {
				@Override
				public void onMotionFinish(XMotion motion, XMotionNode node) {
					NameBg[4].setVisible(true);
				}
			});
			// 6
			car[5] = new XSprite("");
			car[5].setPos(0, centerY + 12);
			loadingBg.addChild(car[5], 2);
			carShow(car[5], 1, 0.1f);

			XDelayTime startT6 = new XDelayTime(7.0f);
			XMoveTo m6 = new XMoveTo(1f, centerX - 60, car[5].getPosY());
			XSequence stayQueue6 = new XSequence(startT6, m6);
			car[5].runMotion(stayQueue6);
			stayQueue6.setDelegate(new XMotionDelegate() {
				@Override
				public void onMotionFinish(XMotion motion, XMotionNode node) {
					NameBg[5].setVisible(true);
				}
			});
		} else {
			// 1
			int rand = XTool.getNextRnd(0, 4);
			if (UserData.instance().getSelectCar() == rand) {
				rand = XTool.getNextRnd(0, 4);
			}

			car[0] = new XSprite("");
			car[0].setPos(centerX + 100, centerY - 19);
			car[0].setScale(0.8f);
			loadingBg.addChild(car[0], 1);
			carShow(car[0], rand, 0.1f);

			XDelayTime t = new XDelayTime(0.3f);
			// One pass of car 0 is 1 + 1.5 + 1 + 0.5 s of moving plus four 0.3 s pauses, 5.2 s;
			// only the first pass starts from centerX + 100, later ones from centerX + 50.
			XMoveTo m1 = new XMoveTo(1, centerX - 110, car[0].getPosY());
			XMoveTo m2 = new XMoveTo(1.5f, centerX - 70, car[0].getPosY());
			XMoveTo m3 = new XMoveTo(1, centerX + 110, car[0].getPosY());
			XMoveTo m4 = new XMoveTo(0.5f, centerX + 50, car[0].getPosY());
			XSequence s1 = new XSequence(m1, t);
			XSequence s2 = new XSequence(s1, m2);
			XSequence s3 = new XSequence(s2, t);
			XSequence s4 = new XSequence(s3, m3);
			XSequence s5 = new XSequence(s4, t);
			XSequence s6 = new XSequence(s5, m4);
			XSequence s7 = new XSequence(s6, t);
			car[0].runMotion(new XRepeatForever(s7));

			// 2
			rand = UserData.instance().getSelectCar();
			car[1] = new XSprite("");
			car[1].setPos(centerX, centerY + 12);
			car[1].setScale(0.9f);
			loadingBg.addChild(car[1], 1);
			carShow(car[1], rand, 0.2f);

			// 3
			rand = XTool.getNextRnd(0, 4);
			if (UserData.instance().getSelectCar() == rand) {
				rand = XTool.getNextRnd(0, 4);
			}
			car[2] = new XSprite("");
			car[2].setPos(centerX - 100, centerY + 50);
			loadingBg.addChild(car[2], 1);
			carShow(car[2], rand, 0.3f);

			// One pass of this car is 0.9 + 0.9 + 0.7 + 0.7 s of moving plus four 0.6 s pauses,
			// 5.6 s.
			XDelayTime t2 = new XDelayTime(0.6f);
			XMoveTo m12 = new XMoveTo(0.9f, centerX - 50, car[2].getPosY());
			XMoveTo m22 = new XMoveTo(0.9f, centerX, car[2].getPosY());
			XMoveTo m32 = new XMoveTo(0.7f, centerX + 110, car[2].getPosY());
			XMoveTo m42 = new XMoveTo(0.7f, centerX + 60, car[2].getPosY());
			XSequence s12 = new XSequence(m12, t2);
			XSequence s22 = new XSequence(s12, m22);
			XSequence s32 = new XSequence(s22, t2);
			XSequence s42 = new XSequence(s32, m32);
			XSequence s52 = new XSequence(s42, t2);
			XSequence s62 = new XSequence(s52, m42);
			XSequence s72 = new XSequence(s62, t2);
			car[2].runMotion(new XRepeatForever(s72));
		}
	}

	@Override
	public void cleanup() {
		super.cleanup();
	}

	int timeFreshTips = 0;

	@Override
	public void cycle(float dt) {
		super.cycle(dt);
		// Steps 3 per call while more than 10 behind, then 1: toward 50 from 0 it shows 3, 6, ...
		// 39, 42, then 43 to 50.
		if (pNum < percent) {
			if (pNum < percent - 10) {
				pNum = pNum + 2;
			}
			pNum++;
			setBarChange(pNum);
		}
		// Counts calls; on the 201st the tips shift one row and the counter resets.
		timeFreshTips++;
		if (timeFreshTips > 200) {
			for (int i = 0; i < tieshi.length; i++) {
				// A tip that has reached centerY + 208 jumps back to + 58, the bottom row, keeping
				// five rows in a ring.
				if (tieshi[i].getPosY() >= centerY + 208) {
					tieshi[i].setPosY(centerY + 178 - 120);
				}

				// Visibility is decided from the position before this step's move, so a tip stays
				// hidden during the move that carries it from +118 to +148 and shows from the next
				// shift.
				if (tieshi[i].getPosY() <= centerY + 118) {
					tieshi[i].setVisible(false);
				} else {
					tieshi[i].setVisible(true);
				}

				// 0.2 s is far shorter than 201 calls of most frame rates, so the previous move
				// has ended before these positions are read again.
				XMoveTo m1 = new XMoveTo(0.2f, tieshi[i].getPosX(),
						tieshi[i].getPosY() + 30);
				tieshi[i].runMotion(m1);
			}
			timeFreshTips = 0;
		}
		_dt = dt;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	/**
	 * Values of 99 and above become 100, so a 99 report shows as complete; values below 99 are
	 * kept as given.
	 */
	public void setProgress(int n) {
		if (n >= 100) {
			n = 100;
		} else if (n == 99) {
			n = 100;
		}
		percent = n;
	}

	/**
	 * Clamps again because callers other than cycle may pass values over 100.
	 */
	public void setBarChange(int number) {
		if (number >= 100) {
			number = 100;
		}
		barNum.setString(String.valueOf(number) + ":");
	}

	/**
	 * Every motion in this class sets its own anonymous delegate, so this callback has nothing to
	 * do.
	 */
	@Override
	public void onMotionFinish(XMotion motion, XMotionNode node) {

	}

	/**
	 * Zero-based stage index; 1000 and above selects race mode, lower values index GameConfig's
	 * maps.
	 */
	private int stageNum;
}
