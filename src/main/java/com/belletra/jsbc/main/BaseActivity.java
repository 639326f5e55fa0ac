/*
 * Base class for the game's activities that forwards lifecycle calls to ActivityShare, keeps
 * background music in step with window focus, and runs an idle timer for interstitial ads. The hd
 * handler and resetTime form a loop: each touch, resume or fired message reschedules a SHOW_LTAD
 * message 300000 ms (five minutes) ahead, and onPause cancels it. The timer and ad-loading steps
 * are skipped when the running class is MainActivity. Each resume also registers the activity as
 * the video-ad listener, whose callbacks here only log.
 */
package com.belletra.jsbc.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;

import com.ltad.core.Adunion;
import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.jsbc.view2d.init2d.Init;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

public abstract class BaseActivity extends Activity implements IUnityAdsListener {

	private static final int SHOW_LTAD = 0;
    public static final int SHOW_UNITY_ADS = 0;
    private final String _exampleAppLogTag = "UnityAdsTest";

    public static final String ads_200k = "ads200K";
    public static final String ads_bmw = "adsBmw";
    public static final String ads_koenigsegg = "adsKoenigsegg";
    public String which_ads = ads_200k;
    
    public static boolean unityAds_flag = true;
    
    /**
     * Bound to the thread that builds the activity; a SHOW_UNITY_ADS message sets the shared
     * unityAds_flag back to true through resetUnityAdsFlag.
     */
    public Handler unityAds_hd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SHOW_UNITY_ADS){
                resetUnityAdsFlag();
            }
        }
    };
  
	private Handler hd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Fires after five minutes without a touch. The ad shows only when StaticInit.ads_flag
			// is 0, and resetTime then queues the next check, so an idle screen gets one ad every
			// five minutes.
			if (msg.what == SHOW_LTAD) {
			    if(StaticInit.ads_flag==0){
			        Adunion.getInstance(BaseActivity.this).showInterstitialAd(Adunion.IAD_TYPE_GAMEPAUSE);
			        MobclickAgent.onEvent(BaseActivity.this, "IAD_TYPE_NOOPERATION");
			    }
				resetTime();
			}
		}
	};
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// On regaining focus the music is created on first use or resumed, and the flag is cleared
		// so the next onPause pauses it again.
		if (hasFocus) {
			if (!AudioPlayer.getSingleton().hasCreated()) {
				ActivityShare.playBGMusic2D();
			} else {
				AudioPlayer.getSingleton().start();
			}
			// 窗口获得焦点后，音乐不需停止
			Init.DontPauseBGMusic = false;
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Each touch pushes the idle ad five minutes further out before the event reaches the
		// views.
		resetTime();
		return super.dispatchTouchEvent(ev);
	}
	
    private void resetUnityAdsFlag(){
    	 unityAds_hd.removeMessages(SHOW_UNITY_ADS);
    	 unityAds_flag = true;
    }
    
	private void resetTime() {
		if (!MainActivity.class.getName().equalsIgnoreCase(
				ActivityShare.getActivityName(BaseActivity.this))) {
			// Removing the pending message before queuing a new one keeps a single timer alive;
			// otherwise each touch would add another.
			hd.removeMessages(SHOW_LTAD);
			Adunion.getInstance(BaseActivity.this).stopLoadingInterstitialAd();
			Message msg = hd.obtainMessage(SHOW_LTAD);
			hd.sendMessageDelayed(msg,
					300000L);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ActivityShare.onCreate(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (!MainActivity.class.getName().equalsIgnoreCase(
				ActivityShare.getActivityName(BaseActivity.this))) {
			Adunion.getInstance(BaseActivity.this).stopLoadingInterstitialAd();
		}

		ActivityShare.onDestroy(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (!MainActivity.class.getName().equalsIgnoreCase(
				ActivityShare.getActivityName(BaseActivity.this))) {
			hd.removeMessages(SHOW_LTAD);
			Adunion.getInstance(BaseActivity.this).stopLoadingInterstitialAd(); //如果在启动程序或者点开其他程序覆盖的时候，取消广告请求
		}

		ActivityShare.onPause(this);
		// Init.DontPauseBGMusic lets a caller keep music playing across this pause;
		// onWindowFocusChanged clears it again.
		if (!Init.DontPauseBGMusic) {
			AudioPlayer.getSingleton().pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!MainActivity.class.getName().equalsIgnoreCase(
				ActivityShare.getActivityName(BaseActivity.this))) {
			hd.removeMessages(SHOW_LTAD);
			Adunion.getInstance(BaseActivity.this).stopLoadingInterstitialAd(); //取消上次请求广告，重新请求新的广告
			Message msg = hd.obtainMessage(SHOW_LTAD);
			hd.sendMessageDelayed(msg, 300000L);// 开始循环请求广告
		}
		ActivityShare.onResume(this);
		
		// Points the video-ad library at the resumed activity so its callbacks and screens attach
		// to the one in front.
		UnityAds.changeActivity(this);
        UnityAds.setListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		ActivityShare.onStop(this);
	}
	
	@Override
	public void onVideoStarted() {
		Log.d(_exampleAppLogTag, "Video Started!");
	}

	@Override
	public void onVideoCompleted(String rewardItemKey, boolean skipped) {
		if (skipped) {
			Log.d(_exampleAppLogTag, "Video was skipped!");
		} else {
			Log.d(_exampleAppLogTag, "Video Completed!");
		}
	}

	@Override
	public void onFetchCompleted() {
		Log.d(_exampleAppLogTag, "BaseActivity->onFetchCompleted()");
	}

	@Override
	public void onFetchFailed() {
		Log.d(_exampleAppLogTag, "BaseActivity->onFetchFailed()");
	}

	@Override
	public void onHide() {
		Log.d(_exampleAppLogTag, "BaseActivity->onHide()");
	}

	@Override
	public void onShow() {
		Log.d(_exampleAppLogTag, "BaseActivity->onShow()");
	}

}
