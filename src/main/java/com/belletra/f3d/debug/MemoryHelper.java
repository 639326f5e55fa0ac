package com.belletra.f3d.debug;

import android.app.ActivityManager;
import android.content.Context;

/**
 * The system's memory figures, in megabytes: the heap limit of this process and the free system memory.
 */
public class MemoryHelper {

	/**
	 * Null until createSingleton, so getSingleton returns null before that call.
	 */
	private static MemoryHelper mInstance;

	/** Heap limit of one app process (MB). */
	public int memProcessLimit;
	/** Free system memory (MB), as of the last {@link #updateMemState()}. */
	public float memSystemAvail;

	private final ActivityManager mActivityManager;

	private MemoryHelper(Context context) {
		mActivityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		// Already in megabytes and read only once, here.
		memProcessLimit = mActivityManager.getMemoryClass();
	}

	public static void createSingleton(Context context) {
		if (mInstance == null) {
			mInstance = new MemoryHelper(context);
		}
	}

	public static MemoryHelper getSingleton() {
		return mInstance;
	}

	public void updateMemState() {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		mActivityManager.getMemoryInfo(info);
		// Converts bytes to megabytes: 536,870,912 bytes gives 512.0.
		memSystemAvail = info.availMem / (1024f * 1024f);
	}
}
