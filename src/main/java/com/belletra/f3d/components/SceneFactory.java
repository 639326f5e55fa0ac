package com.belletra.f3d.components;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.scene.Scene3D;

/**
 * Makes the game's scene; called once on the game thread when the game starts, so it may load resources.
 */
public interface SceneFactory {
	/**
	 * The game loop calls load() on the result at once, so a null result fails the game thread.
	 */
	Scene3D create(GameContext gameContext);
}
