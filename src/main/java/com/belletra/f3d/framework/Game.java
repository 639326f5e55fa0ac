package com.belletra.f3d.framework;

import android.opengl.GLSurfaceView;

/**
 * A started game: its view in the activity's layout.
 */
public class Game {
	private final GLSurfaceView mView;

	/**
	 * Package-private, so only the framework creates a Game, from startGame.
	 */
	Game(GLSurfaceView view) {
		mView = view;
	}

	public GLSurfaceView getView() {
		return mView;
	}
}
