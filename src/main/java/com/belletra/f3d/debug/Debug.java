package com.belletra.f3d.debug;

import java.util.HashMap;

/**
 * Asserts and profiling marks. An assert that fails throws, so a broken state shows where it starts.
 */
public class Debug {

	/**
	 * Shared by all threads, so every access is synchronized.
	 */
	private static final HashMap<String, Long> sMarks = new HashMap<String, Long>();

	public static void assertTrue(boolean b) {
		if (!b) {
			throw new AssertionError("assertTrue failed");
		}
	}

	public static void assertNotNull(Object o) {
		if (o == null) {
			throw new AssertionError("assertNotNull failed");
		}
	}

	/** Starts (or restarts) the named mark. */
	public static void startProfiling(String name) {
		synchronized (sMarks) {
			sMarks.put(name, System.nanoTime());
		}
	}

	/** Logs the time since the named mark started; a mark never started logs nothing. */
	public static void endProfiling(String name) {
		Long start;
		synchronized (sMarks) {
			// The mark is removed, so each start logs at most once and a second end logs nothing.
			start = sMarks.remove(name);
		}
		if (start != null) {
			// Converts nanoseconds to whole milliseconds, rounded down: 2,900,000 ns logs 2ms.
			WLog.d("profiling " + name + ": " + (System.nanoTime() - start) / 1000000 + "ms");
		}
	}
}
