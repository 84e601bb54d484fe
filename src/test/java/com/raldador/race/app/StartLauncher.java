package com.raldador.race.app;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.raldador.race.data.ConfigUtils;
import com.raldador.race.view.GameStateView;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.race.xui.gamestate.XUIView;
import com.raldador.server.GameServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/**
 * Starts the game under Robolectric: the game server stand-in (unless port 18080 is taken), its
 * pay levels for the game's id set from -DpayLevel ("colour,oneCentGift,no1", if given), its event
 * -DeventSeconds long (three days by default) with the rewards of -Drewards ("itemId:itemNum:type,...",
 * none by default), then
 * RaceActivity on an 854x480 landscape screen; runs frames for -Dseconds (8 by default), printing
 * each screen and UI state reached, and saves target/screen.png.
 * Run: mvn -q test -Dtest=StartLauncher
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
public class StartLauncher {
	static final long STEP_MS = 100;

	@Test
	public void start() throws Exception {
		float seconds = Float.parseFloat(System.getProperty("seconds", "8"));
		GameServerStandIn server = null;
		try {
			server = new GameServerStandIn(GameServerStandIn.PORT);
			if (System.getProperty("payLevel") != null) {
				Context app = RuntimeEnvironment.getApplication();
				int id = app.getResources().getIdentifier("glib_user_record_info_game_id", "string", app.getPackageName());
				server.setPayLevel(app.getString(id), System.getProperty("payLevel"));
			}
			long eventSeconds = Long.parseLong(System.getProperty("eventSeconds", "" + GameServerStandIn.EVENT_DAYS * 86400));
			server.startEvent(1, 2, System.currentTimeMillis() + eventSeconds * 1000, GameServerStandIn.RULE,
					System.getProperty("rewards", ""));
			server.start();
		} catch (Exception e) {
			System.out.println("no game server stand-in started: " + e);
		}
		RaceActivity a = Robolectric.buildActivity(RaceActivity.class).setup().get();
		ArrayList<String> seen = new ArrayList<String>();
		seen.add(screens(a));
		System.out.println("   0.0 s  " + seen.get(0));
		for (long t = 0; t < seconds * 1000; t += STEP_MS) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
			String now = screens(a);
			if (seen.isEmpty() || !seen.get(seen.size() - 1).equals(now)) {
				seen.add(now);
				System.out.println(String.format("%6.1f s  %s", (t + STEP_MS) / 1000f, now));
			}
		}
		System.out.println("config: game id " + ConfigUtils.GAME_REGION_ID + ", version " + ConfigUtils.GAME_VERSION
				+ ", pay levels " + ConfigUtils.NET_INDEX + "," + ConfigUtils.NET_INDEX_NO0 + "," + ConfigUtils.NET_INDEX_NO1);
		File png = new File("target/screen.png");
		saveScreen(a, png);
		System.out.println("saved " + png.getPath());
		if (server != null) {
			server.stop();
		}
	}

	/** "GameStateView / XGS state" class names shown now. */
	static String screens(RaceActivity a) {
		GameStateView v = a.getCurrentView();
		XGSGameStateBase s = a.getUIView().getController().getGameState();
		return (v == null ? "-" : v.getClass().getSimpleName()) + " / "
				+ (s == null ? "-" : s.getClass().getSimpleName());
	}

	/** Draws the 3D layer and the UI view (with the a5game tree) onto a bitmap. */
	static void saveScreen(RaceActivity a, File out) throws Exception {
		XUIView ui = a.getUIView();
		View root = (View) ui.getParent();
		int w = root.getWidth() > 0 ? root.getWidth() : 854;
		int h = root.getHeight() > 0 ? root.getHeight() : 480;
		if (ui.getWidth() == 0) {
			root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, w, h);
		}
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		c.drawColor(0xff000000);
		root.draw(c);
		out.getParentFile().mkdirs();
		FileOutputStream fo = new FileOutputStream(out);
		bmp.compress(Bitmap.CompressFormat.PNG, 100, fo);
		fo.close();
	}
}
