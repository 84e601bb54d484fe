package com.raldador.lib.opevents1.tournament1;

import a5game.common.XTool;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.raldador.http.HttpCallback;
import com.raldador.http.HttpClient;
import com.raldador.http.HttpRequest;
import com.raldador.race.data.UserData;
import com.raldador.tar2.xui.components.OlympicChooseLayer;
import com.raldador.tar2.xui.gamestate.XGSCombat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Client of the game server's Olympic event. Requests go out through HttpClient; the answers come
 * back on the main thread and are handed to the event screen (xgscombat). The player is known to
 * the server by an id kept in this library's preferences.
 */
public class LibTournament {
	static final String TAG = "LibTournament";

	private static LibTournament instance = null;

	public OlympicChooseLayer choose_layer = null;
	public XGSCombat xgscombat = null;
	/** The event as the server last described it to this player; empty until it answers. */
	public JSONObject lib_userInfo = new JSONObject();

	private String url;
	private String medalUrl;
	private String userId;

	public static LibTournament getInstance() {
		if (instance == null) {
			instance = new LibTournament();
		}
		return instance;
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	private LibTournament() {
		Activity activity = XTool.getActivity();
		url = string(activity, "tar2_tournament_url");
		medalUrl = string(activity, "tar2_tournament_medal_url");
		SharedPreferences p = activity.getSharedPreferences("lib_tournament", Context.MODE_PRIVATE);
		userId = p.getString("user_id", null);
		if (userId == null) {
			userId = UUID.randomUUID().toString();
			p.edit().putString("user_id", userId).apply();
		}
	}

	private static String string(Activity activity, String name) {
		int id = activity.getResources().getIdentifier(name, "string", activity.getPackageName());
		return id > 0 ? activity.getString(id) : "";
	}

	private void send(String address, final Answer answer) {
		HttpClient.instance().sendHttpResquest(HttpRequest.create(address, new HttpCallback() {
			@Override
			public boolean httpCallback(HttpRequest req) {
				if (req.content == null) {
					return false;
				}
				try {
					answer.on(new JSONObject(req.content));
				} catch (Exception e) {
					Log.e(TAG, "bad answer to " + req.url, e);
				}
				return true;
			}
		}));
	}

	interface Answer {
		void on(JSONObject json) throws Exception;
	}

	static String enc(String s) {
		try {
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * The event, the two stars and this player's part in it, kept in lib_userInfo; asked each time
	 * the tournament screen or the mode choice opens.
	 */
	public void httpRequestOlympicUserInfo() {
		send(url + "info?userId=" + enc(userId), new Answer() {
			public void on(JSONObject json) {
				lib_userInfo = json;
				if (xgscombat != null) {
					xgscombat.fresh(json);
				}
			}
		});
	}

	public void httpRequestOlympicStarGoldRank() {
		send(url + "starGoldRank?userId=" + enc(userId), new Answer() {
			public void on(JSONObject json) {
				if (xgscombat != null) {
					xgscombat.fresh(json);
				}
			}
		});
	}

	/** starId is 1-based, as the server counts the stars. */
	public void httpRequestOlympicContributeRank(int starId) {
		send(url + "contributeRank?starId=" + starId, new Answer() {
			public void on(JSONObject json) {
				if (xgscombat != null) {
					xgscombat.refresh_ContributeBox(json);
				}
			}
		});
	}

	public void httpRequestOlympicGetRerwards(String phone, String qq, String address, String contact) {
		send(url + "getRewards?userId=" + enc(userId) + "&phone=" + enc(phone) + "&qq=" + enc(qq) + "&address="
				+ enc(address) + "&contact=" + enc(contact), new Answer() {
			public void on(JSONObject json) {
			}
		});
	}

	/**
	 * Signs the player up for a star (1-based). When the server takes it, the price is paid (100
	 * diamonds the first time, 200 to sign again), the star is saved as a 0-based role (the one
	 * OlympicChooseLayer.choose_star_id holds) and the choose layer closes.
	 */
	public void httpRequestOlympicSignUp(final int starId, String nickName) {
		send(url + "signUp?userId=" + enc(userId) + "&starId=" + starId + "&nickName=" + enc(nickName), new Answer() {
			public void on(JSONObject json) throws Exception {
				if (json.getInt("result") != 0) {
					return;
				}
				UserData u = UserData.instance();
				u.addDiam(u.getIsSignedUp() == 0 ? -100 : -200);
				u.setIsSignedUp(1);
				u.setSignedStarId(starId - 1);
				u.setOlympicIsStarIdSigned(starId - 1, 1);
				u.save();
				if (choose_layer != null) {
					choose_layer.close();
					choose_layer = null;
				}
				httpRequestOlympicUserInfo();
			}
		});
	}

	/**
	 * Sends an Olympic race's medals (gameType 1-3 for levels 1000-1002) for the signed star; the
	 * boards are then asked again, so a page that asked before they arrived shows them.
	 */
	public void httpRequestOlympicMedals(int gameType, int gold, int silver, int copper) {
		send(medalUrl + "?userId=" + enc(userId) + "&starId=" + (UserData.instance().getSignedStarId() + 1)
				+ "&gameType=" + gameType + "&gold=" + gold + "&silver=" + silver + "&copper=" + copper, new Answer() {
			public void on(JSONObject json) {
				httpRequestOlympicStarGoldRank();
			}
		});
	}

	/** Fetches a picture into the cache directory, then gives its path to xgscombat.setPic. */
	public void DownLoadPic(final String picUrl, final int type) {
		if (picUrl == null || picUrl.length() == 0) {
			return;
		}
		final File file = new File(XTool.getActivity().getCacheDir(), "olympic_pic" + type);
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(picUrl).openConnection();
					InputStream in = conn.getInputStream();
					FileOutputStream out = new FileOutputStream(file);
					byte[] buf = new byte[4096];
					int n;
					while ((n = in.read(buf)) > 0) {
						out.write(buf, 0, n);
					}
					out.close();
					in.close();
					conn.disconnect();
				} catch (Exception e) {
					Log.e(TAG, "picture failed: " + picUrl + " (" + e + ")");
					return;
				}
				main.post(new Runnable() {
					@Override
					public void run() {
						if (xgscombat != null) {
							xgscombat.setPic(file.getPath(), type);
						}
					}
				});
			}
		}, "pic").start();
	}
}
