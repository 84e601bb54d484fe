package com.raldador.tar2.data;

import com.raldador.tools.XDReader;

import java.util.ArrayList;

/**
 * One row of data/level_task_data.xd: the level id, then one value a mission; a value above 0
 * makes that mission part of the level.
 */
public class LevelTaskInfo {
	public static final int TASK_COUNT = 3;

	/** Entry 0 is the level id; entry j is mission j-1. */
	public ArrayList<Integer> level_task_info = new ArrayList<Integer>();

	public LevelTaskInfo(XDReader r) {
		for (int i = 0; i <= TASK_COUNT; i++) {
			level_task_info.add(r.readInt());
		}
	}
}
