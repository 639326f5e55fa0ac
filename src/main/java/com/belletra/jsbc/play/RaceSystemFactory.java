/*
 * Collects a race's systems into one list in the order build adds them; the race then reads that
 * list for updates, messages and resets. The buildX methods return default systems, which
 * subclasses can override to supply other systems.
 */
package com.belletra.jsbc.play;

import com.belletra.jsbc.play.normalrace.BuffSystem;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建比赛的系统; 子类在build中按更新顺序添加
 */
public abstract class RaceSystemFactory {
	private List<RaceGameSystem> mSystems = new ArrayList<RaceGameSystem>();

	protected abstract void build(Race race);

	protected void add(RaceGameSystem system) {
		// Appends without checking, so a system added twice is updated twice per frame.
		mSystems.add(system);
	}

	List<RaceGameSystem> getSystems() {
		// Returns the live list, not a copy; Race.onLoad stores it after build.
		return mSystems;
	}

	protected abstract RaceGameSystem buildResultSystem(Race race);

	protected abstract RaceGameSystem buildView2DSystem(Race race);

	protected RaceGameSystem buildControllSystem(Race race) {
		return new ControllSystem(race);
	}

	protected RaceGameSystem buildPlayerMovementSystem(Race race) {
		return new PlayerMovementSystem(race);
	}

	protected RaceGameSystem buildReportSystem(Race race) {
		return new ReportSystem(race);
	}

	protected RaceGameSystem buildBarCollisionSystem(Race race) {
		return new BarCollisionSystem(race);
	}

	protected RaceGameSystem buildItemSystem(Race race) {
		return new ItemSystem(race);
	}

	protected RaceGameSystem buildBuffSystem(Race race) {
		return new BuffSystem(race);
	}

	protected RaceGameSystem buildEffectSystem(Race race) {
		return new CarEffectSystem(race);
	}

	protected RaceGameSystem buildCameraSystem(Race race) {
		return new CameraSystem(race);
	}
}
