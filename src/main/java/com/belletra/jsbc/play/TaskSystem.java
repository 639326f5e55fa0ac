/*
 * Checks the current map mode's tasks against the race statistics. Counter tasks are tested on
 * every START frame, and ranking, finish and time tasks once in onFinishing. A task that passes is
 * marked done at once; the save, cup count and result screen are then updated in a runnable posted
 * to the main thread handler. reset loads the done flags from the save, so tasks completed earlier
 * are skipped.
 */
package com.belletra.jsbc.play;

import com.belletra.f3d.entity.Component;
import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.play.components.ComScore;
import com.belletra.jsbc.view2d.game.GameViewManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.task.Task;
import com.belletra.jsbc.view2d.util.Util;

/**
 * 判断本地图模式的任务: 道具次数, 加速点和击中次数在比赛中判断, 名次, 跑完和用时在冲线时判断.
 * 以前没完成的任务完成时记入存档, 写进界面的本场完成列表并提示.
 */
public class TaskSystem extends RaceGameSystem {
	private Race mRace;
	private Task[] mTasks;
	private boolean[] mDone;
	private ComScore mPlayerScore;
	private int mMapId;
	private int mModelIndex;

	public TaskSystem(Race race) {
		super(race.getGameContext());
		mRace = race;
		// Null tasks are treated as an empty list, so the loops below need no null check.
		mTasks = race.getRaceData().mTasks == null ? new Task[0] : race.getRaceData().mTasks;
		mPlayerScore = (ComScore) race.getRaceData().playerCar.getComponent(Component.ComponentType.SCORE);
		mMapId = PlayerInfo.getInstance().MAP_ID;
		mModelIndex = PlayerInfo.getInstance().MAP_ID_INDEX;
		reset();
	}

	@Override
	public void update(long delta) {
		RaceContext.TaskInfo info = mRace.getRaceContext().mTaskInfo;
		for (int i = 0; i < mTasks.length; i++) {
			Task task = mTasks[i];
			switch (task.getType()) {
			case Task.TYPE_USE_ITEM:
				check(i, usedItems(info, task.getSubType()) >= task.getParam());
				break;
			case Task.TYPE_ACC_POINT:
				check(i, info.mCollisionPointCounts >= task.getParam());
				break;
			case Task.TYPE_HIT:
				check(i, info.mHitCounts >= task.getParam());
				break;
			default:
				break;
			}
		}
	}

	private static int usedItems(RaceContext.TaskInfo info, int itemType) {
		// A positive sub-type reads that item's count directly; 0 or below sums every slot, so any
		// item counts.
		if (itemType > 0) {
			return info.mItemUsedCounts[itemType];
		}
		int sum = 0;
		for (int i = 0; i < info.mItemUsedCounts.length; i++) {
			sum += info.mItemUsedCounts[i];
		}
		return sum;
	}

	@Override
	protected void onFinishing() {
		long time = mRace.getRaceContext().mTaskInfo.mRaceTime;
		for (int i = 0; i < mTasks.length; i++) {
			Task task = mTasks[i];
			switch (task.getType()) {
			case Task.TYPE_RANKING:
				// Passes when the ranking is at or below param: with param 3, ranking 2 passes and
				// 4 fails.
				check(i, mPlayerScore.ranking <= task.getParam());
				break;
			case Task.TYPE_FINISH:
				// 超时或被淘汰也会结束比赛, 只有冲线才算跑完
				check(i, mPlayerScore.finishOrder > 0);
				break;
			case Task.TYPE_TIME:
				// The param is in seconds: 60 becomes 60000 ms, so a race time of 59500 ms passes.
				check(i, time <= task.getParam() * 1000L);
				break;
			default:
				break;
			}
		}
	}

	private void check(int index, boolean success) {
		// The done flag makes each task fire once per race, even though counter checks repeat
		// every frame.
		if (!success || mDone[index]) {
			return;
		}
		mDone[index] = true;
		final Task task = mTasks[index];
		if (WooUtils.mainThreadHandler == null) {
			return;
		}
		WooUtils.mainThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				// The save is checked again on the main thread, so the cup reward is added only
				// for a task not already recorded.
				if (!Util.checkTheTaskIsSuccess(mMapId, mModelIndex, task.getId())) {
					Util.addSuccessfulTask(mMapId, mModelIndex, task.getId());
					PlayerInfo.getInstance().setCup(PlayerInfo.getInstance().getCup() + task.getCup());
				}
				if (GameViewManager.isOk()) {
					int[] ids = GameViewManager.getInstance().mSuccessfulTaskId;
					// Scans the fixed-size id array and stops at the id if it is already there, or
					// writes it into the first 0 slot; a full array stays unchanged, but the tip
					// still shows.
					for (int i = 0; i < ids.length; i++) {
						if (ids[i] == task.getId()) {
							break;
						}
						if (ids[i] == 0) {
							ids[i] = task.getId();
							break;
						}
					}
					GameViewManager.getInstance().showTaskSuccess(task.getName() != null ? task.getName() : task.getDes());
				}
			}
		});
	}

	@Override
	public void reset() {
		// 以前完成的任务不再判断
		mDone = new boolean[mTasks.length];
		for (int i = 0; i < mTasks.length; i++) {
			mDone[i] = Util.checkTheTaskIsSuccess(mMapId, mModelIndex, mTasks[i].getId());
		}
	}
}
