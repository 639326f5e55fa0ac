/*
 * Measures progress as round × waypoint count + next index. Ahead in round 1 with 10 points and
 * next 3 scores 13, and behind in round 0 with next 8 scores 8; the diff of 5 meets a threshold of
 * 3.
 */
package com.belletra.jsbc.play.ai.rule;

import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.play.components.ComWayPoint;

/** behind 落后 ahead 至少 waypoints 个路点 */
public class ConBehindByWaypoints implements Condition {
	private int mWaypoints;
	private ComWayPoint mBehind;
	private ComWayPoint mAhead;

	public ConBehindByWaypoints(int waypoints, GameEntity behind, GameEntity ahead) {
		mWaypoints = waypoints;
		mBehind = (ComWayPoint) behind.getComponent(Component.ComponentType.WAYPOINT);
		mAhead = (ComWayPoint) ahead.getComponent(Component.ComponentType.WAYPOINT);
	}

	@Override
	public boolean check() {
		int diff = mAhead.getRound() * mAhead.getWayPointsNum() + mAhead.getNextIndex()
				- (mBehind.getRound() * mBehind.getWayPointsNum() + mBehind.getNextIndex());
		// diff > 0 stops a zero or negative threshold from matching cars that are level or in
		// reverse order.
		return diff > 0 && diff >= mWaypoints;
	}
}
