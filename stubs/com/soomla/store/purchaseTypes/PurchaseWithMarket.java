// Stand-in for the SOOMLA in-app store (billing is not rebuilt; see README). It answers unpaid unless a test calls
// GooglePlayIabService.setPaid(true).
package com.soomla.store.purchaseTypes;

import com.soomla.store.domain.MarketItem;

/** Bought from the market for money. */
public class PurchaseWithMarket extends PurchaseType {
	private final MarketItem mMarketItem;

	public PurchaseWithMarket(MarketItem marketItem) {
		mMarketItem = marketItem;
	}
}
