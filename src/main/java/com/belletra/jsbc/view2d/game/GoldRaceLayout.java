/*
 * Builds and runs the 2D overlay for the gold race: it inflates the layout, wires four item
 * buttons, the control-mode toggle and a pause layout, and redraws the gold counter and timer
 * digits. An item press first passes a per-race usage cap. It then either uses a stored item
 * (Handler3D is told, the PlayerInfo count drops by one, the digits refresh and Init.save
 * persists) or starts a purchase. A successful purchase adds one item and posts the same click
 * path, so the bought item is used at once. Collected gold is credited to PlayerInfo money in
 * steps, tracked in mRecodGoldNum.
 */
package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.SylaRen.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.jsbc.play.item.ItemUsageInfo;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.util.Util3D;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.thirdparty.pay.Fee;
import com.belletra.thirdparty.pay.PayConfig;
import com.belletra.thirdparty.pay.PayResult;

import java.util.Date;

/**
 * 类描述：2D游戏界面--黄金赛界面
 */
public class GoldRaceLayout {
	/**
	 * Cap on item button presses for this layout instance. The listeners count every press under
	 * the cap, including presses that start a purchase instead of using an item.
	 */
	public static final int MAX_ITEM_USAGE = 20;
    /**
     * Sentinel for updateItem meaning "refresh all four counts"; it shares one switch with the
     * Item type constants, so it must differ from each of them.
     */
    public static final int ITEM_TYPE_ALL = -1;
    
	private View mView;
	private Activity mActivity;
	private PauseLayout mPauseLayout;
	/**
	 * Gold total already added to the player's money during this race; savaMoney credits only the
	 * amount above it.
	 */
	private long mRecodGoldNum;// 记录黄金数量
	private View mAttrace, mNitrogen, mOverTime, mDouble, control;

	public GoldRaceLayout(Activity activity) {
		mActivity = activity;
		init(mActivity);
		mRecodGoldNum=0;//记录当局的金币为0，切记
		mCurrentItemUsage = 0;
	}
    private int mCurrentItemUsage;

	/**
	 * 禁用按钮
	 */
	public void disableButton() {
		// Covers the pause layout's own buttons and the control toggle as well, so mPauseLayout
		// and control must already be set up by init.
		mPauseLayout.disableButton();
		mDouble.setEnabled(false);
		mAttrace.setEnabled(false);
		mNitrogen.setEnabled(false);
		mOverTime.setEnabled(false);
		control.setEnabled(false);

	}

	/**
	 * 激活按钮
	 */
	public void enableButton() {
		mPauseLayout.enableButton();
		mDouble.setEnabled(true);
		mAttrace.setEnabled(true);
		mNitrogen.setEnabled(true);
		mOverTime.setEnabled(true);
		control.setEnabled(true);

	}

	public long getRecordGoldNum() {
		return mRecodGoldNum;
	}

	public View getView() {
		return mView;
	}

	public void showControlArrow(boolean show) {
		View controlArrow = mView.findViewById(R.id.touch_control);
		if (show) {
			controlArrow.setVisibility(View.VISIBLE);
		} else {
			controlArrow.setVisibility(View.GONE);
		}
	}

	/**
	 * num is the race's running gold total, not a delta, because savaMoney compares it with the
	 * last credited total. The pickup sound plays on every call.
	 */
	public void updateGold(long num) {
		SoundPlayer.getSingleton().playSound(R.raw.eat_small_gold);
		ViewGroup goldNum = (ViewGroup) mView.findViewById(R.id.gold_moeny);
		goldNum.setVisibility(View.VISIBLE);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(-10, 0, 0, 0);
		Util.showNum(goldNum, mActivity, num, 50, lp);
		// Example: with nothing credited, a total of 150000 credits nothing; 230000 adds 230000
		// and records it; a later 400000 is only 170000 above that, so it adds nothing.
		savaMoney(num);
	}

	/**
	 * 函数描述:更新黄金赛时间界面
	 * 
	 * @param time
	 */
	public void updateGoldTime(long time) {
		ImageView one = (ImageView) mView.findViewById(R.id.gold_time_one);
		ImageView two = (ImageView) mView.findViewById(R.id.gold_time_two);
		ImageView three = (ImageView) mView.findViewById(R.id.gold_time_three);
		ImageView four = (ImageView) mView.findViewById(R.id.gold_time_four);
		Util.showTime(one, two, three, four, time, 0);
	}

	/**
	 * 1.获取类型，判断个数 2.个数大于0，通知3D使用，执行使用道具code，通知自己道具栏更新
	 * 3.个数等于0，显示购买道具窗口
	 */
	private void clickItemAttrace() {
		int type = Item.GOLD_AUTO_EAT;
		// A stored item is announced to the 3D side before the local count is decremented; with
		// none left, the purchase path runs instead.
		if (PlayerInfo.getInstance().getAttrace() > 0) {
			ItemUsageInfo info = new ItemUsageInfo();
			info.type = type;
			Handler3D.useItem(info);
			useItem(type);
		} else {
			showBuyItemDialog(type, null);
		}
	}

	private void clickItemDuouble() {
		int type = Item.GOLD_DOUBLE_PRIZE;
		if (PlayerInfo.getInstance().getDouble() > 0) {
			ItemUsageInfo info = new ItemUsageInfo();
			info.type = type;
			Handler3D.useItem(info);
			useItem(type);
		} else {
			showBuyItemDialog(type, null);
		}
	}

	private void clickItemNitrogen() {
		int type = Item.GOLD_SPEED_UP;
		if (PlayerInfo.getInstance().getNitrogen() > 0) {
			ItemUsageInfo info = new ItemUsageInfo();
			info.type = type;
			Handler3D.useItem(info);
			useItem(type);
		} else {
			showBuyItemDialog(type, null);
		}
	}

	private void clickItemOvertime() {
		int type = Item.GOLD_ADD_TIME;
		if (PlayerInfo.getInstance().getOverTime() > 0) {
			ItemUsageInfo info = new ItemUsageInfo();
			info.type = type;
			Handler3D.useItem(info);
			useItem(type);
		} else {
			showBuyItemDialog(type, null);
		}
	}

	private void init(Activity activity) {
		// Inflated without a parent; callers attach the result through getView.
		mView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.game_view_2d_gold, null);
		// initPause must finish before disableButton or enableButton is called, and initGravity
		// assigns control, which both of them use.
		initItem();
		initGravity();
		initPause();
		// Stores the race start time for the current map the first time only.
		recordGoldTime();
	}

	/** 初始化重力/触屏感应区，操作模式 0：重力感应，1：触屏 */
	private void initGravity() {
		control = mView.findViewById(R.id.gold_gravity);
		// OperationMode 0 is tilt control and shows the gravity image; any other value is treated
		// as touch control and shows the touch arrows.
		if (PlayerInfo.getInstance().OperationMode == 0) {
			control.setBackgroundResource(R.drawable.img_gravity);
			showControlArrow(false);
		} else {
			control.setBackgroundResource(R.drawable.img_touchdis);
			showControlArrow(true);
		}
		control.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (PlayerInfo.getInstance().OperationMode == 0) {
					control.setBackgroundResource(R.drawable.img_touchdis);
					showControlArrow(true);
					Toast.makeText(mActivity, "Click on either side of the screen, control the car\u3002", Toast.LENGTH_SHORT).show();
					// The new mode is set in PlayerInfo before Handler3D switches, then persisted
					// with Init.save so later races start in it.
					PlayerInfo.getInstance().OperationMode = 1;
					Handler3D.switchOperationMode(PlayerInfo.getInstance().OperationMode);
					PlayerInfo.getInstance().OperationMode = 1;
					Init.save(mActivity);
				} else {
					control.setBackgroundResource(R.drawable.img_gravity);
					showControlArrow(false);
					Toast.makeText(mActivity, "Tilt the phone, control the car\u3002", Toast.LENGTH_SHORT).show();
					// Same steps as the touch branch, but they switch back to tilt mode 0.
					PlayerInfo.getInstance().OperationMode = 0;
					Handler3D.switchOperationMode(PlayerInfo.getInstance().OperationMode);
					PlayerInfo.getInstance().OperationMode = 0;
					Init.save(mActivity);
				}
			}
		});
	}

	/** 初始化道具 1.初始化点击事件。2.更新道具个数 */
	private void initItem() {
		mDouble = mView.findViewById(R.id.gold_double);
		mAttrace = mView.findViewById(R.id.gold_attrace);
		mNitrogen = mView.findViewById(R.id.gold_nitrogen);
		mOverTime = mView.findViewById(R.id.gold_timeadd);

		 mDouble.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 // Increments after the click handler runs, so a press that ends in a purchase
				 // still uses up one of the allowed presses.
				 if (mCurrentItemUsage < MAX_ITEM_USAGE) {
			            clickItemDuouble();
			            mCurrentItemUsage++;
			        } else {
			            showItemUsedOutMsg();
			        }
			}
		});

		mAttrace.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 if (mCurrentItemUsage < MAX_ITEM_USAGE) {
			            clickItemAttrace();
			            mCurrentItemUsage++;
			        } else {
			            showItemUsedOutMsg();
			        }
			}
		});

		mNitrogen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCurrentItemUsage < MAX_ITEM_USAGE) {
			            clickItemNitrogen();
			            mCurrentItemUsage++;
			        } else {
			            showItemUsedOutMsg();
			        }
			}
		});

		mOverTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 if (mCurrentItemUsage < MAX_ITEM_USAGE) {
			            clickItemOvertime();
			            mCurrentItemUsage++;
			        } else {
			            showItemUsedOutMsg();
			        }
			}
		});

		// 更新道具显示
		updateItem(ITEM_TYPE_ALL);
	}
	
	private void showItemUsedOutMsg() {
         // The toast is shown through the Util3D helper and reports the cap value.
         Util3D.showToastInGLThread(mActivity, "黄金赛中最多只能使用"+MAX_ITEM_USAGE+"次道具");
    }

	/** 初始化暂停界面 */
	private void initPause() {
		mPauseLayout = new PauseLayout(mView);
	}

	/** 记录黄金赛用时 */
	private void recordGoldTime() {
		// A stored time of 0 means no start time has been recorded for this map and index yet.
		if (Util.getMapTime(PlayerInfo.getInstance().MAP_ID, PlayerInfo.getInstance().MAP_ID_INDEX) == 0) {
			Date date = new Date();
			Util.updateMapTime(PlayerInfo.getInstance().MAP_ID, PlayerInfo.getInstance().MAP_ID_INDEX, date.getTime());
			Init.save(mActivity);
		}
	}

	private void savaMoney(long money) {
		// Gold is credited only once at least 200000 has built up since the last credit; a smaller
		// remainder is not added here.
		if (money - mRecodGoldNum >= 200000) {
			PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney() + (int) money - (int) mRecodGoldNum);
			mRecodGoldNum = money;
			Init.save(mActivity);
		}
	}

	private void showBuyItemDialog(int type, String identifier) {
		// A purchase starts only when mBuyItemDialog is null or not showing. The counts are
		// redrawn at once, before any payment result arrives.
		if (mBuyItemDialog == null || !mBuyItemDialog.isShowing()) {
			buyItem(type);
			updateItem(GoldRaceLayout.ITEM_TYPE_ALL);
		}
	}
	
	 private Dialog mBuyItemDialog;
		public void buyItem(final int type) {
			Log.i("test", "GoldRaceLayout Buy");
			PayConfig config = new PayConfig();
			// These flags ask the payment flow to pause the game while paying and resume it
			// afterwards.
			config.autoPauseGame = true;
			config.autoResumeGame = true;
			Log.i("test", "This is GoldRaceLayout Pay");
			Fee.getSingleton().pay(config, type, new PayResult() {
				@Override
				public void paySuccess(String identifier) {
					// Adds one item, then posts useItem3D to the decor view's queue. That reruns
					// the click handler, which now sees a positive count, uses the item and
					// redraws its digit. The net stored count is unchanged.
					addItem(type, 1);
					mActivity.getWindow().getDecorView().post(new Runnable() {
						@Override
						public void run() {
							useItem3D(type);
						}
					});
				}
			});
		}

	/** 更新道具个数显示，type 为 ITEM_TYPE_ALL 时更新全部道具 */
	private void updateItem(int type) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = -5;
		switch (type) {
		// Recurses once for each of the four types. Each branch reads the current count from
		// PlayerInfo.
		case ITEM_TYPE_ALL:
			updateItem(Item.GOLD_AUTO_EAT);
			updateItem(Item.GOLD_DOUBLE_PRIZE);
			updateItem(Item.GOLD_SPEED_UP);
			updateItem(Item.GOLD_ADD_TIME);
			break;
		case Item.GOLD_AUTO_EAT:
			LinearLayout attraceNum = (LinearLayout) mView.findViewById(R.id.gold_attrace_num);
			int attraceCount = PlayerInfo.getInstance().getAttrace();
			Util.showNum(attraceNum, mActivity, attraceCount, 0, null);
			break;
		case Item.GOLD_DOUBLE_PRIZE:
			LinearLayout doubleNum = (LinearLayout) mView.findViewById(R.id.gold_double_num);
			int doubleCount = PlayerInfo.getInstance().getDouble();
			Util.showNum(doubleNum, mActivity, doubleCount, 0, null);
			break;
		case Item.GOLD_SPEED_UP:
			LinearLayout nitrogenNum = (LinearLayout) mView.findViewById(R.id.gold_nitrogen_num);
			int nitrogenCount = PlayerInfo.getInstance().getNitrogen();
			Util.showNum(nitrogenNum, mActivity, nitrogenCount, 0, null);
			break;
		case Item.GOLD_ADD_TIME:
			LinearLayout overTimeNum = (LinearLayout) mView.findViewById(R.id.gold_time_num);
			int overTimeCount = PlayerInfo.getInstance().getOverTime();
			Util.showNum(overTimeNum, mActivity, overTimeCount, 0, null);
			break;
		default:
			// Any other type aborts with an exception instead of being ignored.
			throw new RuntimeException("道具id错误");
		}
	}

	/** 道具类型：7 加时，8 吸金，9 氮气，10 双倍 */
	private static void addItem(int type, int num) {
		switch (type) {
		case Item.GOLD_AUTO_EAT:
			PlayerInfo.getInstance().setAttrace(PlayerInfo.getInstance().getAttrace() + num);
			break;
		case Item.GOLD_DOUBLE_PRIZE:
			PlayerInfo.getInstance().setDouble(PlayerInfo.getInstance().getDouble() + num);
			break;
		case Item.GOLD_SPEED_UP:
			PlayerInfo.getInstance().setNitrogen(PlayerInfo.getInstance().getNitrogen() + num);
			break;
		case Item.GOLD_ADD_TIME:
			PlayerInfo.getInstance().setOverTime(PlayerInfo.getInstance().getOverTime() + num);
			break;
		default:
			throw new RuntimeException("错误的道具类型：" + type);
		}
	}

	/** 使用道具。 执行使用道具的逻辑和画面。 */
	private void useItem(int type) {
		// Decrement, redraw and persist run in that order, so the saved data matches the count
		// shown.
		addItem(type, -1);
		updateItem(type);
		Init.save(mActivity);
	}

	/**
	 * Reruns the click handler for the type without touching mCurrentItemUsage, so an item used
	 * after a purchase does not count toward the cap a second time.
	 */
	private void useItem3D(int type) {
		Log.i("msg", "useItem2D()");
		switch (type) {
		// Each branch maps to the matching click handler; an unknown type throws, as in addItem.
		case Item.GOLD_AUTO_EAT:
			clickItemAttrace();
			break;
		case Item.GOLD_DOUBLE_PRIZE:
			clickItemDuouble();
			break;
		case Item.GOLD_SPEED_UP:
			clickItemNitrogen();
			break;
		case Item.GOLD_ADD_TIME:
			clickItemOvertime();
			break;
		default:
			throw new RuntimeException("错误的道具类型：" + type);
		}
	}
	
}
