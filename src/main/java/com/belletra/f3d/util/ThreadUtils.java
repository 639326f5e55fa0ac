package com.belletra.f3d.util;

public class ThreadUtils {

	/** Sleeps the calling thread; an interrupt ends the sleep early and stays set. */
	public static void sleep(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Restoring the flag lets a caller that checks for interruption still stop.
			Thread.currentThread().interrupt();
		}
	}
}
