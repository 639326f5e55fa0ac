package com.belletra.f3d.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * The background music: one piece at a time from a raw resource. While disabled it plays nothing.
 */
public class AudioPlayer {
	private static AudioPlayer sInstance;

	private final Context mContext;
	private MediaPlayer mPlayer;
	private int mRawId;
	private boolean mLoop;
	private boolean mEnabled = true;

	private AudioPlayer(Context context) {
		// Keeps the application context, so the singleton does not hold on to the caller's
		// activity.
		mContext = context.getApplicationContext();
	}

	/**
	 * Only the first call creates the player. Later calls keep it and ignore their context.
	 */
	public static void createSingleton(Context context) {
		if (sInstance == null) {
			sInstance = new AudioPlayer(context);
		}
	}

	public static AudioPlayer getSingleton() {
		return sInstance;
	}

	/** Whether a piece is loaded (played and not stopped since). */
	public boolean hasCreated() {
		return mPlayer != null;
	}

	/** Plays the raw piece from its start, unless it is the one already loaded. */
	public void play(int rawId, boolean loop) {
		// The same piece keeps its place and its loop setting. Only a different id releases the
		// player.
		if (mPlayer != null && rawId == mRawId) {
			start();
			return;
		}
		release();
		mRawId = rawId;
		mLoop = loop;
		start();
	}

	public void start() {
		// An mRawId of 0 means no piece is chosen: before the first play() and after destory().
		if (!mEnabled || mRawId == 0) {
			return;
		}
		if (mPlayer == null) {
			try {
				// A failed create is logged and leaves mPlayer null, so the next start() tries
				// again.
				mPlayer = MediaPlayer.create(mContext, mRawId);
			} catch (RuntimeException e) {
				Log.w("AudioPlayer", "can't play " + mRawId, e);
			}
			if (mPlayer == null) {
				return;
			}
			mPlayer.setLooping(mLoop);
		}
		if (!mPlayer.isPlaying()) {
			mPlayer.start();
		}
	}

	public void pause() {
		if (mPlayer != null && mPlayer.isPlaying()) {
			mPlayer.pause();
		}
	}

	/** Stops and unloads the piece; start() or play() loads it again. */
	public void stop() {
		if (mPlayer != null) {
			mPlayer.stop();
			release();
		}
	}

	public void enable() {
		mEnabled = true;
	}

	public void disable() {
		// This only pauses. The piece stays loaded, and enable() does not restart it; start()
		// does.
		mEnabled = false;
		pause();
	}

	public void destory() {
		// Unlike stop(), this also forgets the piece, so start() does nothing until the next
		// play().
		release();
		mRawId = 0;
	}

	private void release() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}
}
