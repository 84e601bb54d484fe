package com.raldador.race.data;

import com.raldador.tools.XDReader;

/**
 * One row of data/daily_login_data.xd: the reward of a daily-login cycle (7 = the 7-day cycle,
 * 30 = the 30-day cycle) for a day of that cycle (1-based), as an award id and count.
 */
public class DailyTasksGiftInfo {
	public int cycle;
	public int day;
	public int award_id;
	public int award_num;

	public DailyTasksGiftInfo(XDReader r) {
		cycle = r.readInt();
		day = r.readInt();
		award_id = r.readInt();
		award_num = r.readInt();
	}
}
