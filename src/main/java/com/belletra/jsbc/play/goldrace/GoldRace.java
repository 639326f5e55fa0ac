/*
 * Sets up the gold race as a normal race with no opponents, a lap count too large to reach, and a
 * RACE_TIME limit, using the systems from GoldRaceSystemFactory. The two statics are shared with
 * GoldSystem: it reads GIVE_BIG_GOLD when it is built and writes PRIZE_MULIT.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.jsbc.play.RaceEnv;
import com.belletra.jsbc.play.WayPoint;
import com.belletra.jsbc.play.data.CarAttribute;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.belletra.jsbc.play.normalrace.NormalRaceData;

/**
 * 黄金赛: 没有对手, 在限定时间内沿赛道吃金币; 时间到比赛结束.
 */
public class GoldRace extends NormalRace {
	/** 本场是否出现大金币(购买竞速券进入时) */
	public static boolean GIVE_BIG_GOLD;
	/** 奖励倍数, 使用双倍道具后为2 */
	public static int PRIZE_MULIT = 1;
	/** 比赛时间/毫秒 */
	static final long RACE_TIME = 60000;
	/** 圈数不限 */
	private static final int NO_CIRCLES = 1000;

	public GoldRace(CarAttribute playerAttribute, WayPoint[] wayPoints) {
		// The empty NPC array leaves the player as the only car.
		super(new NormalRaceData(new RaceEnv(NO_CIRCLES, RACE_TIME), playerAttribute, new CarAttribute[0],
				wayPoints, null), new GoldRaceSystemFactory());
		// PRIZE_MULIT is static, so a 2 left by an earlier race's double-prize item would
		// otherwise carry into this race.
		PRIZE_MULIT = 1;
	}
}
