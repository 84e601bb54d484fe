package com.raldador.tar2.data;

import com.raldador.tools.XDReader;

/**
 * One line of a story table (ResDefine.GameTeachRes.DATA_STORY0 / DATA_STORY): the story it
 * belongs to (a level's story has the level id + 1), the speaking role (-1 none) and the text.
 */
public class StoryInfo {
	public int id;
	public int role;
	public String text;

	public StoryInfo(XDReader r) {
		id = r.readInt();
		role = r.readInt();
		text = r.readString();
	}
}
