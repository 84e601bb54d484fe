package com.raldador.race.data;

import com.raldador.tar2.data.LevelInfo;
import com.raldador.tar2.data.LevelTaskInfo;
import com.raldador.tools.XDReader;

import java.util.ArrayList;

/**
 * The game's fixed tables, read once from assets/data: cars, levels, their missions and the items
 * offered in each level.
 */
public class GameConfig {
	private static GameConfig instance;

	/** The cars, index = car id. */
	public ArrayList<CarInfo> carTypes = new ArrayList<CarInfo>();
	/** Story levels, index = level id. */
	public ArrayList<LevelInfo> maps = new ArrayList<LevelInfo>();
	/** Missions of the story levels, index = level id. */
	public ArrayList<LevelTaskInfo> map_tasks = new ArrayList<LevelTaskInfo>();
	/** Items offered in the story levels, index = level id; entry 0 also serves levels from 1000. */
	public ArrayList<ItemBoxInfo> itemBox_info = new ArrayList<ItemBoxInfo>();
	/** Every level, story levels and those from 1000 (Olympic events, gold race). */
	private ArrayList<LevelInfo> levels = new ArrayList<LevelInfo>();

	/** One row of data/item_box_data.xd: level id, then the item ids as "a,b,c". */
	public static class ItemBoxInfo {
		public int[] item_id;

		public ItemBoxInfo(XDReader r) {
			r.readInt();
			item_id = r.readInts();
		}
	}

	public static GameConfig instance() {
		if (instance == null) {
			instance = new GameConfig();
		}
		return instance;
	}

	private GameConfig() {
		XDReader r = XDReader.create("data/car_data.xd");
		for (int i = r.getRecordCount(); i > 0; i--) {
			carTypes.add(new CarInfo(r));
		}
		r.close();
		r = XDReader.create("data/level_data.xd");
		for (int i = r.getRecordCount(); i > 0; i--) {
			LevelInfo li = new LevelInfo(r);
			levels.add(li);
			if (li.id < 1000) {
				maps.add(li);
			}
		}
		r.close();
		r = XDReader.create("data/level_task_data.xd");
		for (int i = r.getRecordCount(); i > 0; i--) {
			map_tasks.add(new LevelTaskInfo(r));
		}
		r.close();
		r = XDReader.create("data/item_box_data.xd");
		for (int i = r.getRecordCount(); i > 0; i--) {
			itemBox_info.add(new ItemBoxInfo(r));
		}
		r.close();
	}

	public CarInfo getCarInfo(int carId) {
		return carTypes.get(carId);
	}

	/** The level with this id, or null. */
	public LevelInfo getLevelInfo(int levelId) {
		for (int i = 0; i < levels.size(); i++) {
			if (levels.get(i).id == levelId) {
				return levels.get(i);
			}
		}
		return null;
	}
}
