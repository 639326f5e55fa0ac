package com.belletra.gui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The kit's LinearLayout, used in layouts and created in code.
 */
public class LinearLayout2 extends LinearLayout {

	public LinearLayout2(Context context) {
		super(context);
	}

	/**
	 * Layout inflation uses the constructor that takes attributes; code uses the other one.
	 */
	public LinearLayout2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
