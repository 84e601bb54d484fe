/*
 * Loads the game's bundled tables through their singletons inside a Robolectric activity and
 * checks the sizes and links the screens rely on: five cars, twelve story levels with matching
 * task and item-box rows, achievements, items, roles, messages, names and stone data. A second
 * test opens, for each story level, its road, obstacle and scripted-item data files and reads
 * every record field by field in file order. The activity set in setUp must be in place before any
 * singleton is first reached.
 */
package com.raldador.race.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import a5game.common.XTool;
import android.app.Activity;

import com.raldador.race.item.ItemManager;
import com.raldador.tar2.data.ItemType;
import com.raldador.tar2.data.LevelInfo;
import com.raldador.tar2.data.MessageManager;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tools.XDReader;

import speedbase.android.realbotou.com.RoadInfo;

@RunWith(RobolectricTestRunner.class)
public class GameConfigTest {

	@Before
	public void setUp() {
		// Runs before each test, so every table read below finds an activity on XTool.
		XTool.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
	}

	@Test
	public void tablesHaveTheCountsTheScreensUse() {
		GameConfig c = GameConfig.instance();
		assertEquals(5, c.carTypes.size());
		assertEquals(4, c.getCarInfo(4).id);
		assertEquals(12, c.maps.size());
		// Levels, tasks and item boxes are looked up by the same index i, so the three lists must
		// be the same size.
		assertEquals(c.maps.size(), c.map_tasks.size());
		assertEquals(c.maps.size(), c.itemBox_info.size());
		boolean[] chapters = new boolean[4];
		for (int i = 0; i < c.maps.size(); i++) {
			LevelInfo li = c.getLevelInfo(i);
			assertEquals(i, li.id);
			// Marks each chapter a level belongs to; a chapter outside 0..3 throws here instead of
			// failing an assert.
			chapters[li.chapters] = true;
			assertTrue(li.map_id >= 0 && li.map_id <= 5);
			int n = c.itemBox_info.get(i).item_id.length;
			assertTrue(n >= 1 && n <= 8);
			assertEquals(4, c.map_tasks.get(i).level_task_info.size());
		}
		assertTrue(chapters[0] && chapters[1] && chapters[2] && chapters[3]);
		// Ids from 1000 up are special levels looked up apart from the twelve story levels in
		// maps.
		assertEquals(8, c.getLevelInfo(1000).level_type);
		assertEquals(10, c.getLevelInfo(1002).level_type);
		assertEquals(9, c.getLevelInfo(1001).power);

		UserData u = UserData.instance();
		assertEquals(27, u.achi_lists.size());
		assertEquals(27, u.achi_lists.get(26).getId());
		assertEquals(3, u.achi_lists.get(0).getTarget().length);
		// the cars achievement counts cars bought: all but the given car 0
		assertEquals(c.carTypes.size() - 1, u.achi_lists.get(0).getTarget()[2]);
		assertEquals(19, u.item_lists.size());
		// each of them, and the currencies, has a name and a price or -1
		for (int id = ItemType.ITEM_POWER; id < u.item_lists.size(); id++) {
			assertTrue(ItemType.getItemName(id).length() > 0 && ItemType.getItemPrice(id) >= -1);
		}
		assertTrue(u.tip_lists.size() >= 12);
		assertEquals(8, RoleManager.instance().getRoleCount());
		assertTrue(MessageManager.instance().star_amazing.size() > 0);
		assertNotNull(NameConfig.instance().getRandomName());
		assertEquals(3, ItemManager.instance().getStoneData(2).num);
		assertEquals(170f, ItemManager.instance().getStoneData(9).speed, 0f);
	}

	@Test
	public void everyStoryLevelHasItsRoadAndScripts() {
		GameConfig c = GameConfig.instance();
		for (int i = 0; i < c.maps.size(); i++) {
			// The road file is named by the level's map_id, so levels on the same map share it,
			// while obstacle and scripted-item files are named by the level index i.
			XDReader road = XDReader.create("data/road_" + c.maps.get(i).map_id + "_data.xd");
			assertTrue(road.getRecordCount() >= 16);
			XDReader obs = XDReader.create("data/road_obstacle_" + i + "_data.xd");
			// Each obstacle record is read as int, int, float, float, float; skipping a read would
			// shift every later field.
			for (int k = obs.getRecordCount(); k > 0; k--) {
				obs.readInt();
				assertTrue(obs.readInt() > 0);
				// within one lap, where the cars' lap distance can meet it
				assertTrue(obs.readFloat() < RoadInfo.load(c.maps.get(i).map_id).fullDistance);
				obs.readFloat();
				obs.readFloat();
			}
			XDReader use = XDReader.create("data/road_useitem_" + i + "_data.xd");
			for (int k = use.getRecordCount(); k > 0; k--) {
				use.readInt();
				// Each scripted-item record sits between int fields and holds two strings that
				// XTool.StringToFloats must split into exactly two floats each.
				assertEquals(2, XTool.StringToFloats(use.readString()).length);
				assertEquals(2, XTool.StringToFloats(use.readString()).length);
				use.readInt();
				use.readInt();
			}
		}
	}
}
