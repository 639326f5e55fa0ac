package com.belletra.jsbc.util;

import android.app.Activity;
import android.content.Intent;

import com.belletra.f3d.framework.GameFactory;
import com.belletra.f3d.framework.GameHandler;
import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.main.RaceActivity;
import com.belletra.jsbc.play.data.GameData;
import com.belletra.jsbc.play.item.ItemUsageInfo;

/**
 * The way into the race and into its game thread. Game messages go to the running race's scene on the game
 * thread (dropped when no race runs); pause and resume go to the race activity on the main thread.
 */
public class Handler3D {
	/** Game message: the player uses an item; obj is the ItemUsageInfo. */
	public static final int USE_ITEM = 3601;
	/** Game message: the control mode changed; obj is the Integer mode (0 tilt, 1 touch). */
	public static final int SWITCH_OPERATION_MODE = 3602;

	/** Starts the race activity with the race to run. */
	public static void entryGame(Activity activity, GameData gameData) {
		Intent intent = new Intent(activity, RaceActivity.class);
		intent.putExtra("gameData", gameData);
		activity.startActivity(intent);
	}

	public static void sendMessage(int what, Object obj) {
		GameHandler handler = GameFactory.getGameHandler(RaceActivity.GAME_NAME);
		if (handler != null) {
			handler.sendMessage(what, obj);
		}
	}

	public static void useItem(ItemUsageInfo info) {
		sendMessage(USE_ITEM, info);
	}

	public static void switchOperationMode(int mode) {
		sendMessage(SWITCH_OPERATION_MODE, mode);
	}

	/** Pauses a running race without its pause menu (a payment is shown over it). */
	public static void pauseGameWithoutMenu() {
		if (WooUtils.mainThreadHandler != null) {
			WooUtils.mainThreadHandler.obtainMessage(3400, 0, 0).sendToTarget();
		}
	}

	public static void resumeGame() {
		if (WooUtils.mainThreadHandler != null) {
			WooUtils.mainThreadHandler.obtainMessage(3401).sendToTarget();
		}
	}
}
