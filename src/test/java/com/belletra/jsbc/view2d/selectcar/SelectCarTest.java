/*
 * Robolectric tests for the car list screen and the tuning screen it opens, checking buy, tune and
 * lock behaviour against the saved player state. open dismisses the gold gift the list offers on
 * entry so later dialog lookups find the right dialog, and browseTo moves through the list with
 * the right arrow. Money and fragments are set directly on the PlayerInfo singleton before a
 * click, and restart reloads the save to confirm what was stored.
 */
package com.belletra.jsbc.view2d.selectcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.SylaRen.R;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.luck.LuckDrawActivity;
import com.belletra.jsbc.view2d.streng.CarStreng;
import com.belletra.jsbc.view2d.util.Util;

/** The car list: buying a car with gold, tuning it, and what the buy button does for each lock state. */
@RunWith(RobolectricTestRunner.class)
public class SelectCarTest {

	@Before
	public void newPlayer() {
		Init.load(RuntimeEnvironment.getApplication());
	}

	private static PlayerInfo.Info restart() {
		Init.load(RuntimeEnvironment.getApplication());
		return PlayerInfo.getInstance();
	}

	/** Opens the car list and turns down the gold gift it offers on entry (unless a pay just ran). */
	private static SelectCar open() {
		SelectCar list = Robolectric.buildActivity(SelectCar.class).setup().get();
		// The latest dialog may be one left from earlier, so it is only dismissed if it is still
		// showing.
		Dialog gift = ShadowDialog.getLatestDialog();
		if (gift != null && gift.isShowing()) {
			gift.findViewById(R.id.dialog_left_button).performClick();
		}
		return list;
	}

	private static void browseTo(SelectCar list, int car) {
		// Relies on each right-arrow click moving CAR_ID forward by one; if the list is already at
		// or past the target, nothing is clicked.
		while (PlayerInfo.getInstance().CAR_ID < car) {
			list.findViewById(R.id.select_car_right).performClick();
		}
	}

	@Test
	public void aCarIsBoughtWithGoldOnlyWhenThereIsEnough() {
		SelectCar list = open();
		browseTo(list, 3);
		assertEquals(0, PlayerInfo.getInstance().getMoney());
		View buy = list.findViewById(R.id.next);
		buy.performClick();
		// With 0 gold, buying car 3 only shows an alert: no car is added and the button stays
		// enabled for another try.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(Util.hasCar(3));
		assertTrue(buy.isEnabled());

		PlayerInfo.getInstance().setMoney(150000);
		buy.performClick();
		// With enough gold, buying needs the confirm dialog's right button; car 3 costs 110000, so
		// 150000 leaves the 40000 checked below.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, list.findViewById(R.id.begin_bg).getVisibility());
		PlayerInfo.Info saved = restart();
		assertTrue(saved.car.contains(3));
		assertEquals(40000, saved.getMoney());
	}

	@Test
	public void theOwnedCarIsTunedWithGoldOnlyWhenThereIsEnough() {
		SelectCar list = open();
		list.findViewById(R.id.select_car_streng).performClick();
		// The tuning screen is built from the intent the list fired, so it tunes the car the list
		// selected.
		Intent tune = shadowOf(list).getNextStartedActivity();
		PlayerInfo.getInstance().setMoney(1000000);
		CarStreng streng = Robolectric.buildActivity(CarStreng.class, tune).setup().get();
		streng.findViewById(R.id.next).performClick();
		// 1000000 gold is not enough to tune car 0, and 1300000 is; tuning costs 1280000, which
		// leaves 20000.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(Util.checkStreng(0));

		PlayerInfo.getInstance().setMoney(1300000);
		streng.findViewById(R.id.next).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A successful tune returns to the car list.
		assertEquals(SelectCar.class.getName(), shadowOf(streng).getNextStartedActivity().getComponent().getClassName());
		PlayerInfo.Info saved = restart();
		assertTrue(saved.streng.contains(0));
		assertEquals(20000, saved.getMoney());
	}

	@Test
	public void lockedCarsOfferNoPurchaseButPartsLeadToTheLuckDraw() {
		SelectCar list = open();
		browseTo(list, 2);
		ViewGroup cars = (ViewGroup) ((ViewGroup) list.findViewById(R.id.select_car_viewGroup)).getChildAt(0);
		// Car 2 is locked by cups, so its lock image shows and both the buy and begin controls are
		// hidden.
		assertEquals(View.VISIBLE, cars.getChildAt(2).findViewById(R.id.select_car_car_lock_by_cups).getVisibility());
		assertEquals(View.INVISIBLE, list.findViewById(R.id.next).getVisibility());
		assertEquals(View.INVISIBLE, list.findViewById(R.id.begin_bg).getVisibility());

		browseTo(list, 7);
		assertEquals(View.VISIBLE, list.findViewById(R.id.next).getVisibility());
		// For car 7, the buy button leads to the luck draw with "from" set to "select car page"
		// and closes the car list, so back from the draw returns to a new list.
		list.findViewById(R.id.next).performClick();
		Intent draw = shadowOf(list).getNextStartedActivity();
		assertEquals(LuckDrawActivity.class.getName(), draw.getComponent().getClassName());
		assertEquals("select car page", draw.getStringExtra("from"));
		assertTrue(list.isFinishing());
	}

	@Test
	public void aCarWhosePartsAreAllCollectedIsOpenedAndSaved() {
		// Fragment indices 0 to 5 are car 6's six parts; holding all six makes the list grant car
		// 6 when it opens, and the car is saved.
		for (int i = 0; i < 6; i++) {
			PlayerInfo.getInstance().setFragment(i, true);
		}
		open();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(restart().car.contains(6));
	}
}
