/*
 * Vibrates the device for VIBRATE_TIME ms on a barrier collision, at most once per INTERVAL, and
 * only when the player's vibration setting is on.
 */
package com.belletra.jsbc.play.effect;

import android.content.Context;
import android.os.Vibrator;

import com.belletra.jsbc.play.components.ComCollision;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

/**
 * 撞墙时手机震动(设置里打开震动时)
 */
public class EffectVibrate {
	private static final long VIBRATE_TIME = 60;
	/** 两次震动的最小间隔 */
	private static final long INTERVAL = 500;

	private ComCollision mCollision;
	private Vibrator mVibrator;
	private long mWait;

	public EffectVibrate(ComCollision collision, Context context) {
		mCollision = collision;
		// This can be null where there is no vibrator service, which is why every use checks for
		// it.
		mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public void update(long delta) {
		// For example, a hit 300 ms after the last buzz is ignored, while one 500 ms or more later
		// buzzes.
		mWait = Math.max(0, mWait - delta);
		if (mCollision.collisionWithBar && mWait == 0 && PlayerInfo.getInstance().isVibEnable && mVibrator != null) {
			mVibrator.vibrate(VIBRATE_TIME);
			mWait = INTERVAL;
		}
	}

	public void onDestroy() {
		if (mVibrator != null) {
			mVibrator.cancel();
		}
	}
}
