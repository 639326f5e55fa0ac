// Stand-in for the Umeng game analytics SDK (analytics are not rebuilt; see README): it logs what it would send.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {

	private static final String TAG = "umeng";

	public static void init(Context context) {
		Log.d(TAG, "init");
	}

	public static void pay(double money, String item, int number, double price, int source) {
		Log.d(TAG, "pay " + money + " for " + number + " x " + item + " at " + price + " from " + source);
	}
}
