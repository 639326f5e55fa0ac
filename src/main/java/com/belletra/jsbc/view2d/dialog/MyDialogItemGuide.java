/*
 * A guide dialog built on the three-button text dialog, showing only the center button under the
 * instruction title image.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.view.View;

import com.SylaRen.R;

public class MyDialogItemGuide extends MyDialog3ButtonText {

	public MyDialogItemGuide(Context context) {
		super(context);
		setButtonVisible(MyDialog3Button.Button.LEFT, View.GONE);
		setButtonVisible(MyDialog3Button.Button.RIGHT, View.GONE);
		setButtonVisible(MyDialog3Button.Button.CENTER, View.VISIBLE);
		setTitleResouce(R.drawable.newer_instruction_title);
	}
}
