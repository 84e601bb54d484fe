// Stand-in for the game's server (remote pay-level switches and the Olympic event): keeps what it is sent and answers from it.
package com.raldador.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A small HTTP server on 127.0.0.1. Routes (GET, answers in the shapes ConfigUtils, LibTournament and
 * XGSCombat read):
 * /gift/common/payLevel/custom?gameId: "colour,oneCentGift,no1" (-1: no switch set);
 * /olympic/info, signUp, starGoldRank, contributeRank, getRewards.
 * The event (its two stars and end) is set by whoever runs it; no pay-level switch is ever set.
 * No request carries a score or a medal, so every score and medal count it gives is 0.
 */
public class GameServerStandIn {
	public static final int PORT = 18080;

	/** One player in the event: who they back. */
	static class Entry {
		String userId, nickName;
		int starId;
	}

	private HttpServer server;
	private int activityId = 0;
	private int[] stars = new int[0];
	private long endMillis = 0;
	private String rule = "";
	private LinkedHashMap<String, Entry> entries = new LinkedHashMap<String, Entry>();

	public GameServerStandIn(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) {
				answer(ex);
			}
		});
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** Opens a new event between two stars (1-based ids) until endMillis; earlier sign-ups end with the old one. */
	public synchronized void startEvent(int leftStar, int rightStar, long endMillis, String rule) {
		activityId++;
		stars = new int[] { leftStar, rightStar };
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
			return "-1,-1,-1";
		}
		if (!path.startsWith("/olympic/")) {
			return null;
		}
		String name = path.substring("/olympic/".length());
		Entry me = entries.get(q.get("userId"));
		JSONObject o = new JSONObject();
		if (name.equals("info")) {
			o.put("totalScore", 0);
			o.put("starId", me == null ? 0 : me.starId);
			if (activityId > 0) {
				o.put("activityId", activityId);
				o.put("activityType", 1);
				o.put("rule", rule);
				o.put("limitTime", limitTime());
				o.put("starList", starList());
				o.put("rewardsList", new JSONArray());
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
					mine.put(new JSONObject().put("gameType", t + 1).put("goldNum", 0).put("silverNum", 0).put("copperNum", 0));
				}
				o.put("myScore", mine);
				o.put("rankNum", supporters(me.starId).indexOf(me) + 1);
				o.put("nickName", me.nickName);
				o.put("totalScore", "0");
				o.put("starId", me.starId);
				o.put("totalGoldNum", 0);
				o.put("totalSilverNum", 0);
				o.put("totalcCopperNum", 0);
				o.put("rewardsList", new JSONArray());
			}
		} else if (name.equals("contributeRank")) {
			JSONArray list = new JSONArray();
			for (Entry e : supporters(Integer.parseInt(q.get("starId")))) {
				list.put(new JSONObject().put("nickName", e.nickName).put("score", 0).put("starId", e.starId));
			}
			o.put("contributeRankDoList", list);
		} else if (name.equals("getRewards")) {
			o.put("result", me == null ? 1 : 0);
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

	/** The event's stars, in the event's order (no medals, so no star leads). */
	private JSONArray starGoldRank() throws Exception {
		JSONArray list = new JSONArray();
		for (int s : stars) {
			list.put(new JSONObject().put("starId", s).put("goldNum", 0).put("silverNum", 0).put("copperNum", 0));
		}
		return list;
	}

	/** A star's supporters in sign-up order (all scores are 0). */
	private ArrayList<Entry> supporters(int star) {
		ArrayList<Entry> list = new ArrayList<Entry>();
		for (Entry e : entries.values()) {
			if (e.starId == star) {
				list.add(e);
			}
		}
		return list;
	}
}
