package com.belletra.gui.customview;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Scales sizes from the design screen (800x480 at density 1.5) to the device's screen.
 */
public final class ViewMeasureUtils {
	private static final float DESIGN_WIDTH = 800f;
	private static final float DESIGN_HEIGHT = 480f;
	private static final float DESIGN_DENSITY = 1.5f;

	private ViewMeasureUtils() {
	}

	/** The device's width over the design width. */
	public static float getScaleX(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The longer side counts as the width in either orientation: 1280x720 and 720x1280 both
		// give 1.6.
		return Math.max(dm.widthPixels, dm.heightPixels) / DESIGN_WIDTH;
	}

	/** dp on the design screen to pixels on this one, scaled by its height. */
	public static int pxWithDpToPxWithScale_Y(Context context, int dp) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The shorter side counts as the height: 30 dp on a 720-pixel side gives 30 * 1.5 * 720 /
		// 480 = 67 px, truncated.
		return (int) (dp * DESIGN_DENSITY * Math.min(dm.widthPixels, dm.heightPixels) / DESIGN_HEIGHT);
	}
}
