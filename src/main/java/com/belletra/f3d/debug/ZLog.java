package com.belletra.f3d.debug;

import android.util.Log;

/**
 * The game's tagged log. The other ZLogs (base.info.debug, thirdparty.pay.debug) extend this one.
 */
public class ZLog {

	/**
	 * Thin pass-throughs to android.util.Log. The tag is always the caller's.
	 */
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}
}
