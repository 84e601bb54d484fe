package com.raldador.race.componements;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import a5game.common.XMotionEvent;
import a5game.common.XTool;
import android.app.Activity;

import com.raldador.race.data.BlitData;
import com.raldador.race.data.BlitDataCache;
import com.raldador.tar2.data.LevelInfo;
import com.raldador.tools.XDReader;

/** The HUD buttons that steer the race: hit tests, capture per pointer, hiding in tilt mode. */
@RunWith(RobolectricTestRunner.class)
public class HudTouchTest {
	private GameViewUI ui;
	private float leftX, rightX, arrowY;

	@Before
	public void setUp() {
		XTool.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		XDReader r = XDReader.create("data/level_data.xd");
		LevelInfo level = new LevelInfo(r);
		r.close();
		ui = new GameViewUI(level, 3, 2, null, null);
		BlitData arrow = BlitDataCache.get("game_fangxiang1.png");
		leftX = 5 + arrow.sourceWidth / 2f;
		rightX = 854 - 5 - arrow.sourceWidth / 2f;
		arrowY = 480 - arrow.sourceHeight / 2f;
	}

	private int touch(int action, float x, float y, int pointer) {
		return ui.mapTouchToButton(new XMotionEvent(action, x, y, pointer));
	}

	@Test
	public void arrowsSteerPerPointerUntilReleased() {
		assertEquals(1, touch(0, leftX, arrowY, 0));
		assertEquals(2, touch(0, rightX, arrowY, 1));
		// A captured finger keeps its button even when it slides off.
		assertEquals(1, touch(2, 427, 240, 0));
		assertEquals(1, touch(1, 427, 240, 0));
		assertEquals(2, touch(3, 0, 0, 1));
		// Released: the road in the middle is no button, the pause button is 4.
		assertEquals(0, touch(0, 427, 240, 0));
		assertEquals(4, touch(0, 40, 30, 1));
		touch(1, 40, 30, 1);
	}

	@Test
	public void tiltModeHidesTheArrows() {
		ui.onSettingControlModeChanged(2);
		assertEquals(0, touch(0, leftX, arrowY, 0));
		ui.onSettingControlModeChanged(1);
		assertEquals(1, touch(0, leftX, arrowY, 0));
	}
}
