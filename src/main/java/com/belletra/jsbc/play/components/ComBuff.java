/*
 * Component holding a car's active buffs in a list guarded by the object's lock. addBuff replaces
 * any buff of the same type, update ages the buffs and drops the ones that have run out, and
 * getSpeedRate combines STOP and SPEED into one top-speed multiplier.
 */
package com.belletra.jsbc.play.components;

import com.belletra.f3d.entity.Component;
import com.belletra.jsbc.play.buff.Buff;
import com.belletra.jsbc.play.buff.BuffSpeed;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛车身上的状态; 同类状态不叠加, 新的一个替换旧的
 */
public class ComBuff extends Component {
	private List<Buff> mBuffs = new ArrayList<Buff>();

	public ComBuff() {
		super(ComponentType.BUFF);
	}

	public synchronized void addBuff(Buff buff) {
		Buff old = getBuff(buff.getType());
		if (old != null) {
			mBuffs.remove(old);
		}
		mBuffs.add(buff);
	}

	public synchronized void update(long delta) {
		// Walks the list backwards, so removing index i does not shift the entries still to be
		// visited.
		for (int i = mBuffs.size() - 1; i >= 0; i--) {
			Buff buff = mBuffs.get(i);
			buff.update(delta);
			if (buff.isOver()) {
				mBuffs.remove(i);
			}
		}
	}

	public synchronized void reset() {
		mBuffs.clear();
	}

	public synchronized Buff getBuff(Buff.BuffType type) {
		for (int i = 0; i < mBuffs.size(); i++) {
			if (mBuffs.get(i).getType() == type) {
				return mBuffs.get(i);
			}
		}
		return null;
	}

	/**
	 * Not synchronized itself, but getBuff takes the lock.
	 */
	public boolean hasBuff(Buff.BuffType type) {
		return getBuff(type) != null;
	}

	/** 最高速度的倍数: 被击中时为0, 加速时为加速率 */
	public synchronized float getSpeedRate() {
		// STOP takes priority over SPEED: a stopped car that also has a speed buff still gets 0.
		if (hasBuff(Buff.BuffType.STOP)) {
			return 0;
		}
		Buff speed = getBuff(Buff.BuffType.SPEED);
		// Any SPEED buff must be a BuffSpeed here, or the cast throws.
		return speed == null ? 1f : ((BuffSpeed) speed).getRate();
	}
}
