/*
 * Tests the payment flow from the gold store screen through the Fee singleton to the player's
 * gold. The store billing service is told whether purchases succeed through a static paid flag,
 * which is reset after each test. Before purchases, afterTwoSeconds zeroes Fee's private mPayTime
 * by reflection so a pay is not dropped as a repeat. The tests cover a refused gift purchase, two
 * paid gold packs saved to storage, paying with in-game gold through a PayResultGold callback, and
 * the crash handler writing a report to the log.
 */
package com.belletra.jsbc.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import com.SylaRen.R;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.store.StoreBuyGold;
import com.belletra.thirdparty.pay.Fee;
import com.belletra.thirdparty.pay.PayResult;
import com.belletra.thirdparty.pay.PayResultGold;
import com.soomla.store.billing.google.GooglePlayIabService;

/** The pay flow from the store screen's buttons to the screen's result, with the store answering. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

	@Before
	public void newPlayer() {
		Init.load(RuntimeEnvironment.getApplication());
	}

	@After
	public void unpaid() {
		// The paid flag is static, so it is cleared here or one test's successful purchases would
		// carry into the next.
		GooglePlayIabService.setPaid(false);
	}

	/** Lets the anti double-click guard's two seconds pass. */
	private static void afterTwoSeconds() throws Exception {
		// Reflection writes 0 into the private field, putting the last pay time far enough in the
		// past for the next pay to go through.
		Field f = Fee.class.getDeclaredField("mPayTime");
		f.setAccessible(true);
		f.setLong(Fee.getSingleton(), 0);
	}

	private static StoreBuyGold store() throws Exception {
		StoreBuyGold store = Robolectric.buildActivity(StoreBuyGold.class).setup().get();
		// Done after the screen is set up, so the first click in each test is not treated as a
		// repeat.
		afterTwoSeconds();
		return store;
	}

	@Test
	public void giftIsUnpaidByDefaultAndEndsInTheFailurePath() throws Exception {
		StoreBuyGold store = store();
		int money = PlayerInfo.getInstance().getMoney();
		store.findViewById(R.id.onebuymarket).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		// Confirms the purchase; with paid left false, the flow must end closed, not paying, and
		// with the gold unchanged.
		confirm.findViewById(R.id.dialog_right_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(confirm.isShowing());
		assertFalse(Fee.getSingleton().isPaying());
		assertEquals(money, PlayerInfo.getInstance().getMoney());
		// The setting preference must still be unset, so the default passed to getString comes
		// back.
		assertEquals("默认值", store.getSharedPreferences("setting", 0).getString("name", "默认值"));

		// An upgrade for money has no good in the store: it fails too, rather than staying open.
		afterTwoSeconds();
		final PayResult.Result[] failed = new PayResult.Result[1];
		// Product 201 is paid for directly; the assertion right after expects the failure callback
		// to have run before pay returned.
		Fee.getSingleton().pay(201, new PayResult() {
			@Override
			public void paySuccess(String payId) {
			}

			@Override
			public void payFail(android.content.Context ctx, PayResult.PayResultInfo info) {
				failed[0] = info.result;
			}
		});
		assertEquals(PayResult.Result.FAILED, failed[0]);
		assertFalse(Fee.getSingleton().isPaying());
	}

	@Test
	public void paidGoldPacksAreGrantedAndSavedAndASecondPurchaseWorks() throws Exception {
		StoreBuyGold store = store();
		GooglePlayIabService.setPaid(true);
		int money = PlayerInfo.getInstance().getMoney();
		store.findViewById(R.id.store_buy4).performClick();
		// Reset between the two clicks so the second purchase is not dropped as a double click.
		afterTwoSeconds();
		store.findViewById(R.id.store_buy6).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// Pack 4 adds 3,000,000 and pack 6 adds 8,000,000, 11,000,000 in all.
		assertEquals(money + 3000000 + 8000000, PlayerInfo.getInstance().getMoney());
		assertFalse(Fee.getSingleton().isPaying());
		// Money is zeroed in memory before reloading, so the 11,000,000 gain can only come back
		// from storage.
		PlayerInfo.getInstance().setMoney(0);
		Init.load(store);
		assertEquals(money + 11000000, PlayerInfo.getInstance().getMoney());
	}

	@Test
	public void payWithGoldAsksTheCallerForGold() throws Exception {
		store();
		final String[] result = new String[1];
		// Local callback whose hasEnoughGold answer is fixed per instance, writing the outcome
		// into result so each call can be checked.
		class Gold extends PayResultGold {
			final boolean enough;

			Gold(boolean enough) {
				this.enough = enough;
			}

			@Override
			public boolean hasEnoughGold() {
				return enough;
			}

			@Override
			public void paySuccess(String payId) {
				result[0] = "paid " + payId;
			}

			@Override
			public void payFail(android.content.Context ctx, PayResult.PayResultInfo info) {
				result[0] = "failed " + info.result;
			}
		}
		// Product 202 with arguments 1 and 30000: without enough gold it must fail with FAILED,
		// and with enough it must report success with a pay id.
		Fee.getSingleton().payWithGold(202, 1, 30000, new Gold(false));
		assertEquals("failed FAILED", result[0]);
		Fee.getSingleton().payWithGold(202, 1, 30000, new Gold(true));
		assertTrue(result[0], result[0].startsWith("paid "));
	}

	@Test
	public void crashIsReported() throws Exception {
		store();
		// Calls whatever default uncaught-exception handler is installed by this point directly,
		// then searches the report log tag for one message holding both the expected text and the
		// exception name.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new NullPointerException());
		boolean reported = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("report")) {
			// Any single matching entry is enough.
			reported |= item.msg.contains("游戏崩溃") && item.msg.contains("NullPointer");
		}
		assertTrue(reported);
	}
}
