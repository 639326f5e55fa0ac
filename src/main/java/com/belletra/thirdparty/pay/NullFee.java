/*
 * Placeholder Fee that reports no SDK type; its doPay only logs a warning and shows a please-wait
 * toast.
 */
package com.belletra.thirdparty.pay;

import android.app.Activity;
import android.widget.Toast;

import com.belletra.thirdparty.pay.ItemPayInfo.PayItem;
import com.belletra.thirdparty.pay.PaySdkFactory.PaySdkType;
import com.belletra.thirdparty.pay.debug.ZLog;

public class NullFee extends Fee {
	NullFee(Activity activity) {
		super(activity);
	}
	
	@Override
	public PaySdkType getType() {
		return null;
	}

	@Override
	protected void doPay(String payId, PayItem payInfo, PayConfig payConfig, PayResult payResult) {
		ZLog.w(LOG_TAG, "**********************");
		ZLog.w(LOG_TAG, "Waring: Using NULL PAY!");
		ZLog.w(LOG_TAG, "**********************");
		// onPayFinished is never called here, so the caller's PayResult gets no callback and
		// isPaying stays true.
		Toast.makeText(mActivity, "初始化中，请稍候。。。", Toast.LENGTH_SHORT).show();
	}
}
