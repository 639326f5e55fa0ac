/*
 * Ends the race through ResultSystem once the shared GoldSystem's countdown reaches zero.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.normalrace.ResultSystem;

/**
 * 黄金赛时间用完时结束
 */
public class GoldResultSystem extends ResultSystem {
	private GoldSystem mGoldSystem;

	public GoldResultSystem(Race race, GoldSystem goldSystem) {
		super(race);
		mGoldSystem = goldSystem;
	}

	@Override
	protected boolean isFinishing(long delta) {
		// delta is ignored because GoldSystem keeps the clock and clamps it at 0. This stays true
		// until GoldSystem.reset.
		return mGoldSystem.isTimeUp();
	}
}
