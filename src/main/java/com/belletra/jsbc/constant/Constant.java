/*
 * Stores the display density and the pixel width and height in static fields; they stay zero until
 * init is called with a context.
 */
package com.belletra.jsbc.constant;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕参数
 */
public class Constant {

	public static float screenDensity;
	public static int screenWidthPx;
	public static int screenHeightPx;

	public static void init(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenDensity = dm.density;
		screenWidthPx = dm.widthPixels;
		screenHeightPx = dm.heightPixels;
	}
}
