/*
 * Opens the store activity under Robolectric and checks gold purchases from the shop table and the
 * paid item pack. Shop buttons in store_item_table are found by tag, and each purchase is
 * confirmed on the latest dialog's right button. restart() then reloads the player to prove the
 * result was stored.
 */
package com.belletra.jsbc.view2d.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

import org.junit.After;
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
import com.belletra.thirdparty.pay.Fee;
import com.soomla.store.billing.google.GooglePlayIabService;

/** The store: shop items bought with gold, and the item pack that follows the gold gift. */
@RunWith(RobolectricTestRunner.class)
public class StoreBuyGoldTest {

	@Before
	public void newPlayer() {
		// Reloads the stored player before each test.
		Init.load(RuntimeEnvironment.getApplication());
	}

	@After
	public void unpaid() {
		// setPaid is static, and resetting it keeps a paid flag out of the next test.
		GooglePlayIabService.setPaid(false);
	}

	private static PlayerInfo.Info restart() {
		Init.load(RuntimeEnvironment.getApplication());
		return PlayerInfo.getInstance();
	}

	private static View shopButton(StoreBuyGold store, String tag) {
		// Shop buttons have no fixed ids, so they are found by their tag within the item table.
		return ((ViewGroup) store.findViewById(R.id.store_item_table)).findViewWithTag(tag);
	}

	@Test
	public void shopItemsAreBoughtWithGoldOnlyWhenThereIsEnough() {
		StoreBuyGold store = store();
		PlayerInfo.getInstance().setMoney(50000);
		shopButton(store, "missile").performClick();
		// At 50000 gold, buying missiles is refused with an alert and nothing is added.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(0, PlayerInfo.getInstance().getItemMissile());

		PlayerInfo.getInstance().setMoney(100000);
		shopButton(store, "missile").performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button).performClick();
		PlayerInfo.Info saved = restart();
		// At 100000 gold the buy goes through: five missiles for 60000, leaving 40000.
		assertEquals(5, saved.getItemMissile());
		assertEquals(40000, saved.getMoney());
	}

	@Test
	public void thePaidItemPackIsSaved() throws Exception {
		// Written before the store opens, so the activity finds a name under the setting
		// preferences when it starts.
		RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0).edit().putString("name", "asd").commit();
		StoreBuyGold store = store();
		Field f = Fee.class.getDeclaredField("mPayTime");
		f.setAccessible(true);
		// Clears Fee's two-second guard, so the pack's payment is not turned away as a repeat.
		f.setLong(Fee.getSingleton(), 0);
		GooglePlayIabService.setPaid(true);
		store.findViewById(R.id.onebuymarket).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PlayerInfo.Info saved = restart();
		// The stored player ends with 11000000 gold, 2 big items and 12 missiles.
		assertEquals(11000000, saved.getMoney());
		assertEquals(2, saved.getItemBig());
		assertEquals(12, saved.getItemMissile());
	}

	private static StoreBuyGold store() {
		return Robolectric.buildActivity(StoreBuyGold.class).setup().get();
	}
}
