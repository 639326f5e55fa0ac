package com.belletra.gui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * The kit's ImageButton, used in layouts and created in code.
 */
public class ImageButton2 extends ImageButton {

	public ImageButton2(Context context) {
		super(context);
	}

	/**
	 * Layout inflation uses the constructor that takes attributes; code uses the other one.
	 */
	public ImageButton2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
