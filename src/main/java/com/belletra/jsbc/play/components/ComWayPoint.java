/*
 * Tracks race progress as one count of waypoints passed, from which the next index, the round and
 * the finished laps are all derived. setWayPoints must be called before any of these, or they
 * throw on the null array.
 */
package com.belletra.jsbc.play.components;

import com.belletra.f3d.entity.Component;
import com.belletra.jsbc.play.WayPoint;

/**
 * 赛车在路点上的进度. 路点0在起跑线上, 赛车从起跑线后出发, 所以第一次经过路点0是起步, 之后每经过一次跑完一圈.
 */
public class ComWayPoint extends Component {
	private WayPoint[] mWayPoints;
	/** 已经过的路点数 */
	private int mPassed;

	public ComWayPoint() {
		super(ComponentType.WAYPOINT);
	}

	public void setWayPoints(WayPoint[] wayPoints) {
		mWayPoints = wayPoints;
	}

	public int getNextIndex() {
		// For example, with 8 waypoints and 10 passed, the next index is 2 and the round is 1.
		return mPassed % mWayPoints.length;
	}

	/** round*路点数+nextIndex 就是已经过的路点数 */
	public int getRound() {
		return mPassed / mWayPoints.length;
	}

	public int getWayPointsNum() {
		return mWayPoints.length;
	}

	public WayPoint getNextWaypoint() {
		return mWayPoints[getNextIndex()];
	}

	/** 上一个经过的路点 */
	public WayPoint getLastWaypoint() {
		// Adding the length before the modulo keeps the index non-negative; when nothing has been
		// passed yet it returns the last waypoint.
		return mWayPoints[(mPassed + mWayPoints.length - 1) % mWayPoints.length];
	}

	public void pass() {
		mPassed++;
	}

	/** 跑完的圈数 */
	public int getFinishedCircles() {
		// The first pass of waypoint 0 is only the start. With 8 waypoints, 9 passes give 1 lap
		// and 8 passes give 0.
		return mPassed == 0 ? 0 : (mPassed - 1) / mWayPoints.length;
	}

	public void reset() {
		mPassed = 0;
	}
}
