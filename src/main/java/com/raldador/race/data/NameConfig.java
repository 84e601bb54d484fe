package com.raldador.race.data;

import com.raldador.tools.XDReader;

import java.util.ArrayList;

/**
 * Random player names: a family name and a given name, each drawn from its own column of
 * data/name_data.xd.
 */
public class NameConfig {
	private static NameConfig instance;

	private ArrayList<String> first = new ArrayList<String>();
	private ArrayList<String> second = new ArrayList<String>();

	public static NameConfig instance() {
		if (instance == null) {
			instance = new NameConfig();
		}
		return instance;
	}

	private NameConfig() {
		XDReader r = XDReader.create("data/name_data.xd");
		int count = r.getRecordCount();
		for (int i = 0; i < count; i++) {
			first.add(r.readString());
			second.add(r.readString());
		}
		r.close();
	}

	public String getRandomName() {
		return first.get((int) (Math.random() * first.size()))
				+ second.get((int) (Math.random() * second.size()));
	}
}
