package com.belletra.f3d.framework;

/**
 * Takes messages for a running game; they are handled on the game thread by its scene.
 */
public interface GameHandler {
	/**
	 * May be called from any thread. The message is handled on the game thread at a later frame.
	 */
	void sendMessage(int what, Object obj);
}
