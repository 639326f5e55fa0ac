package com.belletra.jsbc.view2d.selectcar;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.SylaRen.R;

/** The first-charge code screen locks the code entry after three bad codes. */
@RunWith(RobolectricTestRunner.class)
public class FirstChargeTest {

	@Test
	public void threeBadCodesLockTheEntry() {
		FirstCharge screen = Robolectric.buildActivity(FirstCharge.class).setup().get();
		EditText code = (EditText) screen.findViewById(R.id.exchange_text);
		for (int i = 0; i < 3; i++) {
			code.setText("12");
			screen.findViewById(R.id.exchange_Button1).performClick();
		}
		screen.findViewById(R.id.exchange_Button1).performClick();
		TextView msg = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg);
		assertEquals("连续输入错误3次, 30分钟后再试!", msg.getText().toString());
		assertEquals(3, screen.getSharedPreferences("tries", Context.MODE_PRIVATE).getInt("TryTimes", 0));
	}
}
