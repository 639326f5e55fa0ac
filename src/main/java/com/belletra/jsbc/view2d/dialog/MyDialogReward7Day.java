/*
 * Shows the seven-day login reward. The dialog cannot be cancelled by touching outside it or by
 * pressing back, so it closes only through its buttons. Either button greys the day boxes and
 * credits money and items for rewardDay into PlayerInfo. It then plays a check-mark animation on
 * that day, and only when the animation ends calls getReward with BUTTON_POSITIVE and dismisses.
 * The buttons are wired only if setGetReward was called before create.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.SylaRen.R;
import com.belletra.f3d.debug.ZLog;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

/**
 * Extends Dialog directly rather than MyDialog; create passes in the popup theme.
 */
public class MyDialogReward7Day extends Dialog {

	public MyDialogReward7Day(Context context, int theme) {
		super(context, theme);
		setCanceledOnTouchOutside(false);// 点击遮罩层不撤销
		setCancelable(false);// 点击返回键不撤销
	}

	public void dismiss() {
		super.dismiss();
	}

	public static class Builder {
		OnClickListener getReward;
		Context context;
		View layout;
		/**
		 * A 0-based day index into the three view-id arrays, so it must lie between 0 and 6. Any
		 * other value makes mGouViews[rewardDay] throw ArrayIndexOutOfBoundsException on click.
		 */
		int rewardDay;

		/**
		 * @param context
		 * @param day 本次领取的是第几天（从0开始）
		 */
		public Builder(Context context, int day) {
			this.context = context;
			rewardDay = day;
		}

		// 各天的提示图标
		final static int[] mDoneViews = { R.id.reward_7day_1day_rl,
				R.id.reward_7day_2day_rl, R.id.reward_7day_3day_rl,
				R.id.reward_7day_4day_rl, R.id.reward_7day_5day_rl,
				R.id.reward_7day_6day_rl, R.id.reward_7day_7day_rl, };

		// 各天的提示框
		final static int[] mDoViews = { R.id.reward_7day_1day_bg,
				R.id.reward_7day_2day_bg, R.id.reward_7day_3day_bg,
				R.id.reward_7day_4day_bg, R.id.reward_7day_5day_bg,
				R.id.reward_7day_6day_bg, R.id.reward_7day_7day_bg, };

		// 这里用来显示打勾动画
		final static int[] mGouViews = { R.id.reward_7day_1day_gou,
				R.id.reward_7day_2day_gou, R.id.reward_7day_3day_gou,
				R.id.reward_7day_4day_gou, R.id.reward_7day_5day_gou,
				R.id.reward_7day_6day_gou, R.id.reward_7day_7day_gou, };

		/**
		 * 封装了领取的方法，传递相应的数值领取不同数量的道具
		 * 
		 * @param what 道具类型
		 * @param num 数量
		 */
		private void addItem(int what, int num) {
			// Each case reads the current count from PlayerInfo and writes back the count plus
			// num. Only codes 1 to 5 are valid; any other code throws.
			switch (what) {
			case 1:
				PlayerInfo.getInstance().setItemMissile(
						PlayerInfo.getInstance().getItemMissile() + num);
				break;
			case 2:
				PlayerInfo.getInstance().setItemMine(
						PlayerInfo.getInstance().getItemMine() + num);
				break;
			case 3:
				PlayerInfo.getInstance().setItemDefense(
						PlayerInfo.getInstance().getItemDefense() + num);
				break;
			case 4:
				PlayerInfo.getInstance().setItemSpeedUp(
						PlayerInfo.getInstance().getItemSpeedUp() + num);
				break;
			case 5:
				PlayerInfo.getInstance().setItemBig(
						PlayerInfo.getInstance().getItemBig() + num);
				break;
			default:
				throw new RuntimeException("错误的道具类型：" + what);
			}
		}

		/**
		 * 当周领取奖品的方法。
		 * 
		 * @param date
		 */
		final void addItems(int date) {
			// For example, date 1 adds 300000 money and 2 of each of the five item types. Date 2
			// adds 500000 and 5 of each, and date 5 adds 900000 and 6 of each. Dates 0, 3, 4 and 6
			// add money only, and any other date adds nothing.
			switch (date) {
			case 0:
				PlayerInfo.getInstance().setMoney(
						PlayerInfo.getInstance().getMoney() + 200000);
				break;
			case 1:
				PlayerInfo.getInstance().setMoney(
						PlayerInfo.getInstance().getMoney() + 300000);
				addItem(1, 2);
				addItem(2, 2);
				addItem(3, 2);
				addItem(4, 2);
				addItem(5, 2);
				break;
			case 2:
				PlayerInfo.getInstance().setMoney(
						PlayerInfo.getInstance().getMoney() + 500000);
				addItem(1, 5);
				addItem(2, 5);
				addItem(3, 5);
				addItem(4, 5);
				addItem(5, 5);
				break;
			case 3:
				PlayerInfo.getInstance().setMoney(
						PlayerInfo.getInstance().getMoney() + 400000);
				break;
			case 4:
				PlayerInfo.getInstance().setMoney(
						PlayerInfo.getInstance().getMoney() + 500000);
				break;
			case 5:
				PlayerInfo.getInstance().setMoney(
						PlayerInfo.getInstance().getMoney() + 900000);
				addItem(1, 6);
				addItem(2, 6);
				addItem(3, 6);
				addItem(4, 6);
				addItem(5, 6);
				break;
			case 6:
				PlayerInfo.getInstance().setMoney(
						PlayerInfo.getInstance().getMoney() + 1000000);
				break;
			default:
				break;
			}
		}

		public MyDialogReward7Day create() {
			final MyDialogReward7Day dialog = new MyDialogReward7Day(context, com.belletra.thirdparty.pay.R.style.popup);
			// setView must run before the listeners are wired because it assigns layout.
			setView(dialog);
			// Without getReward, neither button gets a click handler.
			if (getReward != null) {
				// 点击完成之后，将这几条置灰
				layout.findViewById(R.id.parkge_getgold).setOnClickListener(
						new View.OnClickListener() {

							public void onClick(View v) {
								ZLog.d("day", rewardDay + "");
								Log.i("test", "rewardDay:"+rewardDay);
								// one claim: neither button answers again before the dialog closes
								layout.findViewById(R.id.parkge_getgold).setOnClickListener(null);
								layout.findViewById(R.id.reward_7day_7day_exit).setOnClickListener(null);
								// Trace for rewardDay 2: all seven box backgrounds are greyed, and
								// days 0 and 1 also grey their icon backgrounds. Day 2 credits
								// addItems(2) once and gets the imgcf highlight, while days 3 to 6
								// stay grey.
								for (int i = 0; i < 7; i++) {
									layout.findViewById(mDoViews[i])
											.setBackgroundResource(
													R.drawable.imgcfdis);
									if (i < rewardDay) {
										layout.findViewById(mDoneViews[i]).setBackgroundResource(R.drawable.imgcfdis);
										continue;
									}
									if (i == rewardDay) {
										addItems(i);
										layout.findViewById(mDoViews[i]).setBackgroundResource(R.drawable.imgcf);
										continue;
									}
								}
								// The check mark animates on the claimed day's own view.
								ImageView iv = (ImageView) layout.findViewById(mGouViews[rewardDay]);
								Animation an = AnimationUtils.loadAnimation(context, R.anim.redraw_7day_down);
								an.setAnimationListener(new Animation.AnimationListener() {

									@Override
									public void onAnimationStart(Animation animation) {

									}

									@Override
									public void onAnimationRepeat(Animation animation) {

									}

									@Override
									public void onAnimationEnd(Animation animation) {
										// The callback and the dismiss wait for the animation to
										// end, so the check mark plays out before the dialog
										// closes.
										getReward.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
										dialog.dismiss();
									}
								});
								iv.startAnimation(an);

							}
						});
				// The exit button claims the same reward as the get button, including addItems and
				// the callback. The difference is that it leaves the mDoneViews backgrounds
				// unchanged.
				layout.findViewById(R.id.reward_7day_7day_exit).setOnClickListener(
						new View.OnClickListener() {
							public void onClick(View v) {
								layout.findViewById(R.id.parkge_getgold).setOnClickListener(null);
								layout.findViewById(R.id.reward_7day_7day_exit).setOnClickListener(null);

								for (int i = 0; i < 7; i++) {
									layout.findViewById(mDoViews[i]).setBackgroundResource(R.drawable.imgcfdis);
									if (i < rewardDay)
										continue;
									if (i == rewardDay) {
										addItems(i);
										layout.findViewById(mDoViews[i]).setBackgroundResource(R.drawable.imgcf);
										continue;
									}
								}
								ImageView iv = (ImageView) layout.findViewById(mGouViews[rewardDay]);
								Animation an = AnimationUtils.loadAnimation(context, R.anim.redraw_7day_down);
								an.setAnimationListener(new Animation.AnimationListener() {

									@Override
									public void onAnimationStart(Animation animation) {

									}

									@Override
									public void onAnimationRepeat(Animation animation) {

									}

									@Override
									public void onAnimationEnd(Animation animation) {
										getReward.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
										dialog.dismiss();
									}
								});
								iv.startAnimation(an);
							}
						});
			}
			return dialog;
		}

		public Builder setGetReward(OnClickListener listener) {
			this.getReward = listener;
			return this;
		}

		/**
		 * The layout is inflated with no parent and then set as the content; the builder keeps it
		 * in layout for its later findViewById calls.
		 */
		private void setView(MyDialogReward7Day dialog) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = inflater.inflate(R.layout.dialog_7_day_reward, null);
			dialog.setContentView(layout);
		}
	}
}
