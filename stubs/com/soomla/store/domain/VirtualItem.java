// Stand-in for the SOOMLA in-app store (billing is not rebuilt; see README). It answers unpaid unless a test calls
// GooglePlayIabService.setPaid(true).
package com.soomla.store.domain;

/** A good of the catalogue, known by its item id. */
public class VirtualItem {
	private final String mName;
	private final String mDescription;
	private final String mItemId;

	public VirtualItem(String name, String description, String itemId) {
		mName = name;
		mDescription = description;
		mItemId = itemId;
	}

	public String getItemId() {
		return mItemId;
	}
}
