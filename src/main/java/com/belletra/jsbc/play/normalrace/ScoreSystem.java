/*
 * Ranks every car in each update. It first sets each car's lap and finish order and computes a
 * waypoint progress value, then counts for each car how many others isAhead puts before it. While
 * the race is in START, it also runs elimination for ELIMINATE races, or the timeout check for
 * TIMING races. Index 0 is the player in every parallel array, and index i is npcCars[i-1].
 * View2DSystem reuses progressOf for its progress bar.
 */
package com.belletra.jsbc.play.normalrace;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.ComMove;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.RaceContext;
import com.belletra.jsbc.play.RaceGameSystem;
import com.belletra.jsbc.play.components.ComScore;
import com.belletra.jsbc.play.components.ComWayPoint;
import com.belletra.jsbc.util.Handler3D;
import com.threed.jpct.SimpleVector;

/**
 * 计算圈数和名次: 已冲线的车按冲线先后排在前面, 被淘汰的车按淘汰先后排在最后, 其余按路点进度排.
 * 淘汰赛每 ELIMINATE_TIME 淘汰最后一名, 玩家被淘汰或对手全部淘汰时比赛结束;
 * 计时赛超过限定时间还没跑完时比赛结束, 玩家算作未进前三.
 */
public class ScoreSystem extends RaceGameSystem {
	private ComModel3D[] mModels;
	private ComWayPoint[] mWayPoints;
	private ComScore[] mScores;
	private int[] mStartRanking;
	private float[] mProgress;
	private int mTotalCircles;
	private int mFinished;
	/** 淘汰赛的淘汰间隔/毫秒 */
	static final long ELIMINATE_TIME = 5000;
	/** 计时赛超时后玩家的名次 */
	private static final int TIME_OUT_RANKING = 4;
	private NormalRace mRace;
	private Race.RaceType mType;
	private RaceContext mRaceContext;
	private long mMaxTime;
	private ComMove[] mMoves;
	private int[] mEliminated;
	private int mEliminatedNum;
	private long mEliminateTime;
	private boolean mTimeOut;

	public ScoreSystem(NormalRace race) {
		super(race.getGameContext());
		NormalRaceData data = race.getRaceData();
		mTotalCircles = data.totalCircles;
		// One slot per NPC plus the player.
		int n = data.npcNum + 1;
		mModels = new ComModel3D[n];
		mWayPoints = new ComWayPoint[n];
		mScores = new ComScore[n];
		mStartRanking = new int[n];
		mProgress = new float[n];
		mMoves = new ComMove[n];
		mEliminated = new int[n];
		mRace = race;
		mType = race.getType();
		mRaceContext = race.getRaceContext();
		mMaxTime = data.getRaceEnv().maxTime;
		for (int i = 0; i < n; i++) {
			GameEntity car = i == 0 ? data.playerCar : data.npcCars[i - 1];
			mMoves[i] = (ComMove) car.getComponent(Component.ComponentType.MOVE);
			mModels[i] = (ComModel3D) car.getComponent(Component.ComponentType.MODEL3D);
			mWayPoints[i] = (ComWayPoint) car.getComponent(Component.ComponentType.WAYPOINT);
			mScores[i] = (ComScore) car.getComponent(Component.ComponentType.SCORE);
			// Saved so reset can restore the grid order.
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
			// Capped so laps counted past the finish do not raise the lap number.
			int circle = Math.min(mWayPoints[i].getFinishedCircles(), mTotalCircles);
			mScores[i].setCircle(circle);
			if (circle == mTotalCircles && mScores[i].finishOrder == 0) {
				// A finishOrder of 0 means not finished; finishers get 1, 2, 3 in the order they
				// cross.
				mScores[i].finishOrder = ++mFinished;
			}
			mProgress[i] = progressOf(mWayPoints[i], mModels[i].position());
		}
		for (int i = 0; i < mScores.length; i++) {
			// A car's ranking is 1 plus the cars ahead of it. isAhead is a strict order with index
			// as the last tie-break, so the rankings are always 1..n with no repeats.
			int ranking = 1;
			for (int j = 0; j < mScores.length; j++) {
				if (j != i && isAhead(j, i)) {
					ranking++;
				}
			}
			mScores[i].ranking = ranking;
		}
		if (mRace.getCurrentState() == Race.State.START) {
			if (mType == Race.RaceType.ELIMINATE) {
				eliminate(delta);
			} else if (mType == Race.RaceType.TIMING && mRaceContext.mTaskInfo.mRaceTime >= mMaxTime
					&& mScores[0].finishOrder == 0) {
				// Set once race time reaches the limit while the player has not finished. Message
				// 3502 is sent each update while the state stays START.
				mTimeOut = true;
				Handler3D.sendMessage(3502, null);
			}
		}
		if (mTimeOut) {
			// Applied after the normal ranking, so a timed-out player shows as 4 on every update.
			mScores[0].ranking = TIME_OUT_RANKING;
		}
	}

	/** 淘汰赛: 到时间淘汰名次最后的车 */
	private void eliminate(long delta) {
		// Nothing happens until 5000 ms have built up since the last elimination tick.
		mEliminateTime += delta;
		if (mEliminateTime < ELIMINATE_TIME) {
			return;
		}
		mEliminateTime = 0;
		int last = -1;
		for (int i = 0; i < mScores.length; i++) {
			// Finds the not-yet-eliminated car with the largest ranking number, that is, the last
			// one still racing.
			if (mEliminated[i] == 0 && (last < 0 || mScores[i].ranking > mScores[last].ranking)) {
				last = i;
			}
		}
		// When the player is last, 3502 is sent and no car is eliminated.
		if (last == 0) {
			Handler3D.sendMessage(3502, null);
			return;
		}
		// Elimination numbers count up 1, 2, 3 in order, and isAhead uses them to rank eliminated
		// cars.
		mEliminated[last] = ++mEliminatedNum;
		// The car's acceleration turns negative, so it slows down.
		mMoves[last].acc = -Math.abs(mMoves[last].acc);
		// With 3 NPCs and the player never last, this fires on the third tick, after 15000 ms.
		if (mEliminatedNum == mScores.length - 1) {
			Handler3D.sendMessage(3502, null);
		}
	}

	/** 淘汰赛中下次淘汰前剩余的毫秒 */
	long getEliminateLeftTime() {
		// Counts the 5000 ms gap down from the accumulator eliminate uses.
		return ELIMINATE_TIME - mEliminateTime;
	}

	/** 淘汰赛中还剩的对手数 */
	int getOpponentsLeft() {
		return mScores.length - 1 - mEliminatedNum;
	}

	private boolean isAhead(int j, int i) {
		int fj = mScores[j].finishOrder;
		int fi = mScores[i].finishOrder;
		// Finished cars come before unfinished ones, and an earlier finish comes first.
		if (fj > 0 || fi > 0) {
			return fj > 0 && (fi == 0 || fj < fi);
		}
		int ej = mEliminated[j];
		int ei = mEliminated[i];
		// Eliminated cars come after all others. Among them, the one eliminated later ranks
		// higher.
		if (ej > 0 || ei > 0) {
			return ei > 0 && (ej == 0 || ej > ei);
		}
		// On equal progress the lower index counts as ahead, so no two cars tie.
		return mProgress[j] > mProgress[i] || (mProgress[j] == mProgress[i] && j < i);
	}

	/** 路点进度: 经过的路点数加上到下一路点的比例 */
	static float progressOf(ComWayPoint wayPoint, SimpleVector pos) {
		SimpleVector next = wayPoint.getNextWaypoint().getWayPoint();
		float segment = next.distance(wayPoint.getLastWaypoint().getWayPoint());
		// The fraction covered is 1 minus the distance to the next waypoint over the segment
		// length. For example, 25 from the end of a 100 segment gives 0.75. A zero-length segment
		// gives 0 instead of dividing by zero.
		float part = segment > 0 ? 1 - pos.distance(next) / segment : 0;
		// Round 1 with 24 waypoints, next index 5 and part 0.75 gives 24 + 5 + 0.75 = 29.75.
		return wayPoint.getRound() * wayPoint.getWayPointsNum() + wayPoint.getNextIndex()
				+ Math.max(0, Math.min(1, part));
	}

	@Override
	public void reset() {
		mFinished = 0;
		mEliminatedNum = 0;
		mEliminateTime = 0;
		// A fresh array clears every elimination number.
		mEliminated = new int[mScores.length];
		mTimeOut = false;
		for (int i = 0; i < mScores.length; i++) {
			mScores[i].ranking = mStartRanking[i];
			mScores[i].finishOrder = 0;
			mScores[i].setCircle(0);
		}
	}
}
