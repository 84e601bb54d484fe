package com.raldador.race.data;

import com.raldador.tar2.data.LevelTaskInfo;

/**
 * The outcome of one race, passed from the race to the pause, relive and summary layers.
 */
public class GameTaskResult {
	/** The level type: 1 normal, 5 gold race, 8/9/10 Olympic. */
	public int gameMode;
	public int level;
	/** Final place, 1-based. */
	public int rank;
	public int gold;
	/** Race time in seconds. */
	public float passGameTime;
	/** Driver experience earned; ignored when negative. */
	public int superstar_exp;
	public int car_id;
	/** Distance the player drove, in road units. */
	public int distance;
	/** Indexes of the level's active missions (at most one a mission). */
	public int[] taskIndexs = new int[LevelTaskInfo.TASK_COUNT];
}
