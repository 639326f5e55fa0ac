/*
 * Looks up the car's buff component once at construction, and on each check asks it whether a buff
 * of the given type is present.
 */
package com.belletra.jsbc.play.ai.rule;

import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.play.buff.Buff;
import com.belletra.jsbc.play.components.ComBuff;

/** 赛车身上有某种状态 */
public class ConHasBuff implements Condition {
	private Buff.BuffType mType;
	private ComBuff mBuff;

	public ConHasBuff(Buff.BuffType type, GameEntity car) {
		mType = type;
		mBuff = (ComBuff) car.getComponent(Component.ComponentType.BUFF);
	}

	@Override
	public boolean check() {
		return mBuff.hasBuff(mType);
	}
}
