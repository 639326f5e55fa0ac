/*
 * Controls the NPC cars. During START, the rule system decides item use, and any weapon left in an
 * NPC's AI component is fired. In both START and FINISHING, the nested Moving steers every NPC
 * toward its next waypoint. Moving captures each car's start pose and acceleration at
 * construction, and reset restores them together with the rules and weapons.
 */
package com.belletra.jsbc.play.ai;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.ComMove;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.play.CarDriver;
import com.belletra.jsbc.play.PlayerMovementSystem;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.RaceGameSystem;
import com.belletra.jsbc.play.components.ComAI;
import com.belletra.jsbc.play.components.ComBuff;
import com.belletra.jsbc.play.components.ComWayPoint;
import com.belletra.jsbc.play.item.ItemUsageInfo;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.belletra.jsbc.play.normalrace.NormalRuleSystem;
import com.belletra.jsbc.util.Handler3D;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

/**
 * NPC: 沿路点行驶(速度乘以追赶倍数), 按规则使用道具, 踩中加速点得到的武器马上发射
 */
public class AISystem extends RaceGameSystem {
	private Race mRace;
	private GameEntity[] mNpcs;
	private Moving mMoving;
	private AIRuleSystem mRuleSystem;

	public AISystem(NormalRace race) {
		super(race.getGameContext());
		mRace = race;
		mNpcs = race.getRaceData().npcCars;
		mMoving = new Moving(mNpcs);
		// Builds the identity index list 0..n-1 that is handed to the rule system.
		int[] idx = new int[mNpcs.length];
		for (int i = 0; i < idx.length; i++) {
			idx[i] = i;
		}
		mRuleSystem = new NormalRuleSystem(this, race, idx);
		mRuleSystem.init();
	}

	public Moving getMoving() {
		return mMoving;
	}

	@Override
	protected boolean canUpdate(Race.State state) {
		return state == Race.State.START || state == Race.State.FINISHING;
	}

	@Override
	public void update(long delta) {
		// While FINISHING, rules and weapons stop, but the NPCs keep driving below.
		if (mRace.getCurrentState() == Race.State.START) {
			mRuleSystem.update(delta);
			for (int i = 0; i < mNpcs.length; i++) {
				ComAI ai = (ComAI) mNpcs[i].getComponent(Component.ComponentType.AI);
				// A nonzero weapon is fired once as an item use by this NPC and then set back to
				// 0; ItemUsageRecordSystem does not count it, because who is not the player car.
				if (ai.getWeapon() != 0) {
					ItemUsageInfo info = new ItemUsageInfo();
					info.type = ai.getWeapon();
					info.who = mNpcs[i];
					Handler3D.useItem(info);
					ai.setWeapon(0);
				}
			}
		}
		mMoving.update(delta);
	}

	@Override
	public void reset() {
		mMoving.reset();
		mRuleSystem.reset();
		for (int i = 0; i < mNpcs.length; i++) {
			((ComAI) mNpcs[i].getComponent(Component.ComponentType.AI)).setWeapon(0);
		}
	}

	/**
	 * NPC的行驶: 朝下一个路点(各车左右错开)转向, 按最高速度×状态倍数×追赶倍数加速
	 */
	public static class Moving {
		private static final float TURN_RATE = 4f;
		/**
		 * Sideways distance between neighbouring lanes.
		 */
		private static final float LANE = 18f;

		private Object3D[] mObjs;
		private ComMove[] mMoves;
		private ComBuff[] mBuffs;
		private ComWayPoint[] mWayPoints;
		private float[] mSpeedMulti;
		private float[] mStartAcc;
		private SimpleVector[] mStartPos;
		private SimpleVector[] mStartForward;

		Moving(GameEntity[] npcs) {
			int n = npcs.length;
			mObjs = new Object3D[n];
			mMoves = new ComMove[n];
			mBuffs = new ComBuff[n];
			mWayPoints = new ComWayPoint[n];
			mSpeedMulti = new float[n];
			mStartAcc = new float[n];
			mStartPos = new SimpleVector[n];
			mStartForward = new SimpleVector[n];
			for (int i = 0; i < n; i++) {
				mObjs[i] = ((ComModel3D) npcs[i].getComponent(Component.ComponentType.MODEL3D)).getObject3d();
				mMoves[i] = (ComMove) npcs[i].getComponent(Component.ComponentType.MOVE);
				mBuffs[i] = (ComBuff) npcs[i].getComponent(Component.ComponentType.BUFF);
				mWayPoints[i] = (ComWayPoint) npcs[i].getComponent(Component.ComponentType.WAYPOINT);
				mStartAcc[i] = mMoves[i].acc;
				mStartPos[i] = mObjs[i].getTransformedCenter();
				mStartForward[i] = mObjs[i].getZAxis();
				// The multiplier starts at 1, which leaves the target speed unchanged.
				mSpeedMulti[i] = 1f;
			}
		}

		public void setSpeedMulti(int npcIndex, float multi) {
			mSpeedMulti[npcIndex] = multi;
		}

		void update(long delta) {
			for (int i = 0; i < mObjs.length; i++) {
				SimpleVector next = mWayPoints[i].getNextWaypoint().getWayPoint();
				SimpleVector last = mWayPoints[i].getLastWaypoint().getWayPoint();
				SimpleVector dir = next.calcSub(last);
				dir.y = 0;
				SimpleVector target = new SimpleVector(next);
				// Skipped when last and next coincide horizontally, which avoids normalizing a
				// zero vector; the car then aims at next itself.
				if (dir.length() > 0) {
					dir = dir.normalize();
					// NPCs cycle through three lanes: i % 3 gives 0, 1 and 2, so the offsets are
					// -18, 0 and 18.
					float lane = (i % 3 - 1) * LANE;
					// (dir.z, 0, -dir.x) is perpendicular to dir in the ground plane; for dir
					// (1,0,0) and lane -18 the target moves by (0, 0, 18).
					target.add(new SimpleVector(dir.z * lane, 0, -dir.x * lane));
				}
				CarDriver.turn(mObjs[i], CarDriver.angleTo(mObjs[i], target), TURN_RATE, delta);
				CarDriver.accelerate(mMoves[i], mMoves[i].maxSpeed * mBuffs[i].getSpeedRate() * mSpeedMulti[i], delta);
				// NPC steps are applied directly, with no collision test like the one the player
				// car has.
				mObjs[i].translate(CarDriver.step(mObjs[i], mMoves[i].currentSpeed, delta));
			}
		}

		void reset() {
			for (int i = 0; i < mObjs.length; i++) {
				mMoves[i].acc = mStartAcc[i];
				mMoves[i].currentSpeed = 0;
				// Restores the multiplier, so a restart does not carry over the previous race's
				// speed multiplier.
				mSpeedMulti[i] = 1f;
				PlayerMovementSystem.resetCar(mObjs[i], mStartPos[i], mStartForward[i]);
			}
		}
	}
}
