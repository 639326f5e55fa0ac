// Stand-in for the Unity Ads video SDK (ads are not rebuilt; see README). No video is ever loaded, so
// canShow() is false and show() does nothing.
package com.unity3d.ads.android;

import android.app.Activity;

import java.util.Map;

public class UnityAds {

	private static Activity sActivity;
	private static IUnityAdsListener sListener;
	private static boolean sDebugMode;

	/**
	 * No fetch callback follows, unlike Unity Ads init.
	 */
	public static void init(Activity activity, String gameId, IUnityAdsListener listener) {
		sActivity = activity;
		sListener = listener;
	}

	public static void changeActivity(Activity activity) {
		sActivity = activity;
	}

	public static void setListener(IUnityAdsListener listener) {
		sListener = listener;
	}

	public static void setDebugMode(boolean debugMode) {
		sDebugMode = debugMode;
	}

	public static boolean canShow() {
		return false;
	}

	public static boolean show(Map<String, Object> options) {
		return false;
	}
}
