package com.raldador.lib.opevents1.tournament1;

import static org.junit.Assert.assertEquals;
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

import com.raldador.race.data.UserData;
import com.raldador.race.view.RecordingScreen;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.server.GameServerStandIn;
import com.raldador.tar2.role.RoleData;
import com.raldador.tar2.xui.components.OlympicChooseLayer;
import com.raldador.tar2.xui.gamestate.XGSCombat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The Olympic event against the game-server stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class LibTournamentTest {
	private GameServerStandIn server;
	private UserData u;

	@Before
	public void setUp() throws Exception {
		XTool.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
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

	private static Object get(Object o, Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static void set(Object o, Class<?> c, String name, Object v) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, v);
	}

	/** Runs the main looper until the condition holds (answers arrive from the HTTP thread). */
	private static void waitUntil(Callable<Boolean> c) throws Exception {
		for (int i = 0; i < 500 && !c.call(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(c.call());
	}

	@SuppressWarnings("unchecked")
	private static void texts(XNode n, List<String> out) throws Exception {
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
		u.addDiam(500 - u.getDiam());
		u.setUserName("Tester");
		RoleData.instance().unlockRole(0);
		XGSCombat.combat_state = 0;
		final XGSCombat intro = new XGSCombat(new RecordingScreen());
		intro.init();
		final LibTournament lib = LibTournament.getInstance();
		assertSame(intro, lib.xgscombat);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return lib.lib_userInfo.has("activityId");
			}
		});
		assertEquals(2, lib.lib_userInfo.getJSONArray("starList").getJSONObject(1).getInt("starId"));

		// the intro's sign-up button opens the choice; its left star (role 0, server star 1) signs up
		intro.actionPerformed(new XActionEvent(get(intro, XGSCombat.class, "btn_signup")));
		List<?> components = (List<?>) get(intro, XGSGameStateBase.class, "components");
		final OlympicChooseLayer choose = (OlympicChooseLayer) components.get(0);
		choose.actionPerformed(new XActionEvent(get(choose, OlympicChooseLayer.class, "btn_quanyue")));
		assertSame(choose, lib.choose_layer);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return UserData.instance().getIsSignedUp() == 1;
			}
		});
		assertEquals(400, u.getDiam());
		assertEquals(0, u.getSignedStarId());
		assertEquals(1, u.getOlympicIsStarIdSigned(0));
		assertTrue(components.isEmpty());
		waitUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return lib.lib_userInfo.getInt("starId") == 1;
			}
		});
		assertEquals(1, lib.lib_userInfo.getJSONArray("starList").getJSONObject(0).getInt("signNum"));
		set(null, UserData.class, "instance", null);
		assertEquals(0, UserData.instance().getSignedStarId());
		assertEquals(400, UserData.instance().getDiam());

		// the running event's page asks for the ranks; the signed star's contribution list names the player
		XGSCombat.combat_state = 1;
		final XGSCombat running = new XGSCombat(new RecordingScreen());
		running.init();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				ArrayList<String> t = new ArrayList<String>();
				texts(running, t);
				return t.contains("Tester    贡献 0");
			}
		});

		// signing again, for the other star, costs 200
		OlympicChooseLayer.choose_star_id = 1;
		lib.httpRequestOlympicSignUp(2, "Tester");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return UserData.instance().getSignedStarId() == 1;
			}
		});
		assertEquals(200, UserData.instance().getDiam());
	}

	@Test
	public void aRefusedConnectionChangesNothing() throws Exception {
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
		for (int i = 0; i < 100; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(lib.lib_userInfo);
		assertEquals(0, lib.lib_userInfo.length());
		assertEquals(500, u.getDiam());
		assertEquals(0, u.getIsSignedUp());
		assertEquals(-1, u.getSignedStarId());
	}
}
