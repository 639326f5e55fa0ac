/*
 * Assembles the game systems of a normal race, swapping in normal-race versions of the result and
 * 2D view systems and adding waypoint, info, AI, acceleration-trigger, score and task systems.
 * build casts the race to NormalRace, so this factory works only with that type. Systems are
 * handed to add in the order listed.
 */
package com.belletra.jsbc.play.normalrace;

import android.util.Log;

import com.belletra.jsbc.play.CarSpecialAttrbuteSystem;
import com.belletra.jsbc.play.ItemUsageRecordSystem;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.RaceGameSystem;
import com.belletra.jsbc.play.RaceSystemFactory;
import com.belletra.jsbc.play.TaskSystem;
import com.belletra.jsbc.play.WayPointSystem;
import com.belletra.jsbc.play.ai.AISystem;

public class NormalRaceSystemFactory extends RaceSystemFactory {

	@Override
	protected void build(Race race) {
		// Any other Race subclass makes this cast throw ClassCastException.
		NormalRace r = (NormalRace) race;
		Log.i("test", "NormalRaceSystemFactory");
		add(buildControllSystem(race));
		add(buildWayPointSystem(r));
		add(buildPlayerMovementSystem(race));
		add(buildReportSystem(race));
		add(buildBarCollisionSystem(race));
		add(buildInfoSystem(r));
		add(buildAiSystem(r));
		add(buildAccTriggerCollisionSystem(r));
		add(buildItemSystem(race));

		add(buildBuffSystem(race));
		add(buildScoreSystem(r));
		add(buildView2DSystem(race));
		// NormalRaceResultSystem reads playerCar and npcCars in its constructor, so the race data
		// must already be initialized when build runs.
		add(buildResultSystem(race));
		add(buildEffectSystem(race));

		add(buildTaskSystem(race));
		add(buildCameraSystem(race));

		add(new ItemUsageRecordSystem(race));
		add(new CarSpecialAttrbuteSystem(race));
	}

	@Override
	protected RaceGameSystem buildResultSystem(Race race) {
		// Overridden so the result slot gets NormalRaceResultSystem, which needs the NormalRace
		// data.
		return new NormalRaceResultSystem((NormalRace) race);
	}

	@Override
	protected RaceGameSystem buildView2DSystem(Race race) {
		return new View2DSystem((NormalRace) race);
	}

	protected RaceGameSystem buildWayPointSystem(NormalRace race) {
		return new WayPointSystem(race);
	}

	protected RaceGameSystem buildInfoSystem(NormalRace race) {
		return new InfoSystem(race);
	}

	protected RaceGameSystem buildScoreSystem(NormalRace race) {
		return new ScoreSystem(race);
	}

	protected RaceGameSystem buildTaskSystem(Race race) {
		return new TaskSystem(race);
	}

	protected RaceGameSystem buildAiSystem(NormalRace race) {
		return new AISystem(race);
	}

	protected RaceGameSystem buildAccTriggerCollisionSystem(NormalRace race) {
		return new AccTriggerCollisionSystem(race);
	}
	
	protected RaceGameSystem buildDebugSystem(NormalRace race) {
		return new DebugSystem(race);
	}
	
}
