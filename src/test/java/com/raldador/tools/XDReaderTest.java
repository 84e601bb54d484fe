/*
 * Checks that XDReader reads .xd tables value by value with typed reads in record order, and that
 * create gives null for a table that is absent; each test first hands XTool a Robolectric
 * Activity.
 */
package com.raldador.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import a5game.common.XTool;
import android.app.Activity;

@RunWith(RobolectricTestRunner.class)
public class XDReaderTest {

	@Before
	public void setUp() {
		// setup() takes the Activity through its create, start and resume steps before XTool
		// receives it.
		XTool.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
	}

	@Test
	public void readsRecordsFieldByField() {
		// story_data.xd: a comment line, then 3 records of int, int, text
		XDReader r = XDReader.create("data/story_data.xd");
		// The file holds a comment line and three records, so a count of 3 shows the comment line
		// is not counted.
		assertEquals(3, r.getRecordCount());
		assertEquals(0, r.readInt());
		assertEquals(1, r.readInt());
		assertEquals("这里是车库，可以改装你的赛车。", r.readString());
		assertEquals(0, r.readInt());
		r.close();

		r = XDReader.create("data/level_data.xd");
		assertEquals(0, r.readInt());
		// These four values are read only to get past them, because the reads go strictly in order
		// to reach the float.
		r.readInt();
		r.readInt();
		r.readInt();
		r.readInt();
		assertEquals(3058.2f, r.readFloat(), 0.001f);
		r.close();
	}

	@Test
	public void missingTableIsNull() {
		assertNull(XDReader.create("data/road_obstacle_999_data.xd"));
	}
}
