/*
 * Tests the Olympic event pages (XGSCombat, whose static combat_state picks the page it builds: 0
 * intro, 1 running event, 3 results) and LibTournament's requests against a local game server
 * started before each test on GameServerStandIn.PORT. Each test clears the UserData, RoleData and
 * LibTournament singletons by reflection so sign-ups, balances and event info do not carry over.
 * Answers come back asynchronously, so checks go through waitUntil, which polls while idling the
 * Robolectric main looper. Private fields and the texts of label trees are read with the get, set
 * and texts helpers. Some tests change the server mid-test (ending the event, opening a new one,
 * setting pay levels) and then check what the pages and UserData show.
 */
package com.raldador.lib.opevents1.tournament1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a5game.common.XActionEvent;
import a5game.common.XTool;
import a5game.motion.XLabel;
import a5game.motion.XLabelAtlas;
import a5game.motion.XNode;

import android.app.Activity;
import android.os.Looper;

import com.raldador.race.app.RaceActivity;
import com.raldador.race.componements.CarModelGame;
import com.raldador.race.componements.GameViewUI;
import com.raldador.race.componements.JPCTGameView3D;
import com.raldador.race.componements.OlympicTipShow;
import com.raldador.race.data.CarType;
import com.raldador.race.data.ConfigUtils;
import com.raldador.race.data.UserData;
import com.raldador.race.type.AchiType;
import com.raldador.race.view.GameView;
import com.raldador.race.view.RecordingScreen;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.server.GameServerStandIn;
import com.raldador.tar2.role.RoleData;
import com.raldador.tar2.xui.components.GameModeLayer;
import com.raldador.tar2.xui.components.OlympicChooseLayer;
import com.raldador.tar2.xui.components.ReLiveLayer;
import com.raldador.tar2.xui.gamestate.XGSCombat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** The Olympic event against the game-server stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class LibTournamentTest {
	/**
	 * Built and started fresh in setUp and stopped in tearDown; aRefusedConnectionChangesNothing
	 * stops it itself before making requests.
	 */
	private GameServerStandIn server;
	/**
	 * Taken right after the singleton reset, so it is the live instance until a test clears
	 * UserData again; after such a clear the tests read through UserData.instance() instead.
	 */
	private UserData u;

	@Before
	public void setUp() throws Exception {
		// Every setUp in these tests hands XTool an activity before any game object is built; a
		// bare Activity is enough for pages created directly.
		XTool.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		// Nulling each class's static "instance" makes the next instance() or getInstance() call
		// create a new object for this test.
		for (Class<?> c : new Class<?>[] { UserData.class, RoleData.class, LibTournament.class }) {
			set(null, c, "instance", null);
		}
		// the event the server opens itself: stars 1 and 2
		server = new GameServerStandIn(GameServerStandIn.PORT);
		server.start();
		u = UserData.instance();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * c is the class that declares the field, which can be a superclass of o's class
	 * (XGSGameStateBase for components, XNode for children); o is null for a static field.
	 */
	private static Object get(Object o, Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * Same lookup as get, but writes; used with a null o to clear singletons and with the server
	 * to move its endMillis.
	 */
	private static void set(Object o, Class<?> c, String name, Object v) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, v);
	}

	/** Runs the main looper until the condition holds (answers arrive from the HTTP thread). */
	private static void waitUntil(Callable<Boolean> c) throws Exception {
		// At most 500 rounds of a 10 ms sleep plus an idle, about five seconds; the final
		// assertTrue fails the test if the condition never held.
		for (int i = 0; i < 500 && !c.call(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(c.call());
	}

	/** Runs the main looper until n's labels show every one of wanted. */
	private static void waitForTexts(final XNode n, final String... wanted) throws Exception {
		// The list is rebuilt on each poll because labels change as answers arrive; containsAll
		// ignores order and extra labels.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				ArrayList<String> t = new ArrayList<String>();
				texts(n, t);
				return t.containsAll(Arrays.asList(wanted));
			}
		});
	}

	@SuppressWarnings("unchecked")
	private static void texts(XNode n, List<String> out) throws Exception {
		// Depth-first, each node's own text before its children's; nodes that are neither label
		// kind add nothing but are still walked.
		if (n instanceof XLabel) {
			out.add((String) get(n, XLabel.class, "text"));
		} else if (n instanceof XLabelAtlas) {
			out.add((String) get(n, XLabelAtlas.class, "text"));
		}
		for (XNode child : (List<XNode>) get(n, XNode.class, "children")) {
			texts(child, out);
		}
	}

	@Test
	public void signingUpPaysKeepsTheStarAndTheServerRanksTheName() throws Exception {
		// Adding the difference sets the balance to exactly 500 whatever was saved, e.g. 120
		// stored gives addDiam(380).
		u.addDiam(500 - u.getDiam());
		u.setUserName("Tester");
		RoleData.instance().unlockRole(0);
		// 0 builds the intro page, the one with the sign-up button.
		XGSCombat.combat_state = 0;
		final XGSCombat intro = new XGSCombat(new RecordingScreen());
		intro.init();
		// After init the singleton points back at this page, and the page's request fills
		// lib_userInfo, whose activityId the wait below looks for.
		final LibTournament lib = LibTournament.getInstance();
		assertSame(intro, lib.xgscombat);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return lib.lib_userInfo.has("activityId");
			}
		});
		// Entry 1 of starList is the server's second star, id 2, matching the event the server
		// opens on its own.
		assertEquals(2, lib.lib_userInfo.getJSONArray("starList").getJSONObject(1).getInt("starId"));

		// the intro's sign-up button opens the choice; its left star (role 0, server star 1) signs up
		intro.actionPerformed(new XActionEvent(get(intro, XGSCombat.class, "btn_signup")));
		// components lives on XGSGameStateBase; pressing btn_signup put the choose layer first in
		// it.
		List<?> components = (List<?>) get(intro, XGSGameStateBase.class, "components");
		final OlympicChooseLayer choose = (OlympicChooseLayer) components.get(0);
		// its cards hang in groups on the layer, so they are drawn
		Object card = get(choose, OlympicChooseLayer.class, "ren");
		// The card sits in a group that sits on the layer, so its grandparent is the layer.
		assertSame(choose, get(get(card, XNode.class, "parentNode"), XNode.class, "parentNode"));
		choose.actionPerformed(new XActionEvent(get(choose, OlympicChooseLayer.class, "btn_quanyue")));
		assertSame(choose, lib.choose_layer);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return UserData.instance().getIsSignedUp() == 1;
			}
		});
		// One sign-up costs 100: 500 becomes 400. The player's signed star is the local index 0
		// (the left star) while the server knows it as star 1, and the layer has closed itself.
		assertEquals(400, u.getDiam());
		assertEquals(0, u.getSignedStarId());
		assertEquals(1, u.getOlympicIsStarIdSigned(0));
		assertTrue(components.isEmpty());
		// The refreshed user info now carries the signed star and a sign count of 1 on the first
		// star.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return lib.lib_userInfo.getInt("starId") == 1;
			}
		});
		assertEquals(1, lib.lib_userInfo.getJSONArray("starList").getJSONObject(0).getInt("signNum"));
		set(null, UserData.class, "instance", null);
		// Reading from a new UserData shows the star and the balance were saved, not only held in
		// memory.
		assertEquals(0, UserData.instance().getSignedStarId());
		assertEquals(400, UserData.instance().getDiam());

		// the running event's page asks for the ranks; the signed star's contribution list names the player
		XGSCombat.combat_state = 1;
		final XGSCombat running = new XGSCombat(new RecordingScreen());
		running.init();
		// The label is the name, four spaces, "贡献 " and the contribution, 0 before any race.
		waitForTexts(running, "Tester    贡献 0");

		// signing again, for the other star, costs 200
		OlympicChooseLayer.choose_star_id = 1;
		lib.httpRequestOlympicSignUp(2, "Tester");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return UserData.instance().getSignedStarId() == 1;
			}
		});
		// The second sign-up costs 200: 400 becomes 200.
		assertEquals(200, UserData.instance().getDiam());
	}

	@Test
	public void aRefusedConnectionChangesNothing() throws Exception {
		// With the server stopped every request below fails to connect.
		server.stop();
		u.addDiam(500 - u.getDiam());
		XGSCombat.combat_state = 0;
		XGSCombat intro = new XGSCombat(new RecordingScreen());
		intro.init();
		LibTournament lib = LibTournament.getInstance();
		lib.httpRequestOlympicSignUp(2, "Tester");
		lib.httpRequestOlympicStarGoldRank();
		lib.httpRequestOlympicContributeRank(2);
		lib.httpRequestOlympicGetRerwards("1", "2", "3", "4");
		// No condition to wait for, so a fixed second of polling gives any failure callbacks time
		// to run.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// User info stays an empty, non-null object, the balance stays 500, nothing is signed and
		// the star stays -1.
		assertNotNull(lib.lib_userInfo);
		assertEquals(0, lib.lib_userInfo.length());
		assertEquals(500, u.getDiam());
		assertEquals(0, u.getIsSignedUp());
		assertEquals(-1, u.getSignedStarId());
	}

	/** Signs the player up as "Tester" for the event's first star (driver 0), as the choice does. */
	private LibTournament signUp() throws Exception {
		// Exactly one sign-up's price, so the balance reaches 0 after it.
		u.addDiam(100 - u.getDiam());
		u.setUserName("Tester");
		RoleData.instance().unlockRole(0);
		LibTournament lib = LibTournament.getInstance();
		// Server star 1, the left star, with local index 0.
		lib.httpRequestOlympicSignUp(1, "Tester");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return UserData.instance().getIsSignedUp() == 1;
			}
		});
		return lib;
	}

	private static void run(float seconds) {
		// Each step moves the looper clock 100 ms, so the loop gives about seconds × 10 steps.
		for (float t = 0; t < seconds; t += 0.1f) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	private static XGSGameStateBase state(RaceActivity a) {
		return a.getUIView().getController().getGameState();
	}

	/** Starts the game and, from the running event's page, its first race (level 1000), up to GO. */
	private JPCTGameView3D olympicRace(RaceActivity a) throws Exception {
		// Set before the race starts; RaceTest sets the same value before a story race.
		u.setGameTeach(0);
		run(1);
		XGSCombat.combat_state = 1;
		// With combat_state 1 this message brings up the XGSCombat page; the cast on the next
		// lines relies on it.
		a.getCurrentView().sendMessage(16777227, 0, 0, null);
		run(0.5f);
		XGSCombat page = (XGSCombat) state(a);
		page.actionPerformed(new XActionEvent(get(page, XGSCombat.class, "shejisai_btn")));
		run(1);
		// GameView keeps the 3D race in its private "view" field.
		JPCTGameView3D race = (JPCTGameView3D) get(a.getCurrentView(), GameView.class, "view");
		// Up to 100 steps of 0.1 s, about ten seconds, for the countdown to reach GO.
		for (int i = 0; i < 100 && !race.isStatusRacing(); i++) {
			run(0.1f);
		}
		assertTrue(race.isStatusRacing());
		return race;
	}

	private static CarModelGame player(JPCTGameView3D race) {
		// Returns the first car of type Player, or null when none is in the list.
		for (CarModelGame car : race.getCarList()) {
			if (car.type == CarType.Player) {
				return car;
			}
		}
		return null;
	}

	@Test
	@Config(qualifiers = "w854dp-h480dp-land-mdpi")
	public void anOlympicRaceShowsItsMedalThenTheEventWhoseBoardsCountIt() throws Exception {
		signUp();
		// the pay levels the server was set to for the game reach ConfigUtils at the start
		server.setPayLevel("1001", "0,1,5");
		RaceActivity a = Robolectric.buildActivity(RaceActivity.class).setup().get();
		JPCTGameView3D race = olympicRace(a);
		assertEquals(5, ConfigUtils.NET_INDEX_NO1);
		// Baseline, so the check after the race is relative to whatever the saved statistics held.
		int golds = u.getAchiStatistics(AchiType.ACHI_GOLDMEDAL);

		// first when the event's minute is up: a gold
		CarModelGame p = player(race);
		// 50 ahead of the current leader puts the player first.
		p.distance = race.getCarList().get(0).distance + 50;
		// Just short of a minute, so the event's clock runs out within the next half second and
		// ends the race.
		GameViewUI.olympic_count_time = 59.9f;
		run(0.5f);
		assertTrue(race.isStatusRaceEnd());
		XGSGameStateBase game = state(a);
		OlympicTipShow tip = null;
		// Keeps the last OlympicTipShow among the components.
		for (Object c : (List<?>) get(game, XGSGameStateBase.class, "components")) {
			tip = c instanceof OlympicTipShow ? (OlympicTipShow) c : tip;
		}
		assertEquals("1", get(get(tip, OlympicTipShow.class, "JinNum"), XLabelAtlas.class, "text"));
		assertEquals("0", get(get(tip, OlympicTipShow.class, "YinNum"), XLabelAtlas.class, "text"));
		// The gold also counts once toward the gold-medal achievement statistic.
		assertEquals(golds + 1, u.getAchiStatistics(AchiType.ACHI_GOLDMEDAL));

		// then back to the event, whose boards count the gold for the star and the player
		run(3);
		assertTrue(a.getCurrentView() instanceof GameView);
		final XGSCombat page = (XGSCombat) state(a);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				ArrayList<String> t = new ArrayList<String>();
				texts(page, t);
				// One first place is counted as a contribution of 3 for the player and as 1 gold
				// on both the left star's board and the race's board.
				return t.contains("Tester    贡献 3")
						&& "1".equals(get(get(page, XGSCombat.class, "jinpaishu_text_left"), XLabelAtlas.class, "text"))
						&& "1".equals(get(get(page, XGSCombat.class, "shejisai_goldnum_text"), XLabelAtlas.class, "text"));
			}
		});
	}

	@Test
	@Config(qualifiers = "w854dp-h480dp-land-mdpi")
	public void aBlowUpOffersReviveWhichCountsDownAndEndsTheRace() throws Exception {
		signUp();
		RaceActivity a = Robolectric.buildActivity(RaceActivity.class).setup().get();
		JPCTGameView3D race = olympicRace(a);
		// data/road_obstacle_1000_data.xd: a row across the road at 780
		player(race).distance = 777;
		run(0.5f);
		List<?> open = (List<?>) get(state(a), XGSGameStateBase.class, "components");
		// The revive layer is the topmost component while the race still counts as racing.
		assertTrue(open.get(open.size() - 1) instanceof ReLiveLayer);
		assertTrue(race.isStatusRacing());
		// Left unanswered, the revive offer counts down and the race ends within 3.5 s; three more
		// seconds return to the event page.
		run(3.5f);
		assertTrue(race.isStatusRaceEnd());
		run(3);
		assertTrue(state(a) instanceof XGSCombat);
	}

	@Test
	public void anEndedEventOpensItsResultsAndTheNextEventShowsOnTheNextOpening() throws Exception {
		final LibTournament lib = signUp();
		set(server, GameServerStandIn.class, "endMillis", System.currentTimeMillis());
		GameModeLayer mode = new GameModeLayer(new RecordingScreen());
		// Building the mode layer requests user info; optLong's default of 1 keeps the wait going
		// until limitTime is really 0.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return lib.lib_userInfo.optLong("limitTime", 1) == 0;
			}
		});
		mode.actionPerformed(new XActionEvent(get(mode, GameModeLayer.class, "btn_olympic")));
		// With the event over, the Olympic button selects the results page, 3.
		assertEquals(3, XGSCombat.combat_state);
		final XGSCombat results = new XGSCombat(new RecordingScreen());
		results.init();
		// The results show the player's name and a contribution of 0, since no race was run.
		waitForTexts(results, "Tester", "Tester    贡献 0");

		// a new event: the page asks again when opened
		server.startEvent(3, 4, System.currentTimeMillis() + 3600000L, "rule", "");
		XGSCombat.combat_state = 0;
		final XGSCombat intro = new XGSCombat(new RecordingScreen());
		intro.init();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Ends once the intro has read the new event; left_star_id held the old event's
				// value until then.
				return (Integer) get(intro, XGSCombat.class, "left_star_id") == 2;
			}
		});

		// that one over too, the player signed for neither of its stars has no 'my star' badge
		set(server, GameServerStandIn.class, "endMillis", System.currentTimeMillis());
		XGSCombat.combat_state = 3;
		final XGSCombat ended = new XGSCombat(new RecordingScreen());
		ended.init();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return (Integer) get(ended, XGSCombat.class, "left_star_id") == 3;
			}
		});
		// The player signed only in the first event, so neither of the new event's stars carries
		// the badge.
		assertFalse(((XNode) get(ended, XGSCombat.class, "wodemingxing_pic_left")).getVisible());
		assertFalse(((XNode) get(ended, XGSCombat.class, "wodemingxing_pic_right")).getVisible());
	}

	@Test
	public void theResultsClaimPaysTheEventsRewardsOnceAndSavesThem() throws Exception {
		// Rewards as itemId:itemNum:type; the asserts below expect -1 to add 500 gold, items 3 and
		// 4 to gain 2 and 500, and the last entry, of type 1, to stay out of the panel.
		server.startEvent(1, 2, System.currentTimeMillis() + 3600000L, "rule", "-1:500:0,3:2:0,4:500:0,0:1:1");
		// Signed after the event opens, so the sign-up belongs to this event.
		signUp();
		set(server, GameServerStandIn.class, "endMillis", System.currentTimeMillis());
		XGSCombat.combat_state = 3;
		final XGSCombat results = new XGSCombat(new RecordingScreen());
		results.init();
		// The claim button becomes visible only after the results arrive.
		final XNode claim = (XNode) get(results, XGSCombat.class, "reward_gain_btn");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return claim.getVisible();
			}
		});
		int gold = u.getGold();
		int items = u.getItemCount(3), items4 = u.getItemCount(4);
		results.actionPerformed(new XActionEvent(claim));
		// Two frames let the page build the congratulation panel read below.
		results.cycle(0.1f);
		results.cycle(0.1f);
		ArrayList<String> shown = new ArrayList<String>();
		texts((XNode) get(results, XGSCombat.class, "congr_d"), shown);
		assertTrue(shown.contains("x500") && shown.contains("x2") && !shown.contains("x1"));
		set(null, UserData.class, "instance", null);
		assertEquals(gold + 500, UserData.instance().getGold());
		assertEquals(items + 2, UserData.instance().getItemCount(3));
		assertEquals(items4 + 500, UserData.instance().getItemCount(4));
		assertEquals(1, UserData.instance().getOlympicIsRewardGained());

		// opened again, the page shows the results without the claim
		final XGSCombat again = new XGSCombat(new RecordingScreen());
		again.init();
		waitForTexts(again, "Tester");
		again.cycle(0.1f);
		// No claim button the second time, and the gold is unchanged, so the rewards are paid
		// once.
		assertTrue(!((XNode) get(again, XGSCombat.class, "reward_gain_btn")).getVisible());
		assertEquals(gold + 500, UserData.instance().getGold());
	}
}
