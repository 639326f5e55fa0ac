/*
 * Keeps login counts per day in a private SharedPreferences file, under the key "login_" plus days
 * since the epoch. createSingleton must run before getSingleton returns non-null. Later calls to
 * it keep the first instance.
 */
package com.belletra.jsbc.save;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存盘服务: 按天记录用户行为 (登录次数)
 */
public class PersisitenceHelper {

	/** 存盘方式 */
	public enum PersistenceType {
		SHARED_PREFERENCES
	}

	private static final String PREF_NAME = "user_behavior";
	private static final long DAY_MS = 24L * 60 * 60 * 1000;

	private static PersisitenceHelper mSingleton;

	private final SharedPreferences mPreferences;

	private PersisitenceHelper(Context context) {
		mPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static void createSingleton(Context context, PersistenceType type) {
		if (mSingleton == null) {
			// Holds the application context, so the singleton does not keep the passed object
			// alive.
			mSingleton = new PersisitenceHelper(context.getApplicationContext());
		}
	}

	public static PersisitenceHelper getSingleton() {
		return mSingleton;
	}

	/**
	 * 今天的用户行为记录编号 (自 1970 年起的天数), 没有时创建
	 */
	public long getUserBehaviorTodayId() {
		// Days since the epoch from the UTC clock; 86400000 ms gives id 1.
		long id = System.currentTimeMillis() / DAY_MS;
		String key = "login_" + id;
		if (!mPreferences.contains(key)) {
			// Stores a 0 so the day exists before any login. commit writes synchronously.
			mPreferences.edit().putInt(key, 0).commit();
		}
		return id;
	}

	/**
	 * 记录中的登录次数加一
	 */
	public void updateLogin(int id) {
		String key = "login_" + id;
		// A missing key counts from 0, so the first call stores 1.
		mPreferences.edit().putInt(key, mPreferences.getInt(key, 0) + 1).commit();
	}
}
