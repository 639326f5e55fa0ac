/*
 * A dialog whose buttons are found by the ids in getButtonId. The constructor gives every button
 * it finds a listener that closes the dialog, and setOnClickListener replaces that listener for
 * one button, so that button then closes the dialog only if its new listener does. onSetContent
 * chooses the layout, which subclasses override while keeping the same ids.
 */
package com.belletra.view2d.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.SylaRen.R;
import com.belletra.jsbc.view2d.dialog.MyDialog;

/**
 * A dialog with a title image and up to three buttons (left and right shown, centre hidden).
 * A button without its own listener closes the dialog.
 */
public class MyDialog3Button extends MyDialog {

	public enum Button {
		LEFT, CENTER, RIGHT
	}

	public MyDialog3Button(Context context) {
		super(context);
		View.OnClickListener dismiss = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
		// The null check lets a layout that lacks one of the buttons skip it.
		for (Button b : Button.values()) {
			View v = findViewById(getButtonId(b));
			if (v != null) {
				v.setOnClickListener(dismiss);
			}
		}
	}

	@Override
	protected void onSetContent(LayoutInflater inflater) {
		setContentView(R.layout.dialog_3button);
	}

	private static int getButtonId(Button button) {
		switch (button) {
		case LEFT:
			return R.id.dialog_left_button;
		case CENTER:
			return R.id.dialog_center_button;
		// Covers RIGHT.
		default:
			return R.id.dialog_right_button;
		}
	}

	public void setOnClickListener(Button button, View.OnClickListener listener) {
		// There is no null check, so the button's id must exist in the current layout.
		findViewById(getButtonId(button)).setOnClickListener(listener);
	}

	public void setButtonVisible(Button button, int visibility) {
		findViewById(getButtonId(button)).setVisibility(visibility);
	}

	public void setTitleResouce(int resId) {
		ImageView title = (ImageView) findViewById(R.id.dialog_title);
		title.setImageResource(resId);
		// The title becomes visible only once an image is set.
		title.setVisibility(View.VISIBLE);
	}
}
