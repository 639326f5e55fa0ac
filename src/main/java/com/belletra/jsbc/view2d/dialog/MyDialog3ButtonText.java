package com.belletra.jsbc.view2d.dialog;

import android.content.Context;

/** The three-button text dialog under this package's name; com.belletra.view2d.dialog holds it. */
public class MyDialog3ButtonText extends com.belletra.view2d.dialog.MyDialog3ButtonText {

	public MyDialog3ButtonText(Context context) {
		super(context);
	}
}
