// Stand-in for the game's server (remote pay-level switches and the Olympic event): keeps what it is sent and answers from it.
package com.raldador.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A small HTTP server on 127.0.0.1. Routes (GET, answers in the shapes ConfigUtils, LibTournament and
 * XGSCombat read):
 * /gift/common/payLevel/custom?gameId: "colour,oneCentGift,no1" as set for that game (-1: no switch set);
 * /olympic/info, signUp, starGoldRank, contributeRank, getRewards, medals.
 * Like the game's server it always runs an event: it opens one when made (stars 1 and 2, the drivers
 * 0 and 1 of role_data.xd, for EVENT_DAYS days, no rewards); startEvent opens the next. The medals a
 * race sends count for the player and the star they were won for; a player's contribution is 3 a gold,
 * 2 a silver and 1 a copper. Each signed player of an event is answered the rewards set for it.
 */
public class GameServerStandIn {
	public static final int PORT = 18080;
	public static final int EVENT_DAYS = 3;
	public static final String RULE = "报名支持一位明星，比赛中赢得的金、银、铜牌计入该明星的总数。";

	/** One player in the event: who they back and what they have won. */
	static class Entry {
		String userId, nickName;
		int starId;
		int[][] medals = new int[3][3]; // [gameType - 1][gold, silver, copper]

		int medal(int kind) {
			return medals[0][kind] + medals[1][kind] + medals[2][kind];
		}

		int score() {
			return 3 * medal(0) + 2 * medal(1) + medal(2);
		}
	}

	private HttpServer server;
	private HashMap<String, String> payLevels = new HashMap<String, String>();
	private int activityId = 0;
	private int[] stars = new int[0];
	private int[][] starMedals = new int[0][];
	private long endMillis = 0;
	private String rule = "";
	private JSONArray rewards;
	private LinkedHashMap<String, Entry> entries = new LinkedHashMap<String, Entry>();

	public GameServerStandIn(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) {
				answer(ex);
			}
		});
		startEvent(1, 2, System.currentTimeMillis() + EVENT_DAYS * 86400000L, RULE, "");
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** What the pay-level switches answer for a game id ("colour,oneCentGift,no1"). */
	public synchronized void setPayLevel(String gameId, String levels) {
		payLevels.put(gameId, levels);
	}

	/**
	 * Opens a new event between two stars (1-based ids) until endMillis; earlier sign-ups end with the
	 * old one. rewards: "itemId:itemNum:type,..." (type 0 an item paid by the game, 1 a prize sent by
	 * post), "" for none.
	 */
	public synchronized void startEvent(int leftStar, int rightStar, long endMillis, String rule, String rewards)
			throws Exception {
		activityId++;
		this.rewards = new JSONArray();
		for (String r : rewards.split(",")) {
			String[] v = r.trim().split(":");
			if (v.length == 3) {
				this.rewards.put(new JSONObject().put("itemId", Integer.parseInt(v[0]))
						.put("itemNum", Integer.parseInt(v[1])).put("type", Integer.parseInt(v[2])));
			}
		}
		stars = new int[] { leftStar, rightStar };
		starMedals = new int[2][3];
		this.endMillis = endMillis;
		this.rule = rule;
		entries.clear();
	}

	private void answer(HttpExchange ex) {
		try {
			HashMap<String, String> q = new HashMap<String, String>();
			String query = ex.getRequestURI().getRawQuery();
			if (query != null) {
				for (String kv : query.split("&")) {
					int i = kv.indexOf('=');
					if (i > 0) {
						q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
					}
				}
			}
			String body = route(ex.getRequestURI().getPath(), q);
			byte[] bytes = body == null ? new byte[0] : body.getBytes("UTF-8");
			ex.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
			OutputStream out = ex.getResponseBody();
			out.write(bytes);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			ex.close();
		}
	}

	synchronized String route(String path, HashMap<String, String> q) throws Exception {
		if (path.equals("/gift/common/payLevel/custom")) {
			String v = payLevels.get(q.get("gameId"));
			return v == null ? "-1,-1,-1" : v;
		}
		if (!path.startsWith("/olympic/")) {
			return null;
		}
		String name = path.substring("/olympic/".length());
		Entry me = entries.get(q.get("userId"));
		JSONObject o = new JSONObject();
		if (name.equals("info")) {
			o.put("totalScore", me == null ? 0 : me.score());
			o.put("starId", me == null ? 0 : me.starId);
			if (activityId > 0) {
				o.put("activityId", activityId);
				o.put("activityType", 1);
				o.put("rule", rule);
				o.put("limitTime", limitTime());
				o.put("starList", starList());
				o.put("rewardsList", rewards);
			}
		} else if (name.equals("signUp")) {
			int star = Integer.parseInt(q.get("starId"));
			boolean open = limitTime() > 0 && (star == stars[0] || star == stars[1]) && q.get("userId") != null;
			if (open) {
				if (me == null) {
					me = new Entry();
					me.userId = q.get("userId");
					entries.put(me.userId, me);
				}
				me.starId = star;
				me.nickName = q.get("nickName");
				o.put("signNum", signNum(star));
			}
			o.put("result", open ? 0 : 1);
		} else if (name.equals("starGoldRank")) {
			o.put("starList", starList());
			o.put("starGoldRankDoList", starGoldRank());
			o.put("limitTime", limitTime());
			if (me != null) {
				JSONArray mine = new JSONArray();
				for (int t = 0; t < 3; t++) {
					mine.put(new JSONObject().put("gameType", t + 1).put("goldNum", me.medals[t][0])
							.put("silverNum", me.medals[t][1]).put("copperNum", me.medals[t][2]));
				}
				o.put("myScore", mine);
				o.put("rankNum", supporters(me.starId).indexOf(me) + 1);
				o.put("nickName", me.nickName);
				o.put("totalScore", "" + me.score());
				o.put("starId", me.starId);
				o.put("totalGoldNum", me.medal(0));
				o.put("totalSilverNum", me.medal(1));
				o.put("totalcCopperNum", me.medal(2));
				o.put("rewardsList", rewards);
			}
		} else if (name.equals("contributeRank")) {
			JSONArray list = new JSONArray();
			for (Entry e : supporters(Integer.parseInt(q.get("starId")))) {
				list.put(new JSONObject().put("nickName", e.nickName).put("score", e.score()).put("starId", e.starId));
			}
			o.put("contributeRankDoList", list);
		} else if (name.equals("getRewards")) {
			o.put("result", me == null ? 1 : 0);
		} else if (name.equals("medals")) {
			// a race's medals, for the star the player backs in the running event
			int star = Integer.parseInt(q.get("starId"));
			boolean counted = me != null && me.starId == star && limitTime() > 0;
			if (counted) {
				int[] won = { Integer.parseInt(q.get("gold")), Integer.parseInt(q.get("silver")),
						Integer.parseInt(q.get("copper")) };
				for (int k = 0; k < 3; k++) {
					me.medals[Integer.parseInt(q.get("gameType")) - 1][k] += won[k];
					starMedals[star == stars[0] ? 0 : 1][k] += won[k];
				}
			}
			o.put("result", counted ? 0 : 1);
		} else {
			return null;
		}
		return o.toString();
	}

	private long limitTime() {
		return Math.max(0, endMillis - System.currentTimeMillis());
	}

	private int signNum(int star) {
		return supporters(star).size();
	}

	private JSONArray starList() throws Exception {
		JSONArray list = new JSONArray();
		for (int s : stars) {
			list.put(new JSONObject().put("starId", s).put("signNum", signNum(s)));
		}
		return list;
	}

	/** The event's stars by the medals won for them: gold first, then silver, then copper. */
	private JSONArray starGoldRank() throws Exception {
		ArrayList<int[]> rows = new ArrayList<int[]>();
		for (int i = 0; i < stars.length; i++) {
			rows.add(new int[] { stars[i], starMedals[i][0], starMedals[i][1], starMedals[i][2] });
		}
		Collections.sort(rows, new Comparator<int[]>() {
			public int compare(int[] a, int[] b) {
				return a[1] != b[1] ? b[1] - a[1] : a[2] != b[2] ? b[2] - a[2] : b[3] - a[3];
			}
		});
		JSONArray list = new JSONArray();
		for (int[] r : rows) {
			list.put(new JSONObject().put("starId", r[0]).put("goldNum", r[1]).put("silverNum", r[2])
					.put("copperNum", r[3]));
		}
		return list;
	}

	/** A star's supporters, highest score first (sign-up order among equals). */
	private ArrayList<Entry> supporters(int star) {
		ArrayList<Entry> list = new ArrayList<Entry>();
		for (Entry e : entries.values()) {
			if (e.starId == star) {
				list.add(e);
			}
		}
		Collections.sort(list, new Comparator<Entry>() {
			public int compare(Entry a, Entry b) {
				return b.score() - a.score();
			}
		});
		return list;
	}
}
