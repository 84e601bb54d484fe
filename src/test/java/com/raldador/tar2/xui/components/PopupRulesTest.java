/*
 * Checks popup rules on an XGSEmpty state. An achievement pays its award once and clears its claim
 * button and red point, and deleting a message empties its slot. A message list let go inside its
 * window stays put, and a story layer exists only for levels with a story and reports once when
 * tapped through. Touches go through the state's handleEvent so the topmost popup decides, and
 * click moves a button's hit area to the top-left corner so a tap at (2, 2) reaches it whatever
 * the layout.
 */
package com.raldador.tar2.xui.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import a5game.common.XActionEvent;
import a5game.common.XActionListener;
import a5game.common.XButton;
import a5game.common.XMotionEvent;
import a5game.common.XTool;

import android.app.Activity;

import com.raldador.race.data.AchiInfo2;
import com.raldador.race.data.UserData;
import com.raldador.race.xui.gamestate.XGSEmpty;
import com.raldador.tar2.role.RoleData;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopupRulesTest {
	private XGSEmpty state;
	private int calls;
	private XActionListener counter = new XActionListener() {
		public void actionPerformed(XActionEvent e) {
			calls++;
		}
	};

	@Before
	public void setUp() throws Exception {
		XTool.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		for (Class<?> c : new Class<?>[] { UserData.class, RoleData.class }) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		state = new XGSEmpty(null);
	}

	/** A click on b, through the state's touch path, at a hit area moved to the top-left corner. */
	private void click(XButton b) {
		// The touch area becomes the 4x4 square at the origin, and the press and release land at
		// its centre.
		b.setCustomTouchRage(0, 0, 4, 4);
		state.handleEvent(new XMotionEvent(0, 2, 2, 0));
		state.handleEvent(new XMotionEvent(1, 2, 2, 0));
	}

	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void claimingAnAchievementPaysItOnceAndMarksItClaimed() throws Exception {
		UserData u = UserData.instance();
		// a row past the one dropped from the data: row 3 holds achievement 4
		AchiInfo2 a = u.achi_lists.get(3);
		// Setting the statistic to the first target completes the achievement, which gives
		// getTotalFinish something to report.
		u.setAchiStatistics(a.getId(), a.getTarget()[0]);
		assertTrue(u.getTotalFinish());
		int gold = u.getGold(), diam = u.getDiam();
		AchieveLayer layer = new AchieveLayer(counter, null);
		state.addComponent(layer);
		// Opens the achievement tab by sending its private button as the event source.
		layer.actionPerformed(new XActionEvent(field(layer, "btn_achi")));
		XButton claim = layer.achieve_bar.claim[3];
		assertTrue(claim.getVisible());
		assertTrue(layer.achieve_bar.getRedPoint());

		click(claim);
		click(claim); // the award dialog is open and takes the touch
		// The first click pays the gold and diamonds from the award arrays at once, while the task
		// id stays 0 until the dialog is confirmed.
		assertEquals(gold + a.getAward0()[0], u.getGold());
		assertEquals(diam + a.getAward1()[0], u.getDiam());
		assertEquals(0, u.getTaskid(3));

		// Confirming the dialog marks row 3 claimed (task id 1) and hides its claim button and the
		// red point; a further click then pays nothing.
		click((XButton) field(dialog(), "btn_sure"));
		assertEquals(1, u.getTaskid(3));
		assertFalse(claim.getVisible());
		assertFalse(layer.achieve_bar.getRedPoint());
		assertFalse(u.getTotalFinish());
		click(claim);
		assertEquals(gold + a.getAward0()[0], u.getGold());
	}

	/** The topmost component of the state (the award dialog). */
	private Object dialog() throws Exception {
		// components is declared on XGSEmpty's superclass, so the field is looked up there.
		Field f = state.getClass().getSuperclass().getDeclaredField("components");
		f.setAccessible(true);
		List<?> list = (List<?>) f.get(state);
		return list.get(list.size() - 1);
	}

	@Test
	public void deletingAMessageEmptiesItsSlot() {
		UserData.instance().setMsg("来比一场！", 0);
		MessageNoticeLayer layer = new MessageNoticeLayer(counter);
		state.addComponent(layer);
		MessageNewCell cell = layer.box.message[0];
		assertNotNull(cell);

		click(cell.btn_delete);
		assertSame("", UserData.instance().getMsg(0));
		// The cell leaves the box only on the next cycle, so the slot is checked after one.
		state.cycle(0.03f);
		assertNull(layer.box.message[0]);
		assertTrue(layer.box.message_list.isEmpty());
		assertTrue(calls > 0);
	}

	@Test
	public void aStarsMessageShowsAndAListLetGoInsideItsWindowStaysPut() {
		UserData.instance().setMsg("a", 1);
		UserData.instance().setMsg("b", 9);
		MessageNoticeLayer layer = new MessageNoticeLayer(counter);
		state.addComponent(layer);
		MessageNewBox box = layer.box;
		// Of the two messages set, only one enters the list, and its cell sits in slot 1.
		assertEquals(1, box.message_list.size());
		MessageNewCell cell = box.message[1];
		// dragged below the window and let go, it springs back...
		box.handleEvent(new XMotionEvent(0, 420, 150, 0));
		box.handleEvent(new XMotionEvent(2, 420, 450, 0));
		box.handleEvent(new XMotionEvent(1, 420, 450, 0));
		box.cycle(0.2f);
		// ...until it is caught and let go inside the window
		box.handleEvent(new XMotionEvent(0, 420, 300, 0));
		box.handleEvent(new XMotionEvent(2, 420, 100, 0));
		box.handleEvent(new XMotionEvent(1, 420, 100, 0));
		float y = cell.getPosY();
		box.cycle(1);
		assertEquals(y, cell.getPosY(), 0.01f);
	}

	@Test
	public void storyLayerIsNullForALevelWithoutStoryAndEndsOnceTappedThrough() {
		// create returns null for level 99 and a layer for level 1.
		assertNull(StoryLayer.create(99, counter));
		StoryLayer story = StoryLayer.create(1, counter);
		assertNotNull(story);
		state.addComponent(story);
		// Ten releases are enough to page through, and the listener must still be called exactly
		// once.
		for (int i = 0; i < 10; i++) {
			state.handleEvent(new XMotionEvent(1, 100, 100, 0));
		}
		assertEquals(1, calls);
	}
}
