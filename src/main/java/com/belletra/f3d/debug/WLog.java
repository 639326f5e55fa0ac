package com.belletra.f3d.debug;

import android.util.Log;

/**
 * The framework's untagged log: every line goes under one tag.
 */
public class WLog {

	/**
	 * One fixed tag for every line, so a single log filter shows them all.
	 */
	private static final String TAG = "woo";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}
}
