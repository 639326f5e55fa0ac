// Stand-in for the SOOMLA in-app store (billing is not rebuilt; see README). It answers unpaid unless a test calls
// GooglePlayIabService.setPaid(true).
package com.soomla.store.billing.google;

import com.soomla.store.domain.virtualGoods.VirtualGood;

/** The market. No market is here: every purchase is refused (unpaid) unless a test sets it paid. */
public class GooglePlayIabService {

	public static boolean AllowAndroidTestPurchases;

	private static final GooglePlayIabService INSTANCE = new GooglePlayIabService();

	private static boolean sPaid;

	private String mPublicKey;

	public static GooglePlayIabService getInstance() {
		return INSTANCE;
	}

	public void setPublicKey(String publicKey) {
		mPublicKey = publicKey;
	}

	/** For tests only: whether the market answers the next purchases paid. */
	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	public boolean purchase(VirtualGood good) {
		return sPaid;
	}
}
