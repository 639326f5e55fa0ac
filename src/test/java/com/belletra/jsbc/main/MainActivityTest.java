/*
 * Tests the launcher screen, with the player reloaded from storage before each test. launch builds
 * and resumes MainActivity and drains the main looper so that work posted on start has run, while
 * showing returns the latest dialog only while it is on screen. The first test walks through the
 * gift, help, exchange, settings, lucky draw, start and back buttons. The second checks that the
 * 7-day reward pays once, does not reappear the same day, and offers day 2 once the saved login
 * time is moved back a day.
 */
package com.belletra.jsbc.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.SylaRen.R;
import com.belletra.jsbc.view2d.dialog.MyDialogReward7Day;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.luck.LuckDrawActivity;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.set.Set;

/** The launcher: gifts on entry and each menu button. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void newPlayer() {
		Init.load(RuntimeEnvironment.getApplication());
	}

	private static MainActivity launch() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Drains work the activity posted while starting, so callers see any dialog it opened.
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/**
	 * ShadowDialog keeps the last dialog even after it is dismissed, hence the isShowing check;
	 * null means no dialog is on screen.
	 */
	private static Dialog showing() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** Clicks the 7-day dialog's "get" and lets its tick animation end. */
	private static void getReward(Dialog d) {
		d.findViewById(R.id.parkge_getgold).performClick();
		// Three seconds of looper time run the delayed steps of the tick animation, after which
		// the dialog is expected to be closed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	@Test
	public void menuLeadsToEachScreen() {
		MainActivity a = launch();
		// The begin page stays hidden until the new-player gift is taken.
		assertEquals(View.INVISIBLE, a.findViewById(R.id.begin_page).getVisibility());
		a.findViewById(R.id.gift).performClick();
		assertFalse(PlayerInfo.getInstance().mNewPlayerGift);
		assertEquals(View.VISIBLE, a.findViewById(R.id.begin_page).getVisibility());
		assertTrue(showing() instanceof MyDialogReward7Day);

		a.findViewById(R.id.main_help).performClick();
		showing().findViewById(R.id.help_close).performClick();
		assertNull(showing());
		a.findViewById(R.id.main_imagechange2).performClick();
		assertTrue(showing() instanceof AlertDialog);
		showing().cancel();

		a.findViewById(R.id.main_setting).performClick();
		assertEquals(Set.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.main_imagechange1).performClick();
		Intent luck = shadowOf(a).getNextStartedActivity();
		assertEquals(LuckDrawActivity.class.getName(), luck.getComponent().getClassName());
		assertEquals("MainActivity", luck.getStringExtra("from"));
		// A fresh launcher is built for each route that ends it, since starting the car screen or
		// pressing back finishes the activity.
		a = launch();
		a.findViewById(R.id.begin_bg).performClick();
		assertEquals(SelectCar.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
		a = launch();
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	@Test
	public void sevenDayRewardOncePerDay() {
		int gold = PlayerInfo.getInstance().getMoney();
		launch().findViewById(R.id.gift).performClick();
		Dialog d = showing();
		d.findViewById(R.id.parkge_getgold).performClick(); // tapped again, and closed, before the tick ends
		// Exit is pressed while the tick still runs; the later idle must still credit the reward
		// once and leave no dialog showing.
		d.findViewById(R.id.reward_7day_7day_exit).performClick();
		getReward(d);
		assertNull(showing());
		assertEquals(gold + 300000, PlayerInfo.getInstance().getMoney()); // day 1: 200k from the dialog, 100k from the gift
		gold = PlayerInfo.getInstance().getMoney();
		// Reloading from storage shows the gold was saved and that the reload pays nothing again.
		Init.load(RuntimeEnvironment.getApplication());
		assertEquals(gold, PlayerInfo.getInstance().getMoney());

		// On the same day, launching again must show no reward dialog.
		launch();
		assertNull(showing());

		// a day later the next day's reward is offered
		String yesterday = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 86400000L));
		// The login time is written in the same yyyy-MM-dd HH:mm:ss form, and commit writes it
		// synchronously, so the next launch reads yesterday's time.
		RuntimeEnvironment.getApplication().getSharedPreferences("reward7day", Context.MODE_PRIVATE).edit()
				.putString("login", yesterday).commit();
		launch();
		assertTrue(showing() instanceof MyDialogReward7Day);
		getReward(showing());
		// The day counter is stored as a string; "2" after taking the offered reward shows the
		// second day was reached.
		assertEquals("2", RuntimeEnvironment.getApplication().getSharedPreferences("reward7day", Context.MODE_PRIVATE)
				.getString("day", null));
	}
}
