// Stand-in for the jPCT renderer's colour value (the renderer is not rebuilt; see README).
package com.threed.jpct;

public class RGBColor {
	public static final RGBColor RED = new RGBColor(255, 0, 0);
	public static final RGBColor WHITE = new RGBColor(255, 255, 255);

	private final int r, g, b;

	public RGBColor(int r, int g, int b) {
		this.r = r;
		this.g = g;
		this.b = b;
	}
}
