package com.belletra.gui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The kit's RelativeLayout, used in layouts and created in code.
 */
public class RelativeLayout2 extends RelativeLayout {

	public RelativeLayout2(Context context) {
		super(context);
	}

	/**
	 * Layout inflation uses the constructor that takes attributes; code uses the other one.
	 */
	public RelativeLayout2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
