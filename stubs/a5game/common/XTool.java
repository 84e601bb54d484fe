// Stand-in for the a5game 2D engine's XTool: static helpers (assets, random numbers, hit rectangles, the Activity).
package a5game.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.threed.jpct.Object3D;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class XTool {
	private static Activity activity;
	private static final Random random = new Random();

	// RaceActivity (or a test) gives the engine its Activity at start.
	public static void setActivity(Activity a) {
		activity = a;
	}

	public static Activity getActivity() {
		return activity;
	}

	// The project ships no model files, so each model file gives one plain, empty object named after the path.
	public static Object3D[] LoadObjs(String path) {
		Object3D obj = new Object3D(0);
		obj.setName(path);
		return new Object3D[] { obj };
	}

	// "min,max" style lists: numbers separated by commas, semicolons or spaces.
	public static float[] StringToFloats(String s) {
		ArrayList<Float> list = new ArrayList<Float>();
		for (String part : s.split("[,;|\\s]+")) {
			if (part.length() > 0) {
				list.add(Float.valueOf(part));
			}
		}
		float[] r = new float[list.size()];
		for (int i = 0; i < r.length; i++) {
			r[i] = list.get(i);
		}
		return r;
	}

	// A fresh image decoded from the assets; a missing or unreadable file is an error naming the path.
	public static Bitmap createImage(String path) {
		Bitmap b;
		try {
			InputStream in = getActivity().getAssets().open(path);
			try {
				b = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("a5game: cannot read image " + path, e);
		}
		if (b == null) {
			throw new IllegalStateException("a5game: cannot decode image " + path);
		}
		return b;
	}

	public static float getNextFloat(float min, float max) {
		return min + random.nextFloat() * (max - min);
	}

	// Inclusive of both ends; gives min when max < min.
	public static int getNextRnd(int min, int max) {
		if (max <= min) {
			return min;
		}
		return min + random.nextInt(max - min + 1);
	}

	// (x, y, w, h) is a left/top/width/height rectangle.
	public static boolean isPointInRect(float px, float py, float x, float y, float w, float h) {
		return px >= x && px <= x + w && py >= y && py <= y + h;
	}

	public static void showToast(final String msg) {
		final Activity a = getActivity();
		a.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(a, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
