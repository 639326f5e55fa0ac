/*
 * Reports the race start once, on the first frame in the START state; reset clears the flag so a
 * restart reports again.
 */
package com.belletra.jsbc.play;

import com.belletra.jsbc.report.ReportHelper;
import com.belletra.thirdparty.report.Report;

/**
 * 上报比赛开始; 完成或失败由结果系统上报
 */
public class ReportSystem extends RaceGameSystem {
	private Race mRace;
	private boolean mReported;

	public ReportSystem(Race race) {
		super(race.getGameContext());
		mRace = race;
	}

	@Override
	public void update(long delta) {
		if (!mReported) {
			mReported = true;
			String missionId = ReportHelper.getCurrentRaceName();
			if (mRace.getRaceData().isFirstPlay()) {
				// A first play sends two begin reports: the prefixed name first, then the plain
				// one.
				Report.mission.onBegin("第一次" + missionId);
			}
			Report.mission.onBegin(missionId);
		}
	}

	@Override
	public void reset() {
		mReported = false;
	}
}
