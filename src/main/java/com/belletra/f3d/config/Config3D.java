package com.belletra.f3d.config;

/**
 * Global switches of the 3D framework.
 */
public class Config3D {
	/**
	 * It is not final, so it can be switched at run time for the whole process.
	 */
	public static boolean debug = false;
}
