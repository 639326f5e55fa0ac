/*
 * Builds the in-race pause dialog. create stores the race info and picks one of three layouts from
 * the race mode and race type. It fills the standard single-player layout with three task lines,
 * then wires whichever continue, again and exit listeners were set. Listeners must be set before
 * create, since create reads them only once. The listeners receive the clicked View, not the
 * dialog.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.SylaRen.R;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.data.RaceInfo;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

/**
 * The dialog's own onSetContent does nothing; the Builder supplies all of the content.
 */
public class MyDialogGamePause extends MyDialog {

	public MyDialogGamePause(Context context) {
		super(context);
	}

	@Override
	protected void onSetContent(LayoutInflater inflater) {
	}

	public static class Builder {
		private Context context;
		private View layout;

		private View.OnClickListener exitButtonOnClickListener;
		private View.OnClickListener continueButtonClickListener;
		private View.OnClickListener againButtonClickListener;
		private RaceInfo mRaceInfo;

		/**
		 * Stays null until create has run setView; after that it is the decor view of the dialog
		 * window.
		 */
		public View getView() {
			return layout;
		}

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * setView has to run first because it assigns layout, which the findViewById calls below
		 * depend on.
		 */
		public MyDialogGamePause create(final RaceInfo raceInfo) {
			mRaceInfo = raceInfo;
			final MyDialogGamePause dialog = new MyDialogGamePause(context);
			setView(dialog);
			// A button whose listener was never set gets no click handler from this builder.
			if (continueButtonClickListener != null) {
				layout.findViewById(R.id.dialog_game_continue)
						.setOnClickListener(continueButtonClickListener);
				dialog.dismiss();
			}
			if (againButtonClickListener != null) {
				layout.findViewById(R.id.dialog_game_again)
						.setOnClickListener(againButtonClickListener);
				dialog.dismiss();
			}
			if (exitButtonOnClickListener != null) {
				layout.findViewById(R.id.dialog_game_exit)
						.setOnClickListener(exitButtonOnClickListener);
			}
			return dialog;
		}

		public Builder setAgainButton(View.OnClickListener listener) {
			this.againButtonClickListener = listener;
			return this;
		}

		public Builder setContinueButton(View.OnClickListener listener) {
			this.continueButtonClickListener = listener;
			return this;
		}

		public Builder setExitButton(View.OnClickListener listener) {
			this.exitButtonOnClickListener = listener;
			return this;
		}

		/**
		 * 取出道具的图片资源
		 */
		private int getImgResId(int index) {
			// Maps an item code to a drawable: codes 1 to 5 and 30 to 34 each have an image, as
			// does 404. For example, 33 gives award_cool. Any other code throws a RuntimeException
			// instead of returning 0.
			int resId = 0;
			switch (index) {
			case 1:
				resId = R.drawable.game_normal_missile;
				break;
			case 2:
				resId = R.drawable.game_normal_mine;
				break;
			case 3:
				resId = R.drawable.game_normal_defense;
				break;
			case 4:
				resId = R.drawable.game_normal_speed;
				break;
			case 5:
				resId = R.drawable.award_bigbomb;
				break;
			case 404:
				resId = R.drawable.award_oilbox;
				break;
			case 30:
				resId = R.drawable.award_fair;
				break;
			case 33:
				resId = R.drawable.award_cool;
				break;
			case 31:
				resId = R.drawable.award_crazy;
				break;
			case 32:
				resId = R.drawable.award_angry;
				break;
			case 34:
				resId = R.drawable.award_greedy;
				break;
			default:
				throw new RuntimeException("not find index==" + index);
			}

			return resId;
		}

		/**
		 * Each line uses the PlayerInfo singleton's MAP_ID and MAP_ID_INDEX with task number 1, 2
		 * or 3. The views are looked up in layout, so setView must have assigned it first.
		 */
		private void initTask() {
			TextView task1 = (TextView) layout
					.findViewById(R.id.task1_pause_txt);
			TextView task2 = (TextView) layout
					.findViewById(R.id.task2_pause_txt);
			TextView task3 = (TextView) layout
					.findViewById(R.id.task3_pause_txt);
			task1.setText(Util.getTaskDes(PlayerInfo.getInstance().MAP_ID,
					PlayerInfo.getInstance().MAP_ID_INDEX, 1));
			task2.setText(Util.getTaskDes(PlayerInfo.getInstance().MAP_ID,
					PlayerInfo.getInstance().MAP_ID_INDEX, 2));
			task3.setText(Util.getTaskDes(PlayerInfo.getInstance().MAP_ID,
					PlayerInfo.getInstance().MAP_ID_INDEX, 3));

			TextView num1 = (TextView) layout.findViewById(R.id.pause_task_num_1);
			TextView num2 = (TextView) layout.findViewById(R.id.pause_task_num_2);
			TextView num3 = (TextView) layout.findViewById(R.id.pause_task_num_3);
			// Appending "" makes the prize a String, so setText(CharSequence) is chosen; an int
			// argument would pick setText(int) and be read as a resource id.
			num1.setText(Util.getTaskPrize(PlayerInfo.getInstance().MAP_ID,
					PlayerInfo.getInstance().MAP_ID_INDEX, 1)
					+ "");
			num2.setText(Util.getTaskPrize(PlayerInfo.getInstance().MAP_ID,
					PlayerInfo.getInstance().MAP_ID_INDEX, 2)
					+ "");
			num3.setText(Util.getTaskPrize(PlayerInfo.getInstance().MAP_ID,
					PlayerInfo.getInstance().MAP_ID_INDEX, 3)
					+ "");
		}

		/**
		 * 设置所选择的模式，从而设定所显示的图案
		 * 
		 * @param dialog
		 */
		private void setView(Dialog dialog) {
			// contentview holds the chosen layout id; afterwards it is compared only to decide
			// whether task lines are filled.
			int contentview = -1;
			// 手动选择的模式
			switch (mRaceInfo.getRaceDescriptor().mode) {
			// A SINGLE race of type GOLD gets the gold layout without task lines. Any other SINGLE
			// race gets the standard layout, and initTask then fills that layout's task lines.
			case SINGLE:
				if(mRaceInfo.getRaceType() == Race.RaceType.GOLD){
					contentview = R.layout.dialog_game_pause_gold;
					Log.i("test", "找到了.......");
				}else{
					contentview = R.layout.dialog_game_pause;
				}
				dialog.setContentView(contentview);
				// The decor view covers the whole window, so later findViewById calls reach every
				// view of the layout just set.
				layout = dialog.getWindow().getDecorView();
				if(contentview == R.layout.dialog_game_pause)
					initTask();
				break;
			// A MULIT race uses the challenge layout with no task lines. Any other mode throws.
			case MULIT:
				contentview = R.layout.dialog_game_pause_challenge;
				dialog.setContentView(contentview);
				layout = dialog.getWindow().getDecorView();
				break;
			default:
				throw new RuntimeException("not find the kind of gameType");
			}
		}

	}
}
