package com.belletra.jsbc.play.normalrace;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.RaceGameSystem;
import com.belletra.jsbc.play.components.ComScore;
import com.belletra.jsbc.play.components.ComWayPoint;
import com.threed.jpct.SimpleVector;

/**
 * 计算圈数和名次: 已冲线的车按冲线先后排在前面, 其余按路点进度排
 */
public class ScoreSystem extends RaceGameSystem {
	private ComModel3D[] mModels;
	private ComWayPoint[] mWayPoints;
	private ComScore[] mScores;
	private int[] mStartRanking;
	private float[] mProgress;
	private int mTotalCircles;
	private int mFinished;

	public ScoreSystem(NormalRace race) {
		super(race.getGameContext());
		NormalRaceData data = race.getRaceData();
		mTotalCircles = data.totalCircles;
		int n = data.npcNum + 1;
		mModels = new ComModel3D[n];
		mWayPoints = new ComWayPoint[n];
		mScores = new ComScore[n];
		mStartRanking = new int[n];
		mProgress = new float[n];
		for (int i = 0; i < n; i++) {
			GameEntity car = i == 0 ? data.playerCar : data.npcCars[i - 1];
			mModels[i] = (ComModel3D) car.getComponent(Component.ComponentType.MODEL3D);
			mWayPoints[i] = (ComWayPoint) car.getComponent(Component.ComponentType.WAYPOINT);
			mScores[i] = (ComScore) car.getComponent(Component.ComponentType.SCORE);
			mStartRanking[i] = mScores[i].ranking;
		}
	}

	@Override
	protected boolean canUpdate(Race.State state) {
		return state == Race.State.START || state == Race.State.FINISHING;
	}

	@Override
	public void update(long delta) {
		for (int i = 0; i < mScores.length; i++) {
			int circle = Math.min(mWayPoints[i].getFinishedCircles(), mTotalCircles);
			mScores[i].setCircle(circle);
			if (circle == mTotalCircles && mScores[i].finishOrder == 0) {
				mScores[i].finishOrder = ++mFinished;
			}
			mProgress[i] = progressOf(mWayPoints[i], mModels[i].position());
		}
		for (int i = 0; i < mScores.length; i++) {
			int ranking = 1;
			for (int j = 0; j < mScores.length; j++) {
				if (j != i && isAhead(j, i)) {
					ranking++;
				}
			}
			mScores[i].ranking = ranking;
		}
	}

	private boolean isAhead(int j, int i) {
		int fj = mScores[j].finishOrder;
		int fi = mScores[i].finishOrder;
		if (fj > 0 || fi > 0) {
			return fj > 0 && (fi == 0 || fj < fi);
		}
		return mProgress[j] > mProgress[i] || (mProgress[j] == mProgress[i] && j < i);
	}

	/** 路点进度: 经过的路点数加上到下一路点的比例 */
	static float progressOf(ComWayPoint wayPoint, SimpleVector pos) {
		SimpleVector next = wayPoint.getNextWaypoint().getWayPoint();
		float segment = next.distance(wayPoint.getLastWaypoint().getWayPoint());
		float part = segment > 0 ? 1 - pos.distance(next) / segment : 0;
		return wayPoint.getRound() * wayPoint.getWayPointsNum() + wayPoint.getNextIndex()
				+ Math.max(0, Math.min(1, part));
	}

	@Override
	public void reset() {
		mFinished = 0;
		for (int i = 0; i < mScores.length; i++) {
			mScores[i].ranking = mStartRanking[i];
			mScores[i].finishOrder = 0;
			mScores[i].setCircle(0);
		}
	}
}
