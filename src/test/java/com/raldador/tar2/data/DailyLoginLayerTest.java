/*
 * Checks that claiming the daily login reward through DailyLoginLayer pays only once. With fresh
 * UserData and RoleData, pressing btn_get adds the day's gold, counts one claimed day and moves
 * the next claim time past now. It also calls the close listener and leaves a GetDialog as the
 * only open popup. A second layer on the same data then refuses to claim, and nothing changes.
 */
package com.raldador.tar2.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XTool;
import android.app.Activity;

import com.raldador.race.data.UserData;
import com.raldador.race.view.ComponentBase;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.role.RoleData;
import com.raldador.tar2.service.GetDialog;

@RunWith(RobolectricTestRunner.class)
public class DailyLoginLayerTest {
	static class Screen extends XGSGameStateBase {
		Screen() {
			super(null);
		}

		ArrayList<ComponentBase> open() {
			return components;
		}
	}

	private int closes;

	@Before
	public void setUp() throws Exception {
		XTool.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		// Both saved-data singletons are dropped, so each run starts from data read again rather
		// than what an earlier test left.
		for (Class<?> c : new Class<?>[] { UserData.class, RoleData.class }) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	@Test
	public void claimingTheDailyRewardPaysItOnceAndMarksItClaimed() {
		UserData u = UserData.instance();
		Screen screen = new Screen();
		int gold = u.getGold();
		DailyLoginLayer layer = new DailyLoginLayer(new XActionListener() {
			@Override
			public void actionPerformed(XActionEvent e) {
				closes++;
			}
		});
		screen.addComponent(layer);
		// The click is sent straight to actionPerformed with btn_get as its source, without going
		// through touch handling.
		layer.actionPerformed(new XActionEvent(layer.btn_get));
		// day 1 of the 7-day cycle: 500 gold (data/daily_login_data.xd)
		assertEquals(gold + 500, u.getGold());
		assertEquals(1, u.get7DaysGainNum());
		assertTrue(u.getDailyLastTime() > System.currentTimeMillis());
		assertEquals(1, closes);
		// The login layer itself is gone after the claim, and the reward dialog is all that
		// remains.
		assertEquals(1, screen.open().size());
		assertTrue(screen.open().get(0) instanceof GetDialog);

		DailyLoginLayer again = new DailyLoginLayer(null);
		screen.addComponent(again);
		// claim returns false for the new layer, and neither gold nor the day count moves.
		assertFalse(again.claim());
		assertEquals(gold + 500, u.getGold());
		assertEquals(1, u.get7DaysGainNum());
	}
}
