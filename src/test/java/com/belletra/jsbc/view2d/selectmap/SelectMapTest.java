/*
 * Drives the map-selection activity under Robolectric and checks where each choice leads. A held
 * map opens TasksAndTools, a locked map offers cups for sale, a gold-race map on cooldown asks for
 * a ticket, and a finished map pays its reward once. Each test edits PlayerInfo's shared
 * singleton, then open() writes it to storage before building the screen. Payments go through Fee,
 * whose timestamp guard is cleared by reflection, and GooglePlayIabService.setPaid decides whether
 * a purchase succeeds. close() resets that flag and tears the activity down after each test.
 */
package com.belletra.jsbc.view2d.selectmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.SylaRen.R;
import com.belletra.jsbc.main.RaceActivity;
import com.belletra.jsbc.play.data.GameData;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.TasksAndTools;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.thirdparty.pay.Fee;
import com.soomla.store.billing.google.GooglePlayIabService;

/** Choosing a race: unlock by cups, the gold race's ticket and cooldown, rewards for finished maps. */
@RunWith(RobolectricTestRunner.class)
public class SelectMapTest {

	/**
	 * Set by open(); close() tears this activity down, so each test has to call open() before it
	 * ends.
	 */
	private ActivityController<SelectMap> controller;

	@Before
	public void newPlayer() {
		// Reloads the player from storage before each test, so the in-memory changes a test makes
		// start from the stored state.
		Init.load(RuntimeEnvironment.getApplication());
	}

	/** Lets the two seconds of Fee's guard against double payments pass. */
	private static void afterTwoSeconds() throws Exception {
		Field f = Fee.class.getDeclaredField("mPayTime");
		f.setAccessible(true);
		// Zeroing mPayTime makes the last payment look long past, so the next pay request is not
		// turned away as a repeat.
		f.setLong(Fee.getSingleton(), 0);
	}

	@After
	public void close() {
		// setPaid is static, so without this reset a paid flag would carry over into the next
		// test's purchases.
		GooglePlayIabService.setPaid(false);
		controller.pause().stop().destroy(); // ends the countdown thread
	}

	private SelectMap open() throws Exception {
		Init.save(RuntimeEnvironment.getApplication()); // the first screen of a run loads the saved player
		controller = Robolectric.buildActivity(SelectMap.class).setup();
		// Called after setup, so the cleared time holds for the purchases the test makes on the
		// open screen.
		afterTwoSeconds();
		return controller.get();
	}

	private static void pick(SelectMap a, int mapLayoutId) {
		// Tapping a map only selects it. begingames acts on the selection, and idling the main
		// looper runs whatever that click posted, such as a dialog or a started activity.
		a.findViewById(mapLayoutId).performClick();
		a.findViewById(R.id.begingames).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(SelectMap a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static Intent started(SelectMap a) {
		// Pops the next recorded start, so each call uses up one intent. Null means the screen
		// started nothing.
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void mapOneLeadsToTasksAndTools() throws Exception {
		SelectMap a = open();
		pick(a, R.id.mapone);
		assertEquals(TasksAndTools.class.getName(), started(a).getComponent().getClassName());
		assertTrue(a.isFinishing());
		// Picking map 1 sets both the map id and the model index to 1.
		assertEquals(1, PlayerInfo.getInstance().MAP_ID);
		assertEquals(1, PlayerInfo.getInstance().MAP_ID_INDEX);
	}

	@Test
	public void theChosenMapIsKeptWhileTheStoreIsOpen() throws Exception {
		// With four cups, map three can be chosen. The test then checks that the choice survives a
		// trip to the store.
		PlayerInfo.getInstance().setCup(4);
		SelectMap a = open();
		a.findViewById(R.id.mapthree).performClick();
		a.findViewById(R.id.goldmarket).performClick();
		// Discards the store's intent, so the next started() returns the race setup screen.
		started(a);
		// Pausing and resuming acts as leaving for the store and coming back; the selected map
		// must outlive onResume.
		controller.pause().resume();
		a.findViewById(R.id.begingames).performClick();
		assertEquals(TasksAndTools.class.getName(), started(a).getComponent().getClassName());
		assertEquals(3, PlayerInfo.getInstance().MAP_ID);
	}

	@Test
	public void lockedMapAsksToBuyCupsAndOpensWithThem() throws Exception {
		SelectMap a = open();
		pick(a, R.id.mapfour);
		// With no cups, map four is locked, so begin starts nothing and shows the cup dialog
		// instead.
		assertNull(started(a));
		Dialog buyCups = ShadowDialog.getLatestDialog();
		assertTrue(buyCups.isShowing());
		assertFalse(Util.checkIsHasMap(4));
		// map_text shows this prompt while the selected map is locked, and it is emptied once the
		// map opens.
		assertEquals("buy cups", text(a, R.id.map_text));

		GooglePlayIabService.setPaid(true);
		// With setPaid true, confirming on the right button makes the purchase succeed.
		buyCups.findViewById(R.id.dialog_right_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After the pack, the player holds 30 cups.
		assertEquals(30, PlayerInfo.getInstance().getCup());
		// Each of the 14 maps must be held exactly when its cup requirement is 30 or less. So
		// buying cups unlocks every map within reach at once, not only the selected one.
		for (int map = 1; map <= 14; map++) {
			assertEquals(Util.returnMapNeedCupNum(map) <= 30, Util.checkIsHasMap(map));
		}
		assertEquals("", text(a, R.id.map_text));
		a.findViewById(R.id.begingames).performClick();
		assertEquals(TasksAndTools.class.getName(), started(a).getComponent().getClassName());
		assertEquals(4, PlayerInfo.getInstance().MAP_ID);
	}

	private static GameData race(SelectMap a) {
		// Asserts that the next start is the race itself, with no setup screen in between, and
		// returns the GameData carried under gameData.
		Intent i = started(a);
		assertEquals(RaceActivity.class.getName(), i.getComponent().getClassName());
		return (GameData) i.getParcelableExtra("gameData");
	}

	@Test
	public void goldRaceWhileCoolingDownNeedsATicket() throws Exception {
		PlayerInfo.getInstance().setCup(3);
		SelectMap a = open();
		// An entry one hour ago puts map 2's first model inside its cooldown, so starting it needs
		// the ticket payment.
		Util.updateMapTime(2, 1, System.currentTimeMillis() - 3600000L);
		pick(a, R.id.maptwo);
		// Nothing starts until the ticket is paid.
		assertNull(started(a));

		GooglePlayIabService.setPaid(true);
		// Cleared again before the second attempt, so the guard does not turn it away as a repeat
		// of the first.
		afterTwoSeconds();
		a.findViewById(R.id.begingames).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The paid ticket makes this the big-gold race and resets the map's entry time to 0.
		assertTrue(race(a).isGivingBigGold());
		assertEquals(0, Util.getModelTime(2, 1));
		assertEquals(2, PlayerInfo.getInstance().MAP_ID);
	}

	@Test
	public void goldRaceIsFreeAgainSixHoursAfterTheLastEntry() throws Exception {
		PlayerInfo.getInstance().setCup(3);
		SelectMap a = open();
		long fiveHoursAgo = System.currentTimeMillis() - 5 * 3600000L;
		Util.updateMapTime(2, 1, fiveHoursAgo);
		a.findViewById(R.id.maptwo).performClick();
		Thread.sleep(1500); // one tick of the countdown
		// Five hours in, the countdown tick leaves the stored entry time as it was.
		assertEquals(fiveHoursAgo, Util.getModelTime(2, 1));

		// Just over six hours ago, so the next tick clears the time to 0 and the race is free
		// again.
		Util.updateMapTime(2, 1, System.currentTimeMillis() - 6 * 3600000L - 1000);
		Thread.sleep(1500);
		assertEquals(0, Util.getModelTime(2, 1));
		a.findViewById(R.id.begingames).performClick();
		// Entered for free, the race gives no big gold; only the paid ticket in the test above
		// does.
		assertFalse(race(a).isGivingBigGold());
	}

	@Test
	public void finishedMapIsRewardedOnce() throws Exception {
		// Loads the map definitions into Init.ALL_MAP, whose reward values the assertions below
		// read.
		Init.ReadMap(RuntimeEnvironment.getApplication());
		Util.unLockMap(1);
		// Ranking 2 on map 1's first model is enough for the screen to treat the map as finished.
		PlayerInfo.getInstance().map.get(0).getModelList().get(0).setRanking(2);
		int gold = PlayerInfo.getInstance().getMoney();
		int missiles = PlayerInfo.getInstance().getItemMissile();
		SelectMap a = open();
		// Opening the screen pays the reward and shows a dialog for it.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		int reward = Init.ALL_MAP.get(0).getRewordGold();
		assertEquals(gold + reward, PlayerInfo.getInstance().getMoney());
		assertEquals(missiles + Init.ALL_MAP.get(0).getRewordMissile(), PlayerInfo.getInstance().getItemMissile());
		// Reloading from storage shows that the reward flag was saved, not only set in memory.
		Init.load(a);
		assertTrue(PlayerInfo.getInstance().map.get(0).isRewordGained());

		ShadowDialog.getLatestDialog().dismiss();
		// Coming back to the screen must neither show the dialog again nor pay a second time; the
		// gold stays at one reward.
		controller.pause().resume();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(gold + reward, PlayerInfo.getInstance().getMoney());
	}
}
