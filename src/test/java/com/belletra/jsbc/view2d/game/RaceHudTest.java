/*
 * Robolectric tests that drive a real race screen through its on-screen controls and read the
 * results back from the shared player state and the save file. Each test starts a race with
 * startRace, which opens the task screen, presses its start button and builds the race from the
 * intent that screen fires. Game threads run on their own, so await polls a condition while
 * draining the main looper. awaitCountdown checks the countdown-to-items handover, and it is
 * reused after each restart. finish stops the game before it pushes a ranking and the finish view.
 */
package com.belletra.jsbc.view2d.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.SylaRen.R;
import com.belletra.f3d.context.GameController.GameState;
import com.belletra.jsbc.main.RaceActivity;
import com.belletra.jsbc.util.Handler2D;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.skill.TasksAndTools;
import com.belletra.jsbc.view2d.util.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** The race's HUD: the countdown, the item buttons, the pause button's menu and the finish screen's buttons. */
@RunWith(RobolectricTestRunner.class)
public class RaceHudTest {
	/**
	 * Set by startRace, which every test calls, and torn down by leave; a test that skips
	 * startRace would leave it unset.
	 */
	private ActivityController<RaceActivity> mRace;

	@Before
	public void newPlayer() {
		// Loads the saved player state before each test, so PlayerInfo.getInstance() holds a
		// player before any screen reads it.
		Init.load(RuntimeEnvironment.getApplication());
	}

	@After
	public void leave() {
		// Runs the lifecycle in order (pause, stop, destroy) so the race screen releases its game
		// threads before the next test builds a new one.
		mRace.pause().stop().destroy();
	}

	private static void await(Callable<Boolean> done) throws Exception {
		// Allows up to 20 seconds; past that the assertion fails the test instead of letting it
		// hang.
		long end = System.currentTimeMillis() + 20000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Runs the posted main-thread work each pass, since the game threads post their UI
			// updates there; the short sleep lets those threads progress between passes.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
	}

	private RaceActivity startRace() throws Exception {
		// The race is reached the way a player reaches it, so the intent carries whatever extras
		// the task screen puts on it.
		TasksAndTools tools = Robolectric.buildActivity(TasksAndTools.class).setup().get();
		tools.findViewById(R.id.task_start).performClick();
		mRace = Robolectric.buildActivity(RaceActivity.class, shadowOf(tools).getNextStartedActivity()).setup();
		// setup() returns before the game view is ready; later steps that touch GameViewManager
		// need isOk() to be true first.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return GameViewManager.isOk();
			}
		});
		return mRace.get();
	}

	/** Waits until the start countdown is over: it hides itself and lets the item buttons be used. */
	private static void awaitCountdown(final RaceActivity race) throws Exception {
		final ViewGroup start = (ViewGroup) race.findViewById(R.id.game_start);
		// Precondition: it must be called while the countdown is still showing and the missile
		// button is still disabled, so it also checks that a restart began a new countdown.
		assertEquals(View.VISIBLE, start.getChildAt(0).getVisibility());
		assertFalse(race.findViewById(R.id.click_missile).isEnabled());
		await(new Callable<Boolean>() {
			public Boolean call() {
				return start.getChildAt(0).getVisibility() == View.GONE;
			}
		});
		// The countdown ending is what enables the item buttons; a check made before this point
		// would see them disabled.
		assertTrue(race.findViewById(R.id.click_missile).isEnabled());
	}

	@Test
	public void countdownStartsTheRaceAndItemsFireIntoIt() throws Exception {
		final RaceActivity race = startRace();
		awaitCountdown(race);
		// the race runs: the player's marker moves along the progress strip
		await(new Callable<Boolean>() {
			public Boolean call() {
				return race.findViewById(R.id.player_progress_layout).getTranslationX() > 0;
			}
		});

		// With 3 missiles and 1 special attribute, one click must take a missile (3 to 2) and
		// leave the attribute alone.
		PlayerInfo.getInstance().setItemMissile(3);
		PlayerInfo.getInstance().setExtraBig_SpecialCarAttribute(1);
		race.findViewById(R.id.click_missile).performClick();
		assertEquals(2, PlayerInfo.getInstance().getItemMissile());
		// the car's free Thunderball stays for a Thunderball
		assertEquals(1, PlayerInfo.getInstance().getExtraBig_SpecialCarAttribute());
		// the race answers with the missile's cool-down, drawn on the button's clip
		final ClipDrawable clip = (ClipDrawable) ((ImageView) race.findViewById(R.id.click_missile)).getDrawable();
		// -1 is outside the 0 to 10000 range ClipDrawable levels use, so any level the race writes
		// for the cool-down afterwards ends the wait below.
		clip.setLevel(-1);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return clip.getLevel() >= 0;
			}
		});
		// a rival's Thunderball shows its warning image
		GameViewManager.getInstance().showGotHitByBig();
		// Called straight after showGotHitByBig with no looper idle, so the background is expected
		// to be set by the call itself.
		assertTrue(race.findViewById(R.id.game_be_aim_img).getBackground() != null);
		// the missile used is saved as used
		Init.load(RuntimeEnvironment.getApplication());
		assertEquals(2, PlayerInfo.getInstance().getItemMissile());
	}

	@Test
	public void pauseButtonMenuRestartsWithANewCountdown() throws Exception {
		RaceActivity race = startRace();
		awaitCountdown(race);
		// The pause button both pauses the game controller and shows a dialog; idling runs the
		// posted part before the state is read.
		race.findViewById(R.id.game_pause).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(GameState.PAUSE, race.getGameContext().getGameController().getGameState());
		Dialog pause = ShadowDialog.getLatestDialog();
		assertTrue(pause.isShowing());
		// After the again button the dialog must close, and awaitCountdown then needs a fresh
		// visible countdown with the missile button disabled again.
		pause.findViewById(R.id.dialog_game_again).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(pause.isShowing());
		awaitCountdown(race);
	}

	/** Ends the race in that place the way its result system does, with the game stopped first. */
	private static void finish(RaceActivity race, int ranking) {
		// The game is paused on the main thread and the looper drained before the ranking is set,
		// so no running game tick can overwrite it.
		race.getGameContext().getGameController().pauseGameInMainThread();
		shadowOf(Looper.getMainLooper()).idle();
		// The second argument is the ranking; the tests treat 1 as a win and 0 as a loss.
		Handler2D.updateRanking(-1, ranking);
		Handler2D.showRaceFinishView();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void finishScreenAgainRestartsAndNextGoesOn() throws Exception {
		RaceActivity race = startRace();
		final ViewGroup view2d = (ViewGroup) race.findViewById(R.id.view_2d);
		finish(race, 1);
		view2d.findViewById(R.id.finish_again).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The again button removes the finish view from the 2D layer, so its button can no longer
		// be found there.
		assertEquals(null, view2d.findViewById(R.id.finish_again));
		awaitCountdown(race);

		// a win on the first of map 3's two models goes on to the second
		PlayerInfo.getInstance().setCup(4);
		// With 4 cups set first, map 3 unlocks; index 1 is the first of its two models.
		Util.unLockMap(3);
		PlayerInfo.getInstance().MAP_ID = 3;
		PlayerInfo.getInstance().MAP_ID_INDEX = 1;
		finish(race, 1);
		// A win on model 1 of 2 advances the index to 2 on the same map and returns to the task
		// screen, instead of moving on to map 4.
		view2d.findViewById(R.id.finish_third).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(race).getNextStartedActivity();
		assertEquals(TasksAndTools.class.getName(), next.getComponent().getClassName());
		assertEquals(3, PlayerInfo.getInstance().MAP_ID);
		assertEquals(2, PlayerInfo.getInstance().MAP_ID_INDEX);
	}

	@Test
	public void aLossAtRankingZeroTakesTheThirdButtonToTheCars() throws Exception {
		RaceActivity race = startRace();
		// Ranking 0 sends the third button to the car list instead of to the next race.
		finish(race, 0);
		race.findViewById(R.id.finish_third).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SelectCar.class.getName(), shadowOf(race).getNextStartedActivity().getComponent().getClassName());
	}
}
