/*
 * Holds the player's progress along with the tables it is checked against. The constructor loads
 * the task, tip, achievement, item-info and daily-login rows, reads each saved value from the
 * "user_data" preferences, credits power regrown while away and rerolls the daily tasks on a new
 * day. Changes made through the accessors stay in memory until save() writes them in one batch;
 * btn_geted flags and the time_count and count_value keys use preferences directly. Arrays have
 * fixed sizes from the constants and indexes must fit them, except in the level getters, which
 * answer 0 out of range.
 */
package com.raldador.race.data;

import java.util.ArrayList;
import java.util.Calendar;

import a5game.common.XTool;
import android.content.Context;
import android.content.SharedPreferences;

import com.raldador.race.type.AchiType;
import com.raldador.tar2.role.Role;
import com.raldador.tools.XDReader;

/**
 * The player's state, kept in SharedPreferences: save() writes it, a new instance reads it back.
 */
public class UserData {
	/**
	 * Flow flags: they are static and save() does not write them, so they start as false in each
	 * process.
	 */
	public static boolean summaryToSelectGift = false;
	public static boolean homeToSelectGift = false;

	/** One power point grows back per period (ms), as XGSHome counts it. */
	public static final long POWER_GROW_TIME = 300000L;
	/**
	 * Fixed lengths of the saved arrays. On load a stored list longer than its length is cut, and
	 * a shorter one is padded with zeros.
	 */
	static final int CARS = 10, PARTS = 10, LEVELS = 100, ITEMS = 20, ACHIS = 28, TEACHS = 40,
			MSGS = 17, ROLES = 8, TASKS = 100;

	/**
	 * Created by the first instance() call; construction reads assets and preferences.
	 */
	private static UserData instance = null;

	/**
	 * Filled by loadTables(); a table whose reader comes back null leaves its list empty.
	 */
	public ArrayList<AchiInfo2> achi_lists = new ArrayList<AchiInfo2>();
	public ArrayList<ItemInformation> item_lists = new ArrayList<ItemInformation>();
	public ArrayList<DailyTasksGiftInfo> taskgift_lists = new ArrayList<DailyTasksGiftInfo>();
	public ArrayList<TaskInfo> task_lists = new ArrayList<TaskInfo>();
	public ArrayList<TipInfo> tip_lists = new ArrayList<TipInfo>();
	/**
	 * save() does not write this value, so it starts at 0 in each process.
	 */
	public int diamond_buy_index = 0;

	/** A daily task ("routine"): the awards it may give; the day's roll picks one index. */
	public static class TaskInfo {
		public int id;
		public String name;
		public int target;
		/**
		 * Parallel to awardCount. checkDay rolls an index below awardType.length for this row and
		 * stores it in probability.
		 */
		public int[] awardType;
		public int[] awardCount;

		public TaskInfo(XDReader r) {
			id = r.readInt();
			name = r.readString();
			target = r.readInt();
			awardType = r.readInts();
			awardCount = r.readInts();
		}
	}

	/** A loading-screen tip. */
	public static class TipInfo {
		public String info;

		public TipInfo(XDReader r) {
			info = r.readString();
		}
	}

	/**
	 * An inner class, so getUserName reads this UserData's current userName, including later
	 * setUserName changes.
	 */
	public class UserInfo {
		public String getUserName() {
			return userName;
		}
	}

	private SharedPreferences prefs;
	private UserInfo userInfo = new UserInfo();

	/**
	 * Power of -1 means infinite. powerCountTime is the millisecond timestamp from which regrowth
	 * is counted.
	 */
	private int gold, diam, power, powerCeil;
	private long powerCountTime;
	private int selectCar, qiangHua, takeItemID, takeItemDefault, currentLevel, crossNowStage;
	private int successTotal, goldRaceCount, comeFromFlag, showMsg, amazingStarId;
	private boolean partID, achieveFinish, routineFinish, musicEnable;
	private int[] carUnlocked = new int[CARS], selectPart = new int[CARS];
	/**
	 * Package-private so CarInfo can read and raise part levels; the slot is car*PARTS+part, e.g.
	 * car 2 part 3 is slot 23.
	 */
	int[] partLevel = new int[CARS * PARTS];
	private int[] itemCount = new int[ITEMS], itemLevel = new int[ITEMS];
	/**
	 * levelStar holds a bit mask for each story level (bit i set means star i earned), levelScore
	 * the best starIdx+1, and stagePlay the play count.
	 */
	private int[] levelStar = new int[LEVELS], levelScore = new int[LEVELS],
			stagePlay = new int[LEVELS];
	/**
	 * achiStat is indexed by AchiType statistic id. taskid is indexed by achievement row and
	 * counts the tiers claimed. teach marks finished tutorials with 1.
	 */
	private int[] achiStat = new int[ACHIS], taskid = new int[ACHIS], teach = new int[TEACHS];
	// daily tasks, rolled again each day
	private int taskDay, upgradeCarNum, goldRaceGold, raceNum, starNum;
	/**
	 * For each daily-task row: the rolled award index, the item roll (0..9), the role card roll
	 * and whether the award was claimed.
	 */
	private int[] probability = new int[TASKS], randomItem = new int[TASKS],
			randomRoleCard = new int[TASKS], taskGot = new int[TASKS];
	// daily login and gift buttons
	private long dailyLastTime;
	private int days7, days30, button1, button2, btnTiYan, btnShanDian, btnBaiZuan, btnAoYun,
			welfareRedNode;
	private String[] msg = new String[MSGS];
	private long passedTime;
	// Olympic
	private int isSignedUp, signedStarId, olympicRewardGained;
	private int[] olympicStarSigned = new int[ROLES];
	private String phoneNum, qqNum, lianxidizhi, lianxiren, userName;

	public static UserData instance() {
		if (instance == null) {
			instance = new UserData();
		}
		return instance;
	}

	/**
	 * Order matters. The tables come first because checkDay reads each task row's awardType
	 * length, and load comes before growPower and checkDay, which work on the loaded power and
	 * task day.
	 */
	UserData() {
		loadTables();
		prefs = XTool.getActivity().getSharedPreferences("user_data", Context.MODE_PRIVATE);
		load();
		growPower(System.currentTimeMillis());
		checkDay();
	}

	/**
	 * Records are read in file order, one constructor call for each counted record.
	 */
	private void loadTables() {
		XDReader r = XDReader.create("data/task_data.xd");
		if (r != null) {
			for (int i = r.getRecordCount(); i > 0; i--) {
				task_lists.add(new TaskInfo(r));
			}
			r.close();
		}
		r = XDReader.create("data/tip_data.xd");
		if (r != null) {
			for (int i = r.getRecordCount(); i > 0; i--) {
				tip_lists.add(new TipInfo(r));
			}
			r.close();
		}
		r = XDReader.create("data/achi_data.xd");
		if (r != null) {
			for (int i = r.getRecordCount(); i > 0; i--) {
				achi_lists.add(new AchiInfo2(r));
			}
			r.close();
		}
		r = XDReader.create("data/item_info_data.xd");
		if (r != null) {
			for (int i = r.getRecordCount(); i > 0; i--) {
				item_lists.add(new ItemInformation(r));
			}
			r.close();
		}
		r = XDReader.create("data/daily_login_data.xd");
		if (r != null) {
			for (int i = r.getRecordCount(); i > 0; i--) {
				taskgift_lists.add(new DailyTasksGiftInfo(r));
			}
			r.close();
		}
	}

	/**
	 * Defaults for a fresh save: 2000 gold, 20 diamonds, power 30 of a ceiling of 30 with the
	 * regrowth clock starting now, and music on.
	 */
	private void load() {
		SharedPreferences p = prefs;
		gold = p.getInt("gold", 2000);
		diam = p.getInt("diam", 20);
		power = p.getInt("power", 30);
		powerCeil = p.getInt("power_ceil", 30);
		powerCountTime = p.getLong("power_time", System.currentTimeMillis());
		selectCar = p.getInt("select_car", 0);
		qiangHua = p.getInt("qianghua", 0);
		takeItemID = p.getInt("take_item", 0);
		takeItemDefault = p.getInt("take_item_default", 0);
		currentLevel = p.getInt("current_level", 0);
		crossNowStage = p.getInt("cross_stage", 0);
		successTotal = p.getInt("success_total", 0);
		goldRaceCount = p.getInt("gold_race_count", 0);
		comeFromFlag = p.getInt("come_from", 0);
		showMsg = p.getInt("show_msg", 0);
		amazingStarId = p.getInt("amazing_star", 0);
		partID = p.getBoolean("part_id", false);
		achieveFinish = p.getBoolean("achi_finish", false);
		routineFinish = p.getBoolean("routine_finish", false);
		musicEnable = p.getBoolean("music", true);
		carUnlocked = getInts(p, "car_unlocked", CARS);
		// Car 0 is unlocked only on a fresh save; once the key exists, its stored values are kept.
		if (!p.contains("car_unlocked")) {
			carUnlocked[0] = 1;
		}
		selectPart = getInts(p, "select_part", CARS);
		partLevel = getInts(p, "part_level", CARS * PARTS);
		itemCount = getInts(p, "item_count", ITEMS);
		itemLevel = getInts(p, "item_level", ITEMS);
		levelStar = getInts(p, "level_star", LEVELS);
		levelScore = getInts(p, "level_score", LEVELS);
		stagePlay = getInts(p, "stage_play", LEVELS);
		achiStat = getInts(p, "achi_stat", ACHIS);
		taskid = getInts(p, "taskid", ACHIS);
		teach = getInts(p, "teach", TEACHS);
		// -1 never equals a computed day key, so the first checkDay always rolls the daily tasks.
		taskDay = p.getInt("task_day", -1);
		upgradeCarNum = p.getInt("task_upgrade_car", 0);
		goldRaceGold = p.getInt("task_gold_race_gold", 0);
		raceNum = p.getInt("task_race", 0);
		starNum = p.getInt("task_star", 0);
		probability = getInts(p, "task_probability", TASKS);
		randomItem = getInts(p, "task_random_item", TASKS);
		randomRoleCard = getInts(p, "task_random_card", TASKS);
		taskGot = getInts(p, "task_got", TASKS);
		dailyLastTime = p.getLong("daily_last_time", 0);
		days7 = p.getInt("days7", 0);
		days30 = p.getInt("days30", 0);
		button1 = p.getInt("button1", 0);
		button2 = p.getInt("button2", 0);
		btnTiYan = p.getInt("btn_tiyan", 0);
		btnShanDian = p.getInt("btn_shandian", 0);
		btnBaiZuan = p.getInt("btn_baizuan", 0);
		btnAoYun = p.getInt("btn_aoyun", 0);
		welfareRedNode = p.getInt("welfare_red", 0);
		for (int i = 0; i < MSGS; i++) {
			// Interned, so equal texts share one instance, as setMsg also does.
			msg[i] = p.getString("msg" + i, "").intern();
		}
		passedTime = p.getLong("passed_time", 0);
		isSignedUp = p.getInt("signed_up", 0);
		// -1 means no role signed, as getSignedStarId reports.
		signedStarId = p.getInt("signed_star", -1);
		olympicRewardGained = p.getInt("olympic_reward", 0);
		olympicStarSigned = getInts(p, "olympic_star_signed", ROLES);
		phoneNum = p.getString("phone", "").intern();
		qqNum = p.getString("qq", "").intern();
		lianxidizhi = p.getString("address", "").intern();
		lianxiren = p.getString("contact", "").intern();
		userName = p.getString("user_name", "").intern();
	}

	/**
	 * Writes every field through one editor. apply() updates the in-memory preferences at once and
	 * the disk in the background, and the btn_geted flags are not part of this batch.
	 */
	public void save() {
		SharedPreferences.Editor e = prefs.edit();
		e.putInt("gold", gold).putInt("diam", diam).putInt("power", power)
				.putInt("power_ceil", powerCeil).putLong("power_time", powerCountTime);
		e.putInt("select_car", selectCar).putInt("qianghua", qiangHua)
				.putInt("take_item", takeItemID).putInt("take_item_default", takeItemDefault)
				.putInt("current_level", currentLevel).putInt("cross_stage", crossNowStage)
				.putInt("success_total", successTotal).putInt("gold_race_count", goldRaceCount)
				.putInt("come_from", comeFromFlag).putInt("show_msg", showMsg)
				.putInt("amazing_star", amazingStarId);
		e.putBoolean("part_id", partID).putBoolean("achi_finish", achieveFinish)
				.putBoolean("routine_finish", routineFinish).putBoolean("music", musicEnable);
		putInts(e, "car_unlocked", carUnlocked);
		putInts(e, "select_part", selectPart);
		putInts(e, "part_level", partLevel);
		putInts(e, "item_count", itemCount);
		putInts(e, "item_level", itemLevel);
		putInts(e, "level_star", levelStar);
		putInts(e, "level_score", levelScore);
		putInts(e, "stage_play", stagePlay);
		putInts(e, "achi_stat", achiStat);
		putInts(e, "taskid", taskid);
		putInts(e, "teach", teach);
		e.putInt("task_day", taskDay).putInt("task_upgrade_car", upgradeCarNum)
				.putInt("task_gold_race_gold", goldRaceGold).putInt("task_race", raceNum)
				.putInt("task_star", starNum);
		putInts(e, "task_probability", probability);
		putInts(e, "task_random_item", randomItem);
		putInts(e, "task_random_card", randomRoleCard);
		putInts(e, "task_got", taskGot);
		e.putLong("daily_last_time", dailyLastTime).putInt("days7", days7)
				.putInt("days30", days30).putInt("button1", button1).putInt("button2", button2)
				.putInt("btn_tiyan", btnTiYan).putInt("btn_shandian", btnShanDian)
				.putInt("btn_baizuan", btnBaiZuan).putInt("btn_aoyun", btnAoYun)
				.putInt("welfare_red", welfareRedNode);
		for (int i = 0; i < MSGS; i++) {
			e.putString("msg" + i, msg[i]);
		}
		e.putLong("passed_time", passedTime).putInt("signed_up", isSignedUp)
				.putInt("signed_star", signedStarId).putInt("olympic_reward", olympicRewardGained);
		putInts(e, "olympic_star_signed", olympicStarSigned);
		e.putString("phone", phoneNum).putString("qq", qqNum).putString("address", lianxidizhi)
				.putString("contact", lianxiren).putString("user_name", userName);
		e.apply();
	}

	/**
	 * Parses comma-separated ints, trimming each, e.g. "3, 5,7" gives {3,5,7}. Null or empty input
	 * gives an empty array, and a non-number throws NumberFormatException.
	 */
	static int[] toInts(String s) {
		if (s == null || s.length() == 0) {
			return new int[0];
		}
		String[] parts = s.split(",");
		int[] v = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			v[i] = Integer.parseInt(parts[i].trim());
		}
		return v;
	}

	/** Level ids from 1000 (Olympic, gold race) keep no record: 0. */
	private static int at(int[] a, int i) {
		return i >= 0 && i < a.length ? a[i] : 0;
	}

	/**
	 * Always returns n entries: the stored list is copied in, then padded with zeros or cut, e.g.
	 * "1,2" with n = 4 gives {1,2,0,0}.
	 */
	private static int[] getInts(SharedPreferences p, String key, int n) {
		int[] v = new int[n];
		int[] s = toInts(p.getString(key, ""));
		System.arraycopy(s, 0, v, 0, Math.min(n, s.length));
		return v;
	}

	/**
	 * The inverse of toInts: {4,0,9} becomes "4,0,9", with no trailing comma.
	 */
	private static void putInts(SharedPreferences.Editor e, String key, int[] v) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < v.length; i++) {
			sb.append(i == 0 ? "" : ",").append(v[i]);
		}
		e.putString(key, sb.toString());
	}

	// ---- currencies: a negative amount spends, and is refused (false, nothing changes) when
	// the player holds less ----
	public int getGold() {
		return gold;
	}

	/**
	 * Example: with 100 gold, addGold(-150) returns false and leaves 100. Only gains add to
	 * ACHI_GOLD_GET.
	 */
	public boolean addGold(int n) {
		if (gold + n < 0) {
			return false;
		}
		gold += n;
		if (n > 0) {
			addAchiStatistics(AchiType.ACHI_GOLD_GET, n);
		}
		return true;
	}

	public int getDiam() {
		return diam;
	}

	public boolean addDiam(int n) {
		if (diam + n < 0) {
			return false;
		}
		diam += n;
		// Both directions count, by absolute value: spending 5 adds 5 to ACHI_DIAMOND_COST.
		addAchiStatistics(n > 0 ? AchiType.ACHI_DIAMOND_GET : AchiType.ACHI_DIAMOND_COST, Math.abs(n));
		return true;
	}

	// ---- power: -1 is infinite; gains stop at the ceiling ----
	public int getPower() {
		return power;
	}

	public int getPower_Ceil() {
		return powerCeil;
	}

	public boolean addPower(int n) {
		// Infinite power accepts any change and stays -1.
		if (power == -1) {
			return true;
		}
		if (power + n < 0) {
			return false;
		}
		if (n < 0 && power >= powerCeil) {
			// regeneration counts from the moment power drops below the ceiling
			powerCountTime = System.currentTimeMillis();
		}
		// Gains stop at the ceiling but never lower power that is already above it: power 28,
		// ceiling 30, +5 gives 30; power 35, +5 stays 35. Spends just subtract.
		power = n > 0 ? Math.min(power + n, Math.max(power, powerCeil)) : power + n;
		return true;
	}

	/** Credits one point per full period since the power count time, up to the ceiling. */
	void growPower(long now) {
		// Nothing to credit for infinite power or for power already at or above the ceiling.
		if (power == -1 || power >= powerCeil) {
			return;
		}
		// Only whole periods count: 660000 ms elapsed gives 2.
		long periods = (now - powerCountTime) / POWER_GROW_TIME;
		if (periods <= 0) {
			return;
		}
		// Reaching the ceiling restarts the clock at now, so any leftover time is dropped.
		if (power + periods >= powerCeil) {
			power = powerCeil;
			powerCountTime = now;
		} else {
			// Below the ceiling the clock advances by whole periods and keeps the remainder. With
			// power 25 and 2 periods, power becomes 27 and the leftover 60000 ms counts toward the
			// next point.
			power += (int) periods;
			powerCountTime += periods * POWER_GROW_TIME;
		}
	}

	public long getPowerCountTime() {
		return powerCountTime;
	}

	public void setPowerCountTime(long t) {
		powerCountTime = t;
	}

	// ---- cars ----
	public int getSelectCar() {
		return selectCar;
	}

	public void selectCar(int car) {
		selectCar = car;
	}

	/**
	 * Counts the unlock statistic only the first time; repeated calls change nothing.
	 */
	public void unlockCar(int car) {
		if (carUnlocked[car] == 0) {
			carUnlocked[car] = 1;
			addAchiStatistics(AchiType.ACHI_UNLOCK_CAR_COUNT, 1);
		}
	}

	public boolean isCarUnlocked(int car) {
		return carUnlocked[car] != 0;
	}

	public int getSelectPart(int car) {
		return selectPart[car];
	}

	public void setSelectPart(int car, int part) {
		selectPart[car] = part;
	}

	/** True when the selected car has reached the level that opens its drift ("danqi") skill. */
	public boolean carSkillDanqiID() {
		CarInfo info = GameConfig.instance().getCarInfo(selectCar);
		return info.getUpgradeLevel() >= info.OpenDanqiLv;
	}

	public boolean getPartID() {
		return partID;
	}

	public void setPartID(boolean b) {
		partID = b;
	}

	// ---- roles ----
	public int getItemMAXLV(Role role) {
		return role.max_item_lv;
	}

	public int getQiangHuan() {
		return qiangHua;
	}

	public void setQiangHua(int v) {
		qiangHua = v;
	}

	// ---- items taken into a race ----
	public void addItem(int id, int count) {
		itemCount[id] += count;
	}

	public int getItemCount(int id) {
		return itemCount[id];
	}

	public int getItemLevel(int id) {
		return itemLevel[id];
	}

	public int getTakeItemID() {
		return takeItemID;
	}

	public void setTakeItemID(int id) {
		takeItemID = id;
	}

	/** The saved default item, copied into the taken item before a race. */
	public int TakeItemID() {
		return takeItemDefault;
	}

	public void TakeItemID(int id) {
		takeItemDefault = id;
	}

	// ---- levels, stars, scores ----
	public int getCurrentLevel() {
		return currentLevel;
	}

	/** Called as a race starts: counts a play of a story level. */
	public void setCurrentLevel(int level) {
		// Only story levels (below LEVELS) count a play; levels from 1000 just become current.
		currentLevel = level;
		if (level < LEVELS) {
			stagePlay[level]++;
		}
	}

	public int getCrossNowStage() {
		return crossNowStage;
	}

	public int getLevelScore(int level) {
		return at(levelScore, level);
	}

	public int getLevelStar(int level) {
		// Stars are the set bits of the mask: mask 5 (stars 0 and 2) counts 2.
		return Integer.bitCount(at(levelStar, level));
	}

	/**
	 * Marks star starIdx (0..2) of a cleared level; its first star counts the level finished, and
	 * star 0 also counts the win and opens the next level.
	 */
	public void setLevelStarIndex(int level, int starIdx) {
		// The mask is 0 only before this level's first star, so the finish statistic counts each
		// level once.
		if (levelStar[level] == 0) {
			addAchiStatistics(AchiType.ACHI_FINISH_LEVEL, 1);
		}
		// Setting a bit that is already set changes nothing, so repeating a star does not raise
		// the total.
		levelStar[level] |= 1 << starIdx;
		levelScore[level] = Math.max(levelScore[level], starIdx + 1);
		if (starIdx == 0) {
			// Counted on every star-0 call, repeats included.
			successTotal++;
			// Opens the next level only when the furthest open level is cleared and a next story
			// level exists within the saved range.
			if (level == crossNowStage && level + 1 < GameConfig.instance().maps.size()
					&& level + 1 < LEVELS) {
				crossNowStage = level + 1;
			}
		}
		// Set, not added, so the statistic always equals the current star total.
		achiStat[AchiType.ACHI_TOTALSTARNUM] = getLevelTotalStar();
	}

	public int getLevelTotalStar() {
		int n = 0;
		for (int i = 0; i < LEVELS; i++) {
			n += Integer.bitCount(levelStar[i]);
		}
		return n;
	}

	public int getChapterTotalStar(int chapter) {
		int n = 0;
		// Only story levels are scanned. Levels with no stars are skipped before their info is
		// looked up by id i.
		int count = Math.min(LEVELS, GameConfig.instance().maps.size());
		for (int i = 0; i < count; i++) {
			if (levelStar[i] != 0 && GameConfig.instance().getLevelInfo(i).chapters == chapter) {
				n += Integer.bitCount(levelStar[i]);
			}
		}
		return n;
	}

	public int getStagePlayCount(int level) {
		return at(stagePlay, level);
	}

	public int getStageTotalPlayCount() {
		int n = 0;
		for (int i = 0; i < LEVELS; i++) {
			n += stagePlay[i];
		}
		return n;
	}

	public int getSuccessResultTotalNum() {
		return successTotal;
	}

	public int getGoldRaceCount() {
		return goldRaceCount;
	}

	public void addGoldRaceCount(int n) {
		goldRaceCount += n;
	}

	// ---- achievements and daily tasks ----
	public int getAchiStatistics(int id) {
		// id is an AchiType statistic index below ACHIS.
		return achiStat[id];
	}

	public void setAchiStatistics(int id, int value) {
		achiStat[id] = value;
	}

	public void addAchiStatistics(int id, int delta) {
		achiStat[id] += delta;
	}

	/** The number of tiers claimed of the achievement in achi_lists row achiId (indexes its awards). */
	public int getTaskid(int achiId) {
		return taskid[achiId];
	}

	public void addTaskid(int achiId) {
		taskid[achiId]++;
	}

	/** Rolls the day's task awards again when the calendar day has changed. */
	private void checkDay() {
		Calendar c = Calendar.getInstance();
		// A day key, e.g. day 45 of year Y gives Y*1000+45. Day of year never exceeds 366, so
		// different days give different keys.
		int day = c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
		if (day == taskDay) {
			return;
		}
		taskDay = day;
		// The daily counters restart from zero.
		upgradeCarNum = 0;
		goldRaceGold = 0;
		raceNum = 0;
		starNum = 0;
		// Bounded by both the table size and TASKS; rows past the table keep their old values.
		for (int i = 0; i < task_lists.size() && i < TASKS; i++) {
			taskGot[i] = 0;
			// An award index in 0..awardType.length-1 for this row; randomItem falls in 0..9 and
			// the role card in 0..ROLES-1.
			probability[i] = (int) (Math.random() * task_lists.get(i).awardType.length);
			randomItem[i] = (int) (Math.random() * 10);
			randomRoleCard[i] = (int) (Math.random() * ROLES);
		}
	}

	public int[] getProbability() {
		return probability;
	}

	public int getRandomItem(int routine) {
		return randomItem[routine];
	}

	public int getRandomRoleCard(int routine) {
		return randomRoleCard[routine];
	}

	public void setDailyTaskGetIndex(int routine) {
		// Marks today's award as claimed; checkDay clears it on the next day.
		taskGot[routine] = 1;
	}

	public boolean isDailyTaskGeted(int routine) {
		return taskGot[routine] != 0;
	}

	public void addDailyTaskUpgradeCarNum(int n) {
		upgradeCarNum += n;
	}

	public int getDailyTaskUpgradeCarNum() {
		return upgradeCarNum;
	}

	public int getDailyTaskGoldRaceGetGoldNum() {
		return goldRaceGold;
	}

	/** Gold won in a gold race: today's count and the achievement's. */
	public void addDailyTaskGoldRaceGetGoldNum(int n) {
		goldRaceGold += n;
		addAchiStatistics(AchiType.ACHI_RACEGOLD_GETGOLD, n);
	}

	public void addDailyTaskFinishRaceNum(int n) {
		raceNum += n;
	}

	public int getDailyTaskFinishRaceNum() {
		return raceNum;
	}

	public void addDailyTaskGetStarNum(int n) {
		starNum += n;
	}

	public int getDailyTaskGetStarNum() {
		return starNum;
	}

	/**
	 * Read by getTotalFinish and persisted by save().
	 */
	public void setAchieveFinish(boolean b) {
		achieveFinish = b;
	}

	public void setRoutineFinish(boolean b) {
		routineFinish = b;
	}

	/** True when a task or an achievement tier waits to be claimed. */
	public boolean getTotalFinish() {
		// Either flag answers true without the scan.
		if (achieveFinish || routineFinish) {
			return true;
		}
		for (int i = 0; i < achi_lists.size(); i++) {
			AchiInfo2 a = achi_lists.get(i);
			// taskid holds the claimed tier count, so it indexes the next unclaimed target, and
			// the statistic is looked up by the row's id. Example: targets {10,50,100}, 1 tier
			// claimed, statistic 60 gives true.
			int t = taskid[i];
			if (t < a.getTarget().length && achiStat[a.getId()] >= a.getTarget()[t]) {
				return true;
			}
		}
		return false;
	}

	// ---- daily login, gift buttons, shop flags ----
	public long getDailyLastTime() {
		return dailyLastTime;
	}

	public void setDailyLastTime(long t) {
		dailyLastTime = t;
	}

	public int get7DaysGainNum() {
		return days7;
	}

	public void set7DaysGainNum(int n) {
		days7 = n;
	}

	public int get30DaysGainNum() {
		return days30;
	}

	public void set30DaysGainNum(int n) {
		days30 = n;
	}

	public void setButton1(int v) {
		button1 = v;
	}

	public void setButton2(int v) {
		button2 = v;
	}

	public int getButtonTiYan() {
		return btnTiYan;
	}

	public void setButtonTiYan(int v) {
		btnTiYan = v;
	}

	public int getButtonShanDian() {
		return btnShanDian;
	}

	public void setButtonShanDian(int v) {
		btnShanDian = v;
	}

	public int getButtonBaiZuan() {
		return btnBaiZuan;
	}

	public void setButtonBaiZuan(int v) {
		btnBaiZuan = v;
	}

	public int getButtonAoYun() {
		return btnAoYun;
	}

	public void setButtonAoYun(int v) {
		btnAoYun = v;
	}

	/**
	 * Read from and written to preferences directly, so these flags persist without save().
	 */
	public boolean isBtnGeted(int id) {
		return prefs.getBoolean("btn_geted" + id, false);
	}

	public void setBtnGeted(int id) {
		prefs.edit().putBoolean("btn_geted" + id, true).apply();
	}

	/**
	 * Read straight from preferences, defaulting to 0; this class has no setter for these keys.
	 */
	public long getTimeCount(int id) {
		return prefs.getLong("time_count" + id, 0);
	}

	public int getCountValue(int id) {
		return prefs.getInt("count_value" + id, 0);
	}

	public int getWelfareGainRewardRedNode() {
		return welfareRedNode;
	}

	// ---- messages: an empty slot holds the literal "" ----
	public String getMsg(int slot) {
		return msg[slot];
	}

	public void setMsg(String text, int slot) {
		// Null becomes the empty string; the text is interned like the loaded slots.
		msg[slot] = text == null ? "" : text.intern();
	}

	public int getShowMsg() {
		return showMsg;
	}

	public void setShowMsg(int v) {
		showMsg = v;
	}

	public int getAmazingStarId() {
		return amazingStarId;
	}

	public void setAmazingStarId(int id) {
		amazingStarId = id;
	}

	public long getPassed_Time() {
		return passedTime;
	}

	public void setPassed_Time(long t) {
		passedTime = t;
	}

	// ---- Olympic ----
	public int getIsSignedUp() {
		return isSignedUp;
	}

	public void setIsSignedUp(int v) {
		isSignedUp = v;
	}

	/** 0-based role index, -1 when none. */
	public int getSignedStarId() {
		return signedStarId;
	}

	public void setSignedStarId(int role) {
		signedStarId = role;
	}

	public int getOlympicIsStarIdSigned(int role) {
		return olympicStarSigned[role];
	}

	public void setOlympicIsStarIdSigned(int role, int v) {
		olympicStarSigned[role] = v;
	}

	public int getOlympicIsRewardGained() {
		return olympicRewardGained;
	}

	public void setOlympicIsRewardGained(int v) {
		olympicRewardGained = v;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String s) {
		// Null is stored as the empty string, so save() never writes null for this field.
		phoneNum = s == null ? "" : s;
	}

	public String getQQNum() {
		return qqNum;
	}

	public void setQQNum(String s) {
		qqNum = s == null ? "" : s;
	}

	public String getLianxidizhi() {
		return lianxidizhi;
	}

	public void setLianxidizhi(String s) {
		lianxidizhi = s == null ? "" : s;
	}

	public String getLianxiren() {
		return lianxiren;
	}

	public void setLianxiren(String s) {
		lianxiren = s == null ? "" : s;
	}

	// ---- profile, settings, flow flags, tutorials ----
	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserName(String name) {
		userName = name == null ? "" : name.intern();
	}

	public boolean isMusicEnable() {
		return musicEnable;
	}

	public void setMusicEnable(boolean b) {
		musicEnable = b;
	}

	public int getComeFromFlag() {
		return comeFromFlag;
	}

	public void setComeFromFlag(int flag) {
		comeFromFlag = flag;
	}

	/**
	 * The tutorial id indexes teach, so it must be below TEACHS; setGameTeach only ever sets a
	 * mark and never clears one.
	 */
	public boolean isGameTeach(int id) {
		return teach[id] != 0;
	}

	public void setGameTeach(int id) {
		teach[id] = 1;
	}
}
