package com.belletra.jsbc.play;

/**
 * 比赛环境: 圈数, 限时比赛的时间
 */
public class RaceEnv {
	public int maxCircles;
	/** 限时比赛(黄金赛)的时间/毫秒, 0 为不限时 */
	public long maxTime;

	/**
	 * Race.create passes a nonzero maxTime only for timing races.
	 */
	public RaceEnv(int maxCircles, long maxTime) {
		this.maxCircles = maxCircles;
		this.maxTime = maxTime;
	}
}
