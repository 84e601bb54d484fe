/*
 * Angle, range and hit-test helpers that share one Random.
 */
package com.raldador.race.service;

import a5game.common.XTool;

import java.util.Random;

/**
 * Small math helpers.
 */
public class Utils {
	static final float TWO_PI = (float) (Math.PI * 2);
	static final Random random = new Random();

	/** The same angle in [0, 2π). */
	public static float normalRadian(float rad) {
		// Java's % keeps the dividend's sign, so -1 stays about -1 here and adding 2π wraps it to
		// about 5.28.
		float r = rad % TWO_PI;
		if (r < 0) {
			r += TWO_PI;
		}
		// Float rounding can make a tiny negative plus TWO_PI equal TWO_PI, so that case maps to 0
		// to keep the range half-open.
		return r >= TWO_PI ? 0 : r;
	}

	public static float angleToRadian(float deg) {
		return (float) (deg * Math.PI / 180);
	}

	public static float randomInRange(float min, float max) {
		return min + random.nextFloat() * (max - min);
	}

	public static float clamp(float min, float max, float v) {
		return v < min ? min : (v > max ? max : v);
	}

	/** The rectangle is left/top/width/height, edges included. */
	public static boolean isPointInRect(int x, int y, int left, int top, int width, int height) {
		return XTool.isPointInRect(x, y, left, top, width, height);
	}
}
