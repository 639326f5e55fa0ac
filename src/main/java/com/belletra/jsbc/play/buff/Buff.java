/*
 * Base timed state: update counts its remaining time down by each delta, and isOver reports true
 * once that reaches zero or below. ComBuff drops it then.
 */
package com.belletra.jsbc.play.buff;

/**
 * 有时限的状态: 加速, 护盾, 被击中停车, 自动吸金
 */
public class Buff {

	public enum BuffType {
		SPEED, DEFENSE, STOP, AUTO_EAT
	}

	private BuffType mType;
	private long mLeftTime;

	public Buff(BuffType type, long time) {
		mType = type;
		mLeftTime = time;
	}

	public BuffType getType() {
		return mType;
	}

	public void update(long delta) {
		mLeftTime -= delta;
	}

	public boolean isOver() {
		return mLeftTime <= 0;
	}
}
