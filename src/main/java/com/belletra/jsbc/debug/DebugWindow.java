/*
 * Shows a debug overlay from a started service. onCreate inflates the subclass layout and adds it
 * to the window manager as an overlay. It then calls init and schedules update on a single
 * background thread. Because update runs off the UI thread, subclasses must change views through
 * mHandler. onDestroy undoes this in order: it stops the scheduler, drops pending UI posts,
 * removes the view and then calls super.
 */
package com.belletra.jsbc.debug;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.text.DecimalFormat;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A debug overlay: a service that shows its layout in a small window above the game and calls
 * update() every getUpdateTime() ms on its own thread. Started and stopped by class.
 */
public abstract class DebugWindow extends Service {

	protected ViewGroup mViewGroup;
	/** Posts to the UI thread. */
	protected Handler mHandler;
	protected DecimalFormat mDf = new DecimalFormat("0.00");

	private ScheduledExecutorService mUpdater;

	public static void enable(Context context, Class<? extends DebugWindow> window) {
		context.startService(new Intent(context, window));
	}

	public static void disable(Context context, Class<? extends DebugWindow> window) {
		context.stopService(new Intent(context, window));
	}

	abstract int getGravity();

	abstract long getUpdateTime();

	protected abstract int getLayout();

	protected abstract int getWindowHeight();

	protected abstract int getWindowWidth();

	protected abstract int getWindowX();

	protected abstract int getWindowY();

	protected abstract void init();

	protected abstract void update();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Created before init and before the first update, so subclasses can post to the UI thread
		// from either one.
		mHandler = new Handler(Looper.getMainLooper());
		mViewGroup = (ViewGroup) LayoutInflater.from(this).inflate(getLayout(), null);
		// API 26 and later accept only TYPE_APPLICATION_OVERLAY for overlays, and older versions
		// use TYPE_PHONE. Because the window is neither focusable nor touchable, input still
		// reaches the game beneath it.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(getWindowWidth(), getWindowHeight(),
				Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
						: WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		params.gravity = getGravity();
		params.x = getWindowX();
		params.y = getWindowY();
		((WindowManager) getSystemService(WINDOW_SERVICE)).addView(mViewGroup, params);
		init();
		mUpdater = Executors.newSingleThreadScheduledExecutor();
		// With a fixed delay, each run starts getUpdateTime() ms after the previous run ends, so a
		// slow update never overlaps itself. The first run starts at once.
		mUpdater.scheduleWithFixedDelay(new Runnable() {
			@Override
			public void run() {
				update();
			}
		}, 0, getUpdateTime(), TimeUnit.MILLISECONDS);
	}

	/** Stops the updates (waiting for one that runs) before the window goes. */
	@Override
	public void onDestroy() {
		mUpdater.shutdownNow();
		try {
			mUpdater.awaitTermination(1, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		// Clears UI posts left by the last update, so none of them touches the view after it is
		// removed.
		mHandler.removeCallbacksAndMessages(null);
		((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(mViewGroup);
		super.onDestroy();
	}
}
