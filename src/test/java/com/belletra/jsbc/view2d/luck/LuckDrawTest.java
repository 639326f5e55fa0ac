/*
 * Robolectric tests for the luck-draw screen: it charges gold by how many draws were made today,
 * grants and saves a prize, and returns to whichever screen is named in its "from" extra. Each
 * test opens the screen with open and reads saved results with restart, which reloads from the
 * save file. The day rule compares luckDrawLastDate with TODAY, a day number counted from the
 * epoch.
 */
package com.belletra.jsbc.view2d.luck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.SylaRen.R;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.util.Util;

/** The luck draw: its price per day, its prizes, and its way back. */
@RunWith(RobolectricTestRunner.class)
public class LuckDrawTest {

	/**
	 * Milliseconds divided by the 86400000 ms in a day; TODAY - 1 is therefore the day before.
	 */
	private static final long TODAY = System.currentTimeMillis() / (1000 * 24 * 3600);

	@Before
	public void newPlayer() {
		Init.load(RuntimeEnvironment.getApplication());
	}

	private static PlayerInfo.Info restart() {
		Init.load(RuntimeEnvironment.getApplication());
		return PlayerInfo.getInstance();
	}

	private static LuckDrawActivity open(String from) {
		// The "from" extra decides where the back button leads and whether leaving asks first.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LuckDrawActivity.class).putExtra("from", from);
		return Robolectric.buildActivity(LuckDrawActivity.class, intent).setup().get();
	}

	private static String nextActivity(LuckDrawActivity draw) {
		return shadowOf(draw).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void aDrawCostsGoldGrantsItsPrizeAndIsSaved() {
		LuckDrawActivity draw = open("MainActivity");
		draw.findViewById(R.id.luck_start).performClick();
		// With no gold, the draw only shows a dialog, and no draw is counted.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(0, PlayerInfo.getInstance().luckDrawCount);

		PlayerInfo.getInstance().setMoney(150000);
		draw.findViewById(R.id.luck_start).performClick();
		PlayerInfo.Info saved = restart();
		// The first draw of the day costs 100000, so 150000 leaves 50000; this one grants one big
		// item and 8 luck points.
		assertEquals(50000, saved.getMoney());
		assertEquals(1, saved.getItemBig());
		assertEquals(1, saved.luckDrawTodayCount);
		assertEquals(8, saved.getLuckDrawLucky());

		// Idles 30 seconds of main-looper time so the draw animation ends and shows the start
		// button again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals(View.VISIBLE, draw.findViewById(R.id.luck_start).getVisibility());
		draw.findViewById(R.id.back).performClick();
		assertEquals(MainActivity.class.getName(), nextActivity(draw));
	}

	@Test
	public void thePriceRisesWithTodaysDrawsAndStartsOverTheNextDay() {
		PlayerInfo.getInstance().luckDrawLastDate = TODAY;
		PlayerInfo.getInstance().luckDrawTodayCount = 2;
		TextView price = (TextView) open("select car page").findViewById(R.id.luck_description);
		// With 2 draws made today, the price shows 1000000, and with 7 it shows 2000000, each
		// formatted by Util.calcNum the way the screen formats it.
		assertEquals(Util.calcNum(1000000), price.getText().toString());

		PlayerInfo.getInstance().luckDrawTodayCount = 7;
		price = (TextView) open("select car page").findViewById(R.id.luck_description);
		assertEquals(Util.calcNum(2000000), price.getText().toString());

		// A last date of yesterday resets today's count to 0 when the screen opens, and the price
		// drops back to 100000.
		PlayerInfo.getInstance().luckDrawLastDate = TODAY - 1;
		price = (TextView) open("select car page").findViewById(R.id.luck_description);
		assertEquals(Util.calcNum(100000), price.getText().toString());
		assertEquals(0, PlayerInfo.getInstance().luckDrawTodayCount);
	}

	@Test
	public void fullLuckGivesTheFirstMissingCarPartAndLeavingAsksFirst() {
		PlayerInfo.Info info = PlayerInfo.getInstance();
		info.luckDrawCount = 1;
		info.setLuckDrawLucky(1000);
		info.setFragment(9, true);
		info.setMoney(100000);
		LuckDrawActivity draw = open("select car page");
		draw.findViewById(R.id.back).performClick();
		// Leaving toward the car list asks first, so no activity starts until the dialog's right
		// button is pressed.
		assertNull(shadowOf(draw).getNextStartedActivity());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button).performClick();
		assertEquals(SelectCar.class.getName(), nextActivity(draw));

		draw = open("select car page");
		draw.findViewById(R.id.luck_start).performClick();
		PlayerInfo.Info saved = restart();
		// With 1000 luck and fragment 9 already held, the draw grants fragment 10 (not 11) and
		// resets luck to 0.
		assertTrue(saved.getFragments()[10]);
		assertFalse(saved.getFragments()[11]);
		assertEquals(0, saved.getLuckDrawLucky());
	}
}
