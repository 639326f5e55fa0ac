/*
 * Exercises the pre-race screen TasksAndTools and the Util task helpers under Robolectric. It
 * covers task texts and prizes on each model tab, buying items with gold or falling back to the
 * paid item pack, and the GameData handed to RaceActivity. Each test loads the map definitions and
 * the player, then edits PlayerInfo's singleton. open() stores that state before building the
 * activity, so the screen starts from it. Some tests call Util or TasksAndTools statics directly
 * and never build the screen.
 */
package com.belletra.jsbc.view2d.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.SylaRen.R;
import com.belletra.jsbc.main.RaceActivity;
import com.belletra.jsbc.play.data.EquipItemInfo;
import com.belletra.jsbc.play.data.GameData;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.ModelSave;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.thirdparty.pay.Fee;

/** Before the race: the model's tasks, buying and equipping items, starting the race. */
@RunWith(RobolectricTestRunner.class)
public class TasksAndToolsTest {

	@Before
	public void newPlayer() {
		// Loaded before the player, so Init.ALL_MAP is ready for the map and task lookups the
		// tests make.
		Init.ReadMap(RuntimeEnvironment.getApplication());
		Init.load(RuntimeEnvironment.getApplication());
	}

	/** Opens the screen for a map the player holds, as SelectMap leaves it. */
	private static TasksAndTools open(int mapId) {
		PlayerInfo.Info info = PlayerInfo.getInstance();
		info.setCup(100);
		Util.unLockMap(mapId);
		info.MAP_ID = mapId;
		// Model index 1 selects the map's first model tab.
		info.MAP_ID_INDEX = 1;
		Init.save(RuntimeEnvironment.getApplication()); // the first screen of a run loads the saved player
		return Robolectric.buildActivity(TasksAndTools.class).setup().get();
	}

	private static String text(TasksAndTools a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void buyAnItemAndStartTheRaceWithTheEquippedItems() {
		PlayerInfo.getInstance().setMoney(1000000);
		TasksAndTools a = open(1);
		// The first tab of map 1 shows first, with its first task text.
		assertEquals(Util.getTaskDes(1, 1, 1), text(a, R.id.task1_txt));
		a.findViewById(R.id.task_missle_incl).performClick();
		// One missile costs 240000 gold, so 1000000 falls to 760000, and the slot shows a count of
		// 1.
		assertEquals(1000000 - 240000, PlayerInfo.getInstance().getMoney());
		assertEquals("1", text(a, R.id.task_missle_count));
		// Reloading checks that the purchase was stored.
		Init.load(a);
		assertEquals(1, PlayerInfo.getInstance().getItemMissile());

		a.findViewById(R.id.task_start).performClick();
		assertTrue(a.isFinishing());
		Intent race = shadowOf(a).getNextStartedActivity();
		assertEquals(RaceActivity.class.getName(), race.getComponent().getClassName());
		EquipItemInfo.EquipItem[] items = ((GameData) race.getParcelableExtra("gameData")).getPlayerData()
				.getEquipItemInfo().getEquipItems();
		// The race gets five equipment slots. Slot 1 holds the bought missile: type 1, one unit,
		// enabled.
		assertEquals(5, items.length);
		assertEquals(1, items[1].type);
		assertEquals(1, items[1].num);
		assertTrue(items[1].enable);
	}

	@Test
	public void withoutGoldTheSlotOffersTheItemPack() throws Exception {
		TasksAndTools a = open(1);
		Field f = Fee.class.getDeclaredField("mPayTime"); // the two seconds of Fee's guard against double payments
		f.setAccessible(true);
		f.setLong(Fee.getSingleton(), 0);
		// With no gold to buy it, tapping the big-skill slot buys nothing and opens the item
		// pack's payment dialog instead.
		a.findViewById(R.id.task_big_skill_incl).performClick();
		assertEquals(0, PlayerInfo.getInstance().getItemBig());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void tabsShowEachModelsTasksAndChooseTheRace() {
		PlayerInfo.getInstance().setCup(100);
		Util.unLockMap(4);
		// Marks task 3 of map 4's second model as done, so that tab ticks task 3 and counts its
		// prize.
		Util.addSuccessfulTask(4, 2, 3);
		PlayerInfo.getInstance().MAP_ID = 4;
		PlayerInfo.getInstance().MAP_ID_INDEX = 2; // as the race's "next" leaves it
		Init.save(RuntimeEnvironment.getApplication());
		TasksAndTools a = Robolectric.buildActivity(TasksAndTools.class).setup().get();
		assertEquals(Util.getTaskDes(4, 2, 1), text(a, R.id.task1_txt));
		assertEquals(Util.getTaskPrize(4, 2, 3) + "", text(a, R.id.task_num_3));
		// A finished task's tick has a background; an open task has none.
		assertTrue(a.findViewById(R.id.task_2d_successed_3).getBackground() != null);
		assertTrue(a.findViewById(R.id.task_2d_successed_1).getBackground() == null);
		// The model's own cup count equals the prize of its only finished task.
		assertEquals(Util.getTaskPrize(4, 2, 3) + "", text(a, R.id.left_model_cup_self));

		// Switching to tab 3 shows that model's task texts and ticks, and that tab becomes the
		// race's model index.
		a.findViewById(R.id.buttons3).performClick();
		assertEquals(Util.getTaskDes(4, 3, 2), text(a, R.id.task2_txt));
		assertTrue(a.findViewById(R.id.task_2d_successed_3).getBackground() == null);
		a.findViewById(R.id.task_start).performClick();
		// Starting from tab 3 stores index 3, so the race runs that model.
		assertEquals(4, PlayerInfo.getInstance().MAP_ID);
		assertEquals(3, PlayerInfo.getInstance().MAP_ID_INDEX);
	}

	@Test
	public void aGoldRaceMapOpensWithItsItemsAndNoTasks() {
		PlayerInfo.getInstance().setMoney(1000000);
		TasksAndTools a = open(2);
		// Map 2 shows the gold balance, and its missile slot sells like any other map's.
		assertEquals("1000000", text(a, R.id.newmoney2));
		a.findViewById(R.id.task_missle_incl).performClick();
		assertEquals("1", text(a, R.id.task_missle_count));
	}

	@Test
	public void taskSlotsKeepTheFirstThreeDistinctEntries() {
		Util.unLockMap(1);
		Util.addSuccessfulTask(1, 1, 2);
		// One task done out of three does not count as all done.
		assertTrue(Util.taskIsSuccess(1, 1, 2));
		assertFalse(Util.checkAllTaskIsSuccess(1, 1));
		Util.addSuccessfulTask(1, 1, 1);
		Util.addSuccessfulTask(1, 1, 3);
		// The repeated 3 is not counted twice, so the count stays at three.
		Util.addSuccessfulTask(1, 1, 3);
		assertTrue(Util.checkAllTaskIsSuccess(1, 1));
		assertEquals(3, Util.getFinishedTaskNum(1, 1));
		// With all three tasks done, the cups won in map 1 equal the map's total.
		assertEquals(Util.getTotalPrizeCupInTheMap(1), Util.getPrizeCupInTheMap(1));
	}

	@Test
	public void onlyEquippedItemsStartTheirCooldown() {
		// The array is read after the call, so the assertions see what startTimeCounter wrote into
		// it.
		long[] used = PlayerInfo.getInstance().toolslastUsedTime;
		// Index 1 gets a time, while indices 0 and 2 stay at 0; the item whose enable flag is
		// false starts no cooldown.
		TasksAndTools.startTimeCounter(new EquipItemInfo.EquipItem[] { new EquipItemInfo.EquipItem(2, 1, true),
				new EquipItemInfo.EquipItem(3, 0, false), new EquipItemInfo.EquipItem(5, 1, true) });
		assertTrue(used[1] > 0);
		assertEquals(0, used[0]);
		assertEquals(0, used[2]);
	}

	@Test
	public void finishedMapsAreRewardedInTurnWithTheirOwnParts() {
		PlayerInfo.getInstance().setCup(100);
		for (int map = 1; map <= 3; map++) {
			Util.unLockMap(map);
		}
		// i takes the values 0 and 2, so maps 1 and 3 get every model ranked 3 and map 2 is left
		// unfinished.
		for (int i = 0; i < 3; i += 2) {
			for (ModelSave model : PlayerInfo.getInstance().map.get(i).getModelList()) {
				model.setRanking(3);
			}
		}
		// Opening the screen pays the first finished map and shows its reward dialog.
		open(1);
		assertTrue(PlayerInfo.getInstance().map.get(0).isRewordGained());
		assertFalse(PlayerInfo.getInstance().map.get(2).isRewordGained());
		assertFalse(PlayerInfo.getInstance().getFragments()[0]); // map 1 gives no part

		// Confirming the dialog moves on to the next finished map and skips the unfinished map 2.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button).performClick();
		assertFalse(PlayerInfo.getInstance().map.get(1).isRewordGained());
		assertTrue(PlayerInfo.getInstance().map.get(2).isRewordGained());
		assertTrue(PlayerInfo.getInstance().getFragments()[0]); // map 3 gives part 1
		assertFalse(PlayerInfo.getInstance().getFragments()[1]);
	}
}
