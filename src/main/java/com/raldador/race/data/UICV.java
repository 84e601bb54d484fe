package com.raldador.race.data;

/**
 * Time texts for the race HUD and the summary.
 */
public class UICV {
	/**
	 * "mm:ss:cc" (minutes, seconds, hundredths), e.g. 65.5 s gives "01:05:50".
	 */
	public static String formatTime(float seconds) {
		int cs = (int) (Math.max(0, seconds) * 100);
		return String.format("%02d:%02d:%02d", cs / 6000, cs / 100 % 60, cs % 100);
	}

	/**
	 * Whole seconds, digits only (the HUD puts the "s" sprite after it).
	 */
	public static String formatLevelBest(float seconds) {
		return String.valueOf((int) Math.max(0, seconds));
	}
}
