/*
 * Shows a gift notice for up to three items, reading their counts from a map under the keys
 * "item1", "item2" and "item3". A row with a nonzero count is shown with its number drawn by
 * Util.showNum; a row with a zero count is hidden. An optional get listener is wrapped so it
 * receives the dialog and BUTTON_POSITIVE, and the dialog is dismissed after it.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.SylaRen.R;
import com.belletra.jsbc.view2d.util.Util;

import java.util.HashMap;

public class MyDialogGiftNotice extends MyDialog {

	public MyDialogGiftNotice(Context context) {
		super(context);
	}

	@Override
	protected void onSetContent(LayoutInflater inflater) {
	}

	public static class Builder {
		private Context context;
		/**
		 * This listener is read in create, so setGiftGetButton must be called before create.
		 */
		DialogInterface.OnClickListener giftGetButton;

		/** 存放奖品相关信息，用来显示 */
		private HashMap<String, Integer> mHashMap;

		/**
		 * 构造方法，参数中传递的是放有奖品的数据集合
		 * 
		 * @param context
		 * @param hashMap
		 */
		public Builder(Context context, HashMap<String, Integer> hashMap) {
			this.context = context;
			mHashMap = hashMap;
		}

		public MyDialogGiftNotice create() {
			final MyDialogGiftNotice dialog = new MyDialogGiftNotice(context);
			// The content has to be set before the dialog.findViewById lookup below can find the
			// get button.
			setContentView(dialog);
			if (giftGetButton != null) {
				dialog.findViewById(R.id.gift_dialog_get).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								giftGetButton.onClick(dialog,
										DialogInterface.BUTTON_POSITIVE);
								// The dialog is dismissed only after the listener returns, so the
								// listener still sees it showing.
								dialog.dismiss();
							}
						});
			}

			return dialog;
		}

		public Builder setGiftGetButton(DialogInterface.OnClickListener listener) {
			this.giftGetButton = listener;
			return this;
		}

		private void setContentView(final Dialog dialog) {
			dialog.setContentView(R.layout.dialog_nromal_gift);
			// All three keys must be present: a missing key yields null, and unboxing null into an
			// int throws a NullPointerException.
			int item1_num = mHashMap.get("item1");
			int item2_num = mHashMap.get("item2");
			int item3_num = mHashMap.get("item3");
			// 判断哪些是有的，哪些是没有的，并设置显示的数目
			if (item1_num != 0) {
				dialog.findViewById(R.id.gift_item1).setVisibility(View.VISIBLE);
				ViewGroup mgroup = (ViewGroup) dialog.findViewById(R.id.gift_item1_num);
				Util.showNum(mgroup, context, item1_num, 1, null);
			} else {
				dialog.findViewById(R.id.gift_item1).setVisibility(View.GONE);
			}
			if (item2_num != 0) {
				dialog.findViewById(R.id.gift_item2).setVisibility(View.VISIBLE);
				ViewGroup mgroup = (ViewGroup) dialog.findViewById(R.id.gift_item2_num);
				Util.showNum(mgroup, context, item2_num, 1, null);
			} else {
				dialog.findViewById(R.id.gift_item2).setVisibility(View.GONE);
			}
			if (item3_num != 0) {
				dialog.findViewById(R.id.gift_item3).setVisibility(View.VISIBLE);
				ViewGroup mgroup = (ViewGroup) dialog.findViewById(R.id.gift_item3_num);
				Util.showNum(mgroup, context, item3_num, 1, null);
			} else {
				dialog.findViewById(R.id.gift_item3).setVisibility(View.GONE);
			}
		}

	}
}
