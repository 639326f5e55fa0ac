/*
 * Process-wide holder of the current race. createInstance builds it from GameData, getInstance
 * reads it, and isOK tells whether one exists.
 */
package com.belletra.jsbc.play.data;

import android.app.Activity;

/**
 * The race in progress, made from the GameData the race activity was started with; gone after clear().
 */
public class RuntimeGameInfo {
	private static RuntimeGameInfo sInstance;

	private final RaceInfo mRaceInfo;
	private final GameData.PlayerData mPlayerData;
	private final AiData[] mAiData;

	private RuntimeGameInfo(GameData gameData) {
		mRaceInfo = new RaceInfo(gameData.getRaceDescriptor());
		mPlayerData = gameData.getPlayerData();
		// Exactly one AiData, with the map id used as its level.
		mAiData = new AiData[] { new AiData(gameData.getRaceDescriptor().mapId) };
	}

	public static void createInstance(Activity activity, GameData gameData) {
		// Each call replaces any earlier instance.
		sInstance = new RuntimeGameInfo(gameData);
	}

	public static RuntimeGameInfo getInstance() {
		return sInstance;
	}

	public static boolean isOK() {
		return sInstance != null;
	}

	public RaceInfo getRaceInfo() {
		return mRaceInfo;
	}

	public GameData.PlayerData getPlayerData() {
		return mPlayerData;
	}

	public AiData[] getAiData() {
		return mAiData;
	}

	public void clear() {
		// Only the current instance clears the static field, so clear() on an old object leaves a
		// newer race in place.
		if (sInstance == this) {
			sInstance = null;
		}
	}
}
