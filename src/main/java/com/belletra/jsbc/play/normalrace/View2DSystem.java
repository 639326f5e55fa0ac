/*
 * Feeds the 2D race view. Each update compares the player's ranking, the rankings of up to six
 * NPCs and the player's lap against the last values sent, and sends only the changes. Speed, time
 * and progress are sent once per REFRESH_TIME. ELIMINATE races also get an elimination countdown
 * and an opponents-left count. TIMING races get the remaining time and a flashing warning, posted
 * to the main thread. reset sets every cached value so the first update sends everything.
 */
package com.belletra.jsbc.play.normalrace;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.ComMove;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.RaceContext;
import com.belletra.jsbc.play.RaceGameSystem;
import com.belletra.jsbc.play.components.ComScore;
import com.belletra.jsbc.play.components.ComWayPoint;
import com.belletra.jsbc.util.Handler2D;
import com.belletra.jsbc.view2d.game.GameViewManager;

/**
 * 把比赛数据送到2D界面: 速度, 用时, 名次, 进度, 圈数; 淘汰赛的淘汰倒计时和剩余对手, 计时赛的剩余时间和超时警告
 */
public class View2DSystem extends RaceGameSystem {
	/** 速度, 时间, 进度的刷新间隔/毫秒 */
	private static final long REFRESH_TIME = 100;

	private RaceContext mRaceContext;
	private ComMove mPlayerMove;
	private ComModel3D mPlayerModel;
	private ComWayPoint mPlayerWayPoint;
	private ComScore mPlayerScore;
	private ComScore[] mNpcScores;
	private int[] mNpcRankings;
	private int mTotalCircles;
	private int mRanking;
	private int mCurrentCircle;
	private long mRefreshTime;
	private Race.RaceType mType;
	private long mMaxTime;
	private int mCountdown;
	private int mOpponents;
	private int mWarning;

	public View2DSystem(NormalRace race) {
		super(race.getGameContext());
		NormalRaceData data = race.getRaceData();
		mRaceContext = race.getRaceContext();
		mTotalCircles = data.totalCircles;
		mType = race.getType();
		mMaxTime = data.getRaceEnv().maxTime;
		mPlayerMove = (ComMove) data.playerCar.getComponent(Component.ComponentType.MOVE);
		mPlayerModel = (ComModel3D) data.playerCar.getComponent(Component.ComponentType.MODEL3D);
		mPlayerWayPoint = (ComWayPoint) data.playerCar.getComponent(Component.ComponentType.WAYPOINT);
		mPlayerScore = (ComScore) data.playerCar.getComponent(Component.ComponentType.SCORE);
		// 界面上最多显示6个对手的名次
		mNpcScores = new ComScore[Math.min(6, data.npcNum)];
		// View slot i shows npcCars[i].
		for (int i = 0; i < mNpcScores.length; i++) {
			mNpcScores[i] = (ComScore) data.npcCars[i].getComponent(Component.ComponentType.SCORE);
		}
		mNpcRankings = new int[mNpcScores.length];
		reset();
	}

	@Override
	public void update(long delta) {
		// mCurrentCircle is 0 only before the first update after reset, since the shown lap below
		// is at least 1. So the total lap count is sent once per start.
		if (mCurrentCircle == 0) {
			Handler2D.updateTotalGroup(mTotalCircles);
		}
		if (mPlayerScore.ranking != mRanking) {
			mRanking = mPlayerScore.ranking;
			Handler2D.updateRanking(-1, mRanking);
		}
		for (int i = 0; i < mNpcScores.length; i++) {
			if (mNpcScores[i].ranking != mNpcRankings[i]) {
				mNpcRankings[i] = mNpcScores[i].ranking;
				Handler2D.updateRanking(i, mNpcRankings[i]);
			}
		}
		// The shown lap is 1-based and capped. With 3 laps, a player who has finished (circle 3)
		// still sees lap 3.
		int circle = Math.min(mPlayerScore.getCircle() + 1, mTotalCircles);
		if (circle != mCurrentCircle) {
			mCurrentCircle = circle;
			Handler2D.updateCurrentGroup(circle);
		}

		long time = mRaceContext.mTaskInfo.mRaceTime;
		if (mType == Race.RaceType.ELIMINATE) {
			updateEliminate(time);
		}
		mRefreshTime += delta;
		if (mRefreshTime >= REFRESH_TIME) {
			mRefreshTime = 0;
			Handler2D.updateSpeed((int) mPlayerMove.currentSpeed);
			if (mType == Race.RaceType.TIMING) {
				updateTiming(Math.max(0, mMaxTime - time));
			} else {
				Handler2D.updateTime(time, 0);
			}
			// For 24 waypoints and 3 laps, total is 73; progressOf is divided by it and capped at
			// 1.
			float total = mPlayerWayPoint.getWayPointsNum() * mTotalCircles + 1;
			float progress = ScoreSystem.progressOf(mPlayerWayPoint, mPlayerModel.position()) / total;
			Handler2D.updateProgress(Math.min(1f, progress), mRanking);
		}
	}

	/** 最后8秒显示淘汰倒计时; 每淘汰一辆显示还剩几个对手 */
	private void updateEliminate(long time) {
		// Worked from race time rather than ScoreSystem's accumulator. At 12300 ms, left is 5000 -
		// 2300 = 2700.
		long left = ScoreSystem.ELIMINATE_TIME - time % ScoreSystem.ELIMINATE_TIME;
		// With left at 2700, (2700-1)/1000 gives a countdown of 2.
		final int second = left <= 8000 ? (int) ((left - 1) / 1000) : -1;
		if (second != mCountdown) {
			mCountdown = second;
			post(new Runnable() {
				public void run() {
					GameViewManager.getInstance().updateCountdown(second);
				}
			});
		}
		// Estimated from elapsed time: 6 NPC slots at 12300 ms gives 6 - 2 = 4.
		final int opponents = Math.max(0, (int) (mNpcScores.length - time / ScoreSystem.ELIMINATE_TIME));
		if (opponents != mOpponents) {
			mOpponents = opponents;
			// Only counts of 2 or more are shown.
			if (opponents >= 2) {
				post(new Runnable() {
					public void run() {
						GameViewManager.getInstance().updateEliminated(opponents);
					}
				});
			}
		}
	}

	/** 计时赛显示剩余时间, 最后10秒变红并闪烁, 最后5秒闪红 */
	private void updateTiming(long left) {
		Handler2D.updateTime(left, left < 10000 ? 1 : 0);
		// Warning level 0 is 10 s or more, 1 is 5 to 10 s, and 2 is under 5 s. The view hears only
		// when the level changes.
		final int warning = left >= 10000 ? 0 : left >= 5000 ? 1 : 2;
		if (warning != mWarning) {
			mWarning = warning;
			post(new Runnable() {
				public void run() {
					GameViewManager.getInstance().updateFlashTimeout(warning > 0, warning == 2);
				}
			});
		}
	}

	private static void post(final Runnable r) {
		// Dropped when there is no main-thread handler. The view is checked when the work runs,
		// not when it is posted.
		if (WooUtils.mainThreadHandler != null) {
			WooUtils.mainThreadHandler.post(new Runnable() {
				public void run() {
					if (GameViewManager.isOk()) {
						r.run();
					}
				}
			});
		}
	}

	@Override
	public void reset() {
		mRanking = -1;
		mCountdown = -1;
		mWarning = 0;
		// Starts at the number of NPC slots, so nothing is posted until the estimate falls.
		mOpponents = mNpcRankings.length;
		mCurrentCircle = 0;
		// Starting at REFRESH_TIME makes the first update refresh at once.
		mRefreshTime = REFRESH_TIME;
		for (int i = 0; i < mNpcRankings.length; i++) {
			mNpcRankings[i] = -1;
		}
	}
}
