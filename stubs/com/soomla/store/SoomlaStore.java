// Stand-in for the SOOMLA in-app store (billing is not rebuilt; see README). It answers unpaid unless a test calls
// GooglePlayIabService.setPaid(true).
package com.soomla.store;

import com.soomla.store.domain.virtualGoods.VirtualGood;

import java.util.HashMap;

/** Holds the catalogue's goods by item id. */
public class SoomlaStore {

	private static final SoomlaStore INSTANCE = new SoomlaStore();

	final HashMap<String, VirtualGood> mGoods = new HashMap<String, VirtualGood>();

	public static SoomlaStore getInstance() {
		return INSTANCE;
	}

	public boolean initialize(IStoreAssets assets) {
		mGoods.clear();
		for (VirtualGood good : assets.getGoods()) {
			mGoods.put(good.getItemId(), good);
		}
		return true;
	}
}
