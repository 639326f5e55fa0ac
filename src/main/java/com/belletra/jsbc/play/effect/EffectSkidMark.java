/*
 * Places a cube on the ground under the car whenever its forward axis turns sharply between two
 * updates. The marks live in a ring of MAX_MARKS slots, so once 20 exist the oldest one is removed
 * for each new mark. mLastForward holds the previous frame's axis for the comparison.
 */
package com.belletra.jsbc.play.effect;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

/**
 * 急转弯时在车后留下刹车痕, 最多保留 MAX_MARKS 个
 */
public class EffectSkidMark {
	private static final int MAX_MARKS = 20;
	/** 每帧转过的角度超过它就算急转 */
	private static final float SKID_TURN = 0.04f;

	private World mWorld;
	private Object3D mCar;
	private Object3D[] mMarks = new Object3D[MAX_MARKS];
	private int mNext;
	private SimpleVector mLastForward;

	public EffectSkidMark(World world, GameEntity player) {
		mWorld = world;
		mCar = ((ComModel3D) player.getComponent(Component.ComponentType.MODEL3D)).getObject3d();
		mLastForward = mCar.getZAxis();
	}

	public void update(long delta) {
		SimpleVector forward = mCar.getZAxis();
		// For unit-length axes the cross product's length is the sine of the angle between them,
		// so 0.04 is about 2.3 degrees of turn per update.
		if (forward.calcCross(mLastForward).length() > SKID_TURN) {
			if (mMarks[mNext] != null) {
				mWorld.removeObject(mMarks[mNext]);
			}
			Object3D mark = Primitives.getCube(1f);
			SimpleVector pos = mCar.getTransformedCenter();
			// Setting y to 0 puts the mark on the ground plane.
			pos.y = 0;
			mark.translate(pos);
			mWorld.addObject(mark);
			mMarks[mNext] = mark;
			// After slot 19 the index wraps back to 0.
			mNext = (mNext + 1) % MAX_MARKS;
		}
		mLastForward = forward;
	}

	public void onReset() {
		for (int i = 0; i < mMarks.length; i++) {
			if (mMarks[i] != null) {
				mWorld.removeObject(mMarks[i]);
				mMarks[i] = null;
			}
		}
		// Resets the baseline, so the first update after a reset does not read the car's reset
		// pose as a sharp turn.
		mLastForward = mCar.getZAxis();
	}
}
