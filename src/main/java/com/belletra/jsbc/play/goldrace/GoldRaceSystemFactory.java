/*
 * Builds the gold race's systems. It is the normal set minus AI, ranking and tasks, plus a
 * GoldSystem for coins, items and time. A GoldResultSystem ends the race when that GoldSystem
 * reports the time is up. Both share the one GoldSystem held in mGoldSystem.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.jsbc.play.ItemUsageRecordSystem;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.RaceGameSystem;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.belletra.jsbc.play.normalrace.NormalRaceSystemFactory;

/**
 * 黄金赛的系统: 没有AI, 名次和任务; 金币系统负责金币, 道具和时间, 时间到由结果系统结束比赛
 */
public class GoldRaceSystemFactory extends NormalRaceSystemFactory {
	private GoldSystem mGoldSystem;

	@Override
	protected void build(Race race) {
		NormalRace r = (NormalRace) race;
		// Must come before buildResultSystem below, which hands mGoldSystem to GoldResultSystem;
		// called earlier, the result system would get null.
		mGoldSystem = new GoldSystem(r);
		add(buildControllSystem(race));
		add(buildWayPointSystem(r));
		add(buildPlayerMovementSystem(race));
		add(buildReportSystem(race));
		add(buildBarCollisionSystem(race));
		add(buildInfoSystem(r));
		add(buildAccTriggerCollisionSystem(r));
		add(buildBuffSystem(race));
		add(mGoldSystem);
		add(buildResultSystem(race));
		add(buildEffectSystem(race));
		add(buildCameraSystem(race));
		add(new ItemUsageRecordSystem(race));
	}

	@Override
	protected RaceGameSystem buildResultSystem(Race race) {
		// Replaces the normal result check with one driven by the shared GoldSystem's countdown.
		return new GoldResultSystem(race, mGoldSystem);
	}
}
