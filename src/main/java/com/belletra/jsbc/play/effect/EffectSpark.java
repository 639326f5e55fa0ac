/*
 * Shows a cube at the contact point on frames with a barrier collision and removes it SPARK_TIME
 * ms after the last such frame.
 */
package com.belletra.jsbc.play.effect;

import com.belletra.jsbc.play.components.ComCollision;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.World;

/**
 * 撞墙时在碰撞点冒出火星, 一小段时间后消失
 */
public class EffectSpark {
	private static final long SPARK_TIME = 200;

	private World mWorld;
	private ComCollision mCollision;
	private Object3D mSpark;
	private long mLeftTime;

	public EffectSpark(World world, ComCollision collision) {
		mWorld = world;
		mCollision = collision;
		mSpark = Primitives.getCube(1f);
	}

	public void update(long delta) {
		if (mCollision.collisionWithBar) {
			// Clears the old translation first, so the cube lands exactly on this contact point.
			mSpark.clearTranslation();
			mSpark.translate(mCollision.contact);
			mWorld.addObject(mSpark);
			mLeftTime = SPARK_TIME;
		} else if (mLeftTime > 0) {
			// Counts down only after collisions stop; updates of 50, 80 and 80 take 200 to 150, 70
			// and then -10, which removes the cube.
			mLeftTime -= delta;
			if (mLeftTime <= 0) {
				mWorld.removeObject(mSpark);
			}
		}
	}
}
