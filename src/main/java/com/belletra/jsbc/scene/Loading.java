package com.belletra.jsbc.scene;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.SylaRen.R;

/**
 * The loading screen over the race activity while the scene loads: a full-screen window with the progress in
 * percent. Progress may be set from the game thread.
 */
public class Loading {
	private static Loading sInstance;

	private final Dialog mDialog;
	private final ProgressBar mProgressBar;
	private final TextView mText;
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());

	private Loading(Activity activity) {
		mDialog = new Dialog(activity, R.style.loding);
		mDialog.setContentView(R.layout.loading);
		mDialog.setCancelable(false);
		mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mProgressBar = (ProgressBar) mDialog.findViewById(R.id.progressBar);
		mText = (TextView) mDialog.findViewById(R.id.loading);
	}

	public static void createSingleton(Activity activity) {
		// Each call replaces the instance; the previous dialog is not dismissed here.
		sInstance = new Loading(activity);
	}

	public static Loading getSingleton() {
		return sInstance;
	}

	public void start() {
		// show runs directly here, unlike setProgess, so start must be called on the main thread.
		show(0);
		mDialog.show();
	}

	public void exit() {
		mDialog.dismiss();
	}

	/** Progress 0..99; shown on the main thread. */
	public void setProgess(final int progress) {
		// Views may only be touched on the main thread. Posts from one thread apply in order, so
		// the last value set wins.
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				show(progress);
			}
		});
	}

	private void show(int progress) {
		mProgressBar.setProgress(progress);
		mText.setText(progress + "%");
	}
}
