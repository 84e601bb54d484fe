package com.raldador.race.data;

/**
 * Layout of the race-notice frames by id: the atlas frame and where it rests on the 854x480
 * screen. 504/512 are the left banner and head, 505/513 the right ones.
 */
public class UI {
	private static final int[] IDS = { 504, 505, 512, 513 };
	private static final String[] FRAMES = { "game_tishi_bg.png", "game_tishi_bg.png",
			"comm_tixing.png", "comm_tixing.png" };
	private static final int[][] DEST = { { 0, 110 }, { 554, 110 }, { 6, 104 }, { 784, 104 } };

	public static BlitData getBlit(int id) {
		for (int i = 0; i < IDS.length; i++) {
			if (IDS[i] == id) {
				BlitData d = BlitDataCache.get(FRAMES[i]);
				d.destX = DEST[i][0];
				d.destY = DEST[i][1];
				return d;
			}
		}
		return null;
	}
}
