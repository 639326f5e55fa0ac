/*
 * Main menu screen. On creation it keeps a static reference to itself and shows one gift dialog.
 * Each button handler opens a screen or dialog, and the back key goes through the payment SDK's
 * exit flow before the activity finishes.
 */
package com.belletra.jsbc.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.SylaRen.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.jsbc.exchange.Exchange;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.luck.LuckDrawActivity;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.set.Set;
import com.belletra.thirdparty.pay.Fee;

/**
 * 主菜单：开始游戏、设置、帮助、抽奖、兑换码，进入时领取新手礼包和七日礼包
 */
public class MainActivity extends BaseActivity {

	/** 存盘失败时的备用上下文 */
	public static MainActivity main;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set on every create and never cleared here, so it points at the most recent menu
		// instance.
		main = this;
		setContentView(R.layout.main_activity);
		// 新手礼包领取后接着显示七日礼包
		Gift gift = new Gift(this);
		if (PlayerInfo.getInstance().mNewPlayerGift) {
			gift.showNewPlayerGift();
		} else {
			gift.show7DaysGift();
		}
	}

	/** 开始游戏：选车（选车页返回时重新打开主菜单） */
	public void begin(View v) {
		SoundPlayer.getSingleton().playSound(R.raw.main_begin_voice);
		// Every handler in this menu that starts another screen sets this flag before
		// startActivity.
		Init.DontPauseBGMusic = true;
		startActivity(new Intent(this, SelectCar.class));
		finish();
	}

	public void setting(View v) {
		Init.DontPauseBGMusic = true;
		startActivity(new Intent(this, Set.class));
	}

	/** 抽奖页退出时回到主菜单 */
	public void luckDraw(View v) {
		Intent intent = new Intent(this, LuckDrawActivity.class);
		intent.putExtra("from", "MainActivity");
		Init.DontPauseBGMusic = true;
		startActivity(intent);
		// Finished like begin; the "from" extra names this screen to the lucky-draw screen.
		finish();
	}

	public void exchange(View v) {
		new Exchange(this).show();
	}

	public void help(View v) {
		// The help dialog keeps no state, so a new one is built on each press and dismissed by its
		// own close button.
		final Dialog dialog = new Dialog(this, R.style.mydialog);
		dialog.setContentView(R.layout.help_activity);
		dialog.findViewById(R.id.help_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public void onBackPressed() {
		// The activity finishes only when the payment SDK calls onExit; until then the back key
		// has no other effect here.
		Fee.getSingleton().exit(new Fee.ExitCallBack() {
			@Override
			public void onExit() {
				finish();
			}
		});
	}
}
