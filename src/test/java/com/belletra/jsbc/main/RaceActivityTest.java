/*
 * Tests RaceActivity as launched by the tools screen's start intent: its loading dialog, HUD,
 * pause dialog, teardown, and the messages that leave the race for another screen. startRace
 * builds the activity, keeps its controller in mRace and polls with await until GameViewManager
 * reports ready. leave destroys the race after each test unless a test already did. Because the
 * game runs on its own thread, await drains the main looper every 5 ms for up to 15 s and fails on
 * timeout. The last test reuses one intent for five races, tearing down the previous race before
 * each.
 */
package com.belletra.jsbc.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.concurrent.Callable;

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
import com.belletra.f3d.context.GameController;
import com.belletra.f3d.context.GameController.GameState;
import com.belletra.f3d.framework.GameFactory;
import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.play.data.RuntimeGameInfo;
import com.belletra.jsbc.report.ReportHelper;
import com.belletra.jsbc.view2d.game.GameViewManager;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.skill.TasksAndTools;
import com.belletra.jsbc.view2d.skill.ToolsEnhance;
import com.belletra.jsbc.view2d.streng.CarStreng;

/** The race activity as the tools screen starts it: loading, HUD, pause and the routes out. */
@RunWith(RobolectricTestRunner.class)
public class RaceActivityTest {
	/**
	 * Set by startRace; leave reads it after every test, so each test here must start a race.
	 */
	private ActivityController<RaceActivity> mRace;

	@Before
	public void newPlayer() {
		Init.load(RuntimeEnvironment.getApplication());
	}

	@After
	public void leave() {
		// A test that destroyed the race itself is not torn down a second time.
		if (!mRace.get().isDestroyed()) {
			mRace.pause().stop().destroy();
		}
	}

	private static void await(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!done.call()) {
			// The check comes before each idle, so a condition already true returns at once and a
			// stuck one fails with "timed out" after 15 s.
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
	}

	/** The intent of the tools screen's start button. */
	private static Intent raceIntent() {
		TasksAndTools tools = Robolectric.buildActivity(TasksAndTools.class).setup().get();
		tools.findViewById(R.id.task_start).performClick();
		Intent intent = shadowOf(tools).getNextStartedActivity();
		// Fails early if the start button leads anywhere but the race.
		assertEquals(RaceActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Starts the race and waits for its first frame. */
	private RaceActivity startRace(Intent intent) throws Exception {
		mRace = Robolectric.buildActivity(RaceActivity.class, intent).setup();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return GameViewManager.isOk();
			}
		});
		return mRace.get();
	}

	@Test
	public void loadsThenShowsHudAndRunsFramesUntilDestroyed() throws Exception {
		final RaceActivity race = startRace(raceIntent());
		Dialog loading = null;
		// The last shown dialog holding a progress bar is taken as the loading dialog.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.findViewById(R.id.progressBar) != null) {
				loading = d;
			}
		}
		assertFalse(loading.isShowing());
		// Loading is expected to stop at 99 on the bar, with the dialog closed by the time the
		// game is ready.
		assertEquals(99, ((ProgressBar) loading.findViewById(R.id.progressBar)).getProgress());
		assertTrue(((ViewGroup) race.findViewById(R.id.view_2d)).getChildCount() > 0);
		// A positive FPS shows frames keep being drawn after the first one.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return race.getGameContext().getGameController().getFps() > 0;
			}
		});
		// After destroy, the game handler, the static main-thread handler and the runtime game
		// info must all be cleared, so no race state carries into the next test.
		mRace.pause().stop().destroy();
		assertEquals(GameState.DESTROYED, race.getGameContext().getGameController().getGameState());
		assertNull(GameFactory.getGameHandler(RaceActivity.GAME_NAME));
		assertNull(WooUtils.mainThreadHandler);
		assertFalse(RuntimeGameInfo.isOK());
	}

	@Test
	public void backAndPauseStopTheGameUntilContinueOrAgain() throws Exception {
		RaceActivity race = startRace(raceIntent());
		GameController game = race.getGameContext().getGameController();
		// Back must pause the game and show the pause dialog, which continue then closes with the
		// game running again.
		race.onBackPressed();
		assertEquals(GameState.PAUSE, game.getGameState());
		Dialog pause = ShadowDialog.getLatestDialog();
		assertTrue(pause.isShowing());
		pause.findViewById(R.id.dialog_game_continue).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(GameState.RUNNING, game.getGameState());
		assertFalse(pause.isShowing());

		// Pausing the activity sends the game to the background; on resume it comes back paused
		// with the pause dialog shown again.
		mRace.pause();
		// play time stands still while the game is in the background
		float played = ReportHelper.getPlayingTime();
		Thread.sleep(20);
		// A delta of 0 requires the exact same playing time after 20 ms.
		assertEquals(played, ReportHelper.getPlayingTime(), 0);
		mRace.resume();
		assertEquals(GameState.PAUSE, game.getGameState());
		pause = ShadowDialog.getLatestDialog();
		assertTrue(pause.isShowing());
		// "again" waits on the main thread until the game thread has reset the race
		pause.findViewById(R.id.dialog_game_again).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(GameState.RUNNING, game.getGameState());
		assertFalse(race.isFinishing());
	}

	@Test
	public void returnMessagesStartTheScreenTheyName() throws Exception {
		Intent intent = raceIntent();
		// "next" (3406) last: map 2, still locked for a new player, leaves the player on map 1
		int[] messages = { 3403, 3404, 3405, 3407, 3406 };
		// screens[i] is the activity messages[i] must start; SelectMap appears twice, for 3403 and
		// for 3406.
		Class<?>[] screens = { SelectMap.class, CarStreng.class, SelectCar.class, ToolsEnhance.class, SelectMap.class };
		for (int i = 0; i < messages.length; i++) {
			if (mRace != null) {
				leave();
			}
			// Cleared before each race, so the later check proves that this race set the
			// cool-down.
			PlayerInfo.getInstance().toolslastUsedTime[0] = 0;
			RaceActivity race = startRace(intent);
			// Each message goes straight to the static main-thread handler the race installed; the
			// idle delivers it.
			WooUtils.mainThreadHandler.sendEmptyMessage(messages[i]);
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(race.isFinishing());
			// the equipped items' cool-down starts when the race is left
			assertTrue(PlayerInfo.getInstance().toolslastUsedTime[0] > 0);
			Intent next = shadowOf(race).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			// Checks the extras of the started screen for each message; for 3403 only the target
			// class is checked.
			switch (messages[i]) {
			case 3404:
				assertEquals(PlayerInfo.getInstance().CAR_ID, next.getIntExtra("index", -1));
				assertEquals("normal", next.getStringExtra("type"));
				break;
			case 3405:
				assertEquals("race", next.getStringExtra("from"));
				assertEquals("2", next.getStringExtra("suggest"));
				break;
			case 3407:
				assertTrue(next.getBooleanExtra("flag", false));
				break;
			case 3406:
				assertEquals(-1, next.getIntExtra("state", 0));
				assertEquals(1, PlayerInfo.getInstance().MAP_ID);
				break;
			}
		}
	}
}
