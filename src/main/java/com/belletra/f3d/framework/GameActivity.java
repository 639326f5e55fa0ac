package com.belletra.f3d.framework;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import com.belletra.f3d.components.SceneFactory;
import com.belletra.f3d.config.GameConfig;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.context.GameController;
import com.belletra.f3d.scene.SceneCamera;
import com.belletra.f3d.util.WooUtils;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;

/**
 * An activity that hosts one game. {@link #startGame} makes the game's view (a GLSurfaceView that keeps its
 * place in the layout; the renderer stand-in draws nothing into it) and starts the game loop on its own
 * game thread. Messages posted to {@link WooUtils#mainThreadHandler} reach {@link #handleMessage} on the main
 * thread.
 */
public abstract class GameActivity extends Activity {
	/**
	 * Kept so that onDestroy clears the shared handler only while it is still this activity's.
	 */
	private Handler mMainThreadHandler;
	private Game mGame;
	private GameContext mGameContext;

	protected abstract GameConfig getGameConfig();

	protected abstract String getGameName();

	protected abstract SceneFactory getSceneFactory();

	/** A message of {@link WooUtils#mainThreadHandler}, on the main thread. */
	protected abstract void handleMessage(Message msg);

	protected abstract boolean isFullScreen();

	/** Puts the game's view into the layout. */
	protected abstract void onAttachGameView(GLSurfaceView gameView);

	/** Called once, on the game thread, after the loaded scene was drawn the first time. */
	protected abstract void onDrawFirstFrame();

	protected abstract void onGameDestroy();

	protected abstract void onGamePause();

	protected abstract void onGameResume();

	public Game getGame() {
		return mGame;
	}

	public GameContext getGameContext() {
		return mGameContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isFullScreen()) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		mMainThreadHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				GameActivity.this.handleMessage(msg);
			}
		};
		// Any code can post to the activity through this static. A later game activity overwrites
		// it.
		WooUtils.mainThreadHandler = mMainThreadHandler;
	}

	/** Makes the game's view and context and starts the game loop, which loads the scene. */
	protected void startGame() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The frame buffer takes the screen size in pixels once, at start. A later change of size
		// does not resize it.
		GameController controller = new GameController(getGameConfig(), getSceneFactory(),
				new FrameBuffer(dm.widthPixels, dm.heightPixels), new Runnable() {
					@Override
					public void run() {
						onDrawFirstFrame();
					}
				});
		// Every game gets a new World, and the activity itself serves as the context.
		mGameContext = new GameContext(this, new World(), controller);
		GLSurfaceView view = new GLSurfaceView(this);
		// The game loop runs on its own thread; the renderer stand-in has nothing to put on the GL surface.
		view.setRenderer(new GLSurfaceView.Renderer() {
			@Override
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			}

			@Override
			public void onSurfaceChanged(GL10 gl, int width, int height) {
			}

			@Override
			public void onDrawFrame(GL10 gl) {
			}
		});
		mGame = new Game(view);
		// Every game gets a new, enabled camera, replacing the previous game's.
		WooUtils.mainCamera = new SceneCamera();
		// The view is in the layout before the game loop starts.
		onAttachGameView(mGame.getView());
		// Registered before the loop starts, so messages queued now are handled on the first
		// frame.
		GameFactory.register(getGameName(), controller);
		// Started last, so the context, view and camera are all set when the scene factory runs.
		controller.start(mGameContext);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mGameContext != null) {
			// This pauses only the view. The game loop keeps running unless onGamePause pauses it.
			mGame.getView().onPause();
			onGamePause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mGameContext != null) {
			mGame.getView().onResume();
			onGameResume();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mGameContext != null) {
			// The subclass ends the game first. The controller is removed only if no newer game of
			// that name has replaced it.
			onGameDestroy();
			GameFactory.unregister(getGameName(), mGameContext.getGameController());
		}
		// A race started from this one may already have set its own handler.
		if (WooUtils.mainThreadHandler == mMainThreadHandler) {
			WooUtils.mainThreadHandler = null;
		}
	}
}
