// Stand-in for the SOOMLA in-app store (billing is not rebuilt; see README). It answers unpaid unless a test calls
// GooglePlayIabService.setPaid(true).
package com.soomla.store.events;

import com.soomla.store.domain.PurchasableVirtualItem;

/** The market took the payment for the good; Payload is the buyer's payload. */
public class MarketPurchaseEvent {
	public final PurchasableVirtualItem PurchasableVirtualItem;
	public final String Payload;

	public MarketPurchaseEvent(PurchasableVirtualItem item, String payload) {
		PurchasableVirtualItem = item;
		Payload = payload;
	}
}
