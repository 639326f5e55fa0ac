package com.belletra.jsbc.view2d.dialog;

import android.content.Context;

/** The three-button dialog under this package's name; com.belletra.view2d.dialog holds it. */
public class MyDialog3Button extends com.belletra.view2d.dialog.MyDialog3Button {

	public MyDialog3Button(Context context) {
		super(context);
	}
}
