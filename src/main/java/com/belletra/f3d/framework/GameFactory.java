package com.belletra.f3d.framework;

import java.util.HashMap;
import java.util.Map;

/**
 * The running games' message handlers, by game name.
 */
public class GameFactory {
	/**
	 * Static and shared between threads, so every method is synchronized. There is one handler per
	 * name, and register replaces an older one.
	 */
	private static final Map<String, GameHandler> sHandlers = new HashMap<String, GameHandler>();

	/** The handler of the running game of that name, or null when none runs. */
	public static synchronized GameHandler getGameHandler(String gameName) {
		return sHandlers.get(gameName);
	}

	static synchronized void register(String gameName, GameHandler handler) {
		sHandlers.put(gameName, handler);
	}

	/** Removes the handler if it is still the one registered (a newer game may have replaced it). */
	static synchronized void unregister(String gameName, GameHandler handler) {
		// Compared by identity, so a late onDestroy of an old activity does not drop a newer game.
		if (sHandlers.get(gameName) == handler) {
			sHandlers.remove(gameName);
		}
	}
}
