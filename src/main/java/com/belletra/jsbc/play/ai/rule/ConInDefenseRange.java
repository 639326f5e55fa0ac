/*
 * Condition that asks the race's item system whether danger is within mRange of this car; it is
 * false when the race context has no item system.
 */
package com.belletra.jsbc.play.ai.rule;

import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.play.Race;

/** 别人的导弹或地雷已到range以内 */
public class ConInDefenseRange implements Condition {
	private GameEntity mSelf;
	private Race mRace;
	private float mRange;

	public ConInDefenseRange(GameEntity self, Race race, float range) {
		mSelf = self;
		mRace = race;
		mRange = range;
	}

	@Override
	public boolean check() {
		// The null test comes first, so the && stops before isDangerNear is called.
		return mRace.getRaceContext().mItemSystem != null
				&& mRace.getRaceContext().mItemSystem.isDangerNear(mSelf, mRange);
	}
}
