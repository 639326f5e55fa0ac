package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.SylaRen.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.context.GameController;
import com.belletra.f3d.framework.GameActivity;
import com.belletra.jsbc.main.RaceActivity;
import com.belletra.jsbc.util.Handler3D;

/**
 * The countdown at the start of a race: 3, 2, 1, GO with their sounds, a second each, counted each time the
 * view is attached. While the game is paused it waits on Start.class, which the race activity notifies on
 * resuming. At the end it lets the HUD be touched, tells the race to start (3501) and hides itself.
 */
public class Start extends ImageView {
	private static final int[] IMAGES = { R.drawable.game_star_3, R.drawable.game_star_2, R.drawable.game_star_1,
			R.drawable.game_star_go };
	private static final int[] SOUNDS = { R.raw.three, R.raw.two, R.raw.one, R.raw.go };

	private final GameActivity mActivity;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Thread mCountdown;

	public Start(Activity activity) {
		super(activity);
		mActivity = (GameActivity) activity;
		setScaleType(ScaleType.CENTER);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		mCountdown = new Thread(new Runnable() {
			@Override
			public void run() {
				countdown(Thread.currentThread());
			}
		}, "Start");
		mCountdown.setDaemon(true);
		mCountdown.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		if (mCountdown != null) {
			mCountdown.interrupt();
			mCountdown = null;
		}
		super.onDetachedFromWindow();
	}

	private void countdown(final Thread self) {
		try {
			for (int i = 0; i < IMAGES.length; i++) {
				waitWhilePaused();
				final int step = i;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (mCountdown == self) {
							setImageResource(IMAGES[step]);
							SoundPlayer.getSingleton().playSound(SOUNDS[step]);
						}
					}
				});
				Thread.sleep(1000);
			}
			waitWhilePaused();
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mCountdown == self) {
						setVisibility(GONE);
						GameViewManager.getInstance().enableTouch();
						Handler3D.sendMessage(3501, null);
					}
				}
			});
		} catch (InterruptedException e) {
			// detached: this countdown is over
		}
	}

	private void waitWhilePaused() throws InterruptedException {
		synchronized (Start.class) {
			while (RaceActivity.mActivityPause
					|| mActivity.getGameContext().getGameController().getGameState() == GameController.GameState.PAUSE) {
				Start.class.wait(200);
			}
		}
	}
}
