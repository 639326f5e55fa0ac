/*
 * Plays short sounds through one shared SoundPool: playSound loads a raw id into a sample id the
 * first time, and each play records its stream id so stopSound or disableSound can stop it.
 * getSingleton returns null until createSingleton has run.
 */
package com.belletra.f3d.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

/**
 * The sound effects, keyed by their raw resource id. While disabled it plays nothing.
 */
public class SoundPlayer {
	private static SoundPlayer sInstance;

	private final Context mContext;
	/**
	 * At most eight streams play at once; sounds go to the music stream.
	 */
	@SuppressWarnings("deprecation")
	private final SoundPool mSoundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
	private final Map<Integer, Integer> mSounds = new HashMap<Integer, Integer>();
	/**
	 * Raw id to the stream id of its latest play.
	 */
	private final Map<Integer, Integer> mStreams = new HashMap<Integer, Integer>();
	private boolean mEnabled = true;

	private SoundPlayer(Context context) {
		mContext = context.getApplicationContext();
	}

	public static void createSingleton(Context context) {
		if (sInstance == null) {
			sInstance = new SoundPlayer(context);
		}
	}

	public static SoundPlayer getSingleton() {
		return sInstance;
	}

	public boolean hasSound(int rawId) {
		return mSounds.containsKey(rawId);
	}

	public void addSound(int rawId) {
		// load returns the pool's sample id, which play needs.
		mSounds.put(rawId, mSoundPool.load(mContext, rawId, 1));
	}

	public void playSound(int rawId) {
		playSound(rawId, false);
	}

	/** Plays the sound once, or until stopSound when loop is set; a sound not added yet is added first. */
	public void playSound(int rawId, boolean loop) {
		if (!mEnabled) {
			return;
		}
		if (!hasSound(rawId)) {
			addSound(rawId);
		}
		// Loop count -1 repeats until stopped, 0 plays once; both volumes 1, rate 1.
		int stream = mSoundPool.play(mSounds.get(rawId), 1f, 1f, 1, loop ? -1 : 0, 1f);
		mStreams.put(rawId, stream);
	}

	public void stopSound(int rawId) {
		Integer stream = mStreams.remove(rawId);
		if (stream != null) {
			mSoundPool.stop(stream);
		}
	}

	public void enableSound() {
		mEnabled = true;
	}

	public void disableSound() {
		mEnabled = false;
		for (Integer stream : mStreams.values()) {
			mSoundPool.stop(stream);
		}
		mStreams.clear();
	}
}
