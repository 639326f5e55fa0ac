// Stand-in for the SOOMLA in-app store (billing is not rebuilt; see README). It answers unpaid unless a test calls
// GooglePlayIabService.setPaid(true).
package com.soomla.store.events;

import com.soomla.store.domain.PurchasableVirtualItem;

public class MarketPurchaseCancelledEvent {
	private final PurchasableVirtualItem mItem;

	public MarketPurchaseCancelledEvent(PurchasableVirtualItem item) {
		mItem = item;
	}

	public PurchasableVirtualItem getPurchasableVirtualItem() {
		return mItem;
	}
}
