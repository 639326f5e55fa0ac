package com.belletra.jsbc.view2d.init2d;

import java.io.Serializable;

/**
 * 地图某模式的存档: 完成的任务 id (0 为空位), 最好名次 (0 为未比赛), 时间
 */
public class ModelSave implements Serializable {

	private static final long serialVersionUID = 1L;

	private int modelindex;
	private int[] successTaskId;
	private int ranking;
	private long time;

	public int getModelindex() {
		return modelindex;
	}

	public void setModelindex(int modelindex) {
		this.modelindex = modelindex;
	}

	public int[] getSuccessTaskId() {
		return successTaskId;
	}

	public void setSuccessTaskId(int[] successTaskId) {
		this.successTaskId = successTaskId;
	}

	public int getRanking() {
		return ranking;
	}

	public void setRanking(int ranking) {
		this.ranking = ranking;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
