package com.belletra.jsbc.view2d.init2d;

import com.belletra.jsbc.view2d.task.Task;

/**
 * 地图的一个模式: 比赛类型, 任务, 名次金币奖励
 */
public class MapModel {

	/** 比赛类型 */
	public static final int RACE = 1;
	public static final int OUT = 2;
	public static final int TIME = 3;
	public static final int COINS = 4;

	private int id;
	private int pos;
	private int type;
	private Task[] allTasks;
	private int one;
	private int two;
	private int three;

	public MapModel(int id, int pos, int type, Task[] allTasks, int one, int two, int three) {
		this.id = id;
		this.pos = pos;
		this.type = type;
		this.allTasks = allTasks;
		this.one = one;
		this.two = two;
		this.three = three;
	}

	/** 模式编号 1..3 */
	public int getId() {
		return id;
	}

	public int getPos() {
		return pos;
	}

	public int getType() {
		return type;
	}

	/** 模式的奖杯总数: 任务奖杯之和, 没有任务时为 5 */
	public int getCup() {
		if (allTasks == null) {
			return 5;
		}
		int cup = 0;
		for (int i = 0; i < allTasks.length; i++) {
			cup += allTasks[i].getCup();
		}
		return cup;
	}

	/** 任务 (金币赛为 null) */
	public Task[] getAllTasks() {
		return allTasks;
	}

	public int getOne() {
		return one;
	}

	public int getTwo() {
		return two;
	}

	public int getThree() {
		return three;
	}
}
