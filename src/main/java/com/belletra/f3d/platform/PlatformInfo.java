/*
 * Reads device facts from the system resources through one eager singleton.
 */
package com.belletra.f3d.platform;

import android.content.res.Resources;

/**
 * Facts about the device.
 */
public class PlatformInfo {
	private static final PlatformInfo sInstance = new PlatformInfo();

	public static PlatformInfo getSingleton() {
		return sInstance;
	}

	public float getScreenDensity() {
		// Display density scale, e.g. 1.5 at 240 dpi.
		return Resources.getSystem().getDisplayMetrics().density;
	}
}
