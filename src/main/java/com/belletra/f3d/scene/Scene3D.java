package com.belletra.f3d.scene;

import com.belletra.f3d.context.GameContext;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;

/**
 * A 3D scene run by the game loop. Everything runs on the game thread: {@link #onLoad} once after the scene
 * factory made the scene, then each frame the queued game messages ({@link #handleMessage}, also while
 * paused), {@link #onUpdate} while the game runs and {@link #onPostDraw} after the world is drawn; then
 * {@link #onDestroy} when the game ends.
 */
public abstract class Scene3D {
	/**
	 * Null until load(). onLoad and every later call may rely on it.
	 */
	private GameContext mGameContext;

	public GameContext getGameContext() {
		return mGameContext;
	}

	/** Called by the game loop. */
	public final void load(GameContext gameContext) {
		// load() is final, so the context is always set before onLoad runs.
		mGameContext = gameContext;
		onLoad();
	}

	/** Called by the game loop. */
	public final void message(int what, Object obj) {
		handleMessage(what, obj);
	}

	/** Called by the game loop; delta in milliseconds. */
	public final void update(long delta) {
		onUpdate(delta);
	}

	/** Called by the game loop. */
	public final void draw(World world, FrameBuffer frameBuffer, long delta) {
		// Nothing else is drawn here. What shows comes from onPostDraw alone.
		onPostDraw(world, frameBuffer, delta);
	}

	/** Called by the game loop. */
	public final void destroy() {
		// Called once on the game thread, even after load or update failed, so onDestroy must cope
		// with a partly built scene.
		onDestroy();
	}

	/** Builds the scene's entities and systems; the context is set. */
	protected abstract void onLoad();

	/** One frame of game logic; delta in milliseconds. */
	protected abstract void onUpdate(long delta);

	/** A message sent to the game (GameHandler.sendMessage). */
	protected void handleMessage(int what, Object obj) {
	}

	protected void onPostDraw(World world, FrameBuffer frameBuffer, long delta) {
	}

	protected void onDestroy() {
	}
}
