package com.belletra.f3d.context;

import android.content.Context;

import com.threed.jpct.World;

/**
 * What a running game shares with its scene, systems and entities: the Android context, the 3D world and the
 * controller of the game loop.
 */
public class GameContext {
	private final Context mContext;
	private final World mWorld;
	private final GameController mGameController;

	/**
	 * The references are fixed here. GameActivity passes itself as the context, so the activity is
	 * held as long as this is.
	 */
	public GameContext(Context context, World world, GameController gameController) {
		mContext = context;
		mWorld = world;
		mGameController = gameController;
	}

	public Context getContext() {
		return mContext;
	}

	public World getWorld() {
		return mWorld;
	}

	public GameController getGameController() {
		return mGameController;
	}
}
