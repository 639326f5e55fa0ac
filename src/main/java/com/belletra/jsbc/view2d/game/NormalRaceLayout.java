/*
 * Builds and updates the 2D overlay of a race. It inflates one layout and hands it to ItemLayout,
 * PauseLayout and SmallMapLayout, keeping the rank labels, control toggle and timer views itself.
 * The race code calls the update methods with countdown, elimination, speed, time, progress and
 * rank values. Most of these methods forward to the matching helper or look views up in mView on
 * each call. The constructor stores the race type and info before init, since initRanking and the
 * small map read them. disableButton and enableButton switch the items, pause and control toggle
 * together.
 */
package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SylaRen.R;
import com.belletra.f3d.util.WooUtils;
import com.belletra.gui.customview.ImageView2;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.data.RaceDescriptor;
import com.belletra.jsbc.play.data.RaceInfo;
import com.belletra.jsbc.play.data.RuntimeGameInfo;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

public final class NormalRaceLayout {

	private Activity mActivity;
	private View mView;
	private TextView mPlayerRank;
	private TextView[] mNpcRank;
	/**
	 * Toggle between gravity and touch steering, wired in initGravity.
	 */
	private View control;
	private ItemLayout mItemLayout;
	private PauseLayout mPauseLayout;
	private SmallMapLayout mSmallMap;
	private Race.RaceType mRaceType;
	private RaceInfo mRaceInfo;

	public NormalRaceLayout(Activity activity, RaceInfo raceInfo) {
		mActivity = activity;
		mRaceType = raceInfo.getRaceType();
		mRaceInfo = raceInfo;
		init();
	}

	public void clearAllItemsCD() {
		mItemLayout.clearAllItemsCD();
	}

	public void disableButton() {
		mItemLayout.disableButton();
		mPauseLayout.disableButton();
		control.setEnabled(false);
		control.setClickable(false);
	}

	public void enableButton() {
		mItemLayout.enableButton();
		mPauseLayout.enableButton();
		control.setEnabled(true);
		control.setClickable(true);
	}

	public View get2DView() {
		return mView;
	}

	public void init() {
		LayoutInflater inflater = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent; get2DView hands the result out to be attached.
		mView = inflater.inflate(R.layout.game_view_2d_normal, null);
		// Every init step reads views from mView, so inflation comes first.
		initSmallMap();
		initRanking();
		initItem();
		initGravity();
		initPause();
		initSpecialAttribute();
	}

	public void restart() {
		// Hides overlay effects, resets item cooldowns and calls the small map's restart for a
		// rerun.
		clearAllItemAnim();
		clearAllItemsCD();
		mSmallMap.restart();
	}

	public void showControlArrow(boolean show){
		View leftView = mView.findViewById(R.id.control_left);
		View rightView = mView.findViewById(R.id.control_right);
		if (show) {
			leftView.setVisibility(View.VISIBLE);
			rightView.setVisibility(View.VISIBLE);
		} else {
			leftView.setVisibility(View.GONE);
			rightView.setVisibility(View.GONE);
		}
	}

	public void showOrHideRank(int playerRank, boolean shouldHide) {
		mSmallMap.showOrHideRank(playerRank, shouldHide);
	}

	public void updateColdTimeOfItems(int type, long coldTime) {
		mItemLayout.updateColdTimeOfItems(type, coldTime);
	}

	public void updateCountdown(int time) {
		// Only digits 0 to 8 exist, so time must be in 0..8; 3 shows gold_num_3, and a negative
		// time hides the image.
		int[] back = new int[]{R.drawable.gold_num_0, R.drawable.gold_num_1,
				R.drawable.gold_num_2, R.drawable.gold_num_3,
				R.drawable.gold_num_4, R.drawable.gold_num_5,
				R.drawable.gold_num_6, R.drawable.gold_num_7, R.drawable.gold_num_8};
		final ImageView number = (ImageView) mView.findViewById(R.id.countdown_img);

		if (time >= 0) {
			number.setVisibility(View.VISIBLE);
			if (number != null) {
				number.setBackgroundResource(back[time]);
			}
		} else {
			number.setVisibility(View.INVISIBLE);
		}
	}

	public void updateEliminated(int eliminatePlayerNum) {
		// Images for 2 to 6 eliminated, indexed by count minus 2: a count of 4 picks
		// eliminate_eliminated_4, and counts below 2 show nothing.
		int[] back = new int[]{R.drawable.eliminate_eliminated_2, R.drawable.eliminate_eliminated_3,
				R.drawable.eliminate_eliminated_4, R.drawable.eliminate_eliminated_5, R.drawable.eliminate_eliminated_6};
		final ImageView number = (ImageView) mView.findViewById(R.id.eliminated_img);

		if (eliminatePlayerNum >= 2) {
			number.setVisibility(View.VISIBLE);
			if (number != null) {
				number.setBackgroundResource(back[eliminatePlayerNum - 2]);
			}

			// Each banner hides itself 1400 ms later on the main thread.
			WooUtils.mainThreadHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					number.setVisibility(View.INVISIBLE);
				}
			}
			, 1400);
		}

	}

	public void updateFlashTimeout(boolean start, boolean lastTime) { // 闪闪闪
		View view = mView.findViewById(R.id.game_time_flash_block);
		if (start) {
			view.setVisibility(View.VISIBLE);
			// Red when lastTime is set, yellow otherwise.
			if (lastTime) {
				view.setBackgroundResource(R.drawable.eliminate_flash_red);
			} else  {
				view.setBackgroundResource(R.drawable.eliminate_flash_yellow);
			}
			
			Animation ani = AnimationUtils.loadAnimation(mActivity,
					R.anim.anim_eliminate_countdown_title);
			view.setAnimation(ani);
		} else {
			// The animation is cleared before hiding, so it does not keep running on the hidden
			// block.
			view.clearAnimation();
			view.setVisibility(View.INVISIBLE);
		}

	}

	public void updateProgress(float progress, int playerRank) {
		mSmallMap.updatePosition(progress, playerRank);
	}

	public void updateRanking(int who, int rank) {
		// -1 is the player; 0 to 5 index the NPC labels, which initRanking fills only for
		// ELIMINATE and NORMAL races.
		if (who == -1) {
			mPlayerRank.setText("" + rank);
		} else {
			mNpcRank[who].setText("" + rank);
		}
	}

	public void updateSpeed(int speed) {
		ViewGroup numView = (ViewGroup) mView.findViewById(R.id.game_speed);
		ImageView2 zero = (ImageView2) mView.findViewById(R.id.zero);
		zero.setVisibility(View.INVISIBLE);
		// The shown value is a quarter of the raw speed, truncated: 250 shows 62.
		Util.showNum(numView, mActivity, (int) (speed * 0.25), 2, null);
	}

	public void updateTime(long time, int flag) {
		View minTen = mView.findViewById(R.id.game_time_minTen);
		View minOne = mView.findViewById(R.id.game_time_minOne);
		View secTen = mView.findViewById(R.id.game_time_secTen);
		View secOne = mView.findViewById(R.id.game_time_secOne);
		View msecTen = mView.findViewById(R.id.game_time_msecTen);
		View msecOne = mView.findViewById(R.id.game_time_msecOne);
		View colon1 = mView.findViewById(R.id.game_time_colon1);
		View colon2 = mView.findViewById(R.id.game_time_colon2);
		int numImageType;
		// 0: normal time, shown in white; otherwise shown in red
		if (flag == 0) {
			colon1.setBackgroundResource(R.drawable.game_maohao);
			colon2.setBackgroundResource(R.drawable.game_maohao);
			numImageType = 2;
		} else {
			colon1.setBackgroundResource(R.drawable.game_maohao_hong);
			colon2.setBackgroundResource(R.drawable.game_maohao_hong);
			numImageType = 7;
		}
		// Util.showTime fills the six digit views from time using the chosen digit image type.
		Util.showTime(minTen, minOne, secTen, secOne, msecTen, msecOne, time, numImageType);
	}

	void clearAllItemAnim() {
		// Hides the hit, aimed and got-hit effects and the item notice, stopping running
		// animations first.
		View hitImg = mView.findViewById(R.id.game_hit_img);
		hitImg.clearAnimation();
		hitImg.setVisibility(View.GONE);
		View aimedImg = mView.findViewById(R.id.game_be_aim_img);
		aimedImg.clearAnimation();
		aimedImg.setVisibility(View.GONE);
		View mineHit = mView.findViewById(R.id.game_got_hit_view_missle_mine1);
		mineHit.setVisibility(View.GONE);
		View bigHit1 = mView.findViewById(R.id.game_got_hit_view_big1);
		bigHit1.setVisibility(View.GONE);
		View bigHit2 = mView.findViewById(R.id.game_got_hit_view_big2);
		bigHit2.setVisibility(View.GONE);

		//道具提示
		mView.findViewById(R.id.item_notice).setVisibility(View.GONE);
	}

	// Operation mode 0 is gravity control, 1 is touch control
	private void clickControl() {
		// Flips to the other mode, tells the 3D side, shows the side arrows only for touch, then
		// saves the choice.
		if (PlayerInfo.getInstance().OperationMode == 0) {
			control.setBackgroundResource(R.drawable.img_touchdis);
			Toast.makeText(mActivity, "Click on either side of the screen, control the car\u3002", Toast.LENGTH_SHORT).show();
			PlayerInfo.getInstance().OperationMode = 1;
			Handler3D.switchOperationMode(PlayerInfo.getInstance().OperationMode);
			showControlArrow(true); 
		} else {
			control.setBackgroundResource(R.drawable.img_gravity);
			Toast.makeText(mActivity, "Tilt the phone, to control the car\u3002", Toast.LENGTH_SHORT).show();
			PlayerInfo.getInstance().OperationMode = 0;
			Handler3D.switchOperationMode(PlayerInfo.getInstance().OperationMode);
			showControlArrow(false);

		}
		Init.save(mActivity);
	}

	private void initGravity() {
		control = mView.findViewById(R.id.game_gravity);
		if (PlayerInfo.getInstance().OperationMode
				== 0) {
			control.setBackgroundResource(R.drawable.img_gravity);
			showControlArrow(false);
		} else {
			control.setBackgroundResource(R.drawable.img_touchdis);
			showControlArrow(true);
		}
		control.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only a press toggles the mode and is consumed with true; other actions return
				// false.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					clickControl();
					return true;
				}
				return false;
			}
		});
	}

	private void initItem() {
		mItemLayout = new ItemLayout(mActivity, mView);
	}
	private void initPause() {
		mPauseLayout = new PauseLayout(mView);
	}
	
	private void initSpecialAttribute() {
		View specialCarAttribute_img = mView.findViewById(R.id.specialCarAttribute_img);
		int imgID = Util.specialAttrToNormalResImgId(RuntimeGameInfo.getInstance().getPlayerData().getSpacialattr());
		// A positive id is a drawable; otherwise the badge is removed from the layout.
		if (imgID > 0) {
			specialCarAttribute_img.setBackgroundResource(imgID);
			specialCarAttribute_img.setVisibility(View.VISIBLE);
		} else {
			specialCarAttribute_img.setVisibility(View.GONE);
		}
	}

	private void initRanking() { // 排名
		mPlayerRank = (TextView) mView.findViewById(R.id.game_player_rank);
		// Six NPC slots; the npc container needs at least six RelativeLayout children, each with
		// its rank TextView as first child.
		mNpcRank = new TextView[6];

		RelativeLayout npcView = (RelativeLayout) mView.findViewById(R.id.npc);
		switch (mRaceType) {
		case ELIMINATE:
			for (int i = 0; i < 6; i++) {
				RelativeLayout rel = (RelativeLayout) npcView.getChildAt(i);
				mNpcRank[i] = (TextView) rel.getChildAt(0);
				// Eliminate races number the NPC labels 1 to 6 up front.
				mNpcRank[i].setText("" + (i + 1));
			}

			// The player's starting rank is 2 in multi mode, otherwise 6 here and 7 in normal
			// races.
			if (mRaceInfo.getRaceDescriptor().mode == RaceDescriptor.RaceMode.MULIT) {
				mPlayerRank.setText("2");
			} else {
				mPlayerRank.setText("6");
			}

			break;
		case NORMAL:
			for (int i = 0; i < 6; i++) {
				RelativeLayout rel = (RelativeLayout) npcView.getChildAt(i);
				mNpcRank[i] = (TextView) rel.getChildAt(0);
			}
			if (mRaceInfo.getRaceDescriptor().mode == RaceDescriptor.RaceMode.MULIT) {
				mPlayerRank.setText("2");
			} else {
				mPlayerRank.setText("7");
			}
			break;
		case TIMING:
			// Timing races show no player rank and leave mNpcRank unfilled.
			mPlayerRank.setVisibility(View.INVISIBLE);
			break;

		default :
			// Any other race type fails at once, naming the type.
			throw new RuntimeException("not find mRaceType="+mRaceType);
		}
	}

	private void initSmallMap() {
		mSmallMap = new SmallMapLayout(mActivity, mView, mRaceInfo);
	}
	
	public void updateItemNum(int type) {
		mItemLayout.updateItemNum(type);
	}
}
