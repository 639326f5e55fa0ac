package com.belletra.f3d.scene;

/**
 * A camera of the scene that follows its target while enabled; another camera (a finish view) takes over
 * while it is disabled.
 */
public class SceneCamera {
	/**
	 * Volatile, so a switch made on one thread is seen by the next read on another.
	 */
	private volatile boolean mEnabled = true;

	public void enable() {
		mEnabled = true;
	}

	public void disable() {
		mEnabled = false;
	}

	public boolean isEnabled() {
		return mEnabled;
	}
}
