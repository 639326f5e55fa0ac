/*
 * Drives the player car in the START and FINISHING states. Each frame the speed rises toward the
 * top speed times the buff rate, the car steps along its heading, and a spherical collision test
 * clips that step. The start position, heading and acceleration are captured when the system is
 * built, so reset can put the car back to them.
 */
package com.belletra.jsbc.play;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.ComMove;
import com.belletra.f3d.entity.Component;
import com.belletra.jsbc.play.components.ComBuff;
import com.belletra.jsbc.play.components.ComCollision;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

/**
 * 玩家赛车的移动: 自动加速到最高速度(乘以状态的倍数), 沿车头方向前进, 撞墙时贴墙滑行并减速.
 * 撞墙和踩加速点由碰撞监听器写入ComCollision.
 */
public class PlayerMovementSystem extends RaceGameSystem {
	/** 碰撞球半径 */
	private static final float RADIUS = 10f;
	/** 撞墙后保留的速度比例 */
	private static final float BAR_SLOW_DOWN = 0.95f;

	private Object3D mPlayerObj;
	private ComMove mMove;
	private ComBuff mBuff;
	private ComCollision mCollision;
	private float mStartAcc;
	private SimpleVector mStartPos;
	private SimpleVector mStartForward;

	public PlayerMovementSystem(Race race) {
		super(race.getGameContext());
		mPlayerObj = ((ComModel3D) race.getRaceData().playerCar.getComponent(Component.ComponentType.MODEL3D))
				.getObject3d();
		mMove = (ComMove) race.getRaceData().playerCar.getComponent(Component.ComponentType.MOVE);
		mBuff = (ComBuff) race.getRaceData().playerCar.getComponent(Component.ComponentType.BUFF);
		mCollision = (ComCollision) race.getRaceData().playerCar.getComponent(Component.ComponentType.COLLISION);
		mStartAcc = mMove.acc;
		mStartPos = mPlayerObj.getTransformedCenter();
		mStartForward = mPlayerObj.getZAxis();
	}

	@Override
	protected boolean canUpdate(Race.State state) {
		return state == Race.State.START || state == Race.State.FINISHING;
	}

	@Override
	public void update(long delta) {
		CarDriver.accelerate(mMove, mMove.maxSpeed * mBuff.getSpeedRate(), delta);
		// Flags are cleared before the collision test, so only contacts from this frame's test can
		// set collisionWithBar below.
		mCollision.clear();
		SimpleVector step = CarDriver.step(mPlayerObj, mMove.currentSpeed, delta);
		SimpleVector move = mPlayerObj.checkForCollisionSpherical(step, RADIUS);
		// Dropping the vertical part keeps the car on the track plane even when the collision
		// response has a y component.
		move.y = 0;
		mPlayerObj.translate(move);
		if (mCollision.collisionWithBar) {
			// Applied once per frame while touching a wall: 100 becomes 95, then 90.25 on the next
			// frame.
			mMove.currentSpeed *= BAR_SLOW_DOWN;
		}
	}

	@Override
	public void reset() {
		mMove.acc = mStartAcc;
		mMove.currentSpeed = 0;
		mCollision.clear();
		resetCar(mPlayerObj, mStartPos, mStartForward);
	}

	/** 把赛车放回起跑格 */
	public static void resetCar(Object3D obj, SimpleVector pos, SimpleVector forward) {
		obj.clearRotation();
		// The yaw comes from the horizontal heading; a forward of (1, 0, 0) gives atan2(1, 0) =
		// π/2.
		obj.rotateY((float) Math.atan2(forward.x, forward.z));
		// Moves by the offset from the current center, so the car lands on pos wherever it was
		// before.
		obj.translate(pos.calcSub(obj.getTransformedCenter()));
	}
}
