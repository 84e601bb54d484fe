/*
 * Runs the started RaceActivity under Robolectric at a fixed 854x480 landscape size and works the
 * menu screens through the UI controller as a player would. setUp drops the saved-data singletons
 * and leftover XMotion runs, starts the activity and lets three seconds pass so the home state
 * shows. run advances the main looper in 100 ms steps, which drives frames and posted messages.
 * tap maps a node's centre through its world matrix and sends press and release to the controller.
 * top returns the newest popup of the current state, or null. The tests check money, power, cards
 * and achievement counters, including what is read back after forget rebuilds the singletons.
 */
package com.raldador.tar2.xui.gamestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a5game.common.XButton;
import a5game.common.XMotionEvent;
import a5game.motion.XMotion;
import a5game.motion.XNode;

import android.graphics.Matrix;
import android.os.Looper;

import com.raldador.lib.GLib;
import com.raldador.race.app.RaceActivity;
import com.raldador.race.data.CarInfo;
import com.raldador.race.data.GameConfig;
import com.raldador.race.data.GameTaskResult;
import com.raldador.race.data.UserData;
import com.raldador.race.type.AchiType;
import com.raldador.race.view.ComponentBase;
import com.raldador.race.view.GameView;
import com.raldador.race.view.HomeView;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tar2.data.LevelInfo;
import com.raldador.tar2.role.Role;
import com.raldador.tar2.role.RoleData;
import com.raldador.tar2.role.RoleManager;
import com.raldador.tar2.service.AwardInfo;
import com.raldador.tar2.service.GetDialog;
import com.raldador.tar2.xui.components.AchieveLayer;
import com.raldador.tar2.xui.components.CommScendLayer;
import com.raldador.tar2.xui.components.DriverInforNewLayer;
import com.raldador.tar2.xui.components.GameModeLayer;
import com.raldador.tar2.xui.components.GoldTicketLayer;
import com.raldador.tar2.xui.components.PrivilegeBuyLayer;
import com.raldador.tar2.xui.components.SelectBar;
import com.raldador.tar2.xui.components.SelectSecondLayer;
import com.raldador.tar2.xui.components.SummaryNewLayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;

/** The menu screens' jobs, run in the started game: level select, car upgrade, race summary. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class MenuScreensTest {
	private RaceActivity a;
	private UserData u;

	@Before
	public void setUp() throws Exception {
		forget();
		// motions left running by an earlier test
		((ArrayList<?>) field(null, XMotion.class, "runs")).clear();
		GLib.GLibPay = null;
		a = Robolectric.buildActivity(RaceActivity.class).setup().get();
		u = UserData.instance();
		// Three seconds of looper time carry startup through to XGSHome.
		run(3);
		assertTrue(state() instanceof XGSHome);
	}

	/** Drops the saved-state singletons, so the next use reads them back as a new start does. */
	private static void forget() throws Exception {
		for (Class<?> c : new Class<?>[] { UserData.class, RoleData.class }) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	private void run(float seconds) {
		// Each step idles 100 ms of main looper time, so run(1) takes about ten steps.
		for (float t = 0; t < seconds; t += 0.1f) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	private XGSGameStateBase state() {
		return a.getUIView().getController().getGameState();
	}

	private static Object field(Object o, Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static Object field(Object o, String name) throws Exception {
		// Walks up from the object's class so fields declared on a superclass are found;
		// NoSuchFieldException is thrown only if no class in the chain has the field.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				return field(o, c, name);
			} catch (NoSuchFieldException e) {
				// look in the super class
			}
		}
		throw new NoSuchFieldException(name);
	}

	/** Presses and releases pointer 0 on the middle of n, through the UI's current state. */
	private void tap(XNode n) throws Exception {
		Method m = XNode.class.getDeclaredMethod("worldMatrix");
		m.setAccessible(true);
		float[] p = { n.getWidth() / 2f, n.getHeight() / 2f };
		((Matrix) m.invoke(n)).mapPoints(p);
		// The press must be taken by something in the UI, so a tap that hits nothing fails here.
		assertTrue(a.getUIView().getController().handleEvent(new XMotionEvent(0, p[0], p[1], 0)));
		a.getUIView().getController().handleEvent(new XMotionEvent(1, p[0], p[1], 0));
	}

	private void tap(Object owner, String button) throws Exception {
		tap((XNode) field(owner, button));
	}

	/** Opens the summary of a race of gameMode on level, ended at rank with gold won. */
	private SummaryNewLayer summary(int gameMode, int level, int rank, int gold) {
		GameTaskResult r = new GameTaskResult();
		r.gameMode = gameMode;
		r.level = level;
		r.rank = rank;
		r.gold = gold;
		r.car_id = u.getSelectCar();
		SummaryNewLayer summary = new SummaryNewLayer(r);
		state().addComponent(summary);
		return summary;
	}

	private ComponentBase top() throws Exception {
		@SuppressWarnings("unchecked")
		ArrayList<ComponentBase> c = (ArrayList<ComponentBase>) field(state(), XGSGameStateBase.class, "components");
		// Returns null when no popup is open, which the tests assert after closing the last one.
		return c.isEmpty() ? null : c.get(c.size() - 1);
	}

	@Test
	public void infinitePowerShowsOneSignOnTheHomeScreenFrameAfterFrame() throws Exception {
		Field power = UserData.class.getDeclaredField("power");
		power.setAccessible(true);
		// A power of -1 is written straight into the private field; over a further second the home
		// screen's power_frame must keep the same number of children, so the sign is not added
		// again each frame.
		power.setInt(u, -1);
		run(0.5f);
		Object frame = field(state(), "power_frame");
		int n = ((ArrayList<?>) field(frame, XNode.class, "children")).size();
		run(1);
		assertEquals(n, ((ArrayList<?>) field(frame, XNode.class, "children")).size());
	}

	@Test
	public void levelCellOpensTheStagePopupWhoseGoSpendsPowerAndStartsTheRace() throws Exception {
		LevelInfo level = GameConfig.instance().getLevelInfo(0);
		assertTrue(level.power > 0);
		// After this message and a second of looper time, the current state is expected to be
		// XGSSelect.
		a.getCurrentView().sendMessage(16777224, 0, 0, null);
		run(1);
		XGSSelect select = (XGSSelect) state();
		// first visit: the tutorial points at the first level, and the press goes through to it
		assertNotNull(field(select, "teachLayer"));
		// The tap on the first level button clears the tutorial, marks tutorial 31 done and opens
		// the stage popup.
		tap(((SelectBar) field(select, "select_bar")).button(0));
		assertNull(field(select, "teachLayer"));
		assertTrue(u.isGameTeach(31));
		SelectSecondLayer stage = (SelectSecondLayer) top();
		assertNotNull(stage);
		// the star slots the level has not earned show dim
		int dim = 0;
		for (Object n : (ArrayList<?>) field(field(stage, "bg"), XNode.class, "children")) {
			// Each child of the popup's bg with alpha below 1 counts as dim; the count must equal
			// 3 minus the stars the level has.
			dim += (Float) field(n, XNode.class, "alpha") < 1 ? 1 : 0;
		}
		assertEquals(3 - u.getLevelStar(0), dim);
		run(1);

		// short of power: the prompt opens, nothing is spent, no race
		u.addPower(level.power - 1 - u.getPower());
		tap(stage, "btn_go");
		CommScendLayer prompt = (CommScendLayer) top();
		assertEquals(CommScendLayer.STATE_POWERLESS, field(prompt, "state"));
		// Power stays at the cost minus 1; closing the prompt leaves the stage popup on top, and
		// the view stays HomeView.
		assertEquals(level.power - 1, u.getPower());
		tap(prompt, "btn_close");
		assertSame(stage, top());
		run(0.5f);
		assertTrue(a.getCurrentView() instanceof HomeView);

		// With the cost plus 3, go spends exactly the cost and leaves 3; it sets level 0 and
		// come-from flag 0, and within half a second the view becomes GameView.
		u.addPower(level.power + 3 - u.getPower());
		tap(stage, "btn_go");
		assertEquals(3, u.getPower());
		assertEquals(0, u.getCurrentLevel());
		assertEquals(0, u.getComeFromFlag());
		run(0.5f);
		assertTrue(a.getCurrentView() instanceof GameView);
	}

	@Test
	public void upgradeChargesGoldAndRaisesThePartAndIsRefusedWhenShort() throws Exception {
		u.setGameTeach(10);
		a.getCurrentView().sendMessage(16777217, -1, 0, null);
		run(1);
		XGSUpgrade up = (XGSUpgrade) state();
		int car = u.getSelectCar();
		CarInfo info = GameConfig.instance().getCarInfo(car);
		// selected_part is indexed by car id; the test requires the selected part's cost id to be
		// -1 and its cost to be positive before it charges gold.
		int part = ((int[]) field(up, "selected_part"))[car];
		assertEquals(-1, info.getUpgradeCostID(part));
		int cost = info.getUpgradeCost(part), level = info.getUpgradeLevel();
		assertTrue(cost > 0);

		// Gold is set to the cost plus 5, so a paid upgrade leaves exactly 5, raises the level by
		// one and opens no popup.
		u.addGold(cost + 5 - u.getGold());
		tap(up, "btn_upgrade");
		assertEquals(5, u.getGold());
		assertEquals(level + 1, info.getUpgradeLevel());
		assertNull(top());
		run(3);

		// With only 5 gold left, the same press changes nothing and opens the gold shortage
		// prompt.
		tap(up, "btn_upgrade");
		assertEquals(5, u.getGold());
		assertEquals(level + 1, info.getUpgradeLevel());
		CommScendLayer prompt = (CommScendLayer) top();
		assertEquals(CommScendLayer.STATE_GOLDLESS, field(prompt, "state"));
	}

	@Test
	public void summaryPaysTheRaceOnceAndContinueGoesBackToTheLevels() throws Exception {
		LevelInfo level = GameConfig.instance().getLevelInfo(0);
		Role driver = RoleManager.instance().getRole(RoleManager.instance().getMainDriver());
		int gold = u.getGold(), items = u.getItemCount(level.give);
		// The expected pay is the race's 120 gold plus the level's award_num plus the main
		// driver's pass gold at its level; for example, award_num 50 and pass gold 30 would give
		// 200.
		int pay = 120 + level.award_num + driver.get_pass_gold(driver.getLevel());

		SummaryNewLayer summary = summary(1, 0, 1, 120);
		// Four seconds let the summary slide in and open the award dialog, and by then everything
		// has been paid.
		run(4);
		GetDialog got = (GetDialog) top();
		assertEquals(gold + pay, u.getGold());
		assertEquals(items + level.give_num, u.getItemCount(level.give));
		assertEquals(3, u.getLevelStar(0));
		tap(got, "btn_sure");
		// Confirming the dialog returns to the summary, and three more seconds must not pay again.
		assertSame(summary, top());
		run(3);
		assertEquals(gold + pay, u.getGold());

		tap(summary, "btn_goon");
		run(4);
		// Continue goes back to the home view with XGSSelect as the state, and gold still reflects
		// a single payment.
		assertTrue(a.getCurrentView() instanceof HomeView);
		assertTrue(state() instanceof XGSSelect);
		assertEquals(gold + pay, u.getGold());
	}

	@Test
	public void nextPressedWhileTheSummarySlidesInGoesBackToTheLevels() throws Exception {
		SummaryNewLayer summary = summary(1, 0, 1, 0);
		// the menu is in at 1 s, the award dialog opens once it has slid up, at 1.8 s
		run(1.3f);
		// Continue pressed in that window must still reach level select instead of being lost when
		// the dialog opens.
		tap(summary, "btn_goon");
		run(4);
		assertTrue(state() instanceof XGSSelect);
	}

	@Test
	public void goChoosesStoryLevelsOrAGoldRaceThatCostsPower() throws Exception {
		// a player past the level tutorial, which would hold every touch
		u.setGameTeach(31);
		XGSHome home = (XGSHome) state();
		// the day's login gift greets the player first
		tap(top(), "btn_close");
		assertNull(top());
		tap(home, "btn_go");
		GameModeLayer mode = (GameModeLayer) top();
		tap(mode, "btn_story");
		run(1);
		assertTrue(state() instanceof XGSSelect);
		tap(state(), "btn_back");
		run(1);
		home = (XGSHome) state();
		// the unclaimed login gift shows again
		tap(top(), "btn_close");
		assertNull(top());

		LevelInfo gold = GameConfig.instance().getLevelInfo(1003);
		// Power is set to the gold level's cost plus 2, so choosing the gold race leaves exactly
		// 2.
		u.addPower(gold.power + 2 - u.getPower());
		tap(home, "btn_go");
		tap(top(), "btn_gold");
		assertEquals(2, u.getPower());
		assertEquals(1003, u.getCurrentLevel());
		// A gold race starts with come-from flag 1, where the stage popup's story start uses 0.
		assertEquals(1, u.getComeFromFlag());
		run(0.5f);
		assertTrue(a.getCurrentView() instanceof GameView);
	}

	@Test
	public void afterAGoldRaceRaceAgainAsksForTheTicketThenStartsIt() throws Exception {
		int races = u.getGoldRaceCount();
		SummaryNewLayer summary = summary(5, 1003, 2, 500);
		// Opening a gold-mode summary counts the race at once, before any time passes.
		assertEquals(races + 1, u.getGoldRaceCount());
		run(4);
		tap(top(), "btn_sure");
		// short of first place the car offer follows; turned down
		assertTrue(top() instanceof PrivilegeBuyLayer);
		tap(top(), "btn_close");
		assertSame(summary, top());
		LevelInfo gold = GameConfig.instance().getLevelInfo(1003);
		// Power equals the gold level's cost, so confirming the ticket spends it all.
		u.addPower(gold.power - u.getPower());
		tap(summary, "btn_re");
		GoldTicketLayer ticket = (GoldTicketLayer) top();
		run(0.5f);
		// Half a second later the view is still HomeView, because the race waits for the ticket to
		// be confirmed.
		assertTrue(a.getCurrentView() instanceof HomeView);
		tap(ticket, "btn_sure");
		assertEquals(0, u.getPower());
		assertEquals(1, u.getComeFromFlag());
		run(0.5f);
		assertTrue(a.getCurrentView() instanceof GameView);
	}

	@Test
	public void summaryStarButtonLeadsToTheDriverPageWhoseUpgradeSpendsCardsAndGoldAndIsKept() throws Exception {
		RoleData d = RoleData.instance();
		int id = RoleManager.instance().getMainDriver();
		Role driver = RoleManager.instance().getRole(id);
		d.unlockRole(id);
		// Cards are set to two more than the next star needs, so the upgrade leaves the count
		// minus need.
		d.addCardNum(id, DriverInforNewLayer.getCardUpgradeNum(driver) + 2);
		SummaryNewLayer summary = summary(1, 0, 1, 0);
		run(4);
		tap(top(), "btn_sure");
		tap(summary, "btn_starupgrade");
		run(1);
		// cards holds the driver screen's buttons, indexed by role id.
		tap(((XButton[]) field(state(), "cards"))[id]);
		DriverInforNewLayer page = (DriverInforNewLayer) top();
		int cards = d.getCardNum(id), need = DriverInforNewLayer.getCardUpgradeNum(driver);
		int price = driver.get_lvup_money_num(driver.getLevel());
		// The driver's next level must be priced in kind 0 and QiangHuan must start at 1; gold is
		// set to the price plus 5, so 5 remain after the upgrade.
		assertEquals(0, driver.get_lvup_money_kind(driver.getLevel()));
		assertEquals(1, u.getQiangHuan());
		u.addGold(price + 5 - u.getGold());
		tap(page, "btn_upgrade");

		// a new start reads it all back
		forget();
		assertEquals(1, RoleData.instance().getRoleItemLv(id));
		assertEquals(cards - need, RoleData.instance().getCardNum(id));
		assertEquals(5, UserData.instance().getGold());
		assertEquals(0, UserData.instance().getQiangHuan());
	}

	@Test
	public void driverStarUpgradeShortOfCardsOrGoldIsRefusedAndSpendsNothing() throws Exception {
		RoleData d = RoleData.instance();
		Role driver = RoleManager.instance().getRole(0);
		d.unlockRole(0);
		a.getCurrentView().sendMessage(16777222, -1, 0, null);
		run(1);
		tap(((XButton[]) field(state(), "cards"))[0]);
		DriverInforNewLayer page = (DriverInforNewLayer) top();
		int need = DriverInforNewLayer.getCardUpgradeNum(driver), price = driver.get_lvup_money_num(driver.getLevel());
		// Cards one short of need with gold exactly at the price: the cards prompt comes first.
		d.addCardNum(0, need - 1 - d.getCardNum(0));
		u.addGold(price - u.getGold());
		tap(page, "btn_upgrade");
		assertEquals(CommScendLayer.STATE_CARDLESS, field(top(), "state"));
		tap(top(), "btn_sure");
		assertSame(page, top());

		// With cards exactly at need and gold one below the price, the gold prompt opens, and
		// cards, gold and the role level stay unchanged.
		d.addCardNum(0, 1);
		u.addGold(-1);
		tap(page, "btn_upgrade");
		assertEquals(CommScendLayer.STATE_GOLDLESS, field(top(), "state"));
		assertEquals(need, d.getCardNum(0));
		assertEquals(price - 1, u.getGold());
		assertEquals(0, d.getRoleItemLv(0));
	}

	@Test
	public void playAdvancesAchievementsAndDailyTasksWhichKeepOverARestartAndPayOnce() throws Exception {
		AwardInfo signing = new AwardInfo(); // as the first-driver choice signs one
		signing.addAwardInfo(107, 1, "");
		signing.saveAward();
		a.getCurrentView().sendMessage(16777232, -1, 0, null); // home with the item shop
		run(1);
		// Two buy presses in the item shop count two missile purchases, and then the shop is
		// closed.
		tap(top(), "btn_buy");
		tap(top(), "btn_buy");
		tap(top(), "btn_close");
		Role driver = RoleManager.instance().getRole(RoleManager.instance().getMainDriver());
		// ACHI_RACEGOLD_GETGOLD expects only the gold race's 1000 plus the driver's pass gold; the
		// story race's gold does not count toward it.
		int won = 1000 + driver.get_pass_gold(driver.getLevel());
		// a won story race, then a gold race, each booked and paid by its summary
		int[][] races = { { 1, 0, 1, 120, 3000 }, { 5, 1003, 2, 1000, 4000 } };
		for (int[] race : races) {
			GameTaskResult r = new GameTaskResult();
			r.gameMode = race[0];
			r.level = race[1];
			r.rank = race[2];
			r.gold = race[3];
			r.distance = race[4];
			r.car_id = u.getSelectCar();
			state().addComponent(new SummaryNewLayer(r));
			run(4);
		}

		forget();
		u = UserData.instance();
		assertEquals(1, u.getAchiStatistics(AchiType.ACHI_ROLE_COUNT));
		assertEquals(2, u.getAchiStatistics(AchiType.ACHI_BUY_ITEM_MISSILE));
		assertEquals(7000, u.getAchiStatistics(AchiType.ACHI_RUN_DISTANCE));
		assertEquals(1, u.getAchiStatistics(AchiType.ACHI_FINISH_LEVEL));
		assertEquals(won, u.getAchiStatistics(AchiType.ACHI_RACEGOLD_GETGOLD));
		AchieveLayer layer = new AchieveLayer(null, null);
		state().addComponent(layer);
		run(1);
		tap(layer, "btn_renwu");
		XButton[] claim = (XButton[]) field(field(layer, "routineBox"), "claim");
		// 2 of 3 races, the gold race's 1000 gold and 3 stars today
		assertFalse(claim[0].getVisible() || claim[1].getVisible());
		assertTrue(claim[2].getVisible() && claim[3].getVisible());
		u.getProbability()[3] = 0; // the day's roll: gold
		int gold = u.getGold() + u.task_lists.get(3).awardCount[0];
		tap(claim[3]);
		tap(top(), "btn_sure");
		// The claim array is read again from routineBox after confirming; task 3's button is
		// hidden, and one more tap pays nothing.
		claim = (XButton[]) field(field(layer, "routineBox"), "claim");
		assertFalse(claim[3].getVisible());
		tap(claim[3]);
		assertEquals(gold, u.getGold());
	}
}
