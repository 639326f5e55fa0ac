package com.belletra.jsbc.play.normalrace;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.ComMove;
import com.belletra.f3d.entity.Component;
import com.belletra.jsbc.play.RaceContext;
import com.belletra.jsbc.play.RaceGameSystem;
import com.belletra.jsbc.play.components.ComScore;
import com.belletra.jsbc.play.components.ComWayPoint;
import com.belletra.jsbc.util.Handler2D;

/**
 * 把比赛数据送到2D界面: 速度, 用时, 名次, 进度, 圈数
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

	public View2DSystem(NormalRace race) {
		super(race.getGameContext());
		NormalRaceData data = race.getRaceData();
		mRaceContext = race.getRaceContext();
		mTotalCircles = data.totalCircles;
		mPlayerMove = (ComMove) data.playerCar.getComponent(Component.ComponentType.MOVE);
		mPlayerModel = (ComModel3D) data.playerCar.getComponent(Component.ComponentType.MODEL3D);
		mPlayerWayPoint = (ComWayPoint) data.playerCar.getComponent(Component.ComponentType.WAYPOINT);
		mPlayerScore = (ComScore) data.playerCar.getComponent(Component.ComponentType.SCORE);
		// 界面上最多显示6个对手的名次
		mNpcScores = new ComScore[Math.min(6, data.npcNum)];
		for (int i = 0; i < mNpcScores.length; i++) {
			mNpcScores[i] = (ComScore) data.npcCars[i].getComponent(Component.ComponentType.SCORE);
		}
		mNpcRankings = new int[mNpcScores.length];
		reset();
	}

	@Override
	public void update(long delta) {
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
		int circle = Math.min(mPlayerScore.getCircle() + 1, mTotalCircles);
		if (circle != mCurrentCircle) {
			mCurrentCircle = circle;
			Handler2D.updateCurrentGroup(circle);
		}

		mRefreshTime += delta;
		if (mRefreshTime >= REFRESH_TIME) {
			mRefreshTime = 0;
			Handler2D.updateSpeed((int) mPlayerMove.currentSpeed);
			Handler2D.updateTime(mRaceContext.mTaskInfo.mRaceTime, 0);
			float total = mPlayerWayPoint.getWayPointsNum() * mTotalCircles + 1;
			float progress = ScoreSystem.progressOf(mPlayerWayPoint, mPlayerModel.position()) / total;
			Handler2D.updateProgress(Math.min(1f, progress), mRanking);
		}
	}

	@Override
	public void reset() {
		mRanking = -1;
		mCurrentCircle = 0;
		mRefreshTime = REFRESH_TIME;
		for (int i = 0; i < mNpcRankings.length; i++) {
			mNpcRankings[i] = -1;
		}
	}
}
