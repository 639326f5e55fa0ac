/*
 * Speed buff that carries its multiplier; ComBuff.getSpeedRate reads it back.
 */
package com.belletra.jsbc.play.buff;

import com.belletra.jsbc.play.RaceContext;

/**
 * 加速: 持续时间内最高速度乘以加速率
 */
public class BuffSpeed extends Buff {
	/** 道具加速率 (Item.SPEED_UP 的 speedUpRate) */
	public static final float SPEED_UP_RATE = 1.5f;

	private float mRate;

	/**
	 * Always uses SPEED_UP_RATE, so the car's top speed is 1.5 times normal for the given time.
	 */
	public BuffSpeed(long time, RaceContext context) {
		this(time, SPEED_UP_RATE);
	}

	public BuffSpeed(long time, float rate) {
		super(BuffType.SPEED, time);
		mRate = rate;
	}

	public float getRate() {
		return mRate;
	}
}
