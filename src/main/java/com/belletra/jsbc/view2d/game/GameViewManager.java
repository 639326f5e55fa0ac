/*
 * Drives the 2D overlay shown over a race. A single shared instance, built by createSingleton from
 * the activity and race info, creates a normal-race layout for NORMAL, ELIMINATE and TIMING races
 * or a gold-race layout for GOLD races. It then routes speed, time, ranking, item and countdown
 * updates to whichever layout exists. It also owns the effect animations, the start banner, the
 * pause dialog whose buttons post messages to the main thread handler, and the finish screen that
 * replaces the overlay inside the root view. Callers must create the instance before getInstance,
 * call show to attach the overlay, and call release to drop the shared instance and detach its
 * views.
 */
package com.belletra.jsbc.view2d.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SylaRen.R;
import com.ltad.core.Adunion;
import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.debug.AssistDriveDialog;
import com.belletra.jsbc.main.StaticInit;
import com.belletra.jsbc.play.CarSpecialAttrbuteSystem;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.Race.RaceType;
import com.belletra.jsbc.play.data.RaceDescriptor;
import com.belletra.jsbc.play.data.RaceDescriptor.RaceMode;
import com.belletra.jsbc.play.data.RaceInfo;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.report.ReportHelper;
import com.belletra.jsbc.util.Handler2D;
import com.belletra.jsbc.view2d.dialog.MyDialogGamePause;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.thirdparty.report.Report;

public class GameViewManager {

	public CustomAnimation mCustomAnimation;

	private AssistDriveDialog mAssistDriveDialog;
	private String mFirstMissionId = null;
	/**
	 * Shared instance. createSingleton sets it once and release clears it, after which a later
	 * race may create a new one.
	 */
	private static GameViewManager mGameViewManager;
	private MyDialogGamePause.Builder builder;
	private RaceInfo mRaceInfo;
	/**
	 * Player's latest ranking. updateRanking changes it only when the car index is -1, and the
	 * normal finish screen receives it.
	 */
	private int mRanking;
	/**
	 * Non-null once a finish screen has been built. While it is set, showPauseDialog will not open
	 * the pause dialog.
	 */
	private View mFinishLayout;
	// 2D布局
	private ViewGroup mGameView_2d;

	// 非金币赛主Layout
	private NormalRaceLayout mNormalRaceLayout;
	/**
	 * Last value given to updateGoldNum. The gold finish screen receives it together with the gold
	 * layout's recorded count.
	 */
	private long mGoldNum;
	// 金币赛主Layout
	private GoldRaceLayout mGoldRaceLayout;
	/**
	 * Container found by id in the activity. It holds the overlay and later the finish screen, and
	 * clear2DView empties it.
	 */
	private ViewGroup mRootView;
	// 暂停
	private MyDialogGamePause mPauseDialog;
	private Activity mActivity;
	// 开始界面
	private Start mStartView;

	/**
	 * Fixed at construction from the race info. Every switch below dispatches on it, and only the
	 * layout matching it is ever created, so the other layout field stays null.
	 */
	private RaceType mRaceType;
	/**
	 * Set by updateTotalGroup. updateCurrentGroup compares the current value against it.
	 */
	private int mTotalGroup;
	/**
	 * 本次比赛完成的任务id
	 */
	public int[] mSuccessfulTaskId;

	/**
	 * Race name read from the report helper at construction. The again and exit buttons report a
	 * mission failure under this name.
	 */
	private String mMissionId;

	/**
	 * init runs before mSuccessfulTaskId is allocated, so nothing reached from init may read that
	 * array. The array's three slots start at zero, which never equals the task ids 1 to 3 checked
	 * in returnTaskState.
	 */
	private GameViewManager(Activity ac, RaceInfo raceInfo) {
		Log.i("test", "GameViewManager");
		mRaceInfo = raceInfo;
		mRaceType = raceInfo.getRaceType();
		mActivity = ac;
		init();
		mSuccessfulTaskId = new int[3];
		mMissionId = ReportHelper.getCurrentRaceName();
	}

	/**
	 * Only the first call builds an instance. Later calls keep the existing one and ignore the new
	 * activity and race info until release clears it.
	 */
	public static void createSingleton(Activity ac, RaceInfo raceInfo) {
		if (mGameViewManager == null) {
			mGameViewManager = new GameViewManager(ac, raceInfo);
			Log.i("test", "mGameViewManager == null");
		} else {
			Log.i("test", "mGameViewManager == " + mGameViewManager);
		}
	}

	/**
	 * Throws instead of returning null when createSingleton has not run, or when release has
	 * already run.
	 */
	public static GameViewManager getInstance() {
		Log.i("test", "GameViewManager。getInstance");
		if (mGameViewManager == null) {
			throw new RuntimeException(
					"should call GameViewManager.createSingleton() first!");
		}
		Log.i("test", "return mGameViewManager");
		return mGameViewManager;
	}

	/**
	 * Lets callers test for an instance without triggering the exception in getInstance.
	 */
	public static boolean isOk() {
		return mGameViewManager != null;
	}

	/**
	 * 禁止界面触摸
	 */
	public void disableTouch() {
		// Elimination and timed races share the normal layout. Any race type outside the four
		// handled ones throws.
		switch (mRaceType) {
		case NORMAL:
		case ELIMINATE:
		case TIMING:
			mNormalRaceLayout.disableButton();
			break;
		case GOLD:
			mGoldRaceLayout.disableButton();
			break;
		default:
			throw new RuntimeException("not find mRaceType=" + mRaceType);
		}
	}

	public void dismissPauseDialog() {
		if (mPauseDialog != null)
			mPauseDialog.dismiss();
	}

	/**
	 * 启用界面触摸
	 */
	public void enableTouch() {
		switch (mRaceType) {
		case NORMAL:
		case ELIMINATE:
		case TIMING:
			mNormalRaceLayout.enableButton();
			break;
		case GOLD:
			mGoldRaceLayout.enableButton();
			break;
		default:
			throw new RuntimeException("not find mRaceType=" + mRaceType);
		}
	}

	/**
	 * Clears the shared instance first, so getInstance fails from here on.
	 */
	public void release() {
		Log.i("test", "GameViewManager。release");
		if (mNormalRaceLayout != null) {
			mNormalRaceLayout.clearAllItemsCD();
		}
		if (mGameViewManager != null) {
			mGameViewManager = null;
		}
		// The overlay is emptied and nulled before clearAllDiolags, whose null check then skips
		// hiding the task banner. clear2DView must run before mRootView is nulled, because it
		// dereferences that field.
		mGameView_2d.removeAllViews();
		mGameView_2d=null;
		clearAllDiolags();
		mActivity = null;
		clear2DView();
		mRootView = null;
		mCustomAnimation = null;
		mSuccessfulTaskId=null;
	}

	/**
	 * 重新开始比赛
	 */
	public void restart() {
		Log.i("test", "GameViewManager。restart");
		// Calls the normal layout directly, so restart applies only to races that created it. It
		// then zeroes the group, speed and time displays and closes any pause dialog.
		mNormalRaceLayout.restart();
		// Group 0 triggers the last-lap notice only when the total group count is also 0.
		updateCurrentGroup(0);
		Handler2D.updateSpeed(0);
		updateTime(0, 0);
		clearAllDiolags();
	}

	public void show() {
		Log.i("test", "GameViewManager。显示2DView");
		// Adds the overlay to the root view. A second call would add a view that already has a
		// parent, which Android rejects.
		mRootView.addView(mGameView_2d);
		Log.i("index", "添加布局完毕");
	}

	public void hide() {
		// Hides the overlay but keeps it attached, so reShow can restore it without a second
		// addView.
		mGameView_2d.setVisibility(View.GONE);
	}

	public void reShow() {
		mGameView_2d.setVisibility(View.VISIBLE);
	}

	public void showAimedByMine() {
		mCustomAnimation.showAimedByMine();
	}

	public void showAimedByMissile() {
		mCustomAnimation.showAimedByMissile();
	}

	/**
	 * Unlike the other dispatchers, an unknown race type is ignored here rather than thrown.
	 */
	public void showControlArrow(boolean isShow) {
		switch (mRaceType) {
		case NORMAL:
		case ELIMINATE:
		case TIMING:
			mNormalRaceLayout.showControlArrow(isShow);
			break;
		case GOLD:
			mGoldRaceLayout.showControlArrow(isShow);
			break;
		default:
			break;
		}
	}

	/**
	 * 比赛结束，显示结束界面
	 */
	public void showFinish() {
		Log.i("test", "GameViewManager。showFinish()");
		
		// Multiplayer races return before any finish screen is built, so mFinishLayout stays null
		// for them.
		if (mRaceInfo.getRaceDescriptor().mode == RaceMode.MULIT)
			return;
		Log.i("test", "+++++++++showFinish()");
		switch (mRaceType) {
		case NORMAL:
		case ELIMINATE:
		case TIMING:
			Log.i("test", "+++++++++showFinishNormal()");
			showFinishNormal();
			break;
		case GOLD:
			if (StaticInit.ads_flag == 0) {
				Adunion.getInstance(mActivity).closeBannerAd();
			}
			showFinishGold();
			break;
		default:
			break;
		}
	}

	public void showFinishGold() {
		// Clears the gold guide flag if it is set, then empties the root view so only the gold
		// finish screen, filling the root view, remains.
		if(PlayerInfo.getInstance().mGoldGuide){
			PlayerInfo.getInstance().mGoldGuide=false;
		}
		clear2DView();
		FinishGold finishGold = new FinishGold(mActivity, mGoldNum,
				mGoldRaceLayout.getRecordGoldNum());
		mFinishLayout = finishGold.showFinish();
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mRootView.addView(mFinishLayout, lp);
	}

	public void showGotHitByBig() {
		// Big-hit feedback plays two animations in sequence. Mine and missile hits both use the
		// same single animation below.
		mCustomAnimation.showGotHitByBig();
		mCustomAnimation.showGotHitByBigAni();
	}

	public void showGotHitByMine() {
		mCustomAnimation.showGotHitByMissileMine();
	}

	public void showGotHitByMissle() {
		mCustomAnimation.showGotHitByMissileMine();
	}

	public void showMineHit() {
		mCustomAnimation.showMineHit();
		mCustomAnimation.showItemNoticeMineWait();
	}

	public void showMissileHit() {
		mCustomAnimation.showMissileHit();
		mCustomAnimation.showItemNoticeMissileWait();
	}

	public void showMissileHitedOnly() {
		mCustomAnimation.showMissileHit();
		mCustomAnimation.showItemNoticeMissileWait();
	}

	/**
	 * 属性触发
	 * 
	 * @param attributeId
	 *            属性图标下标（1~4）
	 */
	public void showAttributeTriggered(int attributeId, boolean isMissile,
			boolean isShield, boolean isSpeed, boolean isMine,
			boolean isBig) {
		// Slot 0 is left as 0, so ids 1 to 4 map to the four attribute icons. For example, id 3
		// selects the concentrate icon. Id 0 passes 0 as the icon, and ids outside 0 to 4 throw
		// ArrayIndexOutOfBoundsException.
		int[] attributeIcon = new int[5];
		attributeIcon[1] = R.drawable.attribute_bless_game;
		attributeIcon[2] = R.drawable.attribute_supply_game;
		attributeIcon[3] = R.drawable.attribute_concentrate_game;
		attributeIcon[4] = R.drawable.attribute_miracle_game;
		mCustomAnimation.showAttribute(attributeIcon[attributeId],
				isMissile, isShield, isSpeed, isMine,
				isBig);
	}

	public void showOrHideRank(int playerRank, boolean shouldHide) {
		// Gold races have no rank display, so they fall to the default and throw.
		switch (mRaceType) {
		case NORMAL:
		case ELIMINATE:
		case TIMING:
			mNormalRaceLayout.showOrHideRank(playerRank, shouldHide);
			break;
		default:
			throw new RuntimeException("not find mRaceType=" + mRaceType);
		}
	}

	public void showPauseDialog() {
		// Audio is paused even when the dialog ends up not opening.
		AudioPlayer.getSingleton().pause();
		// The dialog opens only when no finish screen exists and the dialog is not already
		// showing. Task rows are refreshed first for single-player non-gold races, the same
		// condition under which initPause adds the again button.
		if (mFinishLayout == null
				&& (mPauseDialog == null || !mPauseDialog.isShowing())) {
			// 修改任务状态
			if (mRaceInfo.getRaceDescriptor().mode == RaceMode.SINGLE
					&& mRaceType != RaceType.GOLD)
				updateTask();
			mPauseDialog.show();
		}
	}

	public void ShowAssistDriveDialog(){
		mAssistDriveDialog.show();
	}
	
	public void showStartView() {
		disableTouch();
		showGuide();
	}

	public int getRanking() {
		return mRanking;
	}

	public void showTaskSuccess(final String taskName) {
		// The task banner is looked up inside the overlay, so this needs the overlay that release
		// nulls.
		final View task = mGameView_2d.findViewById(R.id.game_task);
		TextView taskTextView = (TextView) mGameView_2d.findViewById(R.id.game_task_text);
		taskTextView.setText(taskName);
		task.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.game_task);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			// Hides the banner when the animation ends, so it stays visible only for the length of
			// the game_task animation. clearAllDiolags also hides it.
			@Override
			public void onAnimationEnd(Animation animation) {
				task.setVisibility(View.GONE);
			}
		});
		task.setAnimation(animation);
		
		SoundPlayer.getSingleton().playSound(R.raw.task_successful);
	}

	public void updateColdTimeOfItems(int itemId, long coldTime) {
		switch (mRaceType) {
		case NORMAL:
		case ELIMINATE:
		case TIMING:
			mNormalRaceLayout.updateColdTimeOfItems(itemId, coldTime);
			break;
		default:
			throw new RuntimeException("not find mRaceType=" + mRaceType);
		}
	}

	public void updateCountdown(int second) {
		// Only elimination and timed races have a countdown. NORMAL and any other type throw.
		switch (mRaceType) {
		case ELIMINATE:
		case TIMING:
			mNormalRaceLayout.updateCountdown(second);
			break;
		case NORMAL:
		default:
			throw new RuntimeException("not find mRaceType=" + mRaceType);
		}
	}

	public void updateCurrentGroup(int currentGroup) {
		// The last-lap notice fires only in NORMAL races when the current value equals the total.
		// With a total of 3, it fires when 3 is passed. ELIMINATE and TIMING races never show it.
		if (mRaceType == RaceType.NORMAL && currentGroup == mTotalGroup) {
			Log.i("test", "当前圈数 num:" + currentGroup);
			mCustomAnimation.showLastNotice();
		}
	}

	/**
	 * @param eliminated
	 *            还剩多少对手
	 */
	public void updateEliminated(int eliminated) {
		switch (mRaceType) {
		case ELIMINATE:
		case TIMING:
			mNormalRaceLayout.updateEliminated(eliminated);
			break;
		case NORMAL:
		default:
			throw new RuntimeException("not find mRaceType=" + mRaceType);
		}
	}

	public void updateFlashTimeout(boolean start, boolean lastTime) {
		switch (mRaceType) {
		case ELIMINATE:
		case TIMING:
			mNormalRaceLayout.updateFlashTimeout(start, lastTime);
			break;
		case NORMAL:
		default:
			// Normal races have no flash timeout and throw, as in updateCountdown.
			throw new RuntimeException("not find mRaceType=" + mRaceInfo);
		}
	}

	public void updateGoldNum(long goldCoinNum) {
		// Stored before the layout call so the finish screen has the latest count. mGoldRaceLayout
		// exists only for GOLD races.
		mGoldNum = goldCoinNum;
		mGoldRaceLayout.updateGold(goldCoinNum);
	}

	/**
	 * @param progress
	 *            [0,1]
	 */
	public void updateProgress(float progress, int playerRank) {
		// Progress runs from 0 to 1. The call assumes a normal layout, which gold races do not
		// create.
		mNormalRaceLayout.updateProgress(progress, playerRank);
	}

	public void updateRanking(int whichCar, int nowRanking) {
		mNormalRaceLayout.updateRanking(whichCar, nowRanking);
		// -1 表示玩家自己的车
		if (whichCar == -1)
			mRanking = nowRanking;
	}

	public void updateRankingTotal(int totalCarNum) {
		// 暂不实现
	}

	public void updateSpeed(int speed) {
		mNormalRaceLayout.updateSpeed(speed);
	}

	/**
	 * Gold races show only the elapsed time. topRecord is used only by the normal layout.
	 */
	public void updateTime(long timeUsed, int topRecord) {
		switch (mRaceType) {
		case GOLD:
			mGoldRaceLayout.updateGoldTime(timeUsed);
			break;
		case ELIMINATE:
		case TIMING:
		case NORMAL:
			mNormalRaceLayout.updateTime(timeUsed, topRecord);
			break;
		default:
			throw new RuntimeException("not find mRaceType=" + mRaceType);
		}
	}

	public void updateTotalGroup(int totalGroup) {
		mTotalGroup = totalGroup;
	}

	private void addFinishLayout2RootLayout() {
		// Builds the normal finish screen from the current ranking and this race's completed-task
		// array. It keeps the view in mFinishLayout so clearFinishView can remove it and
		// showPauseDialog stays blocked.
		FinishNormal finishNormal = new FinishNormal(mActivity,
				mRanking, mSuccessfulTaskId);
		Log.i("test", "addFinishLayout2RootLayout");
		mFinishLayout = finishNormal.showFinish();
		mRootView.addView(mFinishLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * 删除2D布局
	 */
	private void clear2DView() {
		mRootView.removeAllViews();
	}

	/**
	 * Drops the finish-screen reference but does not remove that view from the root. Removing it
	 * is left to clear2DView or clearFinishView, which must run before this if they need the
	 * reference.
	 */
	private void clearAllDiolags() {
		if (mFinishLayout != null) {
			mFinishLayout = null;
		}
		if (mPauseDialog != null) {
			mPauseDialog.dismiss();
		}
		if(mGameView_2d!=null)
			mGameView_2d.findViewById(R.id.game_task).setVisibility(View.GONE);
	}

	/**
	 * 清除finish界面
	 */
	public void clearFinishView() {
		mRootView.removeView(mFinishLayout);
	}

	/**
	 * Reads mActivity, mRaceInfo and mRaceType, so the constructor must set all three first. The
	 * animations and pause dialog are created after the race layout.
	 */
	private void init() {
		mRootView = (RelativeLayout) mActivity.findViewById(R.id.view_2d);// 每个RootView都有一个布局
		mStartView = new Start(mActivity);
		switch (mRaceType) {
		case NORMAL:
		case ELIMINATE:
		case TIMING:
			initNormalRaceLayout(mRaceInfo);
			break;
		case GOLD:
			initGoldRaceLayout();
			break;
		default:
			throw new RuntimeException("not find mRaceType=" + mRaceType);
		}
		mCustomAnimation = new CustomAnimation(mActivity);

		initPause();
	}

	private void initGoldRaceLayout() {
		mGoldRaceLayout = new GoldRaceLayout(mActivity);
		mGameView_2d = (ViewGroup) mGoldRaceLayout.getView();
	}

	private void initNormalRaceLayout(RaceInfo raceInfo) {
		mNormalRaceLayout = new NormalRaceLayout(mActivity, raceInfo);
		mGameView_2d = (ViewGroup) mNormalRaceLayout.get2DView();
	}

	private void initPause() {
		builder = new MyDialogGamePause.Builder(mActivity);

		// 继续游戏
		builder.setContinueButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WooUtils.mainThreadHandler.sendEmptyMessage(3401);
				mPauseDialog.dismiss();
			}
		});

		// 重新开始
		if (mRaceInfo.getRaceDescriptor().mode == RaceMode.SINGLE
				&& mRaceType != RaceType.GOLD) {
			// Present only for single-player non-gold races. It clears the miracle attribute and
			// reports the mission failed, including the first mission id when one is set.
			builder.setAgainButton(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					WooUtils.mainThreadHandler.sendEmptyMessage(3402);
					mPauseDialog.dismiss();
					CarSpecialAttrbuteSystem.ClearMiracle();
					// Shows the big bomb count again, now without the miracle's free bomb.
					Handler2D.updateItemNum(Item.BIG_BOMB);
					if (mFirstMissionId != null) {
						Report.mission.onFailed(mFirstMissionId, "中途重新开始比赛");
						
					}
					Report.mission.onFailed(mMissionId, "中途重新开始比赛");
					mFirstMissionId=null;
				}
			});
		}

		// 退出比赛
		builder.setExitButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				quitInRacing();
			}
		});
		// The dialog is created only after every button is registered on the builder. The builder
		// is kept because updateTask reads its view later.
		mPauseDialog = builder.create(mRaceInfo);
		mAssistDriveDialog=new AssistDriveDialog(mActivity);
	}

	private void quitInRacing() {
		if(mFirstMissionId!=null)
			Report.mission.onFailed(mFirstMissionId, "中途退出比赛");
		Report.mission.onFailed(mMissionId, "中途退出比赛");
		mFirstMissionId=null;
		// After the failure reports, non-multiplayer races post 3403 if the player owns the
		// current CAR_ID and 3405 otherwise. Multiplayer races post nothing and only close the
		// dialog.
		if (mRaceInfo.getRaceDescriptor().mode != RaceMode.MULIT) {
			if (Util.hasCar(PlayerInfo.getInstance().CAR_ID)) {
				WooUtils.mainThreadHandler.sendEmptyMessage(3403);
			} else {
				WooUtils.mainThreadHandler.sendEmptyMessage(3405);
			}
		}
		mPauseDialog.dismiss();
	}

	/**
	 * @param taskId
	 *            3个任务中的一个
	 * @return 判断任务在此模式下是否完成
	 */
	private int returnTaskState(int taskId) {
		// Returns 1 if the id is in this race's completed array, 2 if the saved task state for the
		// current map marks it done, and 0 otherwise. With the array {2,0,0}, task 2 gives 1, and
		// task 1 gives 2 or 0 depending on the saved state. An id of 0 would match an empty slot
		// and give 1.
		for (int i = 0; i < mSuccessfulTaskId.length; i++) {
			if (mSuccessfulTaskId[i] == taskId) {
				// 本次比赛完成的任务
				return 1;
			}
		}
		// 没有在本次比赛完成的任务
		if (Util.checkTheTaskIsSuccess(PlayerInfo.getInstance().MAP_ID,
				PlayerInfo.getInstance().MAP_ID_INDEX, taskId)) {

			return 2;// 以前完成了任务
		} else {

			return 0;// 未完成
		}
	}

	private void showFinishNormal() {
		// Empties the root view and drops the old finish reference before adding the new finish
		// screen, so the finish screen ends up as the only child of the root view.
		clear2DView();
		clearAllDiolags();
		addFinishLayout2RootLayout();
	}

	private void showGuide() {
		showStartViewNow();
	}

	private void showStartViewNow() {
		// Both null checks throw descriptive errors instead of letting a later call fail. After
		// release, mActivity is null.
		if (mActivity == null) {
			throw new RuntimeException(
					"GameViewManager.showStartViewNow: mActivity == null");
		}
		final FrameLayout layout = (FrameLayout) mActivity
				.findViewById(R.id.game_start);
		if (layout == null) {
			throw new RuntimeException(
					"GameViewManager.showStartViewNow: layout == null");
		}
		// Clears the game_start frame before adding the start view, so repeated calls leave
		// exactly one copy.
		layout.removeAllViews();
		mStartView.setVisibility(View.VISIBLE);
		layout.addView(mStartView);

		switch (mRaceType) {
		case NORMAL:
			// Multiplayer normal races get the challenge banner. Gold races get no banner at all.
			if (mRaceInfo.getRaceDescriptor().mode == RaceMode.MULIT)
				mCustomAnimation.showSuccessNotice(R.drawable.game_tishi_challenge);
			else
				mCustomAnimation.showSuccessNotice(R.drawable.game_tishi);
			break;
		case GOLD:
			break;
		case ELIMINATE:
			mCustomAnimation.showSuccessNotice(R.drawable.game_tishi_eliminate);
			break;
		case TIMING:
			mCustomAnimation.showSuccessNotice(R.drawable.game_tishi_timing);
			break;
		default:
			throw new RuntimeException("not find mRaceType=" + mRaceType);
		}

	}

	/**
	 * 在暂停对话框中显示任务状态
	 */
	private void updateTask() {

		View view = builder.getView();

		// Task ids 1 to 3 map to the three pause-dialog rows. Each row's six views are found by id
		// and styled by that task's state, so the default branch cannot be reached with this
		// loop's range.
		for (int i = 1; i <= 3; i++) {
			int state = returnTaskState(i);
			View viewBg;
			TextView textTxt;
			View viewSign;
			View img5Cup;
			TextView img5Num;
			ViewGroup layoutcup;
			// 使用switch语句分别对6个控件变量赋值
			switch (i) {
			case 1:
				viewBg = view.findViewById(R.id.pause_bg1);
				textTxt = (TextView) view.findViewById(R.id.task1_pause_txt);
				viewSign = view.findViewById(R.id.task_pause_successed_1);
				img5Cup = view.findViewById(R.id.pause_task1_cup);
				img5Num = (TextView) view.findViewById(R.id.pause_task_num_1);
				layoutcup = (ViewGroup) view
						.findViewById(R.id.pause_task1_cup_layout);
				break;
			case 2:
				viewBg = view.findViewById(R.id.pause_bg2);
				textTxt = (TextView) view.findViewById(R.id.task2_pause_txt);
				viewSign = view.findViewById(R.id.task_pause_successed_2);
				img5Cup = view.findViewById(R.id.pause_task2_cup);
				img5Num = (TextView) view.findViewById(R.id.pause_task_num_2);
				layoutcup = (ViewGroup) view
						.findViewById(R.id.pause_task2_cup_layout);
				break;
			case 3:
				viewBg = view.findViewById(R.id.pause_bg3);
				textTxt = (TextView) view.findViewById(R.id.task3_pause_txt);
				viewSign = view.findViewById(R.id.task_pause_successed_3);
				img5Cup = view.findViewById(R.id.pause_task3_cup);
				img5Num = (TextView) view.findViewById(R.id.pause_task_num_3);
				layoutcup = (ViewGroup) view
						.findViewById(R.id.pause_task3_cup_layout);
				break;
			default:
				throw new RuntimeException("this is error! taskState=" + state);
			}
			// 根据实际情况来更新当前任务的UI条目
			updateTaskDate(viewBg, textTxt, viewSign, img5Cup, img5Num,
					layoutcup, state);
		}
	}

	@SuppressLint("ResourceAsColor")
	private void updateTaskDate(View view, TextView textview, View viewSign,
			View img5Cup, TextView img5Num, ViewGroup layoutcup, int state) {
		// States 0 and 1 set the row background, sign and cup image. State 2 only greys the text
		// and hides the cup group, leaving the other views as they were. Any other state throws.
		switch (state) {
		case 0:
			view.setBackgroundResource(R.drawable.finish_center_line_bg2);
			viewSign.setBackgroundResource(R.drawable.img5_wwc);
			img5Cup.setBackgroundResource(R.drawable.imgcup);

			break;
		case 1:
			view.setBackgroundResource(R.drawable.finish_center_line_bg1);
			viewSign.setBackgroundResource(R.drawable.img5_ywc);
			img5Cup.setBackgroundResource(R.drawable.imgcup);

			break;
		case 2:
			textview.setTextColor(textview.getResources().getColor(
					com.belletra.thirdparty.pay.R.color.gray));

			layoutcup.setVisibility(View.INVISIBLE);
			break;
		default:
			throw new RuntimeException("this is error! taskState=" + state);
		}
	}
	
	/**
	 * 更新道具数量
	 */
	public void updateItemNum(int type) {
		// Gold races have no normal layout, so the call is skipped for them.
		if (mNormalRaceLayout != null) {
			mNormalRaceLayout.updateItemNum(type);
		}
	}
}
