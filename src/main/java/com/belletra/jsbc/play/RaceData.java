/*
 * Holds the entities and settings that one race reads. Subclasses create the player and NPC cars
 * in init, which Race calls before its systems are built, and they supply the bar objects and the
 * first-play flag.
 */
package com.belletra.jsbc.play;

import com.belletra.f3d.entity.GameEntity;
import com.belletra.f3d.scene.Scene3D;
import com.belletra.jsbc.play.data.CarAttribute;
import com.belletra.jsbc.view2d.task.Task;
import com.threed.jpct.Object3D;

/**
 * 比赛数据: 比赛环境, 玩家和NPC的赛车实体, 任务
 */
public abstract class RaceData {
	public GameEntity playerCar;
	/**
	 * Starts empty rather than null, so loops over NPCs run zero times when a race has none.
	 */
	public GameEntity[] npcCars = new GameEntity[0];
	public int npcNum;

	protected Task[] mTasks;
	protected RaceEnv mRaceEnv;
	private CarAttribute mPlayerAttribute;

	public RaceData(RaceEnv raceEnv, CarAttribute playerAttribute) {
		mRaceEnv = raceEnv;
		mPlayerAttribute = playerAttribute;
	}

	public abstract Object3D[] getBar();

	public abstract boolean isFirstPlay();

	/** 场景加载后创建比赛实体, 每份数据只调用一次 */
	protected void init(Scene3D scene) {
	}

	public RaceEnv getRaceEnv() {
		return mRaceEnv;
	}

	protected CarAttribute getPlayerAttribute() {
		return mPlayerAttribute;
	}
}
