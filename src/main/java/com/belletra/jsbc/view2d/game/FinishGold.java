/*
 * Builds the gold-race finish screen and credits the race's gold to the player once, when
 * constructed. The constructor inflates the layout, and updateGoldNum scales the stored gold by
 * GoldRace.PRIZE_MULIT before addGold compares it with the recorded total. That order means the
 * credit includes the multiplier. buyItem starts a separate purchase flow whose success adds the
 * bought item's gold to the player's money.
 */
package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.SylaRen.R;
import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.play.goldrace.GoldRace;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.thirdparty.pay.Fee;
import com.belletra.thirdparty.pay.ItemPayInfo;
import com.belletra.thirdparty.pay.PayConfig;
import com.belletra.thirdparty.pay.PayResult;
import com.belletra.thirdparty.report.Report;

public class FinishGold{
	private Activity mActivity;
	private View mFinishLayout;
	private AlertDialog mFeeDialog;
	private long mlastGoldNum;

	public FinishGold(Activity activity, long lastNum,long lastRecordNum) {
		mActivity = activity;
		mlastGoldNum = lastNum;

		// init must run before addGold, because updateGoldNum multiplies mlastGoldNum and addGold
		// relies on that scaled value.
		init();
		addGold(lastRecordNum);
	}
	
	public View showFinish() {
		// Each call records a ranking entry, so calling this twice records it twice.
		PlayerInfo.recordRacking(1);
		return mFinishLayout;
	}

	/**
	 * Only the gain over lastRecordNum is credited. For example, lastNum 100 with multiplier 2 and
	 * lastRecordNum 50 adds 150. A scaled value below the record throws; an equal value does
	 * nothing and saves nothing.
	 */
	private void addGold(long lastRecordNum) {
		// 加金币

		if (lastRecordNum != mlastGoldNum) {
			if (mlastGoldNum > lastRecordNum) {
				// The sum is cast to int, so totals above the int range wrap.
				PlayerInfo.getInstance().setMoney(
						(int) (PlayerInfo.getInstance().getMoney() + mlastGoldNum - lastRecordNum));
			}else
				throw new RuntimeException("gold num is error! LastRecordNum = " +lastRecordNum+ ",  mGoldNum ="+mlastGoldNum);
			Init.save(mActivity);
			// Reports the whole scaled amount, not the credited difference.
			Report.pay.onReward(mlastGoldNum, "黄金赛奖励");
			boolean hasBug6YuanGift = Fee.hasBug6YuanGift;
		}
	}

	private void init() {
		mFinishLayout = ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.finish_gold, null);

		updateGoldNum();

		initBottomButton();
		
		updateBeiShu();
	}

	private void initBottomButton() {
		View menu = mFinishLayout.findViewById(R.id.gold_finish_menu);
		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 判断充值返回的地方
				if (Util.hasCar(PlayerInfo.getInstance().CAR_ID)) {
					WooUtils.mainThreadHandler.sendEmptyMessage(3403);
				} else {
					WooUtils.mainThreadHandler.sendEmptyMessage(3405);
				}
			}
		});

		View next = mFinishLayout.findViewById(R.id.gold_finish_next);
		// Unlike the menu handler, this check runs once at construction. INVISIBLE hides the
		// button but keeps its layout space.
		if (Util.hasCar(PlayerInfo.getInstance().CAR_ID)) {
			next.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GameViewManager.getInstance().clearFinishView();
					WooUtils.mainThreadHandler.sendEmptyMessage(3406);
				}
			});
		} else {
			next.setVisibility(View.INVISIBLE);
		}
	}
	
	private void updateBeiShu(){
		ViewGroup beishu = (ViewGroup)mFinishLayout.findViewById(R.id.gold_beishu);
		// A multiplier of 1 hides both multiplier views, but its number is still drawn into the
		// hidden group below.
		if (GoldRace.PRIZE_MULIT == 1) {
			View view = mFinishLayout.findViewById(R.id.finish_gold_x_text);
			view.setVisibility(View.GONE);
			beishu.setVisibility(View.GONE);
		}else {
			View view = mFinishLayout.findViewById(R.id.finish_gold_x_text);
			view.setVisibility(View.VISIBLE);
			beishu.setVisibility(View.VISIBLE);
		}
		Util.showNum(beishu, mActivity, GoldRace.PRIZE_MULIT, 51, null);
	}

	private void updateGoldNum() {
		ViewGroup goldNumLayout = (ViewGroup)mFinishLayout.findViewById(R.id.gold_finish_gold_num);
		mlastGoldNum = mlastGoldNum*GoldRace.PRIZE_MULIT;
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(-10, 0, 0, 0);
		Util.showNum(goldNumLayout, mActivity, mlastGoldNum, 50,lp);
	}

	public void buyItem(final int type) {
		PayConfig config = new PayConfig();
		Log.i("test", "This is FinishGold Pay");
		Fee.getSingleton().pay(config, type, new PayResult() {
			@Override
			public void paySuccess(String payId) {
				ItemPayInfo.PayItem info = Item.getInstance().getPayItem(type);
				// The gold comes from the item table entry for the same type that was paid for.
				PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney() + info.giveGold);
				mActivity.getWindow().getDecorView().post(new Runnable() {
					@Override
					public void run() {
					}
				});
			}
		});
	}
}
