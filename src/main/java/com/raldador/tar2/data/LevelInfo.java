package com.raldador.tar2.data;

import com.raldador.tools.XDReader;

/**
 * One row of data/level_data.xd. Story levels have ids 0..99 (index = id), the Olympic events
 * 1000..1002 and the gold race 1003.
 */
public class LevelInfo {
	public int id;
	/** Chapter (0-based) and place in the chapter (0-based). */
	public int chapters;
	public int levelNum;
	/** 1 laps race, 2 countdown race, 3 drift, 4 destroy, 5 gold race, 8/9/10 Olympic events. */
	public int level_type;
	/** The road (data/road_<map_id>_data.xd), 0..5. */
	public int map_id;
	/** Race distance to the finish. */
	public float distance_limit;
	/** Power charged for a race. */
	public int power;
	/** Gold for clearing the level. */
	public int award_num;
	/** 0: clearing with 3 stars gives give_num of the award id give; -1: no such reward. */
	public int award_type;
	public int give;
	public int give_num;

	public LevelInfo(XDReader r) {
		id = r.readInt();
		chapters = r.readInt();
		levelNum = r.readInt();
		level_type = r.readInt();
		map_id = r.readInt();
		distance_limit = r.readFloat();
		power = r.readInt();
		award_num = r.readInt();
		award_type = r.readInt();
		give = r.readInt();
		give_num = r.readInt();
	}
}
