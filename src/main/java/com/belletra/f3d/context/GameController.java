package com.belletra.f3d.context;

import java.util.concurrent.ConcurrentLinkedQueue;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.belletra.f3d.components.SceneFactory;
import com.belletra.f3d.config.GameConfig;
import com.belletra.f3d.framework.GameHandler;
import com.belletra.f3d.scene.Scene3D;
import com.threed.jpct.FrameBuffer;

/**
 * Runs the game loop on its own game thread: it makes the scene, then each frame hands the queued game
 * messages to it, updates it while the game runs and draws it unless paused. Pause, resume and destroy come
 * from the main thread.
 */
public class GameController implements GameHandler {
	public enum GameState {
		RUNNING, PAUSE, DESTROYED
	}

	private static final String TAG = "GameController";

	private final GameConfig mConfig;
	private final SceneFactory mSceneFactory;
	private final FrameBuffer mFrameBuffer;
	private final Runnable mOnFirstFrame;
	/**
	 * Filled from any thread and drained only on the game thread. Each entry is {what, obj}.
	 */
	private final ConcurrentLinkedQueue<Object[]> mMessages = new ConcurrentLinkedQueue<Object[]>();
	/**
	 * The volatile fields are written on the main thread and read every frame on the game thread.
	 */
	private volatile GameState mState = GameState.RUNNING;
	private volatile boolean mRender = true;
	/**
	 * This is the loop's only exit flag. mState turns DESTROYED only after the thread has been
	 * waited for.
	 */
	private volatile boolean mDestroyed;
	private volatile int mFps;
	private Thread mThread;

	/** onFirstFrame is called on the game thread once the loaded scene has been drawn the first time. */
	public GameController(GameConfig config, SceneFactory sceneFactory, FrameBuffer frameBuffer, Runnable onFirstFrame) {
		mConfig = config;
		mSceneFactory = sceneFactory;
		mFrameBuffer = frameBuffer;
		mOnFirstFrame = onFirstFrame;
	}

	/** Starts the game thread. */
	public void start(final GameContext gameContext) {
		mThread = new Thread("GameThread") {
			@Override
			public void run() {
				loop(gameContext);
			}
		};
		// A daemon thread, so a loop that outlives the join timeout does not keep the process
		// alive.
		mThread.setDaemon(true);
		mThread.start();
	}

	@Override
	public void sendMessage(int what, Object obj) {
		mMessages.add(new Object[] { what, obj });
	}

	public GameState getGameState() {
		return mState;
	}

	public int getFps() {
		return mFps;
	}

	/** Stops the game logic and the drawing. */
	public void pauseGameInMainThread() {
		if (mState != GameState.DESTROYED) {
			mState = GameState.PAUSE;
			mRender = false;
		}
	}

	public void resumeGameInMainThread() {
		if (mState != GameState.DESTROYED) {
			mState = GameState.RUNNING;
			mRender = true;
		}
	}

	/** Draws again; the game logic stays as it is. */
	public void resumeGameRender() {
		mRender = true;
	}

	/** Stops the game thread, which destroys the scene, then calls callback (may be null). */
	public void destroyInMainThread(Runnable callback) {
		mDestroyed = true;
		// The game thread must not join itself. The interrupt cuts a frame sleep short, and the
		// join waits up to 2 s for the scene to be destroyed, then goes on regardless.
		if (mThread != null && mThread != Thread.currentThread()) {
			mThread.interrupt();
			try {
				mThread.join(2000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		// Set last, so a later pause or resume cannot bring the state back from DESTROYED.
		mState = GameState.DESTROYED;
		if (callback != null) {
			callback.run();
		}
	}

	private void loop(GameContext gameContext) {
		Scene3D scene = null;
		try {
			scene = mSceneFactory.create(gameContext);
			scene.load(gameContext);
			long delta = mConfig.frameTime;
			// Wall time per frame. A frameTime of 16 at speed 1 gives 16,000,000 ns; speed 2 gives
			// 8,000,000 ns, which doubles the frames per second, each still updated by 16 ms.
			long frameNanos = (long) (delta * 1000000L / mConfig.speed);
			boolean first = true;
			int frames = 0;
			long second = System.nanoTime();
			while (!mDestroyed) {
				long begin = System.nanoTime();
				Object[] msg;
				// All queued messages are handled before the update, even while paused or not
				// drawing.
				while ((msg = mMessages.poll()) != null) {
					scene.message((Integer) msg[0], msg[1]);
				}
				if (mState == GameState.RUNNING) {
					scene.update(delta);
				}
				if (mRender) {
					scene.draw(gameContext.getWorld(), mFrameBuffer, delta);
					frames++;
					// onFirstFrame runs once, and only after a frame was actually drawn. While
					// drawing is off, it waits.
					if (first) {
						first = false;
						mOnFirstFrame.run();
					}
				}
				// Once a second, mFps takes the number of frames drawn in that second.
				if (begin - second >= 1000000000L) {
					mFps = frames;
					frames = 0;
					second = begin;
				}
				// The time the frame took is subtracted from its sleep. A frame longer than
				// frameNanos does not sleep, and the lost time is never made up.
				long rest = frameNanos - (System.nanoTime() - begin);
				if (rest > 0) {
					// Splits the rest into milliseconds and nanoseconds: 12,345,678 ns sleeps 12
					// ms plus 345,678 ns.
					Thread.sleep(rest / 1000000L, (int) (rest % 1000000L));
				}
			}
		} catch (InterruptedException e) {
			// destroyed while waiting for the next frame
		} catch (final Throwable e) {
			Log.e(TAG, "game thread failed", e);
			// The failure is thrown again on the main thread, where the app fails as it would on a device.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					throw new RuntimeException(e);
				}
			});
		} finally {
			// Runs on every exit: normal, interrupted or failed. The scene is null only when the
			// factory threw.
			if (scene != null) {
				scene.destroy();
			}
		}
	}
}
