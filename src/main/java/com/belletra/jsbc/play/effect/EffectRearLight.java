/*
 * Keeps a small cube behind the car, visible for LIGHT_TIME ms after the last frame with a barrier
 * collision. Every update moves it 6 units back along the car's Z axis, whether it is visible or
 * not.
 */
package com.belletra.jsbc.play.effect;

import com.belletra.jsbc.play.components.ComCollision;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

/**
 * 撞墙减速时亮起车尾灯
 */
public class EffectRearLight {
	private static final long LIGHT_TIME = 500;

	private World mWorld;
	private Object3D mCar;
	private ComCollision mCollision;
	private Object3D mLight;
	private long mLeftTime;

	public EffectRearLight(World world, Object3D car, ComCollision collision) {
		mWorld = world;
		mCar = car;
		mCollision = collision;
		mLight = Primitives.getCube(1f);
		// The light starts hidden, so it shows only after a first collision.
		mLight.setVisibility(false);
		mWorld.addObject(mLight);
	}

	public void update(long delta) {
		if (mCollision.collisionWithBar) {
			// Every frame with a collision restarts the full 500 ms.
			mLeftTime = LIGHT_TIME;
		} else {
			mLeftTime = Math.max(0, mLeftTime - delta);
		}
		mLight.setVisibility(mLeftTime > 0);
		SimpleVector back = mCar.getZAxis();
		back.scalarMul(-6f);
		back.add(mCar.getTransformedCenter());
		// Moves by the offset from the cube's current centre, because jPCT's translate adds to the
		// existing translation.
		mLight.translate(back.calcSub(mLight.getTransformedCenter()));
	}

	public void onReset() {
		mLeftTime = 0;
		mLight.setVisibility(false);
	}

	public void onDestroy() {
		mWorld.removeObject(mLight);
	}
}
