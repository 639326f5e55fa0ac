/*
 * Holds the data of a normal race and builds its scene pieces when init runs: acceleration trigger
 * objects, the player car, the NPC cars from their attributes, and a collision octree on the track
 * barrier mesh. The constructor only stores the settings, so init must run before playerCar,
 * npcCars or accTriggers are read. init reports loading progress from 45 up to 99 as each step
 * ends. Track objects are looked up by name in the shared Res registries.
 */
package com.belletra.jsbc.play.normalrace;

import android.util.Log;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.debug.Debug;
import com.belletra.f3d.debug.WLog;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.f3d.resource.Res;
import com.belletra.f3d.scene.Scene3D;
import com.belletra.jsbc.play.CarFactory;
import com.belletra.jsbc.play.RaceData;
import com.belletra.jsbc.play.RaceEnv;
import com.belletra.jsbc.play.WayPoint;
import com.belletra.jsbc.play.data.CarAttribute;
import com.belletra.jsbc.scene.Loading;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.task.Task;
import com.threed.jpct.Object3D;
import com.threed.jpct.OcTree;
import com.threed.jpct.SimpleVector;

public class NormalRaceData extends RaceData {
	protected CarAttribute[] mNpcattributes;
	public WayPoint[] wayPoints;
	public SimpleVector mStartPos;

	/**
	 * Lap count copied from the environment's maxCircles; being final, it stays fixed for the life
	 * of this data object.
	 */
	public final int totalCircles;
	public Object3D[] accTriggers;

	public NormalRaceData(RaceEnv raceEnv, CarAttribute playerAttribute,
			CarAttribute[] npcAttributes, WayPoint[] wayPoints, Task[] tasks) {
		super(raceEnv, playerAttribute);
		Log.i("test", "NormalRaceData");
		this.totalCircles = raceEnv.maxCircles;
		mNpcattributes = npcAttributes;
		this.wayPoints = wayPoints;
		mTasks = tasks;
	}

	@Override
	public Object3D[] getBar() {
		return new Object3D[] {Res.object3d.get("bar")};
	}

	public WayPoint[] getWayPoints() {
		return wayPoints;
	}


	@Override
	public boolean isFirstPlay() {
		return PlayerInfo.getInstance().Guide;
	}

	protected void createNpc(Scene3D scene) {
		// The NPC array is sized from the attribute array, so npcNum always equals the number of
		// attributes; an empty attribute array yields no NPCs and the loop does nothing.
		npcCars = new GameEntity[mNpcattributes.length];
		Log.i("test", "npcCars:"+npcCars);
		npcNum = npcCars.length;
		for (int i = 0; i < npcNum; ++i) {
			Log.i("test", "----------------------------------------");
			Log.i("test", "create npc, car: " + mNpcattributes[i].model);
			Log.i("test", "create npc, maxSpeed: " + mNpcattributes[i].maxSpeed);
			Log.i("test", "create npc, acc: " + mNpcattributes[i].acc);
			Log.i("test", "create npc, position: " + mNpcattributes[i].position);
			npcCars[i] = CarFactory.build(
					CarFactory.CarType.NPC_OF_NORMAL_RACE, mNpcattributes[i],
					scene.getGameContext());
			// Names run npc0, npc1 and so on, matching each car's index in npcCars.
			npcCars[i].setName("npc" + i);

			Debug.assertNotNull(npcCars[i]);
		}
	}

	@Override
	protected void init(Scene3D scene) {
		super.init(scene);
		// The start position is the transformed center of the object named start, read after
		// super.init has run.
		mStartPos = Res.object3d.get("start").getTransformedCenter();
		Loading.getSingleton().setProgess(45);

		Debug.startProfiling("create accPoints");
		createAccPoints();
		Debug.endProfiling("create accPoints");
		Loading.getSingleton().setProgess(50);

		Debug.startProfiling("create player");
		// createPlayer asserts that playerCar is still null before building it, so a second init
		// on the same data trips that assertion.
		createPlayer(scene.getGameContext());
		Debug.endProfiling("create player");
		Loading.getSingleton().setProgess(55);

		Debug.startProfiling("create npc");
		createNpc(scene);
		Debug.endProfiling("create npc");
		Loading.getSingleton().setProgess(60);

		Debug.startProfiling("create octree");
		createOctree();
		Debug.endProfiling("create octree");

		Debug.startProfiling("strip objects");
		Debug.endProfiling("strip objects");
		Loading.getSingleton().setProgess(99);
	}

	private void createAccPoints() {
		accTriggers = getTriggers();
	}

	private void createOctree() {
		Object3D bar = getBar()[0];
		// COLLISION_CHECK_OTHERS makes the barrier mesh a target for other objects' collision
		// checks.
		bar.setCollisionMode(Object3D.COLLISION_CHECK_OTHERS);
		// The octree is built only when the bar has none, so later inits reuse the one already
		// attached; it is used for collision only, not rendering, with 500 as its leaf polygon
		// limit.
		if (bar.getOcTree() == null) {
			OcTree ocTree = new OcTree(bar, 500, -1, 1);
			ocTree.setRenderingUse(false);
			ocTree.setCollisionUse(true);
			bar.setOcTree(ocTree);
			WLog.d("bar tris: " + bar.getMesh().getTriangleCount());
		}

	}

	private void createPlayer(GameContext gameContext) {
		Debug.assertTrue(playerCar == null);
		playerCar = CarFactory.build(
				CarFactory.CarType.PLAYER_OF_NORMAL_RACE,
				getPlayerAttribute(), gameContext);
	}

	private Object3D[] getTriggers() {
		Object3D[] ts = Res.object3dGroup.get("accTrigger_1");
		Debug.assertNotNull(ts);
		// The trigger group must exist and hold at least two objects.
		Debug.assertTrue(ts.length > 1);
		return ts;
	}

}
