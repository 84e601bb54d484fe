package com.raldador.tar2.data;

import com.raldador.race.data.UserData;
import com.raldador.race.xui.gamestate.XGSGameStateBase;
import com.raldador.tools.XDReader;

import java.util.ArrayList;

/**
 * The timed messages of the home screen: the time counted towards the next one and the texts a
 * star may send (data/message_data.xd, one text a line).
 */
public class MessageManager {
	private static MessageManager instance;

	/** Milliseconds counted on the home screen since the last message. */
	public long passed_time = 0;
	public ArrayList<StarWord> star_amazing = new ArrayList<StarWord>();
	public XGSGameStateBase xgshome;
	public XGSGameStateBase xgsupgrade;

	public static class StarWord {
		public String star_word;
	}

	public static MessageManager instance() {
		if (instance == null) {
			instance = new MessageManager();
		}
		return instance;
	}

	private MessageManager() {
		passed_time = UserData.instance().getPassed_Time();
		XDReader r = XDReader.create("data/message_data.xd");
		int count = r.getRecordCount();
		for (int i = 0; i < count; i++) {
			StarWord w = new StarWord();
			w.star_word = r.readString();
			star_amazing.add(w);
		}
		r.close();
	}
}
