package com.belletra.thirdparty.report;

import com.belletra.f3d.debug.ZLog;

/**
 * Payment reports: order ids, charge requests and gold rewards.
 */
public class Pay {

	/**
	 * Guarded by the synchronized createOrderId, so concurrent callers never get the same number.
	 */
	private static int sOrderCount;

	/** A new order id: the pay id, the time and a running number, so no two orders share one. */
	public static synchronized String createOrderId(String payId) {
		sOrderCount++;
		// A null payId throws here. Example: " pay01 " on the third order gives
		// "pay01_<millis>_3". The count restarts with the process.
		return payId.trim() + "_" + System.currentTimeMillis() + "_" + sOrderCount;
	}

	public void onPayRequest(String orderId, String itemName, double priceRmb, String currency,
			double giveGold, String paymentType) {
		ZLog.i(Report.LOG_TAG, "pay request: " + orderId + " " + itemName + " " + priceRmb + " " + currency
				+ " gold " + giveGold + " via " + paymentType);
	}

	public void onReward(double amount, String reason) {
		ZLog.i(Report.LOG_TAG, "reward: " + amount + " " + reason);
	}
}
