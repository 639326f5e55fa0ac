package com.belletra.gui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The kit's TextView, used in layouts and created in code.
 */
public class TextView2 extends TextView {

	public TextView2(Context context) {
		super(context);
	}

	/**
	 * Layout inflation uses the constructor that takes attributes; code uses the other one.
	 */
	public TextView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
