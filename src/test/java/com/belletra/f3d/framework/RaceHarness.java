package com.belletra.f3d.framework;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ConcurrentLinkedQueue;

import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.scene.SceneCamera;
import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.main.RaceActivity;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.data.GameData;
import com.belletra.jsbc.play.data.RaceDescriptor;
import com.belletra.jsbc.play.data.RuntimeGameInfo;
import com.belletra.jsbc.scene.AppSceneFactory;
import com.belletra.jsbc.scene.Loading;
import com.threed.jpct.World;

/**
 * Test helper: the race the scene factory builds for the player's current map, run frame by frame on the
 * test thread, with its game messages queued as the game loop queues them.
 */
public class RaceHarness implements GameHandler {
	public final Race race;
	private final ConcurrentLinkedQueue<Object[]> mMessages = new ConcurrentLinkedQueue<Object[]>();

	public RaceHarness(Activity activity) {
		// Game info, loading, the main-thread handler and the camera are all set up before the
		// scene factory builds the race.
		RuntimeGameInfo.createInstance(activity, GameData.create(RaceDescriptor.RaceMode.SINGLE));
		Loading.createSingleton(activity);
		WooUtils.mainThreadHandler = new Handler(Looper.getMainLooper());
		WooUtils.mainCamera = new SceneCamera();
		GameContext context = new GameContext(activity, new World(), null);
		race = (Race) new AppSceneFactory().create(context);
		race.load(context);
		// Registered under the race activity's game name, so its game messages come to
		// sendMessage.
		GameFactory.register(RaceActivity.GAME_NAME, this);
	}

	@Override
	public void sendMessage(int what, Object obj) {
		// Messages are queued and not run, so one sent during a frame runs at the start of the
		// next frame. The concurrent queue lets other threads post.
		mMessages.add(new Object[] { what, obj });
	}

	/** Runs frames of 16 ms: the queued messages, then the update. */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			Object[] msg;
			// Drains the queue completely, including messages added while it drains.
			while ((msg = mMessages.poll()) != null) {
				race.message((Integer) msg[0], msg[1]);
			}
			// Frames are a fixed 16 ms each, about 60 frames per second.
			race.update(16);
		}
	}

	/**
	 * The camera and the singletons made in the constructor are left as they are.
	 */
	public void destroy() {
		race.destroy();
		GameFactory.unregister(RaceActivity.GAME_NAME, this);
		WooUtils.mainThreadHandler = null;
	}
}
