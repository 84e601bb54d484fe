package com.raldador.tar2.xui.components;

import com.raldador.race.data.UserData;
import com.raldador.tar2.data.ItemType;

/**
 * The daily-task page of AchieveLayer, laid out and paged as AchieveBar. A claim reaches the owner
 * with id 100 + task index; the owner pays it, marks it and builds a new box.
 */
public class RoutineWorkBox extends AchieveBar {

	public RoutineWorkBox(AchieveLayer owner) {
		super(owner, -303, -172);
	}

	int rowCount() {
		return UserData.instance().task_lists.size();
	}

	String rowName(int i) {
		return UserData.instance().task_lists.get(i).name;
	}

	/** Today's progress of task i, as UserData counts it. */
	int progress(int i) {
		switch (UserData.instance().task_lists.get(i).id) {
		case 0:
			return UserData.instance().getDailyTaskFinishRaceNum();
		case 1:
			return UserData.instance().getDailyTaskUpgradeCarNum();
		case 2:
			return UserData.instance().getDailyTaskGoldRaceGetGoldNum();
		case 3:
			return UserData.instance().getDailyTaskGetStarNum();
		default:
			return 0;
		}
	}

	String rowInfo(int i) {
		UserData u = UserData.instance();
		UserData.TaskInfo t = u.task_lists.get(i);
		if (u.isDailyTaskGeted(i)) {
			return "今日已领取";
		}
		int p = u.getProbability()[i];
		String award;
		if (p == 2) {
			award = "随机道具";
		} else if (p == 3) {
			award = "车手卡";
		} else if (t.awardType[p] == ItemType.ITEM_MONEY) {
			award = "金币";
		} else if (t.awardType[p] == ItemType.ITEM_DIAMONDS) {
			award = "钻石";
		} else {
			award = "道具";
		}
		return "进度 " + Math.min(progress(i), t.target) + "/" + t.target + "   奖励 " + award + "x"
				+ t.awardCount[p];
	}

	boolean claimable(int i) {
		return !UserData.instance().isDailyTaskGeted(i)
				&& progress(i) >= UserData.instance().task_lists.get(i).target;
	}

	int claimId(int i) {
		return 100 + i;
	}
}
