package com.raldador.race.data;

import com.raldador.tools.XDReader;

/**
 * One row of data/item_info_data.xd: an item id and its description.
 */
public class ItemInformation {
	public int id;
	public String introduce;

	public ItemInformation(XDReader r) {
		id = r.readInt();
		introduce = r.readString();
	}
}
