// Stand-in for the Adunion interstitial and banner ad SDK (ads are not rebuilt; see README): it logs each
// request and shows nothing.
package com.ltad.core;

import android.app.Activity;
import android.util.Log;

public class Adunion {

	public static final int IAD_TYPE_GAMEPAUSE = 1;
	public static final int IAD_TYPE_GAMEGIFT = 2;

	private static final String TAG = "Adunion";
	private static Adunion sInstance;

	public static Adunion getInstance(Activity activity) {
		if (sInstance == null) {
			sInstance = new Adunion();
		}
		return sInstance;
	}

	public void preloadInterstitialAd() {
		Log.d(TAG, "preload interstitial");
	}

	public void showInterstitialAd(int type) {
		Log.d(TAG, "show interstitial " + type);
	}

	public void stopLoadingInterstitialAd() {
		Log.d(TAG, "stop loading interstitial");
	}

	public void preloadBannerAd() {
		Log.d(TAG, "preload banner");
	}

	public void showBannerAd(int position) {
		Log.d(TAG, "show banner at " + position);
	}

	public void closeBannerAd() {
		Log.d(TAG, "close banner");
	}
}
