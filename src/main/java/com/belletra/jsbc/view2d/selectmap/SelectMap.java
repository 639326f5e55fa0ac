/*
 * Shows fourteen map markers in a horizontal scroll view, lets the player pick one, and then
 * starts a timed gold race, opens the task screen, or asks for cups to be bought. The saved
 * "mapname" preference seeds selectMapId in onCreate and onResume. A click on a marker layout
 * changes selectMapId, then redraws through clearAll, setPlace (which writes the preference back),
 * ShowStar and updateLockCupState. updateLockCupState compares the player's cups with the map's
 * requirement to show either the reward and start button or the cup requirement and buy button. A
 * background UpdateGoldTimeThread is started in init and redraws the gold-race re-entry countdown
 * once a second until destroy is called. Payment callbacks for items 401, 6 and 402 update
 * PlayerInfo, save through Init.save and post UI refreshes to the decor view.
 */
package com.belletra.jsbc.view2d.selectmap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SylaRen.R;
import com.belletra.f3d.debug.ZLog;
import com.belletra.f3d.util.ThreadUtils;
import com.belletra.gui.customview.ImageButton2;
import com.belletra.gui.customview.ImageView2;
import com.belletra.gui.customview.LinearLayout2;
import com.belletra.gui.customview.RelativeLayout2;
import com.belletra.gui.customview.TextView2;
import com.belletra.gui.customview.ViewMeasureUtils;
import com.belletra.jsbc.constant.Constant;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.play.data.GameData;
import com.belletra.jsbc.play.data.RaceDescriptor;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.dialog.MyDialog3Button;
import com.belletra.jsbc.view2d.dialog.MyDialog3ButtonText;
import com.belletra.jsbc.view2d.dialog.MyDialogMapNeedCup;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.Map;
import com.belletra.jsbc.view2d.init2d.MapModel;
import com.belletra.jsbc.view2d.init2d.MapSave;
import com.belletra.jsbc.view2d.init2d.ModelSave;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.skill.TasksAndTools;
import com.belletra.jsbc.view2d.store.StoreBuyGold;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.thirdparty.pay.Fee;
import com.belletra.thirdparty.pay.ItemPayInfo;
import com.belletra.thirdparty.pay.PayResult;
import com.belletra.thirdparty.report.Report;

import java.util.List;

/**
 * 【地图选择】界面
 * 
 */
public class SelectMap extends BaseActivity {
	/**
	 * Gold added to the player's money by openMap after the map purchase (pay item 402) succeeds;
	 * buyMap also reports this amount, 1,500,000, as the reward.
	 */
	private static final int GIVING_GOLD_WHEN_BUY_MAP = 1500000;

	/**
	 * Static, so it is shared by every instance; isFastDoubleClick updates it only when a click is
	 * accepted.
	 */
	private static long lastClickTime;

	/** 用来保存普通控件，比如：地图编号+图片 **/
	private ViewGroup one;
	/**
	 * Looked up in init; arrange and clearAnim hide and clear this group together with one and
	 * three.
	 */
	private ViewGroup two;
	private ViewGroup three;
	/**
	 * Assigned in init, but neither clearAnim nor arrange touches it, unlike one to three.
	 */
	private ViewGroup four;

	/**
	 * Assigned in initclick, not init, so initclick must run before any setPlace call writes the
	 * race-type label here.
	 */
	private TextView2 map_speed;
	/**
	 * Shows "price：" plus the summed reward for an unlocked map, or "unlock:" next to a cup icon
	 * for a locked one.
	 */
	private TextView2 map_bonus;
	/**
	 * Empty for an unlocked map and "buy cups" for a locked one.
	 */
	private TextView2 map_text;
	/**
	 * Background image with the selected map's name, set per case in setPlace.
	 */
	private ImageView2 bottomplace;
	/**
	 * Single digit image used for maps 1 to 9; hidden for maps 10 to 14.
	 */
	private ImageView2 bottomnumber;
	/**
	 * Tens digit for maps 10 to 14; bottomnumber3 holds the units digit.
	 */
	private ImageView2 bottomnumber2;
	private ImageView2 bottomnumber3;

	/**
	 * Left and right arrows scroll the map strip through viewChange; the left one starts hidden in
	 * onCreate.
	 */
	private ImageButton2 leftmapview;
	private ImageButton2 rightmapview;

	/**
	 * The five arrays below each hold 14 views, and map id n lives at index n - 1, so every lookup
	 * uses selectMapId - 1 or id - 1.
	 */
	private ImageView2[] mapClicks;
	private ImageView2[] mapInsides;
	private ImageButton2[] mapOutsides;
	private RelativeLayout2[] mapLayout;
	private LinearLayout2[] mapStart;

	/**
	 * Four star view ids that getStars fills for one map at a time; ShowStar reuses the array for
	 * each map it draws.
	 */
	private int[] stars;
	/**
	 * Created and started in init; onDestroy, back, the back key, entryGame and entryTaskAndTool
	 * stop it through destroy.
	 */
	private UpdateGoldTimeThread mUpdateGoldTimeThread;

	/**
	 * Reward shown in map_bonus: the sum of three Util.getMapReward lookups computed in
	 * updateLockCupState.
	 */
	private int gold;
	/**
	 * Net count of right scrolls minus left scrolls, changed by updateScroll.
	 */
	private int moveTime;
	/**
	 * Horizontal scroll offset in pixels; reset to 0 in init, +1150 per right scroll and -1000 per
	 * left scroll.
	 */
	private int moveStep;

	/**
	 * Loaded in onCreate after init and initclick; setAnimation attaches this single shared
	 * instance to the selected outer marker.
	 */
	private Animation mapAnimation;
	/**
	 * Kept from the last updateGK call; setPlace writes "mapname" through it, so updateGK must
	 * have run before setPlace.
	 */
	private SharedPreferences.Editor editor;
	/**
	 * Map id read from the "mapname" preference; updatenewid copies it into selectMapId.
	 */
	private int savedMapId; // 得到用户选择的地图ID
	private String gkname;
	/**
	 * The reward dialog shown last; its right-button listener dismisses this field, so a new
	 * dialog replaces the reference before the listener runs again.
	 */
	private MyDialog3ButtonText mMapRewordDlg;

	/**
	 * Current map, 1 to 14; it is used as an array index minus one, so values outside that range
	 * throw.
	 */
	private int selectMapId = 1; // 默认选择的地图ID
	/** 当前地图的环节数 */
	private int modelCount;
	/**
	 * Set true in onCreate; buyGoldRaceTicket clears it while the ticket payment is open so
	 * onResume skips the reward check, and payFail sets it back.
	 */
	private boolean mShouldShowMapReword;

	/**
	 * Sum of finished tasks across the selected map's models, computed in updateMapClickCup to
	 * pick the badge image.
	 */
	private int finishedTasks;

	/** 玩家在地图中拥有的奖杯数 */
	private int selfNum;
	/** 地图中的总奖杯数 */
	private int totalNum;

	/**
	 * Reads the saved map id into savedMapId, defaulting to 1, and keeps the editor for later writes.
	 * The commit here has nothing pending.
	 */
	public void updateGK() {
		// Mode 0 is Context.MODE_PRIVATE; the "setting" file is also where setPlace stores
		// "mapname".
		SharedPreferences settings = getSharedPreferences("setting", 0);
		editor = settings.edit();
		// Falls back to map 1 when nothing has been saved yet.
		savedMapId = settings.getInt("mapname", 1); // 得到用户选择的地图ID
		editor.commit();

	}

	@Override
	protected void onDestroy() {
		// The thread is stopped after the activity is torn down; its loop ends after its current
		// one-second sleep.
		super.onDestroy();
		// Sets the thread's running flag to false; this is the inner class's own method, not a
		// kill of the thread.
		mUpdateGoldTimeThread.destroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Resets every marker, badge and star row before the selected map is drawn again, because
		// another screen may have changed cups or progress.
		clearAll(); // 清除地图编号、选择框、图片
		ShowStar(); // 显示地图中的星级
		// Restores the selection from savedMapId, which the last updateGK or setPlace call left
		// matching the preference.
		updatenewid();

		mapStart[selectMapId - 1].setVisibility(View.VISIBLE); // 显示地图中的星星

		// Only the selected outer marker gets the shared animation; clearAll removed it from all
		// the others.
		setAnimation(mapOutsides[selectMapId - 1]);

		// modelCount must be refreshed here because selectMapId may differ from the value seen in
		// onCreate.
		mapid();

		if (selectMapId != 2 || selectMapId != 10 || selectMapId != 6) {
			// Redraws the finished-task badge of the selected map from current progress.
			updateMapClickCup(selectMapId, modelCount, mapClicks[selectMapId - 1]);
		}

		// Decides between the unlocked and locked bottom panel for the selected map, using the
		// latest cup count.
		updateLockCupState(selectMapId, 1, mapClicks[selectMapId - 1]);
		// Also saves the game state and writes "mapname", then rereads it through updateGK.
		setPlace(selectMapId);

		updateGK();

		// Calls Util.unLockMap for maps 1 to 14 on every resume.
		updatePlayerMap(); // 更新玩家解锁过后的地图

		updateMoney(); // 更新金币
		updateCup(); // 更新奖杯

		// Skipped while a gold-race ticket payment is open, so its dialog does not appear over the
		// payment flow.
		if (mShouldShowMapReword) {
			updateMapReword();
		}
	}

	/**
	 * Sets modelCount to the number of models this screen uses: 1 for map 1, 2 for map 3, 3 otherwise.
	 */
	public void mapid() {
		// Example: map 3 gives 2 models; map 7 falls to the last branch and gives 3.
		if (selectMapId == 1) {
			modelCount = 1;
		} else if (selectMapId == 3) {
			modelCount = 2;
		} else {
			modelCount = 3;
		}
	}

	public void updatenewid() {
		// Must run after updateGK, which loads savedMapId; onCreate calls them in that order.
		selectMapId = savedMapId;
	}

	/**
	 * Opens MainActivity and finishes this screen; unlike next, it skips the cup check and does
	 * not store the selection in PlayerInfo.
	 */
	public void begingame(View v) {
		Intent intent = new Intent(SelectMap.this, MainActivity.class);
		startActivity(intent);
		this.finish();

		Log.i("test", "begin");
	}

	/**
	 * Returns true for a click within 400 ms of the last accepted one. Example: accepted at 1000
	 * ms, a click at 1300 ms returns true and leaves the stamp at 1000, so a click at 1450 ms
	 * measures 450 ms and is accepted. If the clock moves back, timeD is not positive and the
	 * click is accepted.
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 400) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * Reports every arrow-scroll request as handled without moving anything.
	 */
	public boolean arrowScroll(int direction) {
		return true;
	}

	public void ShowStar() {
		/**
		 * 地图中的星级初始化
		 */
		for (int j = 1; j < 15; j++) {
			selfNum = Util.getPrizeCupInTheMap(j); // 玩家所拥有的奖杯数
			totalNum = Util.getTotalPrizeCupInTheMap(j); // 一个地图所能获得的总奖杯数
			// Points stars at this map's four star views before any background is set.
			getStars(j);

			// With totalNum 0 the float division gives NaN or infinity, no branch matches, and
			// that map's stars keep their previous backgrounds.
			if ((float) selfNum / (float) totalNum == 0) {
				for (int i = 0; i < stars.length; i++) {
					findViewById(stars[i]).setBackgroundResource(
							R.drawable.img_star_dis);
				}
			} else if ((float) selfNum / (float) totalNum > 0
					&& (float) selfNum / (float) totalNum <= 0.25) {
				for (int i = 0; i < stars.length; i++) {
					if (i == 0) {
						findViewById(stars[i]).setBackgroundResource(
								R.drawable.img_star);
					} else {
						findViewById(stars[i]).setBackgroundResource(
								R.drawable.img_star_dis);
					}
				}

			} else if ((float) selfNum / (float) totalNum > 0.25
					&& (float) selfNum / (float) totalNum <= 0.5) {
				for (int i = 0; i < stars.length; i++) {
					if (i == 0 || i == 1) {
						findViewById(stars[i]).setBackgroundResource(
								R.drawable.img_star);
					} else {
						findViewById(stars[i]).setBackgroundResource(
								R.drawable.img_star_dis);
					}
				}
			} else if ((float) selfNum / (float) totalNum > 0.5
					&& (float) selfNum / (float) totalNum <= 0.75) {
				// Ratio in (0.5, 0.75] lights three stars: every index except 3.
				for (int i = 0; i < stars.length; i++) {
					if (i == 3) {
						findViewById(stars[i]).setBackgroundResource(
								R.drawable.img_star_dis);
					} else {
						findViewById(stars[i]).setBackgroundResource(
								R.drawable.img_star);
					}
				}
			} else if ((float) selfNum / (float) totalNum > 0.75
					&& (float) selfNum / (float) totalNum <= 1) {
				// Above 0.75, up to and including 1, all four stars are lit.
				for (int i = 0; i < stars.length; i++) {
					findViewById(stars[i]).setBackgroundResource(
							R.drawable.img_star);
				}
			}
		}

	}

	public void initclick() {
		// Looked up here rather than in init; setPlace relies on it being set.
		map_speed = (TextView2) findViewById(R.id.map_speed);

		for (int i = 0; i < mapLayout.length; i++) {
			// Each listener gets i + 1, so its id equals the map number and id - 1 indexes the
			// view arrays.
			mapLayout[i].setOnClickListener(new onClickListener(i + 1));
		}

		leftmapview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// viewChange only reacts to MyRelativeLayout.LEFT and RIGHT.
				viewChange(MyRelativeLayout.LEFT);
			}
		});

		rightmapview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				viewChange(MyRelativeLayout.RIGHT);
			}
		});

	}

	/**
	 * Views that clickHandler passes to recordSelectedState for positions 1, 2 and 3.
	 */
	private View left;
	private View center;
	private View right;
	/**
	 * updateModelCup compares its area argument by identity against leftArea and rightArea to
	 * choose which cup labels to fill.
	 */
	private View leftArea;
	private View centerArea;
	private View rightArea;
	private View leftRanking;
	private View centerRanking;
	private View rightRanking;

	/** 登记被选中效果的view */
	private View selectView;

	/** 登记被选中效果的view对应的type */
	private int selectType;

	/**
	 * Indexed by the array index that clickHandler derives; recordSelectedState copies the entries
	 * into selectType and selectModelIndex.
	 */
	private int[] mType;
	private int[] mIndex;
	/**
	 * Number of models in the map that arrange laid out; clickHandler and simulate branch on it.
	 */
	private int num;

	/** 登记选中的环节的模型index */
	private int selectModelIndex;

	private int lastIndex;
	private boolean flag;
	/**
	 * arrange resets these three to false; any that are still false afterwards hide one, two or
	 * three.
	 */
	private boolean flag1;
	private boolean flag2;
	private boolean flag3;

	/**
	 * Scrolled by updateScroll through setScrollX with the running moveStep offset.
	 */
	private HorizontalScrollView horizontalScrollView;

	/**
	 * Maps a position from 1 to 3 onto an array index: 1 gives 0, 3 gives 2, and 2 gives 0 for a
	 * one-model map or 1 otherwise. Any other position throws. The previous selection is cleared
	 * first.
	 */
	private void clickHandler(int index) {

		clearSelectedState();
		View view = null;
		switch (index) {
		case 1:
			view = left;
			index = 0;
			break;
		case 2:
			view = center;
			if (num == 1) {
				index = 0;
			} else {
				index = 1;
			}
			break;
		case 3:
			view = right;
			index = 2;

			break;

		default:
			throw new RuntimeException("this is error! " + " index ==" + index);
		}
		recordSelectedState(view, index);
	}

	/**
	 * index must be valid for both mIndex and mType; the view is remembered so updateImgBg can
	 * restore its background later.
	 */
	private void recordSelectedState(View view, int index) {

		selectModelIndex = mIndex[index];
		selectType = mType[index];
		selectView = view;
	}

	private SharedPreferences.Editor editors;

	public void init() {
		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.HorizontalScrollViewMM); // 地图背景界面
		// Starts from the model index stored in PlayerInfo; simulate may later change it to fit
		// the map's model count.
		selectModelIndex = PlayerInfo.getInstance().MAP_ID_INDEX; // 用户所选择的地图环节

		// The thread's constructor looks up the countdown views, so this must run after
		// setContentView.
		mUpdateGoldTimeThread = new UpdateGoldTimeThread(this);
		mUpdateGoldTimeThread.start();

		// Stores the map id that updatenewid just loaded from preferences.
		PlayerInfo.getInstance().MAP_ID = selectMapId; // 地图编号

		one = (ViewGroup) findViewById(R.id.mapposition);
		two = (ViewGroup) findViewById(R.id.mapposition2);
		three = (ViewGroup) findViewById(R.id.mapposition3);
		four = (ViewGroup) findViewById(R.id.mapposition4);

		bottomnumber = (ImageView2) findViewById(R.id.bottomnumber);
		bottomnumber2 = (ImageView2) findViewById(R.id.bottomnumber2);
		bottomnumber3 = (ImageView2) findViewById(R.id.bottomnumber3);

		bottomplace = (ImageView2) findViewById(R.id.bottomplace);
		map_bonus = (TextView2) findViewById(R.id.map_bonus);
		map_text = (TextView2) findViewById(R.id.map_text);

		leftmapview = (ImageButton2) findViewById(R.id.leftmapview);
		rightmapview = (ImageButton2) findViewById(R.id.rightmapview);

		// Fixed at 14 entries to match the fourteen maps; ShowStar, updatePlayerMap and the
		// listeners assume this count.
		mapClicks = new ImageView2[14];
		mapInsides = new ImageView2[14];
		mapOutsides = new ImageButton2[14];
		mapLayout = new RelativeLayout2[14];
		mapStart = new LinearLayout2[14];

		mapClicks[0] = (ImageView2) findViewById(R.id.mapclick);
		mapClicks[1] = (ImageView2) findViewById(R.id.mapclick2);
		mapClicks[2] = (ImageView2) findViewById(R.id.mapclick3);
		mapClicks[3] = (ImageView2) findViewById(R.id.mapclick4);
		mapClicks[4] = (ImageView2) findViewById(R.id.mapclick5);
		mapClicks[5] = (ImageView2) findViewById(R.id.mapclick6);
		mapClicks[6] = (ImageView2) findViewById(R.id.mapclick7);
		mapClicks[7] = (ImageView2) findViewById(R.id.mapclick8);
		mapClicks[8] = (ImageView2) findViewById(R.id.mapclick9);
		mapClicks[9] = (ImageView2) findViewById(R.id.mapclick10);
		mapClicks[10] = (ImageView2) findViewById(R.id.mapclick11);
		mapClicks[11] = (ImageView2) findViewById(R.id.mapclick12);
		mapClicks[12] = (ImageView2) findViewById(R.id.mapclick13);
		mapClicks[13] = (ImageView2) findViewById(R.id.mapclick14);

		mapInsides[0] = (ImageView2) findViewById(R.id.mapinside);
		mapInsides[1] = (ImageView2) findViewById(R.id.mapinside2);
		mapInsides[2] = (ImageView2) findViewById(R.id.mapinside3);
		mapInsides[3] = (ImageView2) findViewById(R.id.mapinside4);
		mapInsides[4] = (ImageView2) findViewById(R.id.mapinside5);
		mapInsides[5] = (ImageView2) findViewById(R.id.mapinside6);
		mapInsides[6] = (ImageView2) findViewById(R.id.mapinside7);
		mapInsides[7] = (ImageView2) findViewById(R.id.mapinside8);
		mapInsides[8] = (ImageView2) findViewById(R.id.mapinside9);
		mapInsides[9] = (ImageView2) findViewById(R.id.mapinside10);
		mapInsides[10] = (ImageView2) findViewById(R.id.mapinside11);
		mapInsides[11] = (ImageView2) findViewById(R.id.mapinside12);
		mapInsides[12] = (ImageView2) findViewById(R.id.mapinside13);
		mapInsides[13] = (ImageView2) findViewById(R.id.mapinside14);

		mapOutsides[0] = (ImageButton2) findViewById(R.id.mapoutside);
		mapOutsides[1] = (ImageButton2) findViewById(R.id.mapoutside2);
		mapOutsides[2] = (ImageButton2) findViewById(R.id.mapoutside3);
		mapOutsides[3] = (ImageButton2) findViewById(R.id.mapoutside4);
		mapOutsides[4] = (ImageButton2) findViewById(R.id.mapoutside5);
		mapOutsides[5] = (ImageButton2) findViewById(R.id.mapoutside6);
		mapOutsides[6] = (ImageButton2) findViewById(R.id.mapoutside7);
		mapOutsides[7] = (ImageButton2) findViewById(R.id.mapoutside8);
		mapOutsides[8] = (ImageButton2) findViewById(R.id.mapoutside9);
		mapOutsides[9] = (ImageButton2) findViewById(R.id.mapoutside10);
		mapOutsides[10] = (ImageButton2) findViewById(R.id.mapoutside11);
		mapOutsides[11] = (ImageButton2) findViewById(R.id.mapoutside12);
		mapOutsides[12] = (ImageButton2) findViewById(R.id.mapoutside13);
		mapOutsides[13] = (ImageButton2) findViewById(R.id.mapoutside14);

		mapLayout[0] = (RelativeLayout2) findViewById(R.id.mapone);
		mapLayout[1] = (RelativeLayout2) findViewById(R.id.maptwo);
		mapLayout[2] = (RelativeLayout2) findViewById(R.id.mapthree);
		mapLayout[3] = (RelativeLayout2) findViewById(R.id.mapfour);
		mapLayout[4] = (RelativeLayout2) findViewById(R.id.mapfive);
		mapLayout[5] = (RelativeLayout2) findViewById(R.id.mapsix);
		mapLayout[6] = (RelativeLayout2) findViewById(R.id.mapseven);
		mapLayout[7] = (RelativeLayout2) findViewById(R.id.mapeight);
		mapLayout[8] = (RelativeLayout2) findViewById(R.id.mapnine);
		mapLayout[9] = (RelativeLayout2) findViewById(R.id.mapten);
		mapLayout[10] = (RelativeLayout2) findViewById(R.id.mapeleven);
		mapLayout[11] = (RelativeLayout2) findViewById(R.id.maptwelve);
		mapLayout[12] = (RelativeLayout2) findViewById(R.id.mapthirteen);
		mapLayout[13] = (RelativeLayout2) findViewById(R.id.mapfourteen);

		mapStart[0] = (LinearLayout2) findViewById(R.id.mapstartone);
		mapStart[1] = (LinearLayout2) findViewById(R.id.mapstarttwo);
		mapStart[2] = (LinearLayout2) findViewById(R.id.mapstartthree);
		mapStart[3] = (LinearLayout2) findViewById(R.id.mapstartfour);
		mapStart[4] = (LinearLayout2) findViewById(R.id.mapstartfive);
		mapStart[5] = (LinearLayout2) findViewById(R.id.mapstartsix);
		mapStart[6] = (LinearLayout2) findViewById(R.id.mapstartseven);
		mapStart[7] = (LinearLayout2) findViewById(R.id.mapstarteight);
		mapStart[8] = (LinearLayout2) findViewById(R.id.mapstartnine);
		mapStart[9] = (LinearLayout2) findViewById(R.id.mapstartten);
		mapStart[10] = (LinearLayout2) findViewById(R.id.mapstarteleven);
		mapStart[11] = (LinearLayout2) findViewById(R.id.mapstarttwelve);
		mapStart[12] = (LinearLayout2) findViewById(R.id.mapstartthirteen);
		mapStart[13] = (LinearLayout2) findViewById(R.id.mapstartfourteen);

		// Four star ids per map, refilled by getStars.
		stars = new int[4]; // 地图模型中的星级

		// Scrolling starts at offset 0, matching the hidden left arrow set in onCreate.
		moveStep = 0;
	}

	/** 商城 */
	public void store(View view) {
		// Sets the shared music flag before switching screens, as back and entryTaskAndTool also
		// do; this screen is not finished.
		Init.DontPauseBGMusic = true;
		Intent intent = new Intent(getApplicationContext(), StoreBuyGold.class);
		startActivity(intent);

	}

	/** 返回 */
	public void back(View view) {
		// Stops the countdown thread before going back to car selection, because this activity
		// then finishes.
		mUpdateGoldTimeThread.destroy();
		Intent i = new Intent(getApplicationContext(), SelectCar.class);
		startActivity(i);
		Init.DontPauseBGMusic = true;
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles the back key like back() but without calling super; false is returned for every
		// key, including back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			mUpdateGoldTimeThread.destroy();
			Intent i = new Intent(getApplicationContext(), SelectCar.class);
			startActivity(i);
			Init.DontPauseBGMusic = true;

		}
		return false;
	}

	/** 更新金币 */
	private void updateMoney() {
		// Redrawn after rewards, purchases and on resume, since the money value in PlayerInfo
		// changes in all three.
		TextView2 moneyView = (TextView2) findViewById(R.id.newmoney2);
		Util.showNum2(moneyView, getApplicationContext(), PlayerInfo.getInstance()
				.getMoney());
	}

	/** 点击获得奖杯 */
	public void onObtainCupsClick(View view) {
		// Pay item 401; BuyCupResult adds that item's buyNum cups on success.
		Fee.getSingleton().pay(401, new BuyCupResult());
	}

	/** 更新奖杯 */
	private void updateCup() {
		TextView2 cupView = (TextView2) findViewById(R.id.newcup2);
		Util.showNum2(cupView, getApplicationContext(), PlayerInfo.getInstance()
				.getCup());
	}

	/**
	 * 显示选中效果
	 * 
	 * @param view
	 */
	private void showSelectedAnim(ViewGroup view) {
		// Needs a group with at least two children; non-gold maps get the small and big bottom
		// animations, gold races hide the group.
		Log.i("test", "showSelectedAnim");
		if (!Util.isGoldRace(selectMapId)) {
			view.setVisibility(View.VISIBLE);
			view.getChildAt(0).setAnimation(
					AnimationUtils.loadAnimation(getApplicationContext(),
							R.anim.map_bottom_small));
			view.getChildAt(1).setAnimation(
					AnimationUtils.loadAnimation(getApplicationContext(),
							R.anim.map_bottom_big));
		} else {
			view.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * updateScroll treats any positive direction as rightward, so the signs of the two constants
	 * decide which way the strip moves.
	 */
	@SuppressLint("NewApi")
	public void viewChange(int direction) {
		if (direction == MyRelativeLayout.RIGHT) {
			Log.i("test", "点击右键，新的id：" + selectMapId);
			updateScrollGuide(MyRelativeLayout.RIGHT);
		}
		if (direction == MyRelativeLayout.LEFT) {
			updateScrollGuide(MyRelativeLayout.LEFT);
			Log.i("test", selectMapId + ":selectMapId");
			Log.i("test", "点击左键，新的id：" + selectMapId);

		}

	}

	/**
	 * Scrolls first, then makes both arrows visible, which replaces the hidden left arrow set in
	 * onCreate after the first scroll.
	 */
	private void updateScrollGuide(int direction) {
		View leftView = findViewById(R.id.leftmapview);
		View rightView = findViewById(R.id.rightmapview);
		
		updateScroll(direction);
		if (moveTime == 0) {
			leftView.setVisibility(View.VISIBLE);
			rightView.setVisibility(View.VISIBLE);
		} else if (moveTime == 3) {
			leftView.setVisibility(View.VISIBLE);
			rightView.setVisibility(View.VISIBLE);
		} else {
			leftView.setVisibility(View.VISIBLE);
			rightView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Right and left steps differ. Example: two rights give moveStep 2300 and moveTime 2; one left
	 * then gives 1300 and 1. This code does not bound moveStep.
	 */
	@SuppressLint("NewApi")
	private void updateScroll(int direction) {

		if (direction > 0) {
			moveStep += 1150;
			moveTime += 1;
		} else {
			moveStep -= 1000;
			moveTime -= 1;
		}
		horizontalScrollView.setScrollX(moveStep);
	}
	
	/**更新地图所需的奖杯数*/
	private void updateLockCupState(int selectMapId, int model, ImageView2 m) {
		Log.i("test", "updateLockCupState selectMapId=" + selectMapId);

		if (selectMapId == 1) {
			updateMapClickCup(selectMapId, 1, mapClicks[selectMapId - 1]);
		} else if (selectMapId == 3) {
			updateMapClickCup(selectMapId, 2, mapClicks[selectMapId - 1]);
		} else {
			updateMapClickCup(selectMapId, 3, mapClicks[selectMapId - 1]);
		}

		if (PlayerInfo.getInstance().getCup() >= Util
				.returnMapNeedCupNum(selectMapId)) {

			// Brings selectModelIndex into range for the current model count before the reward is
			// summed.
			simulate();
			// The price is the sum of three getMapReward lookups that differ only in their last
			// argument.
			gold = Util.getMapReward(selectMapId, 1, 1)
					+ Util.getMapReward(selectMapId, 1, 2)
					+ Util.getMapReward(selectMapId, 1, 3);
			map_bonus.setText("price：" + gold);
			findViewById(R.id.mapcoins)
					.setBackgroundResource(R.drawable.imgcoin);

			findViewById(R.id.cup_needs).setVisibility(View.INVISIBLE);
			findViewById(R.id.begingames).setBackgroundResource(
					R.drawable.btn3_qd);
			map_text.setText("");

			// Only gold races hand their id to the countdown thread, so after a non-gold map is
			// chosen the thread keeps counting for the last gold-race map.
			if (Util.isGoldRace(selectMapId)) { // 选择了竞速赛
				mUpdateGoldTimeThread.setCurrentMapId(selectMapId);
				Log.i("test", "倒计时");
			}

		} else {

			map_bonus.setText("unlock:");
			findViewById(R.id.mapcoins).setBackgroundResource(
					R.drawable.imgcup);
			Log.i("test", selectMapId + "unlock");
			findViewById(R.id.begingames).setBackgroundResource(
					R.drawable.buycup);
			map_text.setText("buy cups");
			// m is used only here, to put the lock image on the map's badge view.
			m.setBackgroundResource(R.drawable.img_clock);
			
			findViewById(R.id.cup_needs).setVisibility(View.VISIBLE);

			// The same group made visible just above; showNum writes the required cup count into
			// it as digits.
			ViewGroup cupLayout = (ViewGroup) findViewById(R.id.cup_needs);
			cupLayout.setVisibility(View.VISIBLE);
			Util.showNum(cupLayout, getApplicationContext(),
					Util.returnMapNeedCupNum(selectMapId), 1, null);

		}

	}

	/**
	 * For one model it forces index 2; for two or three models any index outside 1..num becomes 1,
	 * e.g. num 3 with index 5 becomes 1. Other counts leave the index unchanged.
	 */
	private void simulate() {
		if (num == 1) {
			selectModelIndex = 2;

		} else if (num == 2) {
			if (selectModelIndex < 1 || selectModelIndex > num) {
				selectModelIndex = 1;
			}

		} else if (num == 3) {
			if (selectModelIndex < 1 || selectModelIndex > num) {
				selectModelIndex = 1;
			}
		}

	}

	/**
	 * 更新每个地图模型中的奖杯数
	 * 
	 * @param area
	 *            父view，就是更新完之后要显示的view
	 */
	private void updateModelCup(View area, int modelindex) {
		View cup = null;
		TextView tvSelf = null; // 你所拥有的奖杯数
		TextView tvTotal = null; // 这个地图环节总共有的奖杯
		TextView tvSlash = null; // 斜杠

		int selfNum = 0; // 你所拥有的奖杯
		int totalNum = 0; // 总共有的奖杯

		if (area == leftArea) {
			cup = findViewById(R.id.left_model_cup);
			tvSelf = ((TextView) findViewById(R.id.left_model_cup_self));
			tvTotal = ((TextView) findViewById(R.id.left_model_cup_total));
			tvSlash = ((TextView) findViewById(R.id.left_model_cup_slash));
			Log.i("test", cup.toString() + "left所需的奖杯数");
			cup.setVisibility(View.INVISIBLE);
		} else if (area == mapLayout[0]) {
			cup = findViewById(R.id.center_model_cup);
			findViewById(R.id.cupPercent).setVisibility(View.VISIBLE);
			tvSelf = ((TextView) findViewById(R.id.center_model_cup_self));
			tvTotal = ((TextView) findViewById(R.id.center_model_cup_total));
			tvSlash = ((TextView) findViewById(R.id.center_model_cup_slash));
			Log.i("test", cup.toString() + "center所需的奖杯数");
			cup.setVisibility(View.INVISIBLE);
		} else if (area == rightArea) {
			cup = findViewById(R.id.right_model_cup);
			tvSelf = ((TextView) findViewById(R.id.right_model_cup_self));
			tvTotal = ((TextView) findViewById(R.id.right_model_cup_total));
			tvSlash = ((TextView) findViewById(R.id.right_model_cup_slash));
			Log.i("test", cup.toString() + "right所需的奖杯数");
			cup.setVisibility(View.INVISIBLE);
		}
		cup.setVisibility(View.VISIBLE);

		// The model's won cups and its total come from Util, keyed by the current map and
		// modelindex.
		selfNum = Util.getPrizeCupInTheModel(selectMapId, modelindex); // 获取地图环节为第几个的奖杯
		tvSelf.setText(selfNum + "");
		Log.i("test",
				"this is getTotalPrizeCupInTheMap ="
						+ Util.getTotalPrizeCupInTheModel(selectMapId,
								modelindex));
		totalNum = Util.getTotalPrizeCupInTheModel(selectMapId, modelindex);
		tvTotal.setText(totalNum + "");

		// A complete model turns all three labels opaque green (ARGB 0xFF49F713), e.g. 3/3;
		// anything else, e.g. 2/3, is white.
		if (selfNum == totalNum) {
			int color = 0xFF49F713;
			tvSelf.setTextColor(color);
			tvTotal.setTextColor(color);
			tvSlash.setTextColor(color);
		} else {
			tvSelf.setTextColor(Color.WHITE);
			tvTotal.setTextColor(Color.WHITE);
			tvSlash.setTextColor(Color.WHITE);
		}
	}

	/**
	 * Forces selectMapId to 3, replacing the caller's selection, then lays out that map's models
	 * from Init.ALL_MAP.
	 */
	private void arrange() {
		flag1 = false;
		flag2 = false;
		flag3 = false;

		/** 初始化地图，selectMapIndex = 当前地图 */
		selectMapId = 3;

		// Init.ALL_MAP is indexed by map id minus one, like the view arrays.
		List<MapModel> list = Init.ALL_MAP.get(selectMapId - 1).getMapModels();
		num = list.size();

		for (int i = 0; i < num; i++) {
			int pos = list.get(i).getPos();
			int t = list.get(i).getType();
			int index1 = list.get(i).getId();

			// The int overload of showImg accepts only the listed position codes and throws for
			// any other.
			showImg(pos, t, index1);
		}

		// Groups whose flags were not set are hidden so no empty position shows.
		if (!flag1) {
			one.setVisibility(View.INVISIBLE);
		}

		if (!flag2) {
			two.setVisibility(View.INVISIBLE);
		}

		if (!flag3) {
			three.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Positions 11, 12, 21, 22, 23, 31 and 32 are accepted and make one ViewMeasureUtils call with
	 * space 0; any other position throws a RuntimeException naming it.
	 */
	private void showImg(int pos, int t, int index) {
		int space = 0;

		switch (pos) {
		case 11:
		case 12:
		case 21:
		case 22:
		case 23:
		case 31:
		case 32:
			ViewMeasureUtils.pxWithDpToPxWithScale_Y(this, space);
			return;
		default:
			throw new RuntimeException("this is error pos =" + pos);

		}

	}

	/**
	 * Places area with a top margin of marginTop, shows it with the map_one animation, and for
	 * non-gold maps hides the gold-race timer views and fills the model's cup counts.
	 */
	private void showImg(View view, View area, View ranking, int marginTop,
			int type, int modelindex) {
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		param.setMargins(0, marginTop, 0, 0);
		area.setLayoutParams(param);
		area.setVisibility(View.VISIBLE);

		area.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.map_one));

		if (!Util.isGoldRace(selectMapId)) { // 判断地图是否为竞速赛（即金币赛）
			findViewById(R.id.select_time_all).setVisibility(View.GONE); // 关闭地图竞速赛（金币赛）
			findViewById(R.id.map_gold_layout).setVisibility(View.GONE); // 关闭地图竞速赛的剩余时间
			updateModelCup(area, modelindex);
		}
	}

	/**
	 * Clears the old selection before arrange changes selectMapId, then redraws the map's cups and
	 * lock panel for the new id.
	 */
	private void updateCenter() {
		clearSelectedState(); // 清空所选内容
		arrange(); // 重新整理一下所有的
		updateMapCup(); // 地图中的奖杯
		updateLockCupState(selectMapId, 1, mapClicks[selectMapId - 1]);
	}

	/**
	 * Gold races hide the cup counter; other maps show won and total cups as digit images.
	 */
	private void updateMapCup() {
		if (Util.isGoldRace(selectMapId)) { // 判断地图 是否为 竞速赛（金币赛）
			findViewById(R.id.map_cup).setVisibility(View.GONE);

		} else {
			findViewById(R.id.map_cup).setVisibility(View.VISIBLE);
			ViewGroup self = (ViewGroup) findViewById(R.id.map_cup_now);
			ViewGroup total = (ViewGroup) findViewById(R.id.map_cup_total);

			int selfNum = Util.getPrizeCupInTheMap(selectMapId);
			int totalNum = Util.getTotalPrizeCupInTheMap(selectMapId);

			Util.showNum(self, getApplicationContext(), selfNum,
					1, null);
			Util.showNum(total, getApplicationContext(), totalNum,
					1, null);
		}
	}

	/** 清除所有被选中的 */
	private void clearSelectedState() {

		updateImgBg();

		clearAnim();
	}

	private void updateImgBg() {
		// Does nothing while selectType is 0; otherwise restores the background through type2Img
		// and clears both the type and the view.
		if (selectType != 0) {
			if (selectView != null) {
				selectView.setBackgroundResource(type2Img(selectType));
			}
			selectType = 0;
			selectView = null;
		}
	}

	private int type2Img(int type) {
		throw new RuntimeException("this is error type=" + type);
	}

	/**
	 * 清除动画
	 */
	private void clearAnim() {
		clearAnim(one);
		clearAnim(two);
		clearAnim(three);
	}

	/**
	 * 清除动画
	 * 
	 * @param view
	 */
	private void clearAnim(ViewGroup view) {
		View view1 = view.getChildAt(0);
		View view2 = view.getChildAt(1);
		view1.clearAnimation();
		view2.clearAnimation();

		// The group is hidden as well, so a cleared position shows nothing until showSelectedAnim
		// makes it visible again.
		view.setVisibility(View.INVISIBLE);
	}

	/**
	 * 根据手机的分辨率从 dp(dip) 的单位 转成为 px(像素)
	 */
	private int dip2px(int dip) {
		float scale = Constant.screenDensity;
		// Rounds to the nearest pixel for positive values. Example: 11 dp at density 1.5 gives
		// 16.5 + 0.5 = 17 px.
		return (int) (dip * scale + 0.5f);
	}

	/**
	 * If cups are below the requirement it opens payment for 401 and stops; the player has to
	 * press again once paid. Otherwise it stores map id, model index 1 and selectType in
	 * PlayerInfo, saves, and then enters a gold race (free or by ticket) or the task screen.
	 */
	public void next(View view) {
		if (Util.checkIsHasMap(selectMapId)) {

			if (PlayerInfo.getInstance().getCup() < Util
					.returnMapNeedCupNum(selectMapId)) {
				Fee.getSingleton().pay(401,
						new BuyCupResult());

				return;
			}

			selectView = null;
			PlayerInfo.getInstance().MAP_ID = selectMapId; // 地图编号

			PlayerInfo.getInstance().MAP_ID_INDEX = 1;

			PlayerInfo.getInstance().MAP_ID_TYPE = selectType;

			// Saving falls back to the static MainActivity.main context if the application context
			// call throws.
			try {
				Init.save(getApplicationContext());
			} catch (Exception e) {
				Init.save(MainActivity.main);
			}

			if (Util.isGoldRace(selectMapId)) { // 如果开启竞速赛
				// A value of 0 means the time was reset, either by a ticket payment or by the
				// thread when the countdown ran out, so entry is free.
				long mapGoldLeftTime = Util.getModelTime(selectMapId, 1);
				// A pending countdown requires a ticket before entry.
				if (mapGoldLeftTime != 0) { // 如果地图剩余时间不为0
					noticeDialogGoldTimeDisEntry();
				} else {
					GameData gameData = GameData.create(RaceDescriptor.RaceMode.SINGLE);
					entryGame(gameData);
				}
			} else {
				// Non-gold maps go through the task and tool screen instead of starting the race
				// directly.
				entryTaskAndTool();
			}
		} else {

			if (PlayerInfo.getInstance().getCup() < Util
					.returnMapNeedCupNum(selectMapId)) {
				Fee.getSingleton().pay(401,
						new BuyCupResult());

				return;
			}

			selectView = null;
			PlayerInfo.getInstance().MAP_ID = selectMapId; // 地图编号

			PlayerInfo.getInstance().MAP_ID_INDEX = 1;

			PlayerInfo.getInstance().MAP_ID_TYPE = selectType;

			try {
				Init.save(getApplicationContext());
			} catch (Exception e) {
				Init.save(MainActivity.main);
			}

			if (Util.isGoldRace(selectMapId)) { // 如果开启竞速赛
				long mapGoldLeftTime = Util.getModelTime(selectMapId, 1);
				if (mapGoldLeftTime != 0) { // 如果地图剩余时间不为0
					noticeDialogGoldTimeDisEntry();
				} else {
					GameData gameData = GameData.create(RaceDescriptor.RaceMode.SINGLE);
					entryGame(gameData);
				}
			} else {
				entryTaskAndTool();
			}

		}
	}

	/**
	 * Shows the cup dialog; its right button opens the gold store and dismisses the dialog.
	 */
	private void noticeDialogNeedCup() {
		MyDialogMapNeedCup dialog = new MyDialogMapNeedCup(this);
		dialog.setOnClickListener(MyDialog3Button.Button.RIGHT, new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(getApplicationContext(),
						StoreBuyGold.class);
				startActivity(i);
				dialog.dismiss();
			}

		});
		dialog.show();
	}

	private Dialog mDialog;

	/** 带时间限制的地图，购买门票后进入 */
	private void noticeDialogGoldTimeDisEntry() {
		// A new ticket purchase starts only when mDialog is null or not showing.
		if ((mDialog == null) || !mDialog.isShowing()) {
			buyGoldRaceTicket();
		}

	}

	/**
	 * Pay item 6; on success it resets the map's timer to 0 and starts a single race with big
	 * gold. On failure the reward check runs at once.
	 */
	private void buyGoldRaceTicket() {
		mShouldShowMapReword = false;
		Fee.getSingleton().pay(6, new PayResult() {
			@Override
			public void paySuccess(String payId) {
				// The game is entered from the decor view's UI queue rather than directly inside
				// the payment callback.
				getWindow().getDecorView().post(new Runnable() {
					@Override
					public void run() {
						GameData gameData = GameData.create(RaceDescriptor.RaceMode.SINGLE);
						// Marks this race as paid, unlike the free entry in next, which does not
						// set this.
						gameData.setGivingBigGold(true);
						// 重置地图时间
						Util.updateMapTime(selectMapId, 1, 0);
						entryGame(gameData);
					}
				});

			}

			@Override
			public void payFail(Context context,
					PayResult.PayResultInfo info) {
				// Runs PayResult's own failure handling before restoring the reward flag.
				super.payFail(context, info);
				mShouldShowMapReword = true;
				updateMapReword();
			}
		});

	}

	/** 进入游戏 */
	private void entryGame(GameData gameData) {
		// Stops the countdown thread and finishes before Handler3D starts the game, so this screen
		// does not keep counting behind it.
		mUpdateGoldTimeThread.destroy();
		this.finish();
		Handler3D.entryGame(this, gameData);
	}

	private void entryTaskAndTool() {
		mUpdateGoldTimeThread.destroy();
		// Keeps background music running across the switch to TasksAndTools, as store and back do.
		Init.DontPauseBGMusic = true;
		Intent i = new Intent(getApplicationContext(), TasksAndTools.class);
		startActivity(i);
		finish();
	}

	private void noticeDialogBuyMap() {
		buyMap();
	}

	/**
	 * Reports the purchase start, then pays item 402; on success it unlocks everything through
	 * openMap and reports the 1,500,000 gold reward. No failure handler is overridden here.
	 */
	private void buyMap() {
		Report.mission.onBegin( "购买地图");
		Log.i("test", "购买地图");
		Fee.getSingleton().pay(402, new PayResult() {
			@Override
			public void paySuccess(String payId) {
				Report.mission.onCompleted("购买地图");
				openMap();

				Log.i("test", "购买地图");
				Report.pay.onReward(GIVING_GOLD_WHEN_BUY_MAP, "购买地图赠送");
			}

		});
	}

	/**
	 * Unlocks all maps, adds the purchase gold (e.g. 200,000 becomes 1,700,000), unlocks car 2 if
	 * the player lacks it, saves, and refreshes the lock panel on the UI queue.
	 */
	private void openMap() {
		Util.unLockAllMap();
		PlayerInfo.getInstance().setMoney(
				PlayerInfo.getInstance().getMoney() + GIVING_GOLD_WHEN_BUY_MAP);
		if (!Util.hasCar(2)) {
			Util.unLockTheCars(2);
		}
		try {
			Init.save(getApplicationContext());
		} catch (Exception e) {
			Init.save(MainActivity.main);
		}
		// 在UI线程中更新
		getWindow().getDecorView().post(new Runnable() {

			@Override
			public void run() {
				updateLockCupState(selectMapId, 1, mapClicks[selectMapId - 1]);
			}
		});
	}

	/**
	 * Scans saved maps in order and rewards the first one that is complete and not yet rewarded,
	 * then returns, so one dialog is shown per call. A map is complete when every model has a
	 * ranking from 1 to 3; e.g. rankings 1, 2, 4 fail, and a map with no models counts as
	 * complete. Index i is also used for Init.ALL_MAP, so both lists must share the same order.
	 */
	private void updateMapReword() {
		for (int i = 0; i < PlayerInfo.getInstance().map.size(); i++) {
			MapSave mapSave = PlayerInfo.getInstance().map.get(i);
			boolean allCompleted = true;
			for (int j = 0; j < mapSave.getModelList().size(); j++) {
				ModelSave ms = mapSave.getModelList().get(j);
				// A ranking of 0 counts as unfinished, like a ranking worse than third.
				if ((ms.getRanking() > 3)
						|| (ms.getRanking() == 0)) {
					allCompleted = false;
					break;
				}
			}
			if (allCompleted) {
				if (!mapSave.isRewordGained()) {

					Map map = Init.ALL_MAP.get(i);

					if (map != null) {
						int gold = map.getRewordGold();
						int fragment = map.getRewordFrag();
						int missile = map.getRewordMissile();
						int mine = map.getRewordMine();
						int defense = map.getRewordDefense();
						int speedUp = map.getRewordSpeedup();
						int big = map.getRewordBigBomb();
						int oil = map.getRewordOil();

						// Each non-zero extra reward is appended with a full-width comma before
						// it; zero counts are left out of the text.
						String otherStr = "";
						if (fragment > 0) {
							otherStr += "，Parts" + fragment;
						}
						if (missile > 0) {
							otherStr += "，Missile*" + missile;
						}
						if (mine > 0) {
							otherStr += "，Landmine*" + mine;
						}
						if (defense > 0) {
							otherStr += "，Barrier of Steel*" + defense;
						}
						if (speedUp > 0) {
							otherStr += "，Cargasm*" + speedUp;
						}
						if (big > 0) {
							otherStr += "，" + "必杀" + "*" + big;
						}
						if (oil > 0) {
							otherStr += "，Oil box*" + oil;
						}

						mMapRewordDlg = new MyDialog3ButtonText(this);

						// Gold is shown in thousands with integer division, e.g. 25,000 gives
						// "25K" and 1,500 gives "1K".
						String str = "Congratulations!You have finished the Cup Race"
								+ (i + 1) + "，reward：" + (gold / 1000) + "K ，"
								+ otherStr + "。";
						mMapRewordDlg.setText(str);

						ImageView dialogRightButton = (ImageView) mMapRewordDlg
								.findViewById(R.id.dialog_right_button);
						ImageView dialogLeftButton = (ImageView) mMapRewordDlg
								.findViewById(R.id.dialog_left_button);

						dialogRightButton.setVisibility(View.VISIBLE);
						dialogLeftButton.setVisibility(View.VISIBLE);

						// The right button dismisses and calls updateMapReword again, which chains
						// to the next unrewarded completed map.
						mMapRewordDlg.setOnClickListener(MyDialog3Button.Button.RIGHT,
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										mMapRewordDlg.dismiss();
										updateMapReword();
										updateMoney();
									}
								});

						mMapRewordDlg.show();

						// Rewards are applied as soon as the dialog is shown, whichever button is
						// later pressed.
						PlayerInfo.Info info = PlayerInfo.getInstance();
						info.setMoney(info.getMoney() + gold);
						if (fragment > 0) {
							// The fragment reward passes fragment - 1 and true to setFragment
							// instead of adding a count like the items below.
							info.setFragment(fragment - 1, true);
						}
						info.setItemMissile(info.getItemMissile() + missile);
						info.setItemMine(info.getItemMine() + mine);
						info.setItemDefense(info.getItemDefense() + defense);
						info.setItemSpeedUp(info.getItemSpeedUp() + speedUp);
						info.setItemBig(info.getItemBig() + big);
						info.setOil(info.getOil() + oil);

						// Marking the map before saving keeps the same reward from being given
						// twice by later calls.
						mapSave.setRewordGained(true);
						Init.save(this);
						return;
					}
				}
			}
		}

	}


	/**
	 * Does nothing when v is null. Finished tasks are summed over the map's models (map 1 uses
	 * model 1, map 3 models 1 and 2, others 1 to 3), while maps 2, 6 and 10 count 0. Example: 1 +
	 * 1 + 0 = 2 selects img_click_2; 3 or more selects img_click_1.
	 */
	private void updateMapClickCup(int selectMapId, int modelCount, ImageView2 v) {
		if (v != null) {
			if (selectMapId == 1) {
				finishedTasks = Util.getFinishedTaskNum(selectMapId, 1);
			} else if (selectMapId == 3) {
				finishedTasks = Util.getFinishedTaskNum(selectMapId, 1)
						+ Util.getFinishedTaskNum(selectMapId, 2);
			} else if (selectMapId == 2 || selectMapId == 6 || selectMapId == 10) {
				finishedTasks = 0;
			} else {
				finishedTasks = Util.getFinishedTaskNum(selectMapId, 1)
						+ Util.getFinishedTaskNum(selectMapId, 2)
						+ Util.getFinishedTaskNum(selectMapId, 3);
			}

			if (finishedTasks == 1) {
				v.setBackgroundResource(R.drawable.img_click_3);
			} else if (finishedTasks == 2) {
				v.setBackgroundResource(R.drawable.img_click_2);
			} else if (finishedTasks >= 3) {
				v.setBackgroundResource(R.drawable.img_click_1);
			} else {
				v.setBackgroundResource(R.drawable.img_click_n);
			}

			v.setVisibility(View.VISIBLE);
		}

	}

	private void clearAll() {
		// Removes the animation from every outer marker and hides it; the selected one is shown
		// again by its click or by onResume.
		for (ImageButton2 b : mapOutsides) {
			b.setAnimation(null);
			b.setVisibility(View.INVISIBLE);
		}

		for (int i = 0; i < mapInsides.length; i++) {
			// The inner marker looks enabled only for a map the player has and can afford in cups;
			// otherwise it gets the disabled image.
			if (Util.checkIsHasMap(i + 1)
					&& PlayerInfo.getInstance().getCup() >= Util
							.returnMapNeedCupNum(i + 1)) {
				mapInsides[i].setBackgroundResource(R.drawable.img_coord);
			} else {
				mapInsides[i].setBackgroundResource(R.drawable.img_coord_dis);
			}
		}

		// Every badge is hidden; updateMapClickCup makes the selected map's badge visible again.
		for (ImageView2 m : mapClicks) {
			m.setVisibility(View.INVISIBLE);
		}

		for (int i = 0; i < mapStart.length; i++) {
			// All fourteen star rows are made visible here, so later code only has to handle the
			// selected one.
			mapStart[i].setVisibility(View.VISIBLE);
		}

	}

	private void setAnimation(ImageButton2 b) {
		// Uses the single animation loaded in onCreate; if this ran before that load it would
		// attach null.
		b.setAnimation(mapAnimation);
	}

	/** 显示地图中的星级 */
	private void getStars(int i) {

		// Maps 1 to 14 each have their own four star ids; any other value leaves stars holding the
		// previous map's ids.
		switch (i) {
		case 1:
			stars[0] = R.id.mapstart1;
			stars[1] = R.id.mapstart2;
			stars[2] = R.id.mapstart3;
			stars[3] = R.id.mapstart4;
			break;
		case 2:
			stars[0] = R.id.mapstart2_1;
			stars[1] = R.id.mapstart2_2;
			stars[2] = R.id.mapstart2_3;
			stars[3] = R.id.mapstart2_4;
			break;
		case 3:
			stars[0] = R.id.mapstart3_1;
			stars[1] = R.id.mapstart3_2;
			stars[2] = R.id.mapstart3_3;
			stars[3] = R.id.mapstart3_4;
			break;
		case 4:
			stars[0] = R.id.mapstart4_1;
			stars[1] = R.id.mapstart4_2;
			stars[2] = R.id.mapstart4_3;
			stars[3] = R.id.mapstart4_4;
			break;
		case 5:
			stars[0] = R.id.mapstart5_1;
			stars[1] = R.id.mapstart5_2;
			stars[2] = R.id.mapstart5_3;
			stars[3] = R.id.mapstart5_4;
			break;
		case 6:
			stars[0] = R.id.mapstart6_1;
			stars[1] = R.id.mapstart6_2;
			stars[2] = R.id.mapstart6_3;
			stars[3] = R.id.mapstart6_4;
			break;
		case 7:
			stars[0] = R.id.mapstart7_1;
			stars[1] = R.id.mapstart7_2;
			stars[2] = R.id.mapstart7_3;
			stars[3] = R.id.mapstart7_4;
			break;
		case 8:
			stars[0] = R.id.mapstart8_1;
			stars[1] = R.id.mapstart8_2;
			stars[2] = R.id.mapstart8_3;
			stars[3] = R.id.mapstart8_4;
			break;
		case 9:
			stars[0] = R.id.mapstart9_1;
			stars[1] = R.id.mapstart9_2;
			stars[2] = R.id.mapstart9_3;
			stars[3] = R.id.mapstart9_4;
			break;
		case 10:
			stars[0] = R.id.mapstart10_1;
			stars[1] = R.id.mapstart10_2;
			stars[2] = R.id.mapstart10_3;
			stars[3] = R.id.mapstart10_4;
			break;
		case 11:
			stars[0] = R.id.mapstart11_1;
			stars[1] = R.id.mapstart11_2;
			stars[2] = R.id.mapstart11_3;
			stars[3] = R.id.mapstart11_4;
			break;
		case 12:
			stars[0] = R.id.mapstart12_1;
			stars[1] = R.id.mapstart12_2;
			stars[2] = R.id.mapstart12_3;
			stars[3] = R.id.mapstart12_4;
			break;
		case 13:
			stars[0] = R.id.mapstart13_1;
			stars[1] = R.id.mapstart13_2;
			stars[2] = R.id.mapstart13_3;
			stars[3] = R.id.mapstart13_4;
			break;
		case 14:
			stars[0] = R.id.mapstart14_1;
			stars[1] = R.id.mapstart14_2;
			stars[2] = R.id.mapstart14_3;
			stars[3] = R.id.mapstart14_4;
			break;
		}

	}

	/** 显示所选地图的编号、名称和类型，并保存所选地图 */
	private void setPlace(int i) {

		// Each case sets the number digits, name image and race label, saves game state (all cases
		// but 1), commits "mapname" and rereads it through updateGK. Ids outside 1 to 14 change
		// nothing.
		switch (i) {
		case 1:
			// Maps 1 to 9 use the single bottomnumber digit and hide the two-digit pair.
			bottomnumber.setBackgroundResource(R.drawable.number1);

			bottomnumber.setVisibility(View.VISIBLE);
			bottomnumber2.setVisibility(View.INVISIBLE);
			bottomnumber3.setVisibility(View.INVISIBLE);
			bottomplace.setBackgroundResource(R.drawable.txt_bj);

			map_speed.setText("RACE");

			// commit writes synchronously, so updateGK reads back the new value right away.
			this.editor.putInt("mapname", 1);
			this.editor.commit();

			updateGK();

			break;
		case 2:
			bottomnumber.setBackgroundResource(R.drawable.number2);

			bottomnumber.setVisibility(View.VISIBLE);
			bottomnumber2.setVisibility(View.INVISIBLE);
			bottomnumber3.setVisibility(View.INVISIBLE);
			bottomplace.setBackgroundResource(R.drawable.txt_gold);

			// Maps 2, 6 and 10 are labelled COINS; they are also the maps whose finished-task
			// count is fixed at 0.
			map_speed.setText("COINS");

			// Saving falls back to MainActivity.main if the application context call throws, as
			// elsewhere in this class.
			try {
				Init.save(getApplicationContext());
			} catch (Exception e) {
				Init.save(MainActivity.main);
			}

			this.editor.putInt("mapname", 2);
			this.editor.commit();

			updateGK();

			break;
		case 3:
			bottomnumber.setBackgroundResource(R.drawable.number3);

			bottomnumber.setVisibility(View.VISIBLE);
			bottomnumber2.setVisibility(View.INVISIBLE);
			bottomnumber3.setVisibility(View.INVISIBLE);
			bottomplace.setBackgroundResource(R.drawable.txt_sjz);

			// Map 3 is the only map labelled OUT; TIME is used for maps 8 and 14.
			map_speed.setText("OUT");

			try {
				Init.save(getApplicationContext());
			} catch (Exception e) {
				Init.save(MainActivity.main);
			}

			this.editor.putInt("mapname", 3);
			this.editor.commit();

			updateGK();

			break;
		case 4:
			bottomnumber.setBackgroundResource(R.drawable.number4);

			bottomnumber.setVisibility(View.VISIBLE);
			bottomnumber2.setVisibility(View.INVISIBLE);
			bottomnumber3.setVisibility(View.INVISIBLE);
			bottomplace.setBackgroundResource(R.drawable.txt_jn);

			map_speed.setText("RACE");

			try {
				Init.save(getApplicationContext());
			} catch (Exception e) {
				Init.save(MainActivity.main);
			}

			this.editor.putInt("mapname", 4);
			this.editor.commit();

			updateGK();

			break;
		case 5:
			bottomnumber.setBackgroundResource(R.drawable.number5);

			bottomnumber.setVisibility(View.VISIBLE);
			bottomnumber2.setVisibility(View.INVISIBLE);
			bottomnumber3.setVisibility(View.INVISIBLE);
			bottomplace.setBackgroundResource(R.drawable.txt_zz);

			map_speed.setText("RACE");

			try {
				Init.save(getApplicationContext());
			} catch (Exception e) {
				Init.save(MainActivity.main);
			}

			this.editor.putInt("mapname", 5);
			this.editor.commit();

			updateGK();

			break;
		case 6:
			bottomnumber.setBackgroundResource(R.drawable.number6);

			bottomnumber.setVisibility(View.VISIBLE);
			bottomnumber2.setVisibility(View.INVISIBLE);
			bottomnumber3.setVisibility(View.INVISIBLE);
			bottomplace.setBackgroundResource(R.drawable.txt_gold);

			map_speed.setText("COINS");

			try {
				Init.save(getApplicationContext());
			} catch (Exception e) {
				Init.save(MainActivity.main);
			}

			this.editor.putInt("mapname", 6);
			this.editor.commit();

			updateGK();

			break;
		case 7:
			bottomnumber.setBackgroundResource(R.drawable.number7);

			bottomnumber.setVisibility(View.VISIBLE);
			bottomnumber2.setVisibility(View.INVISIBLE);
			bottomnumber3.setVisibility(View.INVISIBLE);
			bottomplace.setBackgroundResource(R.drawable.txt_sz);

			map_speed.setText("RACE");

			try {
				Init.save(getApplicationContext());
			} catch (Exception e) {
				Init.save(MainActivity.main);
			}

			this.editor.putInt("mapname", 7);
			this.editor.commit();
			updateGK();

			break;
		case 8:
			bottomnumber.setBackgroundResource(R.drawable.number8);

			bottomnumber.setVisibility(View.VISIBLE);
			bottomnumber2.setVisibility(View.INVISIBLE);
			bottomnumber3.setVisibility(View.INVISIBLE);
			bottomplace.setBackgroundResource(R.drawable.txt_nj);

			map_speed.setText("TIME");

			try {
				Init.save(getApplicationContext());
			} catch (Exception e) {
				Init.save(MainActivity.main);
			}

			this.editor.putInt("mapname", 8);
			this.editor.commit();

			updateGK();

			break;
		case 9:
			bottomnumber.setBackgroundResource(R.drawable.number9);

			bottomnumber.setVisibility(View.VISIBLE);
			bottomnumber2.setVisibility(View.INVISIBLE);
			bottomnumber3.setVisibility(View.INVISIBLE);
			bottomplace.setBackgroundResource(R.drawable.txt_sh);

			map_speed.setText("RACE");

			try {
				Init.save(getApplicationContext());
			} catch (Exception e) {
				Init.save(MainActivity.main);
			}

			this.editor.putInt("mapname", 9);
			this.editor.commit();

			updateGK();

			break;
		case 10:
			// Maps 10 to 14 hide the single digit and show tens and units, e.g. 12 shows number1
			// then number2.
			bottomnumber.setVisibility(View.INVISIBLE);

			bottomnumber2.setVisibility(View.VISIBLE);
			bottomnumber3.setVisibility(View.VISIBLE);

			bottomnumber2.setBackgroundResource(R.drawable.number1);
			bottomnumber3.setBackgroundResource(R.drawable.number0);
			bottomplace.setBackgroundResource(R.drawable.txt_gold);

			map_speed.setText("COINS");

			try {
				Init.save(getApplicationContext());
			} catch (Exception e) {
				Init.save(MainActivity.main);
			}

			this.editor.putInt("mapname", 10);
			this.editor.commit();

			updateGK();

			break;
		case 11:
			bottomnumber.setVisibility(View.INVISIBLE);

			bottomnumber2.setVisibility(View.VISIBLE);
			bottomnumber3.setVisibility(View.VISIBLE);

			bottomnumber2.setBackgroundResource(R.drawable.number1);
			bottomnumber3.setBackgroundResource(R.drawable.number1);

			bottomnumber2.setVisibility(View.VISIBLE);
			bottomplace.setBackgroundResource(R.drawable.txt_yz);

			map_speed.setText("RACE");

			try {
				Init.save(getApplicationContext());
			} catch (Exception e) {
				Init.save(MainActivity.main);
			}

			this.editor.putInt("mapname", 11);
			this.editor.commit();

			updateGK();

			break;
		case 12:

			bottomnumber.setVisibility(View.INVISIBLE);

			bottomnumber2.setVisibility(View.VISIBLE);
			bottomnumber3.setVisibility(View.VISIBLE);

			bottomnumber2.setBackgroundResource(R.drawable.number1);
			bottomnumber3.setBackgroundResource(R.drawable.number2);

			bottomplace.setBackgroundResource(R.drawable.txt_nc);

			map_speed.setText("RACE");

			try {
				Init.save(getApplicationContext());
			} catch (Exception e) {
				Init.save(MainActivity.main);
			}

			this.editor.putInt("mapname", 12);
			this.editor.commit();

			updateGK();

			break;
		case 13:

			bottomnumber.setVisibility(View.INVISIBLE);

			bottomnumber2.setVisibility(View.VISIBLE);
			bottomnumber3.setVisibility(View.VISIBLE);

			bottomnumber2.setBackgroundResource(R.drawable.number1);
			bottomnumber3.setBackgroundResource(R.drawable.number3);

			bottomplace.setBackgroundResource(R.drawable.txt_jdz);

			map_speed.setText("RACE");

			try {
				Init.save(getApplicationContext());
			} catch (Exception e) {
				Init.save(MainActivity.main);
			}

			this.editor.putInt("mapname", 13);
			this.editor.commit();

			updateGK();

			break;
		case 14:

			bottomnumber.setVisibility(View.INVISIBLE);

			bottomnumber2.setVisibility(View.VISIBLE);
			bottomnumber3.setVisibility(View.VISIBLE);

			bottomnumber2.setBackgroundResource(R.drawable.number1);
			bottomnumber3.setBackgroundResource(R.drawable.number4);

			bottomplace.setBackgroundResource(R.drawable.txt_wh);

			map_speed.setText("TIME");

			try {
				Init.save(getApplicationContext());
			} catch (Exception e) {
				Init.save(MainActivity.main);
			}

			this.editor.putInt("mapname", 14);
			this.editor.commit();

			updateGK();

			break;
		}

	}

	/** 解锁全部地图 */
	private void updatePlayerMap() {
		// Calls Util.unLockMap for ids 1 to 14; onCreate, onResume and BuyCupResult all run it.
		for (int i = 0; i < 14; i++) {
			Util.unLockMap(i + 1);
		}
	}

	/**
	 * 地图点击监听
	 *
	 */
	private class onClickListener implements View.OnClickListener {

		private int id;

		public onClickListener(int id) {
			this.id = id;
		}

		private void updatePlayerMapid() {
			for (int i = 0; i < 14; i++) {
				savedMapId = i;
			}
		}

		@Override
		public void onClick(View v) {
			// Order matters: clearAll resets every marker before the clicked one gets its
			// animation and click images, and setPlace then persists the choice.
			selectMapId = id;
			Log.i("test", "This selectMapId is:" + selectMapId);
			
			clearAll();
			
			setAnimation(mapOutsides[id - 1]);
			mapOutsides[id - 1].setBackgroundResource(R.drawable.img_coord_click);

			// The clicked inner marker shows an enabled or disabled click image using the same
			// ownership and cup test as clearAll.
			if (Util.checkIsHasMap(id)
					&& PlayerInfo.getInstance().getCup() >= Util
							.returnMapNeedCupNum(id)) {
				mapInsides[id - 1]
						.setBackgroundResource(R.drawable.img_coord_click_2);
			} else {
				mapInsides[id - 1]
						.setBackgroundResource(R.drawable.img_coord_click_3);
			}

			setPlace(selectMapId);
			// Redraws the stars of all fourteen maps, not only the clicked one.
			ShowStar();

			if (!Util.isGoldRace(selectMapId)) {
				mapStart[id - 1].setVisibility(View.VISIBLE);
			}


			// Refreshes the badge and the locked or unlocked panel for the clicked map.
			updateLockCupState(id, 1, mapClicks[id - 1]);

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Setup order: updateGK loads the preference before updatenewid copies it, init fills the
		// view arrays and starts the thread, and initclick then wires listeners and map_speed.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectmaptwo);

		// Enables the reward check that onResume runs right after creation.
		mShouldShowMapReword = true;
		updateGK();
		updatenewid();
		init();
		initclick();

		updateMoney();
		updateCup();

		
		// The strip starts at scroll offset 0, so only the right arrow is shown until the first
		// scroll.
		findViewById(R.id.leftmapview).setVisibility(View.INVISIBLE);
		findViewById(R.id.rightmapview).setVisibility(View.VISIBLE);

		/**
		 * 初始化地图效果
		 */
		mapAnimation = AnimationUtils.loadAnimation(this, R.anim.map_one);

		ShowStar(); // 地图中的星星
		clearAll();

		updatePlayerMap(); // 更新玩家解锁过后的地图

		// modelCount is 0 until mapid() runs, so it is forced to 1 for the first cup update.
		if (modelCount == 0) {
			modelCount = 1;
		}
		if (selectMapId != 2 || selectMapId != 10 || selectMapId != 6) {
			updateMapClickCup(selectMapId, modelCount, mapClicks[selectMapId - 1]);
		}

		// Draws the lock panel for the restored map once the views and cups are ready.
		updateLockCupState(selectMapId, 1, mapClicks[selectMapId - 1]);

		// Asks the runtime to collect garbage after the screen is built.
		System.gc();
	}

	 /**
	  * Reads the buyNum of pay item 401 when constructed; on success it adds that many cups,
	  * saves, and refreshes cups, rewards, money, unlocks and the lock panel on the UI queue.
	  * Example: buyNum 10 with 25 cups gives 35, which unlocks a 30-cup map on refresh.
	  */
	 public class BuyCupResult extends PayResult {
		 private int giveCup = 0;
		public BuyCupResult() {
			ItemPayInfo.PayItem item = Item.getInstance().getPayItem(401);
			giveCup = item.buyNum;
		}

		@Override
		public void paySuccess(String payId) {
			PlayerInfo.getInstance().setCup(
					PlayerInfo.getInstance().getCup() + giveCup);
			try {
				Init.save(getApplicationContext());
			} catch (Exception e) {
				Init.save(MainActivity.main);
			}
			getWindow().getDecorView().post(new Runnable() {
				@Override
				public void run() {
					updateCup();
					updateMapReword();
					updateMoney();
					updatePlayerMap();
					updateLockCupState(selectMapId, 1, mapClicks[selectMapId - 1]);
					Toast.makeText(SelectMap.this, "pay success", Toast.LENGTH_SHORT).show();
				}
			});

		}
	}

	class UpdateGoldTimeThread extends Thread {

		/**
		 * Re-entry cooldown of 21,600 seconds, which is 6 hours, in milliseconds.
		 */
		private static final long GOLD_RACE_REENTRY_TIME = 21600 * 1000; // ms

		/**
		 * Millisecond time at which the gold race can be entered for free: the stored start time
		 * plus the cooldown.
		 */
		private long mEntryTime = 0; // (ms) 下次可进入的时间
		/**
		 * volatile because the UI thread writes it through setCurrentMapId and the worker reads it
		 * in run.
		 */
		private volatile int mMapId;
		/**
		 * volatile so that destroy, called on the UI thread, is seen by the loop.
		 */
		private volatile boolean mRunning;
		private ImageView gold_two;
		private ImageView gold_three;
		private ImageView gold_four;
		private ImageView gold_five;
		private ImageView gold_six;

		/**
		 * Looks up the five countdown digit views, so the activity's layout must already be set.
		 */
		public UpdateGoldTimeThread(Activity activity) {
			gold_two = (ImageView) activity.findViewById(R.id.map_gold_two);
			gold_three = (ImageView) activity.findViewById(R.id.map_gold_three);
			gold_four = (ImageView) activity.findViewById(R.id.map_gold_four);
			gold_five = (ImageView) activity.findViewById(R.id.map_gold_five);
			gold_six = (ImageView) activity.findViewById(R.id.map_gold_six);
			setName("updateGoldTimeThread");
			mRunning = true;
		}

		public void destroy() {
			mRunning = false;
		}

		@Override
		public void run() {
			// Each loop reads the map id once, updates the countdown only for gold races, and
			// sleeps one second.
			while (mRunning) {
				int mapId = mMapId;
				// 只有竞速赛才计时
				if (Util.isGoldRace(mapId)) {
					updateGoldTime(mapId);
				}
				ThreadUtils.sleep(1000);
			}
		}

		public void setCurrentMapId(int mapId) {
			mMapId = mapId;
		}

		/**
		 * Example: a stored start 2 hours ago gives 14,400 s left, hours 4, so the countdown is
		 * shown. A start of 0 or one more than 6 hours ago gives 0 or less, so 0 is shown and the
		 * time is reset. A start time at or after now gives at least 21,600 s, hours 6 or more,
		 * and is also reset.
		 */
		public synchronized void updateGoldTime(int mapId) {
			calcEntryTime(mapId);
			long leftTime = calcLeftTime();
			long hours = leftTime / 3600;
			if ((leftTime > 0) && (hours <= 5)) {
				showGoldTime(leftTime);
			} else {
				showGoldTime(0);
				Util.updateMapTime(mapId, 1, 0);
			}
		}

		private void calcEntryTime(int mapId) {
			long startTime = getLeftTimeOfGoldRace(mapId);
			mEntryTime = startTime + GOLD_RACE_REENTRY_TIME;
		}

		private long calcLeftTime() {
			long nowTime = System.currentTimeMillis();
			// Whole seconds; the division truncates toward zero, so a negative leftover rounds up
			// toward 0.
			long leftTime = (mEntryTime - nowTime) / 1000;
			return leftTime;
		}

		/**
		 * Returns the time stored on the first model of the matching saved map; calcEntryTime
		 * treats it as a millisecond timestamp. An id with no saved map throws, which ends the
		 * thread's run loop.
		 */
		private long getLeftTimeOfGoldRace(int mapID) {
			for (int i = 0; i < PlayerInfo.getInstance().map.size(); i++) {
				if (PlayerInfo.getInstance().map.get(i).getMapid() == mapID) {
					return ((ModelSave) PlayerInfo.getInstance().map.get(i).getModelList()
							.get(0)).getTime();
				}
			}
			throw new RuntimeException("错误的地图id: " + mapID);
		}

		/**
		 * Posts to gold_two's view queue so the digit images are changed on the UI thread.
		 */
		private void showGoldTime(final long time) {
			if (gold_two != null) {
				gold_two.post(new Runnable() {
					@Override
					public void run() {
						updateGoldTimeInUIThread(time);
					}

				});

			}

		}

		/**
		 * Splits seconds into hours, tens of minutes, minutes, tens of seconds and seconds.
		 * Example: 3725 s gives 1, then 125 s left, so 0, 2, 0 and 5, shown as 1:02:05. Hours take
		 * a single digit, and updateGoldTime passes at most 5.
		 */
		private void updateGoldTimeInUIThread(long time) {
			if (gold_two == null || gold_three == null || gold_four == null
					|| gold_five == null || gold_six == null) {
				return;
			}
			gold_two.setBackgroundResource(Util.numToImg25((int) (time / 3600)));
			long leftTime = time % 3600;
			gold_three
					.setBackgroundResource(Util.numToImg25((int) (leftTime / 60 / 10)));
			leftTime = leftTime % 600;
			gold_four.setBackgroundResource(Util.numToImg25((int) (leftTime / 60)));
			leftTime = leftTime % 60;
			gold_five.setBackgroundResource(Util.numToImg25((int) (leftTime / 10)));
			leftTime = leftTime % 10;
			gold_six.setBackgroundResource(Util.numToImg25((int) (leftTime)));
		}

	}

	/**
	 * When the animation on targetView ends, it clears it and attaches the task_instruction_flash
	 * animation; start and repeat only log.
	 */
	private class YellowArrowAnimListener implements
			Animation.AnimationListener {

		private View targetView;

		public YellowArrowAnimListener(View targetView) {
			this.targetView = targetView;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			ZLog.d("mylog", "End");
			targetView.clearAnimation();
			Animation anim = AnimationUtils.loadAnimation(SelectMap.this,
					R.anim.task_instruction_flash);
			targetView.setAnimation(anim);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			ZLog.d("mylog", "Repeat");
		}

		@Override
		public void onAnimationStart(Animation animation) {
			ZLog.d("mylog", "Start");
		}
	}


}
