/*
 * Lazily created singleton holding a Context; createSingleton keeps the first instance and ignores
 * later calls.
 */
package com.belletra.jsbc.play.data;

import android.content.Context;

/**
 * 操作记录
 */
public class UserRecord {

	private static UserRecord mSingleton;

	private final Context mContext;

	private UserRecord(Context context) {
		mContext = context;
	}

	public static void createSingleton(Context context) {
		if (mSingleton == null) {
			// Stores the application context, so the static field does not keep the caller's
			// activity alive.
			mSingleton = new UserRecord(context.getApplicationContext());
		}
	}
}
