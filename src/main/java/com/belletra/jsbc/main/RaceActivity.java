/*
 * Hosts one race. onCreate shows the loading screen, builds the shared RuntimeGameInfo from the
 * "gameData" intent extra and starts the 3D game. onDrawFirstFrame then replaces the loading
 * screen with the 2D overlay and start view. After that, control arrives as numbered messages in
 * handleMessage, which pause, resume or restart the race, or leave for another screen. Each exit
 * path calls prepareRetrun, which sets mIsFinishing, saves through Init and finishes the activity,
 * with the before/after switching hooks around the new activity start. Hand-offs with other
 * threads use Race.class and Start.class as monitors.
 */
package com.belletra.jsbc.main;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.widget.RelativeLayout;

import com.SylaRen.R;
import com.ltad.core.Adunion;
import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.components.SceneFactory;
import com.belletra.f3d.config.GameConfig;
import com.belletra.f3d.context.GameController;
import com.belletra.f3d.debug.Debug;
import com.belletra.f3d.debug.WLog;
import com.belletra.f3d.debug.ZLog;
import com.belletra.f3d.framework.GameActivity;
import com.belletra.f3d.framework.GameFactory;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.config.Game3DConfig;
import com.belletra.jsbc.debug.DebugWindow;
import com.belletra.jsbc.debug.MemProfilingWindow;
import com.belletra.jsbc.debug.PerformanceProfilingWindow;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.data.GameData;
import com.belletra.jsbc.play.data.RaceDescriptor;
import com.belletra.jsbc.play.data.RaceInfo;
import com.belletra.jsbc.play.data.RuntimeGameInfo;
import com.belletra.jsbc.play.goldrace.GoldRace;
import com.belletra.jsbc.report.ReportHelper;
import com.belletra.jsbc.scene.AppSceneFactory;
import com.belletra.jsbc.scene.Loading;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.game.GameViewManager;
import com.belletra.jsbc.view2d.game.Start;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.skill.TasksAndTools;
import com.belletra.jsbc.view2d.skill.ToolsEnhance;
import com.belletra.jsbc.view2d.streng.CarStreng;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.thirdparty.pay.Fee;
import com.umeng.analytics.MobclickAgent;

public class RaceActivity extends GameActivity {

	/**
	 * Compared with differences of System.nanoTime, so this is 20 seconds.
	 */
	private static final long DROP_LINE_TIME = 20000000000L;
	// 要显示游戏的名字
	public static final String GAME_NAME = "CAR_V24";

	/**
	 * Set by prepareRetrun once the activity starts leaving; from then on handleMessage ignores
	 * every message.
	 */
	private boolean mIsFinishing = false;
	/**
	 * Becomes true only inside the runnable posted by onDrawFirstFrame, after GameViewManager
	 * exists; back, pause and resume handling check it because they use that singleton or the
	 * running game.
	 */
	private boolean mHasFinishedLoading = false;

	/**
	 * Static, so it is shared across instances; set in onPause, and cleared by resumeGame,
	 * onGameDestroy or the first focus gain after a pause.
	 */
	public static boolean mActivityPause = false;

	// PK时离开应用程序的时间点
	private long mPauseTime = -1;
	// 本场比赛的信息
	private RaceInfo mRaceInfo;

	/**
	 * Lets the teardown in onGameDestroy run once, although both onDestroy and the framework call
	 * it.
	 */
	private boolean mHasDestroyed;

	@Override
	public void onBackPressed() {
		// During loading, back does nothing; afterwards it pauses and opens the pause dialog
		// instead of leaving.
		if (mHasFinishedLoading) {
			pauseGame();
			GameViewManager.getInstance().showPauseDialog();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public void onDrawFirstFrame() {
		WLog.d("on draw first frame");
		// Posted to the game view, so the overlay work runs on the UI thread's queue.
		getGame().getView().post(new Runnable() {

			@Override
			public void run() {
				// Order matters: GameViewManager must be created before show2DView and
				// showStartView use its singleton, and the loaded flag is raised last.
				Loading.getSingleton().exit();
				GameViewManager.createSingleton(RaceActivity.this, RuntimeGameInfo.getInstance().getRaceInfo());
				show2DView();
				showStartView();
				mHasFinishedLoading = true;
			}
		});

		// The profiling windows read the world and controller through static fields, so those are
		// set before the windows are enabled.
		if (Console.getInstance().isPerformanceDebugWindowEnable()) {
			PerformanceProfilingWindow.world = getGameContext().getWorld();
			Debug.assertNotNull(PerformanceProfilingWindow.world);
			PerformanceProfilingWindow.gameController = getGameContext().getGameController();
			DebugWindow.enable(getApplicationContext(), PerformanceProfilingWindow.class);
			DebugWindow.enable(getApplicationContext(), MemProfilingWindow.class);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Wakes threads waiting on Start.class the first time focus returns after onPause.
		if (mActivityPause && hasFocus) {
			// 游戏自动开始之后就会按照下面的逻辑在调用一次，所以需要进行过滤
			releaseStartViewLock();
			mActivityPause = false;
		}
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Only logs here; RaceActivityWithNewProcess overrides both hooks to act around each switch to
	 * another activity.
	 */
	protected void aftereSwitchingToOtherActivity() {
		WLog.d("after switching to other activity");
	}

	protected void beforeSwitchingToOtherActivity() {
		WLog.d("before switching to other activity");
	}

	@Override
	protected GameConfig getGameConfig() {
		return new Game3DConfig();
	}

	@Override
	protected String getGameName() {
		return GAME_NAME;
	}

	@Override
	protected SceneFactory getSceneFactory() {
		return new AppSceneFactory();
	}

	@Override
	protected void handleMessage(Message msg) {
		// Once leaving has begun, queued messages are dropped, so no second transition or pause
		// runs.
		if (mIsFinishing) {
			return;
		}
		switch (msg.what) {
		// 3400 pauses; with arg1 == 1 it also shows the pause dialog, plus an interstitial ad when
		// ads_flag is 0.
		case 3400:
			WLog.d("pause game 1");
			pauseGame();

			if (msg.arg1 == 1) {
				// 开启广告时在暂停时显示插屏广告
				if (StaticInit.ads_flag == 0) {
					Adunion.getInstance(this).showInterstitialAd(Adunion.IAD_TYPE_GAMEPAUSE);
				}
				GameViewManager.getInstance().showPauseDialog();
				WLog.d("show pause game menu");
			}

			break;
		case 3401:
			AudioPlayer.getSingleton().start();
			resumeGame();
			break;
		// 3402 restarts: resume, then block this thread until another thread notifies on
		// Race.class; the 2D restart and start view run only after that notify.
		case 3402:
			ReportHelper.isFirstRace = false;
			WLog.d("restart game 1");
			resumeGame();
			// The message is sent while this thread holds the Race.class monitor, so a notify sent
			// in reply cannot happen before wait() releases it; an interrupt just waits again.
			synchronized (Race.class) {
				// 因为在恢复之后游戏场景并不是马上销毁,所以还需要通知一下有视图开始销毁
				GameFactory.getGameHandler(GAME_NAME).sendMessage(3402, null);
				// 等待通知，允许重新进入游戏
				while (true) {
					try {
						Race.class.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
						continue;
					}
					break;
				}
			}
			GameViewManager.getInstance().restart();
			showStartView();
			break;
		// 3403 to 3407 each end the race and open another screen; 3408 and 3409 are accepted and
		// ignored.
		case 3403:
			retunToSeclectMap();
			break;
		case 3404:
			retunToEnchanceCar();
			break;
		case 3405:
			retunToSeclectCar();
			break;
		case 3406:
			next();
			break;
		case 3407:
			retunToEnchanceSkill();
			break;
		case 3408:
		case 3409:
			break;
		default: // 能接收的消息id列表中的都有对应的case分支
			throw new RuntimeException("undefined msg: " + msg.what);
		}
	}

	@Override
	protected boolean isFullScreen() {
		return true;
	}

	@Override
	protected void onAttachGameView(GLSurfaceView gameView) {
		((RelativeLayout) findViewById(R.id.view_3d)).addView(gameView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Loading is shown before the layout is set and before startGame; mRaceInfo is read right
		// after initRuntimeGameInfo fills RuntimeGameInfo.
		super.onCreate(savedInstanceState);
		ActivityShare.onCreate(this);
		showLoading();
		mIsFinishing = false;
		setContentView(R.layout.match_activity);
		// The "gameData" extra is a precondition: initRuntimeGameInfo calls methods on it
		// directly.
		GameData gameData = getIntent().getParcelableExtra("gameData");
		initRuntimeGameInfo(gameData);
		mRaceInfo = RuntimeGameInfo.getInstance().getRaceInfo();
		// 显示横幅广告
		if (StaticInit.ads_flag == 0) {
			Adunion.getInstance(this).showBannerAd(StaticInit.mBannerPosition[7]);
			MobclickAgent.onEvent(this, "ADMOB_BANNER_BOTTOM");
		}

		startGame();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		onGameDestroy();
	}

	@Override
	protected void onGameDestroy() {
		// onGameDestroy可能被多次调用，只销毁一次
		if (!mHasDestroyed) {
			mHasDestroyed = true;
			ActivityShare.onDestroy(this);
			// Destroys the 3D game, releases GameViewManager and clears RuntimeGameInfo, so the
			// next race does not reuse these singletons.
			releaseAll();
			mActivityPause = false;
			if (Console.getInstance().isPerformanceDebugWindowEnable()) {
				DebugWindow.disable(getApplicationContext(), PerformanceProfilingWindow.class);
				DebugWindow.disable(getApplicationContext(), MemProfilingWindow.class);
			}
			AudioPlayer.getSingleton().destory();
		}
	}

	@Override
	protected void onGamePause() {
		WLog.d("on game pause");
		// Pauses only when the game is not already paused and loading is done, so a pause already
		// made through message 3400 does not open a second dialog.
		if (getGameContext().getGameController().getGameState() != GameController.GameState.PAUSE
				&& mHasFinishedLoading) {
			ZLog.d("gold", "pause 3d game ");
			pauseGame();
			GameViewManager.getInstance().showPauseDialog();
		}
	}

	@Override
	protected void onGameResume() {
		// Resumes rendering only; play stays paused until message 3401 or 3402 calls resumeGame.
		if (mHasFinishedLoading) {
			getGameContext().getGameController().resumeGameRender();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mActivityPause = true;
		ActivityShare.onPause(this);
		// 进入PK模式后，记录离开应用程序的时间
		startPKOnlineCheck();

	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityShare.onResume(this);
		endPKOnlineCheck();
	}

	@Override
	protected void onStop() {
		super.onStop();
		ActivityShare.onStop(this);
	}

	private void destroy2DView() {
		GameViewManager.getInstance().release();
	}

	private void endPKOnlineCheck() {
		// -1 means no check is running. Example: leaving for 5 s gives 5e9 ns, which is at most
		// 2e10, so the stamp resets to -1; a 25 s absence leaves it set.
		if (mPauseTime != -1 && System.nanoTime() - mPauseTime <= DROP_LINE_TIME) {
			mPauseTime = -1;
		}
	}

	/**
	 * 进入下一关
	 */
	private void entryNextRace() {
		// prepareRetrun runs first, so progress is saved and this activity is finishing before the
		// next race is launched.
		WLog.d("进入下一关：" + PlayerInfo.getInstance().MAP_ID + "/"
				+ PlayerInfo.getInstance().MAP_ID_INDEX);
		// 需要知道下一关，准备进入下一场
		prepareRetrun();
		beforeSwitchingToOtherActivity();
		// 进入下一关非常简单的，自己拼装GameData对象进入就可以了
		final GameData gameData = GameData.create(RaceDescriptor.RaceMode.SINGLE);
		// GameData.create builds a SINGLE-mode race, and Handler3D.entryGame launches it.
		Handler3D.entryGame(this, gameData);
		aftereSwitchingToOtherActivity();
	}

	private void initRuntimeGameInfo(GameData gameData) {
		// Static flag on GoldRace, set before RuntimeGameInfo is built from the same GameData.
		GoldRace.GIVE_BIG_GOLD = gameData.isGivingBigGold();
		ZLog.d("gold", "gen big gold: " + GoldRace.GIVE_BIG_GOLD);
		// 3D进行初始化一些必要的游戏凝集信息，这些信息是运行游戏的基本单元
		RuntimeGameInfo.createInstance(this, gameData);
	}

	private void next() {
		// -3, -2 and -1 return to map selection with that code as the "state" extra, and 0
		// continues; any other value does nothing.
		int flag = Util.canGoNextMap();
		// 负数时返回选择地图界面，并带上状态值
		switch (flag) {
		case -3:
			retunToSeclectMap(flag);
			break;
		case -2:
			retunToSeclectMap(flag);
			break;
		case -1:
			retunToSeclectMap(flag);
			break;
		case 0:
			// 如果进入了淘金赛，就直接进入到对应淘金赛的游戏界面，否则进入道具界面
			if (Util.isGoldRace(PlayerInfo.getInstance().MAP_ID)) {
				entryNextRace();
			} else {
				retunToSeclectTool();
			}
			break;
		}
	}

	private void pauseGame() {
		// The game controller pauses before the audio does.
		getGameContext().getGameController().pauseGameInMainThread();
		AudioPlayer.getSingleton().pause();
	}

	private void prepareRetrun() {
		// Set before finish(), so handleMessage rejects anything still queued.
		mIsFinishing = true;
		// 开始计数
		if (mRaceInfo.getRaceDescriptor().mode == RaceDescriptor.RaceMode.SINGLE) {
			// Only single-mode races start the time counter for the equipped items.
			TasksAndTools.startTimeCounter(RuntimeGameInfo.getInstance().getPlayerData().getEquipItemInfo()
					.getEquipItems());
		}
		Init.save(this);
		ReportHelper.isFirstRace = false;
		finish();
	}

	private void releaseAll() {
		WLog.d("release all!");
		// The 3D game is destroyed before the 2D overlay and the shared race data are released.
		getGameContext().getGameController().destroyInMainThread(null);
		WLog.d("destroy 2d view!");
		destroy2DView();

		RuntimeGameInfo.getInstance().clear();
	}

	private void releaseStartViewLock() {
		// Wakes every thread waiting on Start.class; resumeGame and the first focus gain after a
		// pause both call this.
		synchronized (Start.class) {
			WLog.d("notify RaceActivity");
			Start.class.notifyAll();
		}

	}

	private void resumeGame() {
		AudioPlayer.getSingleton().start();
		WLog.d("resume game 1");
		getGameContext().getGameController().resumeGameInMainThread();

		releaseStartViewLock();

		// Cleared here, so the next focus gain does not notify again.
		mActivityPause = false;
	}

	private void retunToEnchanceCar() {
		WLog.d("return to enchance car");
		// 结束
		prepareRetrun();
		beforeSwitchingToOtherActivity();
		Intent intent = new Intent(getApplicationContext(), CarStreng.class);
		intent.putExtra("index", PlayerInfo.getInstance().CAR_ID);
		// "type" is "normal" for SINGLE races and "challenge" for any other mode.
		if (mRaceInfo.getRaceDescriptor().mode == RaceDescriptor.RaceMode.SINGLE)
			intent.putExtra("type", "normal");
		else
			intent.putExtra("type", "challenge");
		startActivity(intent);
		aftereSwitchingToOtherActivity();
	}

	private void retunToEnchanceSkill() {
		WLog.d("return to enchance skill");
		// 结束
		prepareRetrun();
		beforeSwitchingToOtherActivity();
		Intent intent = new Intent(getApplicationContext(), ToolsEnhance.class);
		intent.putExtra("flag", true);
		startActivity(intent);
		aftereSwitchingToOtherActivity();
	}

	private void retunToSeclectCar() {
		WLog.d("return to select car");
		// 结束
		prepareRetrun();
		beforeSwitchingToOtherActivity();
		Intent intent = new Intent(getApplicationContext(), SelectCar.class);
		intent.putExtra("from", "race");
		if (mRaceInfo.getRaceDescriptor().mode == RaceDescriptor.RaceMode.SINGLE)
			intent.putExtra("type", "normal");
		else
			intent.putExtra("type", "challenge");
		// 下面是用来帮助玩家选择下一辆合适的赛车
		switch (PlayerInfo.getInstance().CAR_ID) {
		// Maps the current CAR_ID to a suggested car: 0 gives "2", 1 to 4 give "5", 5 gives "6",
		// and 6, 7 or any other id give "7".
		case 0:
			intent.putExtra("suggest", "2");
			break;
		case 1:
		case 2:
		case 3:
		case 4:
			intent.putExtra("suggest", "5");
			break;
		case 5:
			intent.putExtra("suggest", "6");
			break;
		case 6:
		case 7:
			intent.putExtra("suggest", "7");
			break;
		default:
			intent.putExtra("suggest", "7");
			break;
		}
		startActivity(intent);
		aftereSwitchingToOtherActivity();
	}

	private void retunToSeclectMap() {
		WLog.d("return to seclect map");
		// 结束
		prepareRetrun();
		beforeSwitchingToOtherActivity();
		Intent intent = new Intent(getApplicationContext(), SelectMap.class);
		startActivity(intent);
		aftereSwitchingToOtherActivity();
	}

	/**
	 * Same as the no-argument version, but passes the canGoNextMap code as "state".
	 */
	private void retunToSeclectMap(int iret) {
		// 结束
		prepareRetrun();
		beforeSwitchingToOtherActivity();
		Intent intent = new Intent(getApplicationContext(), SelectMap.class);
		intent.putExtra("state", iret);
		startActivity(intent);
		aftereSwitchingToOtherActivity();
	}

	private void retunToSeclectTool() {
		WLog.d("return to select tool");
		// 结束
		prepareRetrun();
		beforeSwitchingToOtherActivity();
		Intent intent = new Intent(getApplicationContext(), TasksAndTools.class);
		// CAR_ID is sent as a string, so 3 becomes "3".
		intent.putExtra("from", "" + PlayerInfo.getInstance().CAR_ID);
		WLog.d("from 1 " + PlayerInfo.getInstance().CAR_ID);
		startActivity(intent);
		aftereSwitchingToOtherActivity();
	}

	private void show2DView() {
		ZLog.i("msg", "show2DView");
		GameViewManager.getInstance().show();
	}

	private void showLoading() {
		Loading.createSingleton(this);
		Loading.getSingleton().start();
	}

	private void showStartView() {
		GameViewManager.getInstance().showStartView();
	}

	/**
	 * 在PK模式下，记录用户离开应用程序的时间，用于判断是否掉线
	 */
	private void startPKOnlineCheck() {
		// Only MULIT races outside a payment flow record the time; endPKOnlineCheck clears it on
		// resume.
		if (mRaceInfo.getRaceDescriptor().mode == RaceDescriptor.RaceMode.MULIT && !Fee.getSingleton().isPaying()) {
			// 如果在交易界面，就放过用户
			ZLog.d("gold", "start pk online check");
			mPauseTime = System.nanoTime();
		}
	}
}
