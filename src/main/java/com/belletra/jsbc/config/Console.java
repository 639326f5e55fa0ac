/*
 * One flag set at construction answers all three debug switches, and a static instance,
 * replaceable at run time, holds the current setting.
 */
package com.belletra.jsbc.config;

import java.io.Serializable;

/**
 * 调试开关 (性能窗口, 路点, 比赛信息), 默认全部关闭. 随 GameData 传给比赛进程.
 */
public class Console implements Serializable {

	private static final long serialVersionUID = 1L;

	private static Console mInstance = new Console(false);

	private final boolean mEnable;

	public Console(boolean enable) {
		mEnable = enable;
	}

	public static Console getInstance() {
		return mInstance;
	}

	/**
	 * A null console leaves the current instance in place.
	 */
	public static void setInstance(Console console) {
		if (console != null) {
			mInstance = console;
		}
	}

	public boolean isPerformanceDebugWindowEnable() {
		return mEnable;
	}

	public boolean canShowWayPoints() {
		return mEnable;
	}

	public boolean canShowRaceInfo() {
		return mEnable;
	}
}
