package com.belletra.jsbc.play;

/**
 * 一场比赛中的统计, 任务系统据此判断任务是否完成; 重新开始时清零
 */
public class RaceContext {
	public TaskInfo mTaskInfo = new TaskInfo();
	/** 本场的道具系统, AI据此躲避导弹和地雷 */
	public ItemSystem mItemSystem;

	void reset() {
		// This is a new object, not zeroed fields. Anyone holding the old TaskInfo keeps the old
		// counts, so readers should fetch mTaskInfo each time.
		mTaskInfo = new TaskInfo();
	}

	public static class TaskInfo {
		/** 踩中加速点的次数 */
		public int mCollisionPointCounts;
		/** 玩家使用各类道具的次数, 下标为道具类型 */
		public int[] mItemUsedCounts = new int[11];
		/** 玩家用导弹/地雷/大炸弹击中对手的次数 */
		public int mHitCounts;
		/** 玩家被击中的次数 */
		public int mHittedCounts;
		/** 比赛用时/毫秒 */
		public long mRaceTime;
	}
}
