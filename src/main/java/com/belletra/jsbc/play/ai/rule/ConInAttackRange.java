/*
 * Condition that holds when the target's model is within mRange of this car's model and in front
 * of it. The offset from self to target must be shorter than the range and point along this car's
 * local Z axis, so the dot product is positive.
 */
package com.belletra.jsbc.play.ai.rule;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.threed.jpct.SimpleVector;

/** 目标在自己前方, 距离在道具射程内 */
public class ConInAttackRange implements Condition {
	private ComModel3D mSelf;
	private ComModel3D mTarget;
	private float mRange;

	public ConInAttackRange(int itemType, float range, GameEntity self, GameEntity target) {
		mRange = range;
		mSelf = (ComModel3D) self.getComponent(Component.ComponentType.MODEL3D);
		mTarget = (ComModel3D) target.getComponent(Component.ComponentType.MODEL3D);
	}

	@Override
	public boolean check() {
		SimpleVector to = mTarget.position().calcSub(mSelf.position());
		// Both tests are strict, so a target exactly at the range, or exactly beside the car with
		// a dot product of zero, fails.
		return to.length() < mRange && to.calcDot(mSelf.getObject3d().getZAxis()) > 0;
	}
}
