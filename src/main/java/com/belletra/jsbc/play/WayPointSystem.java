/*
 * Advances each car's waypoint progress during START and FINISHING, with the player at index 0 and
 * NPC i at index i + 1; a car passes at most one waypoint per frame.
 */
package com.belletra.jsbc.play;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.play.components.ComWayPoint;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.threed.jpct.SimpleVector;

/**
 * 推进每辆车的路点: 车到了下一个路点附近, 或已越过它(在上一路点→它的方向上超过了它), 就算经过
 */
public class WayPointSystem extends RaceGameSystem {
	/** 到路点的距离小于它就算经过 */
	private static final float PASS_RADIUS = 60f;

	private ComModel3D[] mModels;
	private ComWayPoint[] mWayPoints;

	public WayPointSystem(NormalRace race) {
		super(race.getGameContext());
		GameEntity[] npcs = race.getRaceData().npcCars;
		mModels = new ComModel3D[npcs.length + 1];
		mWayPoints = new ComWayPoint[npcs.length + 1];
		for (int i = 0; i < mModels.length; i++) {
			GameEntity car = i == 0 ? race.getRaceData().playerCar : npcs[i - 1];
			mModels[i] = (ComModel3D) car.getComponent(Component.ComponentType.MODEL3D);
			mWayPoints[i] = (ComWayPoint) car.getComponent(Component.ComponentType.WAYPOINT);
			mWayPoints[i].setWayPoints(race.getRaceData().getWayPoints());
		}
	}

	@Override
	protected boolean canUpdate(Race.State state) {
		return state == Race.State.START || state == Race.State.FINISHING;
	}

	@Override
	public void update(long delta) {
		for (int i = 0; i < mModels.length; i++) {
			if (isPassed(mModels[i].position(), mWayPoints[i])) {
				mWayPoints[i].pass();
			}
		}
	}

	static boolean isPassed(SimpleVector pos, ComWayPoint wayPoint) {
		SimpleVector next = wayPoint.getNextWaypoint().getWayPoint();
		SimpleVector dir = next.calcSub(wayPoint.getLastWaypoint().getWayPoint());
		SimpleVector toCar = pos.calcSub(next);
		dir.y = 0;
		toCar.y = 0;
		// Distances use only x and z. With last (0,0,0) and next (100,0,0), a car at (50,0,0)
		// passes by radius (50 < 60), one at (130,0,0) passes because 100·30 > 0, and one at
		// (20,0,0) does not.
		return toCar.length() < PASS_RADIUS || dir.calcDot(toCar) > 0;
	}

	@Override
	public void reset() {
		for (int i = 0; i < mWayPoints.length; i++) {
			// Only waypoint progress is reset here; car positions are reset by the movement
			// systems.
			mWayPoints[i].reset();
		}
	}
}
