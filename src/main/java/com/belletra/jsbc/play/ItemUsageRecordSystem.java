/*
 * Counts item uses for task checks, adding one per USE_ITEM message to that type's slot in the
 * race's task statistics.
 */
package com.belletra.jsbc.play;

import com.belletra.jsbc.play.item.ItemUsageInfo;
import com.belletra.jsbc.util.Handler3D;

/**
 * 记录玩家在本场使用各类道具的次数, 供任务判断
 */
public class ItemUsageRecordSystem extends RaceGameSystem {
	private Race mRace;

	public ItemUsageRecordSystem(Race race) {
		super(race.getGameContext());
		mRace = race;
	}

	@Override
	protected void handleMessage(int what, Object obj) {
		if (what == Handler3D.USE_ITEM) {
			ItemUsageInfo info = (ItemUsageInfo) obj;
			// Only a use by the player car or one with no user counts; types outside 1..10 are
			// dropped, which keeps the index inside the 11-slot array.
			if ((info.who == null || info.who == mRace.getRaceData().playerCar) && info.type > 0 && info.type <= 10) {
				mRace.getRaceContext().mTaskInfo.mItemUsedCounts[info.type]++;
			}
		}
	}

	@Override
	public void update(long delta) {
	}
}
