package com.raldador.race.item;

import com.raldador.tar2.data.ItemType;
import com.raldador.tools.XDReader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The items' values by item level, from data/item_level_data.xd: item id, level (0-based, rows in
 * order), then five values whose meaning depends on the item (unused ones are 0). A level past
 * the table takes its last row.
 */
public class ItemManager {
	private static ItemManager instance;

	/** Missiles a volley. */
	public static class MissileInfo {
		public int num;
	}

	/** The javelin ("stone"): javelins a volley, forward speed, flight time and peak height. */
	public static class StoneInfo {
		public int num;
		public float speed;
		public float time;
		public float up;
	}

	/** Seconds the barrage lasts and the speed the target is held at. */
	public static class BarrageInfo {
		public float time;
		public float dis_speed;
	}

	/** Seconds on the road; boost time and speed (gold); slow-down and its time (poison). */
	public static class MushroomInfo {
		public float time_life;
		public float add_time;
		public float add_speed;
		public float dis_speed;
		public float dis_time;
	}

	/** Travel time, speed added to the user's, sideways speed, speed forced on the hit car, hold time. */
	public static class TornadoInfo {
		public float time;
		public float speed;
		public float off_speed;
		public float dis_speed;
		public float use_time;
	}

	private ArrayList<MissileInfo> missile = new ArrayList<MissileInfo>();
	private ArrayList<StoneInfo> stone = new ArrayList<StoneInfo>();
	private ArrayList<BarrageInfo> barrage = new ArrayList<BarrageInfo>();
	private ArrayList<MushroomInfo> mushroom = new ArrayList<MushroomInfo>();
	private ArrayList<TornadoInfo> tornado = new ArrayList<TornadoInfo>();
	/** The plain values of the items with no type of their own (gun, lightning, wheels...). */
	private HashMap<Integer, ArrayList<float[]>> others = new HashMap<Integer, ArrayList<float[]>>();

	public static ItemManager instance() {
		if (instance == null) {
			instance = new ItemManager();
		}
		return instance;
	}

	private ItemManager() {
		XDReader r = XDReader.create("data/item_level_data.xd");
		int count = r.getRecordCount();
		for (int i = 0; i < count; i++) {
			int item = r.readInt();
			r.readInt();
			float[] v = new float[5];
			for (int j = 0; j < v.length; j++) {
				v[j] = r.readFloat();
			}
			if (item == ItemType.ITEM_MISSILE) {
				MissileInfo m = new MissileInfo();
				m.num = (int) v[0];
				missile.add(m);
			} else if (item == ItemType.ITEM_JAVELIN) {
				StoneInfo s = new StoneInfo();
				s.num = (int) v[0];
				s.speed = v[1];
				s.time = v[2];
				s.up = v[3];
				stone.add(s);
			} else if (item == ItemType.ITEM_BARRAGE) {
				BarrageInfo b = new BarrageInfo();
				b.time = v[0];
				b.dis_speed = v[1];
				barrage.add(b);
			} else if (item == ItemType.ITEM_MUSHROOM) {
				MushroomInfo m = new MushroomInfo();
				m.time_life = v[0];
				m.add_time = v[1];
				m.add_speed = v[2];
				m.dis_speed = v[3];
				m.dis_time = v[4];
				mushroom.add(m);
			} else if (item == ItemType.ITEM_TORNADO) {
				TornadoInfo t = new TornadoInfo();
				t.time = v[0];
				t.speed = v[1];
				t.off_speed = v[2];
				t.dis_speed = v[3];
				t.use_time = v[4];
				tornado.add(t);
			} else {
				if (!others.containsKey(item)) {
					others.put(item, new ArrayList<float[]>());
				}
				others.get(item).add(v);
			}
		}
		r.close();
	}

	private static <T> T at(ArrayList<T> list, int level) {
		return list.get(Math.max(0, Math.min(level, list.size() - 1)));
	}

	public MissileInfo getMissileInfo(int level) {
		return at(missile, level);
	}

	public StoneInfo getStoneData(int level) {
		return at(stone, level);
	}

	public BarrageInfo getBarrageInfo(int level) {
		return at(barrage, level);
	}

	public MushroomInfo getMushroomInfo(int level) {
		return at(mushroom, level);
	}

	public TornadoInfo getTornadoInfo(int level) {
		return at(tornado, level);
	}

	/** The five values of an item's level, for the items with no type of their own. */
	public float[] getItemValues(int item, int level) {
		return at(others.get(item), level);
	}
}
