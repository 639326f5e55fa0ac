// Stand-in for the SOOMLA in-app store (billing is not rebuilt; see README). It answers unpaid unless a test calls
// GooglePlayIabService.setPaid(true).
package com.soomla.store.domain;

import com.soomla.store.purchaseTypes.PurchaseType;

/** A good with the way it is bought. */
public class PurchasableVirtualItem extends VirtualItem {
	private final PurchaseType mPurchaseType;

	public PurchasableVirtualItem(String name, String description, String itemId, PurchaseType purchaseType) {
		super(name, description, itemId);
		mPurchaseType = purchaseType;
	}
}
