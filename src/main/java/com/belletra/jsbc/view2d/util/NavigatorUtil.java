/*
 * Static helpers that move between the 2D screens and handle the out-of-coins flow. goToStore
 * opens the gold store and passes along a return marker. goToSelectMapFromFinish reaches map
 * selection through either a main-thread message or an intent. The dialog helpers offer a Unity
 * Ads video and explain why it could not play. Both navigation helpers raise Init.DontPauseBGMusic
 * before leaving the current screen.
 */
package com.belletra.jsbc.view2d.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.SylaRen.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.store.StoreBuyGold;
import com.unity3d.ads.android.UnityAds;

import java.util.HashMap;
import java.util.Map;

/**
 * 2D的跳转工具
 *
 */
public class NavigatorUtil {
	
	/**
	 * 递推方式,跳转完返回指定的activity
	 * 
	 */
	public static enum NavigativeActivity {
		/**
		 * FINISH_TO_SELECT_MAP is handed to the store screen in the "back" extra, and NONE is the
		 * default used by the one-argument goToStore.
		 */
		NONE, FINISH_TO_SELECT_MAP
	}
	
	public static void goToStore(Context context){
		goToStore(context, NavigativeActivity.NONE);
	}
	
	public static void goToStore(Context context, NavigativeActivity back){
		SoundPlayer.getSingleton().playSound(R.raw.btn_voice);
		Init.DontPauseBGMusic = true;
		// startActivity is reached through a cast to Activity, so callers must pass an Activity
		// and not an application context.
		Intent intent = new Intent(context, StoreBuyGold.class);
		// The enum goes in as a Serializable extra, so the receiver reads it back under the key
		// "back".
		intent.putExtra("back", back);
		((Activity)context).startActivity(intent);
	}
	
	public static void goToSelectMapFromFinish(Context context){
		Init.DontPauseBGMusic = true;
		// When the main-thread handler is registered, message 3403 is sent to it and no intent is
		// started here; otherwise SelectMap is launched from the given context.
		if(WooUtils.mainThreadHandler != null){
			WooUtils.mainThreadHandler.sendEmptyMessage(3403);
		}else{
			Intent intent = new Intent(context, SelectMap.class);
			context.startActivity(intent);
		}
	}
	
	/**
	 * 显示金币不足Dialog，确认后播放unity广告
	 */
	public static void showGoldNotEnoughDialog(final Context context){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("Coins not enough！Do you want to watch advertisement??");
		// The button labelled "cancel" sits in the positive slot and the one labelled "ok" in the
		// negative slot, and only "ok" leads on to showAds.
		builder.setPositiveButton("cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setNegativeButton("ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showAds(context);
					}
				});
		builder.create().show();
	}
	
	public static void showAds(final Context context){
		// The video plays only when Unity Ads reports it can show and BaseActivity.unityAds_flag
		// is set. The two checks below run independently, so when both conditions fail the user
		// gets two dialogs.
		if (UnityAds.canShow() && BaseActivity.unityAds_flag) {
			Map<String, Object> optionsMap = new HashMap<String, Object>();
			optionsMap.put("noOfferScreen", true);
			optionsMap.put("openAnimated", false);
			optionsMap.put("muteVideoSounds", false);
			optionsMap.put("useDeviceOrientationForVideo", false);
			UnityAds.show(optionsMap);
		}
		if (!UnityAds.canShow()) {
			showPlayUnityAdsSuccessDialog(context,
					"Video advertising failed to load, please check your network or restart the game.");
		}
		if (!BaseActivity.unityAds_flag) {
			showPlayUnityAdsSuccessDialog(context,
					"Please wait five minutes and try again.");
		}
	}

	/**
	 * unity ads 提示框
	 */
	public static void showPlayUnityAdsSuccessDialog(Context context,
			String msg) {
		// Despite the name, this dialog also carries the failure messages from showAds; its only
		// button just dismisses it.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(msg);
		builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

}
