/*
 * Registry of purchasable items keyed by index. Subclasses fill it in initPayInfo through add, and
 * Fee reads it by index or maps an SDK payId back to an index.
 */
package com.belletra.thirdparty.pay;

import android.util.SparseArray;

import java.util.Map;

public abstract class ItemPayInfo {
	public static class PayItem {
		public String name = null;
		public int index = -1;
		public String payId = null;
		public int itemId = 0;
		public int payType = 0;
		public int priceGold = 0;
		public int priceRmb = 0;
		public Double priceUSD = 0.0;
		public int buyNum = 1;
		public int giveGold = 0;
		public int feeID = 1;
		public String desc = null;
		public String  descs = null;
	}

	private SparseArray<PayItem> mPayItems = new SparseArray<PayItem>();

	/**
	 * initPayInfo runs from this constructor, before any subclass field initializers, but
	 * mPayItems already exists because this class initializes it first.
	 */
	protected ItemPayInfo() {
		initPayInfo();
	}

	public final PayItem getPayInfo(int index) {
		return mPayItems.get(index);
	}

	protected abstract void initPayInfo();

	/**
	 * The key overwrites the item's own index, and a repeated key replaces the earlier item.
	 */
	protected final void add(int index, PayItem info) {
		info.index = index;
		mPayItems.put(index, info);
	}

	/**
	 * The defaults are type "-1" and num "0". If key 5 matches the payId with buy 2, the call puts
	 * "5" and "2". When several items share a payId, the highest key wins because keys are visited
	 * in ascending order.
	 */
	public final void getItemIdByPayId(String payId, int buy, Map item) {
		item.put("type", "-1");
		item.put("num", "0");
		if (mPayItems == null || mPayItems.size() <= 0) {
			return;
		}
		for (int i = 0; i < mPayItems.size(); i++) {
			if (payId.equals(mPayItems.get(mPayItems.keyAt(i)).payId)) {
				item.put("type", mPayItems.keyAt(i) + "");
				item.put("num", buy + "");
			}
		}
	}
}
