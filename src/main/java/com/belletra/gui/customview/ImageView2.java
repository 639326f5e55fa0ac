package com.belletra.gui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The kit's ImageView, used in layouts and created in code.
 */
public class ImageView2 extends ImageView {

	public ImageView2(Context context) {
		super(context);
	}

	/**
	 * Layout inflation uses the constructor that takes attributes; code uses the other one.
	 */
	public ImageView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
