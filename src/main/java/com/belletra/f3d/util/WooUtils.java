package com.belletra.f3d.util;

import android.os.Handler;

import com.belletra.f3d.scene.SceneCamera;

/**
 * The framework's shared statics, set by the running game: the race activity's main-thread handler
 * (null outside a race) and the scene's camera.
 */
public class WooUtils {

	/**
	 * Check for null before posting, since this is cleared when the race activity is destroyed.
	 */
	public static Handler mainThreadHandler;

	public static SceneCamera mainCamera;
}
