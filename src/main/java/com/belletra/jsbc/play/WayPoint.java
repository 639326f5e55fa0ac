/*
 * Wraps one waypoint position; the constructor keeps the given vector itself, and getWayPoint
 * returns that same object.
 */
package com.belletra.jsbc.play;

import com.threed.jpct.SimpleVector;

/**
 * 赛道上的路点, 按行驶顺序排列; 最后一个在起跑线上
 */
public class WayPoint {
	private SimpleVector mWayPoint;

	public WayPoint(SimpleVector wayPoint) {
		mWayPoint = wayPoint;
	}

	public SimpleVector getWayPoint() {
		return mWayPoint;
	}

	@Override
	public String toString() {
		return "WayPoint" + mWayPoint;
	}
}
