/*
 * Stores integers in one private SharedPreferences file. setIntValue uses commit, so the value has
 * been written synchronously when the call returns.
 */
package com.belletra.jsbc.main;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 简单的整数存储 (SharedPreferences)
 */
public class PreferenceHelper {

	private static final String PREF_NAME = "preference";

	private static SharedPreferences get(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static boolean containValue(Context context, String key) {
		return get(context).contains(key);
	}

	public static void setIntValue(Context context, String key, int value) {
		get(context).edit().putInt(key, value).commit();
	}

	/**
	 * Returns defValue when the key is absent.
	 */
	public static int getIntValue(Context context, String key, int defValue) {
		return get(context).getInt(key, defValue);
	}
}
