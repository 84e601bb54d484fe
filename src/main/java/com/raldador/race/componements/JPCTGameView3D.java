package com.raldador.race.componements;

import a5game.common.XMotionEvent;
import a5game.common.XTool;

import android.hardware.SensorEvent;

import com.raldador.jpct.JPCTSurfaceView;
import com.raldador.jpct.JPCTView3D;
import com.raldador.lib.opevents1.tournament1.LibTournament;
import com.raldador.race.data.CarType;
import com.raldador.race.data.ConfigDebug;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.GameSettings;
import com.raldador.race.data.GameTaskResult;
import com.raldador.race.data.UserData;
import com.raldador.race.item.DynaBananaManager;
import com.raldador.race.item.DynaBarrageManager;
import com.raldador.race.item.DynaBulletManager;
import com.raldador.race.item.DynaJavelinManager;
import com.raldador.race.item.DynaLightningManager;
import com.raldador.race.item.DynaMushroomManager;
import com.raldador.race.item.DynaObjManager;
import com.raldador.race.item.DynaSpringManager;
import com.raldador.race.item.DynaTornadoManager;
import com.raldador.race.item.DynaVertigoManager;
import com.raldador.race.item.DynaWheelsManager;
import com.raldador.race.item.ItemManager;
import com.raldador.race.service.SoundManager;
import com.raldador.race.type.AchiType;
import com.raldador.race.view.GameStateView;
import com.raldador.tar2.componemer.LittleMapPanel;
import com.raldador.tar2.data.ItemType;
import com.raldador.tar2.data.LevelInfo;
import com.raldador.tar2.role.RoleManager;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.util.ArrayList;

import speedbase.android.realbotou.com.RoadInfo;
import speedbase.android.realbotou.com.WayPoint;

/**
 * The race: the level of UserData.getCurrentLevel() on its road, the player's car and the AI
 * cars, item boxes, obstacles and the HUD. Loading reports 3 (percent) and then 4; the race is
 * held until resume() or addStory(false), counts READY-GO, runs, and at its end sends 9 (through
 * the HUD) and, END_DELAY seconds later, 1 with the result (67108866, back to the event, for an
 * Olympic event).
 */
public class JPCTGameView3D extends JPCTView3D {
	static final int STATUS_LOADING = 0;
	static final int STATUS_WAITING = 1;
	static final int STATUS_COUNTDOWN = 2;
	static final int STATUS_RACING = 3;
	static final int STATUS_END = 4;

	static final int AI_COUNT = 3;
	static final int COUNT_DOWN = 3;
	/** Race seconds of the gold race (type 5) and the countdown races (types 2, 3, 4). */
	static final float GOLD_RACE_TIME = 60;
	static final float TIME_LIMIT = 90;
	/** Olympic events (types 8, 9, 10) end when GameViewUI.olympic_count_time reaches this. */
	static final float OLYMPIC_TIME = 60;
	/** Seconds from the end banner (9) to the summary (1). */
	static final float END_DELAY = 3;
	/** Relives a player may buy in one race. */
	static final int REBORN_LIMIT = 1;
	/** One gold for each GOLD_STEP units the player drives (two with the magnet). */
	static final float GOLD_STEP = 50;
	private static final float START_GAP = 8;
	private static final float[] BOX_PLACES = { 0.3f, 0.7f };
	private static final float[] BOX_OFFSETS = { -6, 0, 6 };
	private static final float BOX_RESPAWN = 3;
	private static final float SHIELD_TIME = 5;
	private static final float MAGNET_TIME = 10;
	private static final float VOICE_GAP = 2;
	private static final float DRIFT_FULL = 210;

	public LevelInfo level = null;
	public RoadInfo roadInfo = null;
	public int reborn_buyed_num = 0;

	public DynaObjManager dynaObjManager = null;
	public DynaBananaManager dynaBananaManager = null;
	public DynaMushroomManager dynaMushroomManager = null;
	public DynaWheelsManager dynaWheelsManager = null;
	public DynaBarrageManager dynaBarrageManager = null;
	public DynaVertigoManager dynaVertigoManager = null;
	public DynaSpringManager dynaSpringManager = null;
	public DynaLightningManager dynaLightningManager = null;
	public DynaJavelinManager dynaJavelinManager = null;
	public DynaTornadoManager dynaTornadoManager = null;
	public DynaBulletManager dynaBulletManager = null;
	private RoadItemUseManager roadItemUseManager = null;

	private GameStateView parent;
	private GameViewUI ui = null;
	private LittleMapPanel littleMap = null;
	private PickItemTips pickItemTips = null;
	private RoadObstacleManager roadObstacleManager = null;
	private ArrayList<CarModelGame> cars = null;
	private CarModelGame player = null;
	private ArrayList<ItemBox> boxes = new ArrayList<ItemBox>();

	private int status = STATUS_LOADING;
	private boolean paused = false;
	private boolean story = false;
	private boolean loadedSent = false;
	private boolean summarySent = false;
	private float endTime = 0;
	private float raceTime = 0;
	private int laps = 1;
	private int gold = 0;
	private float nextGold = GOLD_STEP;
	private int finishRank = 0;
	private float magnetTime = 0;
	private int pickedItem = -1;
	private int leftPointer = -1;
	private int rightPointer = -1;
	private float tilt = 0;
	private float voiceTime = 0;
	private float aiLaneTime = 0;
	private float driftCharge = 0;
	private int drifts = 0;

	private class ItemBox {
		Object3D obj;
		float distance;
		float offset;
		float hidden = 0;
	}

	public JPCTGameView3D(GameStateView parent) {
		this.parent = parent;
	}

	@Override
	protected void init(JPCTSurfaceView view, FrameBuffer fb) {
		super.init(view, fb);
		load();
	}

	private void load() {
		UserData ud = UserData.instance();
		GameConfig gc = GameConfig.instance();
		GameViewUI.olympic_count_time = 0;
		GameViewUI.gold_axe_num = 0;
		GameViewUI.sil_axe_num = 0;
		GameViewUI.copper_axe_num = 0;
		level = gc.getLevelInfo(ud.getCurrentLevel());
		roadInfo = RoadInfo.load(level.map_id);
		parent.sendMessage(3, 10, 0, null);

		cars = new ArrayList<CarModelGame>();
		int mainRole = RoleManager.instance().getMainDriver();
		player = new CarModelGame(getWorld(), roadInfo, gc.getCarInfo(ud.getSelectCar()), mainRole, CarType.Player);
		player.targetSpeed = player.getMaxSpeed();
		cars.add(player);
		// The opponents start ahead of the player, on the other lanes, a little slower than him.
		for (int i = 0; i < AI_COUNT; i++) {
			int role = (mainRole + 1 + i) % RoleManager.instance().getRoleCount();
			CarModelGame ai = new CarModelGame(getWorld(), roadInfo,
					gc.getCarInfo((ud.getSelectCar() + 1 + i) % gc.carTypes.size()), role, CarType.AI);
			ai.targetSpeed = player.getMaxSpeed() * (0.8f + 0.04f * i);
			ai.distance = START_GAP * (i + 1);
			ai.offset = BOX_OFFSETS[i % BOX_OFFSETS.length];
			ai.update(0);
			cars.add(ai);
		}
		parent.sendMessage(3, 40, 0, null);

		Object3D boxModel = XTool.LoadObjs("img/3d/effect/item_box.ser")[0];
		for (float place : BOX_PLACES) {
			for (float off : BOX_OFFSETS) {
				ItemBox box = new ItemBox();
				box.distance = roadInfo.fullDistance * place;
				box.offset = off;
				box.obj = boxModel.cloneObject();
				WayPoint wp = roadInfo.getLastWayPoint(box.distance);
				box.obj.rotateY(-wp.angleH);
				box.obj.translate(wp.posAside(roadInfo.getForward(box.distance), -off));
				getWorld().addObject(box.obj);
				boxes.add(box);
			}
		}
		loadItemManagers();
		roadObstacleManager = new RoadObstacleManager(this);
		parent.sendMessage(3, 70, 0, null);

		laps = Math.max(1, Math.round(level.distance_limit / roadInfo.fullDistance));
		updateRanks();
		ui = new GameViewUI(level, player.getRank(), laps, parent, this);
		ui.onSettingControlModeChanged(GameSettings.instance().getControlMode());
		ui.refreshPowerItems();
		GameViewUI.showLeftBtn(ud.getTakeItemID());
		littleMap = new LittleMapPanel(this);
		pickItemTips = new PickItemTips();
		placeCamera();
		parent.sendMessage(3, 100, 0, null);
		status = STATUS_WAITING;
	}

	/** The item managers and the level's scripted items. */
	private void loadItemManagers() {
		dynaObjManager = new DynaObjManager(this);
		dynaBananaManager = new DynaBananaManager(this);
		dynaMushroomManager = new DynaMushroomManager(this);
		dynaWheelsManager = new DynaWheelsManager(this);
		dynaBarrageManager = new DynaBarrageManager(this);
		dynaVertigoManager = new DynaVertigoManager(this);
		dynaSpringManager = new DynaSpringManager(this);
		dynaLightningManager = new DynaLightningManager(this);
		dynaJavelinManager = new DynaJavelinManager(this);
		dynaTornadoManager = new DynaTornadoManager(this);
		dynaBulletManager = new DynaBulletManager(this);
		roadItemUseManager = new RoadItemUseManager(this);
	}

	/** Each manager, then the scripted items, which fire as the player passes their places. */
	private void updateItemManagers(float dt) {
		dynaObjManager.update(dt);
		dynaBananaManager.update(dt);
		dynaMushroomManager.update(dt);
		dynaWheelsManager.update(dt);
		dynaBarrageManager.update(dt);
		dynaVertigoManager.update(dt);
		dynaSpringManager.update(dt);
		dynaLightningManager.update(dt);
		dynaJavelinManager.update(dt);
		dynaTornadoManager.update(dt);
		dynaBulletManager.update(dt);
		roadItemUseManager.update(dt, player);
	}

	/** Items run by a manager, as RoadItemUseManager.useItem maps them, with 4 the gun. */
	private void useManagerItem(CarModelGame car, int id, int itemLevel) {
		switch (id) {
		case ItemType.ITEM_MISSILE:
			dynaObjManager.startMissile(car, itemLevel);
			break;
		case ItemType.ITEM_GUN:
			dynaBulletManager.startGun(car, itemLevel);
			break;
		case ItemType.ITEM_JAVELIN:
			dynaJavelinManager.startJavelin(car, ItemManager.instance().getStoneData(itemLevel));
			break;
		case ItemType.ITEM_TUNDER:
			dynaLightningManager.startLightning(car.distance, car, itemLevel);
			break;
		case ItemType.ITEM_WHEELS:
			dynaWheelsManager.startWheels(car, itemLevel);
			break;
		case ItemType.ITEM_VERTIGO:
			dynaVertigoManager.startVertigo(car, itemLevel);
			break;
		case ItemType.ITEM_TORNADO:
			dynaTornadoManager.startLjf(car, itemLevel);
			break;
		case ItemType.ITEM_BANANA:
			dynaBananaManager.startBanana(car, itemLevel);
			break;
		case ItemType.ITEM_MUSHROOM:
			dynaMushroomManager.startMushroom(car, itemLevel);
			break;
		case ItemType.ITEM_SPRING:
			dynaSpringManager.startSpring(car, itemLevel);
			break;
		case ItemType.ITEM_BARRAGE:
			dynaBarrageManager.startBarrage(car, itemLevel);
			break;
		}
	}

	@Override
	protected void afterRender(float timeElapsed) {
		super.afterRender(timeElapsed);
		if (status != STATUS_LOADING && !loadedSent) {
			loadedSent = true;
			parent.sendMessage(4, 0, 0, null);
		}
	}

	@Override
	protected void render(FrameBuffer fb) {
		super.render(fb);
		if (ui != null) {
			littleMap.draw(fb);
			ui.render(fb);
			pickItemTips.draw(fb);
		}
	}

	@Override
	public void update(float dt) {
		if (paused || status == STATUS_LOADING || status == STATUS_WAITING) {
			return;
		}
		if (status == STATUS_RACING) {
			race(dt);
		}
		ui.update(dt);
		if (status == STATUS_END) {
			endTime += dt;
			if (endTime >= END_DELAY && !summarySent) {
				summarySent = true;
				parent.sendMessage(isOlympic() ? 67108866 : 1, 0, 0, getTaskResult());
			}
		} else if (status == STATUS_RACING) {
			checkEnd();
		}
	}

	private void race(float dt) {
		raceTime += dt;
		voiceTime -= dt;
		steerCars(dt);
		for (CarModelGame car : cars) {
			car.update(dt);
		}
		updateRanks();
		checkItemBoxes(dt);
		updateItemManagers(dt);
		roadObstacleManager.update(dt);
		pickItemTips.update(dt);
		if (magnetTime > 0) {
			magnetTime -= dt;
			if (magnetTime <= 0) {
				pickItemTips.hideMagnet();
			}
		}
		while (player.distance >= nextGold) {
			gold += magnetTime > 0 ? 2 : 1;
			nextGold += GOLD_STEP;
		}
		updateDrift(dt);
		// An unshielded blow-up kills the player in the Olympic events: a relive is offered while
		// the limit allows, else the event is over. The offer counts down, so the UI runs again first.
		if (player.takeBoom() && isOlympic() && !player.hasShield() && !player.death) {
			player.death = true;
			if (reborn_buyed_num < REBORN_LIMIT) {
				parent.sendMessage(14, 0, 0, null);
				parent.sendMessage(17, 0, 0, getTaskResult());
			} else {
				GameViewUI.olympic_count_time = OLYMPIC_TIME;
			}
		}

		ui.refreshRaceInfo(level, (long) (raceTime * 1000), player, player.getRank(), gold, player.getRound(), laps,
				timeLimit() > 0 ? timeLimit() - raceTime : 0, drifts, this, 0);
		CarModelGame behind = player.getRank() < cars.size() ? cars.get(player.getRank()) : null;
		ui.updateDistance(behind == null ? 0 : (int) (player.distance - behind.distance),
				Math.min(1, player.distance / level.distance_limit), level.map_id);
		ui.updateDrift(player.isDrifting(), driftCharge);
		placeCamera();
	}

	private void steerCars(float dt) {
		if (player.death) {
			player.steer = 0;
		} else if (GameSettings.instance().getControlMode() == 2) {
			player.steer = Math.max(-1, Math.min(1, -tilt / 4));
		} else {
			player.steer = (leftPointer >= 0 ? 1 : 0) - (rightPointer >= 0 ? 1 : 0);
		}
		aiLaneTime -= dt;
		for (CarModelGame ai : cars) {
			if (ai != player) {
				if (aiLaneTime <= 0) {
					ai.lane = XTool.getNextFloat(-8, 8);
				}
				ai.steer = Math.max(-1, Math.min(1, (ai.lane - ai.offset) * ConfigDebug.npc_ai_turn_control / 8));
			}
		}
		if (aiLaneTime <= 0) {
			aiLaneTime = 3;
		}
	}

	/** cars is kept ordered by distance, so rank is place + 1. */
	private void updateRanks() {
		for (int i = 1; i < cars.size(); i++) {
			CarModelGame c = cars.get(i);
			int j = i - 1;
			while (j >= 0 && cars.get(j).distance < c.distance) {
				cars.set(j + 1, cars.get(j));
				j--;
			}
			cars.set(j + 1, c);
		}
		for (int i = 0; i < cars.size(); i++) {
			cars.get(i).rank = i + 1;
		}
	}

	private void checkItemBoxes(float dt) {
		for (ItemBox box : boxes) {
			if (box.hidden > 0) {
				box.hidden -= dt;
				if (box.hidden <= 0) {
					box.obj.setVisibility(true);
				}
				continue;
			}
			for (CarModelGame car : cars) {
				if (Math.abs(box.distance - car.distanceAbs) <= 1 + car.getCarLength() / 2
						&& Math.abs(box.offset - car.offset) <= 1 + car.info.carWidth / 2) {
					box.hidden = BOX_RESPAWN;
					box.obj.setVisibility(false);
					pickItem(car);
					break;
				}
			}
		}
	}

	/** A box gives a random item of the level: the player keeps it for button 7, an AI car uses it. */
	private void pickItem(CarModelGame car) {
		ArrayList<GameConfig.ItemBoxInfo> infos = GameConfig.instance().itemBox_info;
		int[] ids = infos.get(level.id < infos.size() ? level.id : 0).item_id;
		int id = ids[XTool.getNextRnd(0, ids.length - 1)];
		if (car != player) {
			useItem(car, id, 0);
		} else if (pickedItem < 0) {
			pickedItem = id;
			ui.showRightBtn(id, UserData.instance().getItemLevel(id));
			if (id == ItemType.ITEM_MAGNET && !UserData.instance().isGameTeach(14)) {
				UserData.instance().setGameTeach(14);
				parent.sendMessage(10, 14, id, null);
			}
		}
	}

	private void useItem(CarModelGame car, int id, int itemLevel) {
		switch (id) {
		case ItemType.ITEM_RACE:
		case ItemType.ITEM_JS:
			car.startAcc();
			break;
		case ItemType.ITEM_SHIELD:
		case ItemType.ITEM_WD:
			car.startShield(SHIELD_TIME);
			break;
		case ItemType.ITEM_MAGNET:
			if (car == player) {
				magnetTime = MAGNET_TIME;
			}
			break;
		default:
			useManagerItem(car, id, itemLevel);
			break;
		}
		if (car == player && id <= 15) {
			pickItemTips.play(id);
		}
	}

	/** Button 6: the carried item; with none left, the shop (7). */
	private void useLeftItem() {
		UserData ud = UserData.instance();
		int id = ud.getTakeItemID();
		if (ui.sp00StartTime > 0) {
			return;
		}
		if (ud.getItemCount(id) <= 0) {
			parent.sendMessage(7, 0, 0, null);
			return;
		}
		ud.addItem(id, -1);
		ui.refreshPowerItems();
		ui.start00CD(Math.max(1, (long) (raceTime * 1000)));
		useItem(player, id, ud.getItemLevel(id));
	}

	/** Button 7: the item picked from a box. */
	private void useRightItem() {
		if (pickedItem < 0 || ui.sp01StartTime > 0) {
			return;
		}
		int id = pickedItem;
		pickedItem = -1;
		ui.hideRightBtn();
		ui.start01CD(Math.max(1, (long) (raceTime * 1000)));
		useItem(player, id, UserData.instance().getItemLevel(id));
	}

	/** Drifting charges the gauge; a full gauge gives a boost. First drift: tutorial 3; first full gauge: 6. */
	private void updateDrift(float dt) {
		UserData ud = UserData.instance();
		if (player.isDrifting()) {
			if (driftCharge == 0) {
				drifts++;
				if (!ud.isGameTeach(3)) {
					ud.setGameTeach(3);
					parent.sendMessage(10, 3, 0, null);
				}
			}
			driftCharge = Math.min(DRIFT_FULL, driftCharge + 60 * dt);
			if (driftCharge >= DRIFT_FULL) {
				player.startAcc();
				driftCharge = 0;
				if (!ud.isGameTeach(6)) {
					ud.setGameTeach(6);
					parent.sendMessage(10, 6, 0, null);
				}
			}
		} else {
			driftCharge = 0;
		}
	}

	private void placeCamera() {
		float d = player.distance - ConfigDebug.car_normal_back;
		SimpleVector pos = roadInfo.getLastWayPoint(d).posAside(roadInfo.getForward(d), -player.offset);
		pos.y -= ConfigDebug.car_normal_top;
		Camera cam = getWorld().getCamera();
		cam.setPosition(pos);
		cam.lookAt(player.getTranslation());
	}

	public boolean isOlympic() {
		return level.level_type == 8 || level.level_type == 9 || level.level_type == 10;
	}

	/** Race seconds of a timed level, 0 for none. */
	private float timeLimit() {
		if (level.level_type == 5) {
			return GOLD_RACE_TIME;
		}
		return level.level_type >= 2 && level.level_type <= 4 ? TIME_LIMIT : 0;
	}

	/** The finish line, or the clock of a timed level or an Olympic event. */
	private void checkEnd() {
		if (isOlympic()) {
			if (GameViewUI.olympic_count_time >= OLYMPIC_TIME) {
				endRace(false);
			}
		} else if (player.distance >= level.distance_limit) {
			endRace(false);
		} else if (level.level_type != 5 && timeLimit() > 0 && raceTime >= timeLimit()) {
			endRace(true);
		}
	}

	/** GO: the race starts (GameStartREADYGO calls it). */
	public void onCountDownGo() {
		if (status != STATUS_COUNTDOWN) {
			return;
		}
		status = STATUS_RACING;
		GameViewUI.olympic_count_time = 0;
		SoundManager.instance().startEngine("tar2_sound/game_carup.ogg");
		if (level.level_type == 5) {
			ui.startGoldCountDown(GOLD_RACE_TIME, this);
		}
		parent.sendMessage(13, 0, 0, null);
		UserData ud = UserData.instance();
		if (!ud.isGameTeach(0)) {
			ud.setGameTeach(0);
			parent.sendMessage(10, 0, 0, null);
		} else if (!ud.isGameTeach(23) && ud.getComeFromFlag() == 0) {
			// The next story race offers the carried item.
			ud.setGameTeach(23);
			parent.sendMessage(10, 23, 0, null);
		}
	}

	/** The gold race's clock ran out (GoldRaceCountDown calls it). */
	public void onGoldCountDownOver() {
		if (status == STATUS_RACING) {
			endRace(false);
		}
	}

	/** Type 1 reports the place, the others win or fail; the summary follows after END_DELAY. */
	private void endRace(boolean fail) {
		status = STATUS_END;
		endTime = 0;
		finishRank = fail ? cars.size() : player.getRank();
		leftPointer = -1;
		rightPointer = -1;
		parent.sendMessage(14, 0, 0, null);
		if (isOlympic()) {
			countMedals();
		}
		if (level.level_type == 1) {
			ui.PlayerRank(finishRank);
		} else if (fail) {
			ui.updateOnRaceEndFail();
		} else {
			ui.updateOnRaceEndWin();
		}
	}

	/**
	 * An Olympic event's medal goes by the finishing rank, as the HUD sets first, second and third
	 * over gold, silver and copper: it counts in the medal achievements and is sent for the signed
	 * star (game type 1-3 for types 8-10).
	 */
	private void countMedals() {
		GameViewUI.gold_axe_num += finishRank == 1 ? 1 : 0;
		GameViewUI.sil_axe_num += finishRank == 2 ? 1 : 0;
		GameViewUI.copper_axe_num += finishRank == 3 ? 1 : 0;
		UserData ud = UserData.instance();
		ud.addAchiStatistics(AchiType.ACHI_GOLDMEDAL, GameViewUI.gold_axe_num);
		ud.addAchiStatistics(AchiType.ACHI_SILVERMEDAL, GameViewUI.sil_axe_num);
		ud.addAchiStatistics(AchiType.ACHI_BRONZEMEDAL, GameViewUI.copper_axe_num);
		ud.save();
		LibTournament.getInstance().httpRequestOlympicMedals(level.level_type - 7, GameViewUI.gold_axe_num,
				GameViewUI.sil_axe_num, GameViewUI.copper_axe_num);
	}

	public boolean handleTouchEvent(XMotionEvent e) {
		if (ui == null) {
			return false;
		}
		if (paused || status != STATUS_RACING) {
			// Only cancels pass, to let go of held buttons; the layers over the race get the rest.
			if (e.getAction() == 3) {
				ui.mapTouchToButton(e);
				release(e.getID());
			}
			return false;
		}
		int id = ui.mapTouchToButton(e);
		if (id <= 0) {
			return false;
		}
		int action = e.getAction();
		boolean down = action == 0 || action == 2;
		if (action == 1 || action == 3) {
			release(e.getID());
		}
		switch (id) {
		case 1:
			if (down) {
				leftPointer = e.getID();
			}
			break;
		case 2:
			if (down) {
				rightPointer = e.getID();
			}
			break;
		case 4:
			if (action == 0) {
				parent.sendMessage(5, 0, 0, getTaskResult());
			}
			break;
		case 6:
			if (action == 0) {
				useLeftItem();
			}
			break;
		case 7:
			if (action == 0) {
				useRightItem();
			}
			break;
		}
		return true;
	}

	private void release(int pointer) {
		if (leftPointer == pointer) {
			leftPointer = -1;
		}
		if (rightPointer == pointer) {
			rightPointer = -1;
		}
	}

	public void onSensorChanged(SensorEvent e) {
		tilt = e.values[1];
	}

	public GameTaskResult getTaskResult() {
		GameTaskResult r = new GameTaskResult();
		r.level = UserData.instance().getCurrentLevel();
		r.car_id = UserData.instance().getSelectCar();
		r.superstar_exp = -1;
		if (player == null) {
			return r;
		}
		r.gameMode = level.level_type;
		r.rank = status == STATUS_END ? finishRank : player.getRank();
		r.gold = gold;
		r.distance = (int) player.distance;
		r.passGameTime = raceTime;
		if (status == STATUS_END) {
			r.superstar_exp = 10 * (cars.size() + 1 - r.rank);
		}
		return r;
	}

	public void pause() {
		paused = true;
	}

	/**
	 * Clears the pause and shows the carried item anew (the shop may have changed it); a loaded
	 * race waiting for its start begins the countdown.
	 */
	public void resume() {
		paused = false;
		ui.refreshPowerItems();
		GameViewUI.showLeftBtn(UserData.instance().getTakeItemID());
		if (!story) {
			startCountDown();
		}
	}

	public boolean isPaused() {
		return paused;
	}

	/** true holds the race while the level story shows; false lets it start. */
	public void addStory(boolean showing) {
		story = showing;
		if (!showing) {
			paused = false;
			startCountDown();
		}
	}

	private void startCountDown() {
		if (status == STATUS_WAITING) {
			status = STATUS_COUNTDOWN;
			ui.startgameCountDown(COUNT_DOWN, this);
		}
	}

	public boolean canBePause() {
		return status == STATUS_RACING && !paused;
	}

	public boolean isStatusRacing() {
		return status == STATUS_RACING;
	}

	public boolean isStatusRaceEnd() {
		return status == STATUS_END;
	}

	/** A paid relive: the player drives on, shielded for a while. */
	public void reBorn() {
		reborn_buyed_num++;
		player.death = false;
		player.startShield(SHIELD_TIME);
	}

	public GameViewUI getUI() {
		return ui;
	}

	public ArrayList<CarModelGame> getCarList() {
		return cars;
	}

	public RoadInfo getRoadInfo() {
		return roadInfo;
	}

	/** A driver's voice line; one at a time. */
	public void playVoice(String asset) {
		if (voiceTime <= 0) {
			voiceTime = VOICE_GAP;
			SoundManager.instance().playSound(asset);
		}
	}

	/** Posts a message to the screen (16: a barrage hits the player). */
	public void doUI(int what, int arg1) {
		parent.sendMessage(what, arg1, 0, null);
	}

	@Override
	public void cleanUp() {
		if (ui != null) {
			ui.cleanUp();
		}
		super.cleanUp();
	}
}
