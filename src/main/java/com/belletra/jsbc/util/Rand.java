package com.belletra.jsbc.util;

import java.util.Random;

/**
 * The race's shared random numbers.
 */
public class Rand {
	private static final Rand sInstance = new Rand();

	public Random random = new Random();

	public static Rand getInstance() {
		return sInstance;
	}
}
