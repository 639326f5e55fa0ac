/*
 * Shows a gold-gift dialog built through Builder.create. Its close button dismisses it. Its OK
 * button starts payment 406 through the Fee singleton and dismisses the dialog. If the host is
 * exactly SelectCar, it then refreshes the money and cup display. The reward itself goes to
 * StoreBuyGold.GoldGiftPayResult when the payment callback reports success, and a toast follows.
 */
package com.belletra.jsbc.view2d.selectcar;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.SylaRen.R;
import com.belletra.jsbc.view2d.dialog.MyDialog;
import com.belletra.jsbc.view2d.store.StoreBuyGold;
import com.belletra.thirdparty.pay.Fee;
import com.belletra.thirdparty.pay.PayResult;

public class GoldCharge extends MyDialog {

	public static class Builder {

		Context context;
		private int mBuyType = 0;
		private DialogInterface.OnClickListener giftGetButton;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * The type argument is stored in mBuyType. The dialog's buttons are found in the
		 * gold_package layout, so that layout must contain parkge_getgoldX1 and parkge_getgoldOK1.
		 */
		public GoldCharge create(int type) {
			final GoldCharge dialog = new GoldCharge(context);

			mBuyType = type;

			setContentView(dialog);
			dialog.dismiss();

			dialog.findViewById(R.id.parkge_getgoldX1).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});

			dialog.findViewById(R.id.parkge_getgoldOK1).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// paySuccess runs whenever the Fee library calls back. The dismiss and
							// refresh below run right after pay() returns, without waiting for
							// that callback.
							Fee.getSingleton().pay(406, new PayResult() {
								@Override
								public void paySuccess(String payId) {
									new StoreBuyGold.GoldGiftPayResult(context)
											.paySuccess(payId);
									Toast.makeText(context,
											"get gold gift success！",
											Toast.LENGTH_SHORT).show();
								}
							});
							dialog.dismiss();
							// Exact class equality, so a subclass of SelectCar is not refreshed.
							if (context.getClass().equals(SelectCar.class)) {
								SelectCar sc = (SelectCar) context;
								sc.updateMoney();
								sc.updateCup();
							}
						}
					});

			return dialog;
		}

		public Builder setGiftGetButton(
				DialogInterface.OnClickListener onClickListener) {
			giftGetButton = onClickListener;
			return this;
		}

		private void setContentView(Dialog dialog) {
			dialog.setContentView(R.layout.gold_package);
		}
	}

	public GoldCharge(Context context) {
		super(context);
		setContentView(R.layout.gold_package);
	}

	@Override
	protected void onSetContent(LayoutInflater inflater) {
	}

	public void parkge_getgold(View view) {
	}

}
