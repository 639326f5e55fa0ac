/*
 * Runs a race whose process does not outlive it: before each switch to another activity it
 * broadcasts the reload action, and after the switch it ends the process.
 */
package com.belletra.jsbc.main;

import android.content.Intent;
import android.os.Bundle;

import com.ltad.core.Adunion;
import com.belletra.f3d.debug.WLog;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.play.data.GameData;

/**
 * 
 * 继承了{@link RaceActivity}的Activity类，切换到其他Activity时会结束当前进程
 * 
 * 
 */
public class RaceActivityWithNewProcess extends RaceActivity {

	@Override
	protected void aftereSwitchingToOtherActivity() {
		super.aftereSwitchingToOtherActivity();
		WLog.d("结束Race进程！");
		// Ends the whole process once the next activity has been started.
		System.exit(0);
	}

	@Override
	protected void beforeSwitchingToOtherActivity() {
		super.beforeSwitchingToOtherActivity();
		Intent intent = new Intent("com.belletra.jsbc.action.reload");
		WLog.d("send broadcast: " + intent.getAction());
		sendBroadcast(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (StaticInit.ads_flag == 0) {
			Adunion.getInstance(this).preloadBannerAd();
		}
		// StaticInit and the Console from gameData are set before super.onCreate, which reads
		// StaticInit.ads_flag.
		StaticInit.init(this);
		GameData gameData = getIntent().getParcelableExtra("gameData");
		Console.setInstance(gameData.getConsole());
		super.onCreate(savedInstanceState);
	}
}
