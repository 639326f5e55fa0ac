/*
 * Base for per-frame race systems: the race calls update each frame only when canUpdate accepts
 * its state, calls onFinishing and onFinished once on those transitions, and calls reset on
 * restart.
 */
package com.belletra.jsbc.play;

import com.belletra.f3d.context.GameContext;

/**
 * 比赛中所有系统的基类; 比赛按添加顺序每帧更新它们
 */
public abstract class RaceGameSystem {
	private GameContext mGameContext;

	public RaceGameSystem(GameContext gameContext) {
		mGameContext = gameContext;
	}

	public GameContext getGameContext() {
		return mGameContext;
	}

	/**
	 * @param delta 距上一帧的毫秒数
	 */
	public abstract void update(long delta);

	/** 重新开始比赛 */
	public void reset() {
	}

	public void onDestroy() {
	}

	/** 默认只在比赛进行中更新 */
	protected boolean canUpdate(Race.State state) {
		return state == Race.State.START;
	}

	protected void onFinishing() {
	}

	protected void onFinished() {
	}

	/** 比赛收到的游戏消息(使用道具, 切换操作模式, 生产道具等) */
	protected void handleMessage(int what, Object obj) {
	}
}
