/*
 * Tests the race in two ways. Two tests run whole races from the tools and map screens inside
 * RaceActivity, with the race.speed property set to 8. They wait up to 60 s for the finish view
 * and check the saved gold. The rest build a RaceHarness on a tools activity, seed the random
 * source with the map id, and step the race frame by frame, using items through message 3601 and
 * reading each car's score, move, buff and item components. The arithmetic in these tests treats
 * one harness frame as 16 ms, and leave destroys whatever race or harness a test created.
 */
package com.belletra.jsbc.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.SylaRen.R;
import com.belletra.f3d.entity.ComMove;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.f3d.framework.RaceHarness;
import com.belletra.f3d.resource.Res;
import com.belletra.jsbc.main.RaceActivity;
import com.belletra.jsbc.play.buff.Buff;
import com.belletra.jsbc.play.components.ComBuff;
import com.belletra.jsbc.play.components.ComItem;
import com.belletra.jsbc.play.components.ComScore;
import com.belletra.jsbc.play.item.ItemUsageInfo;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.util.Rand;
import com.belletra.jsbc.view2d.game.GameViewManager;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.skill.Skill;
import com.belletra.jsbc.view2d.skill.TasksAndTools;
import com.belletra.jsbc.view2d.util.Util;
import com.threed.jpct.Object3D;

/** The race: played to its finish screens from the menus, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class RaceTest {
	/**
	 * Set by play and race respectively; leave tears down whichever is not null.
	 */
	private ActivityController<RaceActivity> mRace;
	private RaceHarness mHarness;

	@Before
	public void newPlayer() {
		Init.load(RuntimeEnvironment.getApplication());
		System.setProperty("race.speed", "8");
	}

	@After
	public void leave() {
		if (mRace != null) {
			mRace.pause().stop().destroy();
		}
		if (mHarness != null) {
			mHarness.destroy();
		}
	}

	private static void await(Callable<Boolean> done) throws Exception {
		// Whole races run here, so the limit is 60 s rather than the 15 s used for startup
		// elsewhere.
		long end = System.currentTimeMillis() + 60000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
	}

	private RaceActivity play(Intent intent, final int finishViewId) throws Exception {
		assertEquals(RaceActivity.class.getName(), intent.getComponent().getClassName());
		mRace = Robolectric.buildActivity(RaceActivity.class, intent).setup();
		final RaceActivity race = mRace.get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				// The race counts as over once its finish layout, normal or gold, is in the view
				// tree.
				return race.findViewById(finishViewId) != null;
			}
		});
		return race;
	}

	@Test
	public void normalRaceFromTheToolsScreenEndsOnFinishNormalWithTheRewardSaved() throws Exception {
		TasksAndTools tools = Robolectric.buildActivity(TasksAndTools.class).setup().get();
		// The gold must rise by getMapReward(1, 1, ranking), stay after a reload, and the ranking
		// must be saved for the same map.
		Util.unLockMap(1);
		tools.findViewById(R.id.task_start).performClick();
		int money = PlayerInfo.getInstance().getMoney();
		play(shadowOf(tools).getNextStartedActivity(), R.id.finish_menu);

		int ranking = GameViewManager.getInstance().getRanking();
		assertTrue(ranking >= 1 && ranking <= 7);
		int reward = Util.getMapReward(1, 1, ranking);
		assertEquals(money + reward, PlayerInfo.getInstance().getMoney());
		Init.load(RuntimeEnvironment.getApplication());
		assertEquals(money + reward, PlayerInfo.getInstance().getMoney());
		assertEquals(ranking, Util.returnMapRanking(1, 1));
	}

	@Test
	public void goldRaceFromTheMapScreenEndsOnFinishGoldWithTheGoldCredited() throws Exception {
		PlayerInfo.getInstance().setCup(3);
		Util.unLockMap(2);
		ActivityController<SelectMap> maps = Robolectric.buildActivity(SelectMap.class).setup();
		// Map 2 is picked and started from the map screen; the started intent is taken before the
		// screen is destroyed.
		maps.get().findViewById(R.id.maptwo).performClick();
		maps.get().findViewById(R.id.begingames).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		int money = PlayerInfo.getInstance().getMoney();
		Intent intent = shadowOf(maps.get()).getNextStartedActivity();
		maps.pause().stop().destroy();
		play(intent, R.id.gold_finish_menu);

		int gold = PlayerInfo.getInstance().getMoney() - money;
		assertTrue(gold > 0);
		// The gain must be a positive whole multiple of 1000.
		assertEquals(0, gold % 1000);
		Init.load(RuntimeEnvironment.getApplication());
		assertEquals(money + gold, PlayerInfo.getInstance().getMoney());
	}

	/** The race of the player's current map, run frame by frame, already past its countdown. */
	private Race race(int mapId) {
		Activity tools = Robolectric.buildActivity(TasksAndTools.class).setup().get();
		PlayerInfo.getInstance().MAP_ID = mapId;
		PlayerInfo.getInstance().setCup(100);
		Util.unLockMap(mapId);
		// Seeding with the map id makes the race's random draws repeat between runs on the same
		// map.
		Rand.getInstance().random.setSeed(mapId);
		mHarness = new RaceHarness(tools);
		mHarness.sendMessage(3501, null);
		mHarness.frames(1);
		return mHarness.race;
	}

	/**
	 * Unchecked cast to whatever type the caller assigns to; a wrong type shows up as a
	 * ClassCastException at the assignment.
	 */
	private static <T> T com(GameEntity car, ComponentType type) {
		@SuppressWarnings("unchecked")
		T c = (T) car.getComponent(type);
		return c;
	}

	private static void use(Race race, int type, GameEntity who) {
		use(race, type, who, null);
	}

	/**
	 * Builds an item use for message 3601: type is the item, who the user (null where the tests
	 * mean the player) and toWho the target, if any.
	 */
	private static void use(Race race, int type, GameEntity who, GameEntity toWho) {
		ItemUsageInfo info = new ItemUsageInfo();
		info.type = type;
		info.who = who;
		info.toWho = toWho;
		race.message(3601, info);
	}

	@Test
	public void lapsAndRankingDecideTheFinish() {
		Race race = race(1);
		RaceData data = race.getRaceData();
		ComScore player = com(data.playerCar, ComponentType.SCORE);
		// At the start the player is last, ranked 7.
		assertEquals(7, player.ranking);
		int frames = 0;
		// Runs until the state leaves START, giving up after 20000 frames, 320 s of race time.
		while (race.getCurrentState() == Race.State.START && frames++ < 20000) {
			mHarness.frames(1);
		}
		assertEquals(Race.State.FINISHING, race.getCurrentState());
		// The race ends when the player has completed 2 laps.
		assertEquals(2, player.getCircle());
		// Rankings index an array of 8, and each may be taken only once, so two cars sharing a
		// place fail.
		boolean[] taken = new boolean[8];
		for (int i = 0; i <= data.npcNum; i++) {
			ComScore s = com(i == 0 ? data.playerCar : data.npcCars[i - 1], ComponentType.SCORE);
			assertFalse(taken[s.ranking]);
			taken[s.ranking] = true;
			// every car that finished before the player ranks above it
			assertEquals(s.getCircle() == 2 && s != player, s.ranking < player.ranking);
		}
		// 70 more frames, 1120 ms, must take FINISHING to FINISHED.
		mHarness.frames(70);
		assertEquals(Race.State.FINISHED, race.getCurrentState());
	}

	@Test
	public void aMissileStopsTheCarAheadUnlessShieldedAndThePlayersItemCoolsDown() {
		Race race = race(1);
		RaceData data = race.getRaceData();
		// npcCars[5] is checked to be the car one place ahead of the player after 20 frames.
		GameEntity ahead = data.npcCars[5];
		mHarness.frames(20);
		assertEquals(((ComScore) com(data.playerCar, ComponentType.SCORE)).ranking - 1,
				((ComScore) com(ahead, ComponentType.SCORE)).ranking);

		// The car ahead uses item 3 for itself, then the player uses item 1; 60 frames later that
		// car must not be stopped and no hit is counted.
		use(race, 3, ahead);
		use(race, 1, null);
		mHarness.frames(60);
		ComBuff buff = com(ahead, ComponentType.BUFF);
		assertFalse(buff.hasBuff(Buff.BuffType.STOP));

		ComItem.ColdTimeHandler cd = ((ComItem) com(data.playerCar, ComponentType.ITEM)).getColdTimeHandler();
		long full = (long) Skill.getFullCDTime(1, PlayerInfo.getInstance().skillTree);
		// The cool-down left is the full time minus 60 frames of 16 ms, 960 ms, since the player
		// used item 1 60 frames ago.
		assertEquals(full - 60 * 16, cd.getCurrentCD(1));
		assertEquals(0, race.getRaceContext().mTaskInfo.mHitCounts);

		// the shield is gone after its 5 s
		mHarness.frames(320);
		// This time the player's item 1 names the car as target, and the loop waits up to 200
		// frames for the hit counter to reach 1.
		use(race, 1, null, ahead);
		for (int i = 0; i < 200 && race.getRaceContext().mTaskInfo.mHitCounts == 0; i++) {
			mHarness.frames(1);
		}
		assertEquals(1, race.getRaceContext().mTaskInfo.mHitCounts);
		assertTrue(buff.hasBuff(Buff.BuffType.STOP));
	}

	@Test
	public void aSpeedUpRaisesTheTopSpeedUntilItEnds() {
		Race race = race(1);
		ComMove move = com(race.getRaceData().playerCar, ComponentType.MOVE);
		// the track's own speed-up points and the rivals' items stay out of the way
		((ComBuff) com(race.getRaceData().playerCar, ComponentType.BUFF)).addBuff(new Buff(Buff.BuffType.DEFENSE, 100000));
		for (Object3D trigger : Res.object3dGroup.get("accTrigger_1")) {
			trigger.setCollisionMode(Object3D.COLLISION_CHECK_NONE);
		}
		// 200 frames, 3.2 s, let the car settle within 10 % of its top speed.
		mHarness.frames(200);
		float top = move.maxSpeed;
		assertTrue(move.currentSpeed > top * 0.9f && move.currentSpeed <= top);
		// Item 4 on the player: 100 frames later, speed must exceed 1.2 times the old top; 60
		// frames after that, the SPEED buff must be gone and speed back at or under top.
		use(race, 4, null);
		mHarness.frames(100);
		assertTrue(move.currentSpeed > top * 1.2f);
		mHarness.frames(60);
		assertFalse(((ComBuff) com(race.getRaceData().playerCar, ComponentType.BUFF)).hasBuff(Buff.BuffType.SPEED));
		assertTrue(move.currentSpeed <= top);
	}

	@Test
	public void anNpcThatEndsItsLapsBrakesToAStop() {
		Race race = race(1);
		RaceData data = race.getRaceData();
		ComScore npc = com(data.npcCars[0], ComponentType.SCORE);
		ComMove move = com(data.npcCars[0], ComponentType.MOVE);
		// the player stays on the grid, so the race goes on while the NPC finishes
		((ComBuff) com(data.playerCar, ComponentType.BUFF)).addBuff(new Buff(Buff.BuffType.STOP, 1000000));
		// Every frame until the NPC completes its second lap, it must still be accelerating.
		while (npc.getCircle() < 2) {
			assertTrue(move.acc > 0);
			mHarness.frames(1);
		}
		// One frame after its last lap its acceleration turns negative, and 200 frames, 3.2 s,
		// must bring it to exactly 0 while the race stays in START.
		mHarness.frames(1);
		assertTrue(move.acc < 0);
		mHarness.frames(200);
		assertEquals(0, move.currentSpeed, 0);
		assertEquals(Race.State.START, race.getCurrentState());
	}

	@Test
	public void aTaskDoneInTheRaceIsSavedOnce() {
		Race race = race(1);
		// checkTheTaskIsSuccess(1, 1, 3) starts false for a new player.
		assertFalse(Util.checkTheTaskIsSuccess(1, 1, 3));
		int cups = PlayerInfo.getInstance().getCup();
		// Three uses of item 1 complete the task, and only the third does; the idle after each
		// frame lets main-thread work run before the check.
		for (int i = 0; i < 3; i++) {
			use(race, 1, null);
			mHarness.frames(1);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(i == 2, Util.checkTheTaskIsSuccess(1, 1, 3));
		}
		// A fourth use must neither store task id 3 a second time in the first model of the first
		// map nor pay its cup prize twice.
		use(race, 1, null);
		mHarness.frames(1);
		shadowOf(Looper.getMainLooper()).idle();
		int saved = 0;
		for (int id : PlayerInfo.getInstance().map.get(0).getModelList().get(0).getSuccessTaskId()) {
			saved += id == 3 ? 1 : 0;
		}
		assertEquals(1, saved);
		assertEquals(cups + Util.getTaskPrize(1, 1, 3), PlayerInfo.getInstance().getCup());
	}

	@Test
	public void anEliminationRaceDropsTheLastCarAndATimeTrialEndsAtItsLimit() {
		// Map 3, with npcCars[0] stopped for good: at 300 frames, 4.8 s, it still accelerates, but
		// by 315 frames, 5.04 s, it brakes, and 60 frames later it is ranked 7 while the race goes
		// on.
		Race race = race(3);
		GameEntity last = race.getRaceData().npcCars[0];
		((ComBuff) com(last, ComponentType.BUFF)).addBuff(new Buff(Buff.BuffType.STOP, 100000));
		mHarness.frames(300);
		assertTrue(((ComMove) com(last, ComponentType.MOVE)).acc > 0);
		mHarness.frames(15);
		assertTrue(((ComMove) com(last, ComponentType.MOVE)).acc < 0);
		mHarness.frames(60);
		assertEquals(7, ((ComScore) com(last, ComponentType.SCORE)).ranking);
		assertEquals(Race.State.START, race.getCurrentState());
		// Destroyed by hand because race(8) replaces mHarness, and leave only destroys the last
		// one.
		mHarness.destroy();

		race = race(8);
		assertEquals(0, race.getRaceData().npcNum);
		((ComBuff) com(race.getRaceData().playerCar, ComponentType.BUFF)).addBuff(new Buff(Buff.BuffType.STOP, 100000));
		// maxTime / 16 + 1 frames run just past maxTime; for example, a maxTime of 60000 ms gives
		// 3751 frames, 60016 ms. The stopped player must then be in FINISHING, ranked 4.
		mHarness.frames((int) (race.getRaceData().getRaceEnv().maxTime / 16) + 1);
		assertEquals(Race.State.FINISHING, race.getCurrentState());
		assertEquals(4, ((ComScore) com(race.getRaceData().playerCar, ComponentType.SCORE)).ranking);
	}

	@Test
	public void theMultiLevelBoughtStopsTheHitCarForTheTimeTheHudShows() {
		Race race = race(1);
		// Skill 12 is set to level 5 after the race is built but before the item is used.
		PlayerInfo.getInstance().skillTree.setSkillLv(12, 5);
		ComBuff buff = com(race.getRaceData().npcCars[5], ComponentType.BUFF);
		mHarness.frames(20);
		use(race, 1, null);
		// Waits up to 200 frames for the hit; 248 frames later, 3968 ms, the car must still be
		// stopped, and after 2 more, 4000 ms in all, it must be free.
		for (int i = 0; i < 200 && !buff.hasBuff(Buff.BuffType.STOP); i++) {
			mHarness.frames(1);
		}
		mHarness.frames(248);
		assertTrue(buff.hasBuff(Buff.BuffType.STOP));
		mHarness.frames(2);
		assertFalse(buff.hasBuff(Buff.BuffType.STOP));
	}

	@Test
	public void thePlayersThunderballStopsEachRivalForFiveSeconds() {
		Race race = race(1);
		RaceData data = race.getRaceData();
		mHarness.frames(20);
		// The player uses item 5; the rivals' defense buffs are added only after this use.
		use(race, 5, null);
		for (int i = 0; i < data.npcNum; i++) {
			// the rivals' own items, fired while they stand, stay out of the way
			((ComBuff) com(data.npcCars[i], ComponentType.BUFF)).addBuff(new Buff(Buff.BuffType.DEFENSE, 100000));
		}
		// 312 frames, 4992 ms, after the use, every rival must still be stopped; 2 frames more,
		// 5024 ms, and every stop must have ended.
		mHarness.frames(312);
		for (int i = 0; i < data.npcNum; i++) {
			assertTrue(((ComBuff) com(data.npcCars[i], ComponentType.BUFF)).hasBuff(Buff.BuffType.STOP));
		}
		mHarness.frames(2);
		for (int i = 0; i < data.npcNum; i++) {
			assertFalse(((ComBuff) com(data.npcCars[i], ComponentType.BUFF)).hasBuff(Buff.BuffType.STOP));
		}
	}

	@Test
	public void aPlayerKnockedOutHasNotFinishedTheRace() {
		Race race = race(3);
		((ComBuff) com(race.getRaceData().playerCar, ComponentType.BUFF)).addBuff(new Buff(Buff.BuffType.STOP, 100000));
		// On map 3 the stopped player is dropped within 320 frames, 5120 ms: the race reaches
		// FINISHING, and task 3 of that map must not count as done.
		mHarness.frames(320);
		assertEquals(Race.State.FINISHING, race.getCurrentState());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(Util.checkTheTaskIsSuccess(3, 1, 3));
	}

	@Test
	public void aRaceInACarNotBoughtUsesATestDrive() {
		// CAR_ID 4 is given 2 test drives through Item.CAR_5_TEST_DRIVE; building the race must
		// spend one, which a reload from storage shows as 1 left.
		PlayerInfo.getInstance().CAR_ID = 4;
		PlayerInfo.setPlayerInfoByItemId(RuntimeEnvironment.getApplication(), Item.CAR_5_TEST_DRIVE, 2);
		race(1);
		Init.load(RuntimeEnvironment.getApplication());
		assertEquals(1, PlayerInfo.getInstance().getCar5TestDrive());
	}
}
