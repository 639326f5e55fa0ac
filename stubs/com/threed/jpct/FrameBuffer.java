// Stand-in for the jPCT renderer's frame buffer (the renderer is not rebuilt; see README). It only knows its
// size; nothing is drawn into it.
package com.threed.jpct;

public class FrameBuffer {
	private final int mWidth, mHeight;

	public FrameBuffer(int width, int height) {
		mWidth = width;
		mHeight = height;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}
}
