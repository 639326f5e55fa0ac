/*
 * Tests redeeming a gift code from the main menu against a local exchange server started for each
 * test. The server's address reaches the HTTP code through a system property. The main activity's
 * exchange button opens an alert dialog, and enter types a code, confirms it and polls for a new
 * toast. One test checks that a good code credits gold once, survives a reload from storage and is
 * marked used on the server. The other checks the try counter kept in shared preferences, and that
 * after three wrong codes even the good code only closes the dialog.
 */
package com.belletra.jsbc.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.SylaRen.R;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import exchangeserver.ExchangeServer;

/** The gift-code exchange from the main menu against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {

	private ExchangeServer server;
	private MainActivity activity;
	private AlertDialog dialog;

	@Before
	public void setUp() throws Exception {
		// Built with GOOD1 as the code these tests treat as valid; the value start() returns
		// becomes the request address.
		server = new ExchangeServer("GOOD1");
		System.setProperty(HttpRequester.SERVER_PROPERTY, server.start());
		Init.load(RuntimeEnvironment.getApplication());
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.main_imagechange2).performClick();
		// The dialog shown by the click is kept in a field because enter types into and confirms
		// this one.
		dialog = ShadowAlertDialog.getLatestAlertDialog();
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(HttpRequester.SERVER_PROPERTY);
	}

	/** Types the code, presses "兑换" and waits until the game has told the player something. */
	private String enter(String code) throws InterruptedException {
		// The toast count before the click lets the loop detect a reply; it gives up after 500
		// rounds of about 10 ms, about 5 s, and then returns whatever toast was last shown.
		int toasts = ShadowToast.shownToastCount();
		((EditText) shadowOf(dialog).getView()).setText(code);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		for (int i = 0; i < 500 && ShadowToast.shownToastCount() == toasts; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return ShadowToast.getTextOfLatestToast();
	}

	private int tries() {
		// Failed attempts as saved in the tries preferences file, 0 when nothing has been saved
		// yet.
		return activity.getSharedPreferences("tries", Context.MODE_PRIVATE).getInt("TryTimes", 0);
	}

	@Test
	public void goodCodeGivesGoldOnceAndIsMarkedUsed() throws Exception {
		int gold = PlayerInfo.getInstance().getMoney();
		assertTrue(enter("GOOD1").startsWith("exchange succcess"));
		assertEquals(gold + 5000000, PlayerInfo.getInstance().getMoney());
		// Reloading the player from storage shows the 5,000,000 gold was saved, not only held in
		// memory.
		Init.load(activity);
		assertEquals(gold + 5000000, PlayerInfo.getInstance().getMoney());
		// The server learns of the use asynchronously, so this polls for up to about 5 s.
		for (int i = 0; i < 500 && !server.isUsed("GOOD1"); i++) {
			Thread.sleep(10);
		}
		assertTrue(server.isUsed("GOOD1"));

		// A new dialog is opened and the field replaced, since enter always works on the dialog
		// field.
		activity.findViewById(R.id.main_imagechange2).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(enter("GOOD1").startsWith("code has been used"));
		assertEquals(gold + 5000000, PlayerInfo.getInstance().getMoney());
	}

	@Test
	public void threeBadCodesLockTheExchange() throws Exception {
		int gold = PlayerInfo.getInstance().getMoney();
		// An empty code and a three-character code both count as tries, 2 after these two calls.
		enter("");
		enter("AB1");
		assertEquals(2, tries());
		assertTrue(enter("ZZZZZ").startsWith("code is error"));
		assertEquals(3, tries());
		assertTrue(dialog.getWindow().getDecorView().isAttachedToWindow());

		// The fourth attempt, with the one good code, must close the dialog without crediting gold
		// or using the code on the server.
		enter("GOOD1");
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.getWindow().getDecorView().isAttachedToWindow());
		assertEquals(gold, PlayerInfo.getInstance().getMoney());
		assertFalse(server.isUsed("GOOD1"));
	}
}
