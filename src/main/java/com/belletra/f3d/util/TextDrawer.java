package com.belletra.f3d.util;

import com.threed.jpct.RGBColor;

/**
 * Draws debug text over the 3D frame. The renderer stand-in draws nothing, so neither does this.
 */
public class TextDrawer {
	private static final TextDrawer sInstance = new TextDrawer();

	public static TextDrawer getSingleton() {
		return sInstance;
	}

	/**
	 * All arguments are ignored. A call costs nothing and shows nothing.
	 */
	public void draw(String text, int x, int y, int alpha, RGBColor color) {
	}
}
