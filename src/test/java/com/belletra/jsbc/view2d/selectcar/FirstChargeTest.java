/*
 * Robolectric tests for the first-charge code screen: a count of wrong codes kept in the "tries"
 * preferences, and a good code redeemed through an HTTP exchange server. The first test types a
 * bad code three times and checks that a fourth press is refused with the lock message. The second
 * points HttpRequester at a local ExchangeServer that accepts one code, then waits for the gold
 * grant and for the server to mark the code used.
 */
package com.belletra.jsbc.view2d.selectcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.SylaRen.R;
import com.belletra.jsbc.exchange.HttpRequester;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import exchangeserver.ExchangeServer;

/** The first-charge code screen: three bad codes lock the entry; a good code is granted once. */
@RunWith(RobolectricTestRunner.class)
public class FirstChargeTest {

	@Test
	public void threeBadCodesLockTheEntry() {
		FirstCharge screen = Robolectric.buildActivity(FirstCharge.class).setup().get();
		EditText code = (EditText) screen.findViewById(R.id.exchange_text);
		// Each press with a bad code adds one to TryTimes; after 3, the next press shows the lock
		// message instead of trying the code.
		for (int i = 0; i < 3; i++) {
			code.setText("12");
			screen.findViewById(R.id.exchange_Button1).performClick();
		}
		screen.findViewById(R.id.exchange_Button1).performClick();
		TextView msg = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg);
		assertEquals("连续输入错误3次, 30分钟后再试!", msg.getText().toString());
		assertEquals(3, screen.getSharedPreferences("tries", Context.MODE_PRIVATE).getInt("TryTimes", 0));
	}

	@Test
	public void aGoodCodeIsGrantedMarkedUsedAndClearsTheTries() throws Exception {
		ExchangeServer server = new ExchangeServer("GOOD1");
		// The request address comes from this system property, so the finally block below must
		// clear it and stop the server, or later tests would send requests to a closed server.
		System.setProperty(HttpRequester.SERVER_PROPERTY, server.start());
		try {
			Init.load(RuntimeEnvironment.getApplication());
			int gold = PlayerInfo.getInstance().getMoney();
			FirstCharge screen = Robolectric.buildActivity(FirstCharge.class).setup().get();
			EditText code = (EditText) screen.findViewById(R.id.exchange_text);
			code.setText("12");
			// One bad try before the good one shows that a success resets TryTimes to 0.
			screen.findViewById(R.id.exchange_Button1).performClick();
			code.setText("GOOD1");
			screen.findViewById(R.id.exchange_Button1).performClick();
			// The redeem runs off the main thread, so this polls for up to 500 passes of 10 ms,
			// running main-looper work each pass until both the gold grant and the server's used
			// mark appear.
			for (int i = 0; i < 500 && (PlayerInfo.getInstance().getMoney() == gold || !server.isUsed("GOOD1")); i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			// A good code grants 1280000 gold once.
			assertEquals(gold + 1280000, PlayerInfo.getInstance().getMoney());
			assertTrue(server.isUsed("GOOD1"));
			assertEquals(0, screen.getSharedPreferences("tries", Context.MODE_PRIVATE).getInt("TryTimes", 0));
		} finally {
			server.stop();
			System.clearProperty(HttpRequester.SERVER_PROPERTY);
		}
	}
}
