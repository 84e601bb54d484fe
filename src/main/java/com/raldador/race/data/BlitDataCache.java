package com.raldador.race.data;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;

import a5game.common.XTool;

import com.raldador.tar2.data.ResDefine;

/**
 * Frames of the three HUD atlases by name. Each atlas has a text index beside it (same name,
 * ".txt"), one line a frame: "name x y w h".
 */
public class BlitDataCache {
	private static final String[] ATLASES = { ResDefine.GAMEVIEW.TAR3_GAME_UI_PNG,
			ResDefine.GAMEVIEW.TAR3_GAME_MAP_PNG, ResDefine.GAMEVIEW.TAR3_GAME_UI2_PNG };

	private static HashMap<String, int[]> frames = null;

	/**
	 * A new BlitData on every call, since callers set xadvance on theirs.
	 */
	public static synchronized BlitData get(String name) {
		if (frames == null) {
			load();
		}
		int[] f = frames.get(name);
		if (f == null) {
			throw new RuntimeException("no HUD atlas frame: " + name);
		}
		return new BlitData(f[0], f[1], f[2], f[3]);
	}

	private static void load() {
		HashMap<String, int[]> map = new HashMap<String, int[]>();
		for (String atlas : ATLASES) {
			String index = atlas.substring(0, atlas.lastIndexOf('.')) + ".txt";
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(XTool.getActivity()
						.getAssets().open(index), "UTF-8"));
				String line;
				while ((line = in.readLine()) != null) {
					String[] s = line.trim().split("\\s+");
					if (s.length < 5) {
						continue;
					}
					map.put(s[0], new int[] { Integer.parseInt(s[1]), Integer.parseInt(s[2]),
							Integer.parseInt(s[3]), Integer.parseInt(s[4]) });
				}
				in.close();
			} catch (Exception e) {
				throw new RuntimeException("cannot read atlas index " + index, e);
			}
		}
		frames = map;
	}
}
