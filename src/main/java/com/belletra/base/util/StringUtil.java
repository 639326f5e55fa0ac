package com.belletra.base.util;

public class StringUtil {

	/** The int that the text holds; 0 for null, blank or not a number. */
	public static int stringToInt(String s) {
		if (s == null) {
			return 0;
		}
		try {
			// Surrounding spaces are cut, so " 42 " gives 42. A number outside the int range also
			// gives 0.
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
