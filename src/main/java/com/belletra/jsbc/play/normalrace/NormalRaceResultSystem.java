/*
 * Decides when a normal race is over and reports the outcome. On each check while racing, NPCs
 * that have reached the lap total are made to slow down, and the race counts as finishing once the
 * player's lap count equals totalCircles. onFinishing then reports the mission as completed for a
 * top-three finish or as failed otherwise. Score and move components are looked up once in the
 * constructor, so the cars must already exist when it runs.
 */
package com.belletra.jsbc.play.normalrace;

import android.util.Log;

import com.belletra.f3d.debug.ZLog;
import com.belletra.f3d.entity.ComMove;
import com.belletra.f3d.entity.Component;
import com.belletra.jsbc.play.components.ComScore;
import com.belletra.jsbc.report.ReportHelper;
import com.belletra.thirdparty.report.Report;

public class NormalRaceResultSystem extends ResultSystem {

	private NormalRaceData mRaceData;
	private ComScore mPlayerScore;
	private ComScore[] mNpcScore;
	private ComMove[] mNpcMove;
	private String mMissionId;
	private String mFirstMissionId;

	public NormalRaceResultSystem(NormalRace race) {
		super(race);
		Log.i("test", "NormalRaceResultSystem");
		mRaceData = race.getRaceData();
		mPlayerScore = (ComScore) mRaceData.playerCar
				.getComponent(Component.ComponentType.SCORE);
		mNpcScore = new ComScore[mRaceData.npcNum];
		mNpcMove = new ComMove[mRaceData.npcNum];
		for (int i = 0; i < mRaceData.npcNum; ++i) {
			mNpcScore[i] = (ComScore) mRaceData.npcCars[i]
					.getComponent(Component.ComponentType.SCORE);
			mNpcMove[i] = ((ComMove) mRaceData.npcCars[i]
					.getComponent(Component.ComponentType.MOVE));
		}

		mMissionId = ReportHelper.getCurrentRaceName();
		if (mRaceData.isFirstPlay()) {
			// A separate first-play mission id exists only when isFirstPlay is true; otherwise it
			// stays null and reportRaceResult skips it.
			mFirstMissionId = "第一次" + mMissionId;
		}
	}

	@Override
	public void reset() {
		super.reset();
	}

	@Override
	protected boolean isFinishing(long delta) {
		tryFinishNpc();
		return isPlayerFinish();
	}

	protected boolean isPlayerFinish() {
		// Equality, not greater-or-equal, so the player finishes on the frame the lap count
		// reaches totalCircles exactly.
		return (mPlayerScore.getCircle() == mRaceData.totalCircles);
	}

	@Override
	protected void onFinishing() {
		super.onFinishing();
		reportRaceResult();
	}

	protected boolean tryFinishNpc() {
		boolean ret = false;
		for (int i = 0; i < mRaceData.npcNum; ++i) {
			// The acc > 0 test keeps the sign flip from repeating: once negated, that NPC is
			// skipped on later frames and keeps decelerating instead of flipping back.
			if ((mNpcMove[i].acc > 0)
					&& (mNpcScore[i].getCircle() == mRaceData.totalCircles)) {
				mNpcMove[i].acc = -mNpcMove[i].acc;
				ret = true;
				ZLog.d("gold", "npc " + i + " finishing");
			}
		}
		return ret;
	}

	private void reportRaceResult() {
		// Rankings 1 to 3 count as completed; for example ranking 4 reports failure with the
		// ranking in the reason text.
		if (mPlayerScore.ranking <= 3) {
			if (mFirstMissionId != null) {
				Report.mission.onCompleted(mFirstMissionId);
			}
			Report.mission.onCompleted(mMissionId);
		} else {
			if (mFirstMissionId != null) {
				Report.mission.onFailed(mFirstMissionId, "比赛排名：" + mPlayerScore.ranking);
			}
			Report.mission.onFailed(mMissionId, "比赛排名：" + mPlayerScore.ranking);
		}
		// Clearing the first-play id makes it report at most once for this system.
		mFirstMissionId = null;
	}

}
