// Stand-in for the SOOMLA in-app store (billing is not rebuilt; see README). It answers unpaid unless a test calls
// GooglePlayIabService.setPaid(true).
package com.soomla.store.domain;

/** A product of the market with its price. */
public class MarketItem {
	private final String mProductId;
	private final double mPrice;

	public MarketItem(String productId, double price) {
		mProductId = productId;
		mPrice = price;
	}
}
