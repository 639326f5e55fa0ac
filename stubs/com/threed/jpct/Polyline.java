// Stand-in for the jPCT renderer's line strip (the renderer is not rebuilt; see README). Not drawn.
package com.threed.jpct;

public class Polyline {
	private final SimpleVector[] mPoints;
	private final RGBColor mColor;
	private boolean mVisible = true;
	private float mWidth = 1f;
	private float mPercentage = 1f;

	public Polyline(SimpleVector[] points, RGBColor color) {
		mPoints = points;
		mColor = color;
	}

	public void setVisible(boolean visible) {
		mVisible = visible;
	}

	public void setWidth(float width) {
		mWidth = width;
	}

	public void setPercentage(float percentage) {
		mPercentage = percentage;
	}
}
