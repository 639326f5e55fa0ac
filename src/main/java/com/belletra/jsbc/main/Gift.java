/*
 * Hands out the new-player gift and a once-a-day reward that runs for seven days, working on one
 * Activity. showNewPlayerGift inflates the gift view only while PlayerInfo's new-player flag is
 * set; clicking it clears and saves that flag, then chains into show7DaysGift. The daily reward
 * state lives in the "reward7day" preferences as a day counter and a last-claim timestamp:
 * getRewardDay loads them, the dialog's button grants that day's items and setRewardDay stores the
 * next day. giveGift and recordLoginDate update PlayerInfo directly.
 */
package com.belletra.jsbc.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.Toast;

import com.SylaRen.R;
import com.badlogic.gdx.math.MathUtils;
import com.belletra.base.info.debug.ZLog;
import com.belletra.base.util.DateUtil;
import com.belletra.base.util.StringUtil;
import com.belletra.f3d.debug.Debug;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.view2d.dialog.MyDialogReward7Day;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.thirdparty.report.Report;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

/**
 * 领取礼包
 */
public class Gift {

	/**
	 * Filled by giveGift with the amounts granted under keys item1, item2 and item3, using 0 for
	 * slots a roll did not fill.
	 */
	private HashMap<String, Integer> randomGiftHashMap = new HashMap<String, Integer>();
	private Activity mActivity;
	private int rewardDay = 0;
	/**
	 * Static, so it is shared by every Gift; show7DaysGift shows nothing while it is true.
	 */
	private static boolean mHasGetNotice = false;
	private boolean has_get = false;

	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat formatter = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	private Dialog mReward7DayDialog;

	public Gift(Activity activity) {
		mActivity = activity;
	}

	public void destroy() {
	}

	/**
	 * 显示新手礼包界面
	 */
	public void showNewPlayerGift() {
		if (PlayerInfo.getInstance().mNewPlayerGift) {
			final View begin_page = mActivity.findViewById(R.id.begin_page);
			final ViewStub stub = (ViewStub) mActivity.findViewById(R.id.newPlayer);
			// A ViewStub can be inflated only once, so this relies on mNewPlayerGift being cleared
			// by clickGift before the method runs again.
			Debug.assertNotNull(stub);
			final View gift = stub.inflate();
			final View giftBtn = gift.findViewById(R.id.gift);
			// The start page stays hidden until the gift is claimed, so the player must take the
			// gift first.
			begin_page.setVisibility(View.INVISIBLE);
			// 设置按钮点击
			giftBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// 点击领取新手礼包
					clickGift();
					giftBtn.clearAnimation();
					begin_page.setVisibility(View.VISIBLE);
					stub.setVisibility(View.GONE);
					// 领取七天礼包
					show7DaysGift();
				}
			});
		}
	}

	/**
	 * 分日领取礼包
	 */
	public void show7DaysGift() {
		// 是否已发送通知
		if (!mHasGetNotice) {
			// 获取当前已领取天数
			getRewardDay();
			// 判断是否有7日礼包
			if (rewardDay < 7 && !has_get) {
				// 显示7日礼包信息
				showReward7DayDialog();
			}
		}
	}

	private void getRewardDay() {
		SharedPreferences sh = mActivity.getSharedPreferences("reward7day",
				Context.MODE_PRIVATE); 
		String day = sh.getString("day", null);
		String login_date = sh.getString("login", null);
		// Starts as claimed and is cleared only when no login date is stored or
		// DateUtil.daysOfToday gives more than 0 for it, so the dialog is offered once per such
		// period.
		has_get = true;
		if (login_date == null)
			has_get = false;
		else {
			if (DateUtil.daysOfToday(login_date) > 0)
				has_get = false;
		}
		rewardDay = StringUtil.stringToInt(day);
	}

	private void setRewardDay(int day) {
		SharedPreferences sh = mActivity.getSharedPreferences("reward7day",
				Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = sh.edit();
		// Stores the next day's index: claiming with rewardDay 3 writes "4", so the next
		// getRewardDay offers day 5 of the gift table. The timestamp uses formatter's pattern,
		// which getRewardDay later hands to DateUtil.
		editor.putString("day", (day + 1) + "");
		editor.putString("login", formatter.format(new Date()));
		editor.commit();
	}

	private void give7DayGift() {
		ZLog.d("Casey", "give7DayGift rewardDay = " + rewardDay);
		Log.i("test", "give7DayGift rewardDay = " + rewardDay);
		// 给对应天数礼包
		int itemType = Item.GOLD;
		// Day n = rewardDay + 1 gives n × 100000 gold. For example, day 3 gives 300000.
		// Day 7 is overridden to 1000000, and day 2 gives items instead.
		int itemNum = (rewardDay + 1) * 10 * 10000;
		if (rewardDay + 1 == 7) {
			itemNum = 100 * 10000;
		} else if (rewardDay + 1 == 2) {
			// Day 2 grants 5 of each of five item types one by one and returns before the gold
			// grant below.
			itemNum = 5;
			itemType = Item.MINE;
			PlayerInfo.setPlayerInfoByItemId(mActivity, itemType, itemNum);
			itemType = Item.BIG_BOMB;
			PlayerInfo.setPlayerInfoByItemId(mActivity, itemType, itemNum);
			itemType = Item.DEFENSE;
			PlayerInfo.setPlayerInfoByItemId(mActivity, itemType, itemNum);
			itemType = Item.MISSILE;
			PlayerInfo.setPlayerInfoByItemId(mActivity, itemType, itemNum);
			itemType = Item.SPEED_UP;
			PlayerInfo.setPlayerInfoByItemId(mActivity, itemType, itemNum);
			return;
		}
		ZLog.d("Casey", "give7DayGift itemType = " + itemType);
		ZLog.d("Casey", "give7DayGift itemNum = " + itemNum);
		Log.i("test", "give7DayGift itemType = " + itemType);
		PlayerInfo.setPlayerInfoByItemId(mActivity, itemType, itemNum);
	}

	private void showReward7DayDialog() {
		// Prevents a second dialog when the method runs again while one is on screen.
		if (mReward7DayDialog != null && mReward7DayDialog.isShowing()) {
			return;
		}
		MyDialogReward7Day.Builder builder = new MyDialogReward7Day.Builder(
				mActivity, rewardDay);
		builder.setGetReward(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// give7DayGift reads rewardDay before setRewardDay stores rewardDay + 1; the field
				// itself keeps its value.
				give7DayGift();
				Toast.makeText(mActivity, "get the success！", Toast.LENGTH_SHORT)
						.show();
				setRewardDay(rewardDay);
			}
		});
		mReward7DayDialog = builder.create();
		mReward7DayDialog.show();
	}

	public static boolean checkConnState(Context ct) {
		ConnectivityManager connMgr = (ConnectivityManager) ct
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, hence the null check before
		// isConnected.
		NetworkInfo info = connMgr.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 获得新手礼包及新手提示
	 */
	private void clickGift() {
		Toast.makeText(mActivity, "get the success！", Toast.LENGTH_SHORT).show();
		// Clearing and saving the flag stops the gift screen from appearing on later runs.
		PlayerInfo.getInstance().mNewPlayerGift = false;
		Init.save(mActivity);
		Report.mission.onBegin("get the success");
		Report.mission.onCompleted("get the success");
	}

	/**
	 * 放一次礼包，一次性全放
	 */
	private void giveGift() {
		Random random = MathUtils.random;
		// nextInt(3) + 1 yields 1 to 3, so each case picks how many of the three item kinds are
		// given.
		switch (random.nextInt(3) + 1) {
		case 1:
			int speedUpNum1 = random.nextInt(5) + 1;
			PlayerInfo.getInstance().setItemSpeedUp(
					PlayerInfo.getInstance().getItemSpeedUp() + speedUpNum1);
			randomGiftHashMap.put("item" + 1, speedUpNum1);
			randomGiftHashMap.put("item" + 2, 0);
			randomGiftHashMap.put("item" + 3, 0);
			break;
		case 2:
			int speedUpNum2 = random.nextInt(5) + 1;
			// Math.max keeps the bound at least 1: speedUp 5 gives nextInt(1) + 1 = 1 missile,
			// while speedUp 1 allows 1 to 4.
			int missileNum2 = random.nextInt(Math.max(1, 5 - speedUpNum2)) + 1;
			PlayerInfo.getInstance().setItemSpeedUp(
					PlayerInfo.getInstance().getItemSpeedUp() + speedUpNum2);
			PlayerInfo.getInstance().setItemMissile(
					PlayerInfo.getInstance().getItemMissile() + missileNum2);
			randomGiftHashMap.put("item" + 1, speedUpNum2);
			randomGiftHashMap.put("item" + 2, missileNum2);
			randomGiftHashMap.put("item" + 3, 0);
			break;
		case 3:
			int speedUpNum3 = random.nextInt(3) + 1;
			// Bounds stay at least 1 because speedUp is at most 3: speedUp 3 forces missile 1 and
			// mine 1, and speedUp 1 with missile 3 leaves mine 1, so the three never sum past 5.
			int missileNum3 = random.nextInt(5 - speedUpNum3 - 1) + 1;
			int mineNum3 = random.nextInt(5 - missileNum3 - speedUpNum3) + 1;
			PlayerInfo.getInstance().setItemSpeedUp(
					PlayerInfo.getInstance().getItemSpeedUp() + speedUpNum3);
			PlayerInfo.getInstance().setItemMissile(
					PlayerInfo.getInstance().getItemMissile() + missileNum3);
			PlayerInfo.getInstance().setItemMine(
					PlayerInfo.getInstance().getItemMine() + mineNum3);
			randomGiftHashMap.put("item" + 1, speedUpNum3);
			randomGiftHashMap.put("item" + 2, missileNum3);
			randomGiftHashMap.put("item" + 3, mineNum3);
			break;
		default:
			throw new RuntimeException("随机数错误！");
		}
	}

	/**
	 * 设置当前最近登录
	 */
	private void recordLoginDate() {
		// Stores the current time as milliseconds since the epoch and saves it at once.
		PlayerInfo.getInstance().mLastLoginDate = (new Date()).getTime();
		Init.save(mActivity);
	}

	/**
	 * 1000 × 60 × 60 × 1 = 3,600,000 milliseconds.
	 */
	private static final long TIME_FOR_GIVING_GIFT = 1000 * 60 * 60 * 1;// 1个小时

}
