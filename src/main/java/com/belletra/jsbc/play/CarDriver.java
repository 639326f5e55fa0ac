/*
 * Stateless per-frame helpers. accelerate changes the ComMove speed, angleTo and turn steer the
 * model, and step returns the horizontal move vector. delta is in milliseconds throughout.
 */
package com.belletra.jsbc.play;

import com.belletra.f3d.entity.ComMove;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

/**
 * 赛车行驶的计算: 加减速, 转向, 本帧位移. 车头方向就是模型的z轴.
 */
public class CarDriver {
	/** 超过当前最高速度时(被击中, 加速结束)的减速度 */
	private static final float BRAKE = 1500f;

	/**
	 * 按加速度接近最高速度; 加速度为负时刹车到停, 不会倒车
	 */
	public static void accelerate(ComMove move, float maxSpeed, long delta) {
		float dt = delta / 1000f;
		if (move.acc < 0) {
			// Example: speed 100, acc -300 and delta 500 ms give 100 - 150 = -50, which is clamped
			// to 0.
			move.currentSpeed = Math.max(0, move.currentSpeed + move.acc * dt);
		} else if (move.currentSpeed < maxSpeed) {
			move.currentSpeed = Math.min(maxSpeed, move.currentSpeed + move.acc * dt);
		} else {
			// Example: speed 700, max 600 and delta 100 ms give 700 - 150 = 550, which is raised
			// back to 600.
			move.currentSpeed = Math.max(maxSpeed, move.currentSpeed - BRAKE * dt);
		}
	}

	/** 转向目标点需要转过的角度(-PI..PI), 正为向左 */
	public static float angleTo(Object3D obj, SimpleVector target) {
		SimpleVector d = target.calcSub(obj.getTransformedCenter());
		SimpleVector z = obj.getZAxis();
		double diff = Math.atan2(d.x, d.z) - Math.atan2(z.x, z.z);
		// Wraps the difference into -PI..PI so the car turns the short way; for example, 3.0 -
		// (-3.0) = 6.0 becomes about -0.28.
		while (diff > Math.PI) {
			diff -= 2 * Math.PI;
		}
		while (diff < -Math.PI) {
			diff += 2 * Math.PI;
		}
		return (float) diff;
	}

	/** 转向, 每帧最多转 turnRate*delta */
	public static void turn(Object3D obj, float angle, float turnRate, long delta) {
		float max = turnRate * delta / 1000f;
		obj.rotateY(Math.max(-max, Math.min(max, angle)));
	}

	/** 按车头方向和速度的本帧位移(水平) */
	public static SimpleVector step(Object3D obj, float speed, long delta) {
		SimpleVector v = obj.getZAxis();
		// Zeroing y keeps the move horizontal. The vector is not renormalized, so a pitched model
		// moves a little less.
		v.y = 0;
		v.scalarMul(speed * delta / 1000f);
		return v;
	}
}
