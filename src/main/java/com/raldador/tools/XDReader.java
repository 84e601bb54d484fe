package com.raldador.tools;

import a5game.common.XTool;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Reads a data table (*.xd) from the assets: UTF-8 text, one record a line, fields separated by
 * tabs. Blank lines and lines starting with '#' are not records. The read methods take the
 * fields one after another, moving on to the next record when a record runs out.
 */
public class XDReader {

	private ArrayList<String[]> records = new ArrayList<String[]>();
	private int record = 0;
	private int field = 0;

	/**
	 * Returns null when the asset does not exist.
	 */
	public static XDReader create(String path) {
		InputStream in = null;
		try {
			in = XTool.getActivity().getAssets().open(path);
			XDReader xd = new XDReader();
			BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = br.readLine()) != null) {
				if (line.trim().length() == 0 || line.startsWith("#")) {
					continue;
				}
				xd.records.add(line.split("\t", -1));
			}
			return xd;
		} catch (IOException e) {
			Log.w("XDReader", "no table " + path);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public int getRecordCount() {
		return records.size();
	}

	public String readString() {
		while (field >= records.get(record).length) {
			record++;
			field = 0;
		}
		return records.get(record)[field++];
	}

	public int readInt() {
		return Integer.parseInt(readString().trim());
	}

	public float readFloat() {
		return Float.parseFloat(readString().trim());
	}

	/** Reads a field holding a comma-separated list of ints, e.g. "1,2,3". */
	public int[] readInts() {
		String[] parts = readString().split(",");
		int[] v = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			v[i] = Integer.parseInt(parts[i].trim());
		}
		return v;
	}

	public void close() {
		records.clear();
	}
}
