/*
 * Robolectric tests for the player state that the screens share through PlayerInfo's singleton,
 * and for the static data that Init reads for maps, cars, the shop and skills. setUp loads the
 * save and all the tables before each test, because Util's checks read them. restart drops the
 * singleton and reloads, so any value that survives it must have come from the save file. The
 * remaining tests pin down rules the screens depend on: best-ranking records, item grants by item
 * type, car buy states, map and model layout with the next-map step, and skill cool-downs.
 */
package com.belletra.jsbc.view2d.init2d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.play.normalrace.SkillTree;
import com.belletra.jsbc.view2d.skill.Skill;
import com.belletra.jsbc.view2d.task.Task;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.jsbc.view2d.util.Util.CAN_BUY;

/**
 * The player's state through Init.save / Init.load, and the data rules the screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerDataTest {

	private Context ctx;

	@Before
	public void setUp() {
		// Each test reads and writes the same application context, so the save file and the loaded
		// tables go through one place.
		ctx = RuntimeEnvironment.getApplication();
		Init.load(ctx);
		Init.ReadMap(ctx);
		Init.ReadCar(ctx);
		Init.readShop(ctx);
		// Skill.init() must run after the tables are read; skillsFollowTheTreeLevels reads the
		// cool-down tables it prepares.
		Skill.init();
	}

	/** A new start: the singleton is dropped and the state comes back only from the save file. */
	private PlayerInfo.Info restart() {
		// Without the null, load could fill the existing object and leave in-memory values that
		// were never saved looking as if they had been.
		PlayerInfo.setInstance(null);
		Init.load(ctx);
		return PlayerInfo.getInstance();
	}

	@Test
	public void saveAndLoadKeepAllState() {
		PlayerInfo.Info info = PlayerInfo.getInstance();
		info.setMoney(123456);
		info.setCup(40);
		info.setItemMissile(1);
		info.setItemMine(2);
		info.setItemDefense(3);
		info.setItemSpeedUp(4);
		info.setItemBig(5);
		info.setOil(6);
		info.setOverTime(7);
		info.setAttrace(8);
		info.setNitrogen(9);
		info.setDouble(10);
		info.setBuyNewPlayerGift(1);
		info.setLuckDrawLucky(300);
		info.setExtraBig_SpecialCarAttribute(2);
		info.luckDrawCount = 4;
		info.luckDrawTodayCount = 2;
		info.luckDrawLastDate = 20000;
		info.mLastLoginDate = 1234567L;
		// Car 0 is owned from the start, so after the round trip the list is [0, 3], not [3].
		info.car.add(3);
		info.streng.add(3);
		info.CAR_ID = 3;
		info.MAP_ID = 4;
		info.MAP_ID_INDEX = 2;
		info.OperationMode = 0;
		info.isVoiceEnable = false;
		info.isVibEnable = false;
		info.Guide = false;
		info.mGoldGuide = false;
		info.mNewPlayerGift = false;
		info.thirdInstruction = false;
		info.skillTree.setSkillLv(22, 3);
		info.toolslastUsedTime[2] = 999L;
		// Unlocking map 4 adds the only MapSave entry, and the later map, ranking, task and time
		// calls write into that entry.
		Util.unLockMap(4);
		// The ranking is stored under the current MAP_ID 4 and MAP_ID_INDEX 2, so it is read back
		// with returnMapRanking(4, 2).
		PlayerInfo.recordRacking(2);
		// Model index 2 is the second entry of the model list (get(1) below), and task id 3 fills
		// its first slot, giving {3, 0, 0}.
		Util.addSuccessfulTask(4, 2, 3);
		Util.updateMapTime(4, 3, 5000L);
		info.map.get(0).setRewordGained(true);
		// Test-drive and fragment grants go through the same item path the shop uses, so this
		// checks that path as well as the save.
		PlayerInfo.setPlayerInfoByItemId(ctx, Item.CAR_7_TEST_DRIVE, 3);
		PlayerInfo.setPlayerInfoByItemId(ctx, Item.FRAGMENT_7, 1);

		PlayerInfo.Info back = restart();

		assertEquals(123456, back.getMoney());
		assertEquals(40, back.getCup());
		assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6), Arrays.asList(back.getItemMissile(), back.getItemMine(),
				back.getItemDefense(), back.getItemSpeedUp(), back.getItemBig(), back.getOil()));
		assertEquals(Arrays.asList(7, 8, 9, 10, 1, 300, 2), Arrays.asList(back.getOverTime(), back.getAttrace(),
				back.getNitrogen(), back.getDouble(), back.getBuyNewPlayerGift(), back.getLuckDrawLucky(),
				back.getExtraBig_SpecialCarAttribute()));
		assertEquals(Arrays.asList(4, 2), Arrays.asList(back.luckDrawCount, back.luckDrawTodayCount));
		assertEquals(20000, back.luckDrawLastDate);
		assertEquals(1234567L, back.mLastLoginDate);
		assertEquals(Arrays.asList(0, 3), back.car);
		assertEquals(Arrays.asList(3), back.streng);
		assertEquals(Arrays.asList(3, 4, 2, 0), Arrays.asList(back.CAR_ID, back.MAP_ID, back.MAP_ID_INDEX,
				back.OperationMode));
		assertFalse(back.isVoiceEnable || back.isVibEnable || back.Guide || back.mGoldGuide || back.mNewPlayerGift
				|| back.thirdInstruction);
		assertEquals(3, back.skillTree.getSkillLV(22));
		assertEquals(999L, back.toolslastUsedTime[2]);
		assertEquals(3, back.getCar7TestDrive());
		assertTrue(back.getFragmentByItemType(Item.FRAGMENT_7));
		assertTrue(back.getFragments()[6]);
		assertEquals(1, back.map.size());
		MapSave mapSave = back.map.get(0);
		assertEquals(4, mapSave.getMapid());
		assertTrue(mapSave.isRewordGained());
		assertEquals(2, Util.returnMapRanking(4, 2));
		assertArrayEquals(new int[] { 3, 0, 0 }, mapSave.getModelList().get(1).getSuccessTaskId());
		assertEquals(5000L, Util.getMapTime(4, 3));
	}

	@Test
	public void aNewPlayerOwnsCarZeroAndCanOpenMapOne() {
		// With the save file deleted, restart shows the defaults a new player gets.
		ctx.deleteFile(Init.SAVE_FILE);
		PlayerInfo.Info info = restart();
		assertEquals(Arrays.asList(0), info.car);
		assertEquals(12, info.getFragments().length);
		assertEquals(0, info.getMoney());
		assertEquals(0, info.skillTree.getSkillLV(11));
		Util.unLockMap(1);
		assertTrue(Util.checkIsHasMap(1));
		Util.unLockMap(3);
		// A new player can open map 1, but the unlock call leaves map 3 closed.
		assertFalse(Util.checkIsHasMap(3));
	}

	@Test
	public void recordRackingKeepsTheBestRanking() {
		PlayerInfo.Info info = PlayerInfo.getInstance();
		Util.unLockMap(1);
		info.MAP_ID = 1;
		info.MAP_ID_INDEX = 1;
		// Rankings 5, 2 and 3 on map 1, model 1 keep 2, the lowest seen, so a worse later result
		// does not replace a better one.
		PlayerInfo.recordRacking(5);
		PlayerInfo.recordRacking(2);
		PlayerInfo.recordRacking(3);
		assertEquals(2, Util.returnMapRanking(1, 1));
	}

	@Test
	public void itemGrantsFollowTheItemTypes() {
		PlayerInfo.Info info = PlayerInfo.getInstance();
		PlayerInfo.setPlayerInfoByItemId(ctx, Item.GOLD, 1000);
		PlayerInfo.setPlayerInfoByItemId(ctx, Item.BIG_BOMB, 2);
		PlayerInfo.setPlayerInfoByItemId(ctx, Item.CUP, 3);
		// The grant for car 5's test drive makes car id 4 count as owned for hasCar: the item
		// names count from 1 and car ids from 0, and FRAGMENT_1 likewise sets index 0.
		PlayerInfo.setPlayerInfoByItemId(ctx, Item.CAR_5_TEST_DRIVE, 3);
		PlayerInfo.setPlayerInfoByItemId(ctx, Item.FRAGMENT_1, 1);
		assertEquals(Arrays.asList(1000, 2, 3, 3), Arrays.asList(info.getMoney(), info.getItemBig(), info.getCup(),
				info.getCar5TestDrive()));
		assertTrue(info.getFragments()[0]);
		assertTrue(Util.hasCar(4));
	}

	@Test
	public void carsAreBoughtTheWaysTheScreensOffer() {
		PlayerInfo.Info info = PlayerInfo.getInstance();
		assertEquals(8, Init.ALL_CAR.size());
		assertEquals(CAN_BUY.ALREADY_HAVE, Util.canBuyCar(0));
		assertEquals(CAN_BUY.YES_WITH_MONEY, Util.canBuyCar(1));
		assertEquals(CAN_BUY.NEED_CUPS, Util.canBuyCar(2));
		// 99 cups clears the cup lock on car 2, but it still needs gold.
		info.setCup(99);
		assertEquals(CAN_BUY.NEED_GOLD, Util.canBuyCar(2));
		// 110000 gold is enough for car 3, which SelectCarTest also shows leaves 40000 out of
		// 150000.
		info.setMoney(110000);
		assertEquals(CAN_BUY.YES_WITH_GOLD, Util.canBuyCar(3));
		assertEquals(CAN_BUY.YES_WITH_MONEY, Util.canBuyCar(4));
		assertEquals(CAN_BUY.YES_WITH_MONEY, Util.canBuyCar(5));
		assertEquals(CAN_BUY.NEED_FRAGMENTS, Util.canBuyCar(6));
		// Relies on FRAGMENT_1 to FRAGMENT_6 being consecutive item ids; all six are needed before
		// car 6 can be bought with fragments.
		for (int t = Item.FRAGMENT_1; t <= Item.FRAGMENT_6; t++) {
			PlayerInfo.setPlayerInfoByItemId(ctx, t, 1);
		}
		assertEquals(CAN_BUY.YES_WITH_FRAGMENTS, Util.canBuyCar(6));
		// Car 7 still needs fragments after the first six are held.
		assertEquals(CAN_BUY.NEED_FRAGMENTS, Util.canBuyCar(7));
	}

	@Test
	public void mapsHoldTheModelsAndTasksTheScreensRead() {
		// Map ids run from 1 to 14, so modelCounts[id - 1] is map id's model count; for example,
		// map 3 has 2 models.
		int[] modelCounts = { 1, 1, 2, 3, 3, 1, 3, 3, 3, 1, 3, 3, 3, 3 };
		assertEquals(14, Init.ALL_MAP.size());
		for (int id = 1; id <= 14; id++) {
			Map map = Init.ALL_MAP.get(id - 1);
			assertEquals(id, map.getId());
			assertEquals(modelCounts[id - 1], map.getMapModels().size());
			for (MapModel model : map.getMapModels()) {
				Task[] tasks = model.getAllTasks();
				// Gold-race maps have no task list at all (null, not empty), so the task checks
				// are skipped for them.
				if (Util.isGoldRace(id)) {
					assertNull(tasks);
					continue;
				}
				assertEquals(3, tasks.length);
				for (int t = 1; t <= 3; t++) {
					assertEquals(t, tasks[t - 1].getId());
				}
			}
		}
		assertEquals(0, Init.ALL_MAP.get(0).getDoor());
		PlayerInfo.Info info = PlayerInfo.getInstance();
		info.MAP_ID = 3; // map 4 is not open yet: the race stays the current one
		info.MAP_ID_INDEX = 2;
		// Model 2 is the last of map 3's two models, and map 4 is locked, so the call returns -1
		// and MAP_ID and MAP_ID_INDEX stay as they were.
		assertEquals(-1, Util.canGoNextMap());
		assertEquals(Arrays.asList(3, 2), Arrays.asList(info.MAP_ID, info.MAP_ID_INDEX));
		Util.unLockMap(1);
		info.MAP_ID = 14;
		info.MAP_ID_INDEX = 3;
		// Model 3 of map 14 is the last race; once map 1 is open, the call returns 0 and wraps
		// back to map 1, model 1.
		assertEquals(0, Util.canGoNextMap());
		assertEquals(Arrays.asList(1, 1), Arrays.asList(info.MAP_ID, info.MAP_ID_INDEX));
	}

	@Test
	public void skillsFollowTheTreeLevels() {
		SkillTree tree = new SkillTree();
		// A skill id the tree does not hold reads as level 0.
		assertEquals(0, tree.getSkillLV(99));
		tree.setSkillLv(14, 5);
		// Type 1's full cool-down follows skill 14 at level 5, while type 2 (the mine) stays at
		// its level-0 value from the same tree.
		assertEquals((float) Skill.missileCD.getCD(5), Skill.getFullCDTime(1, tree), 0f);
		assertEquals((float) Skill.mineCD.getCD(0), Skill.getFullCDTime(2, tree), 0f);
	}
}
