// Stand-in for the SOOMLA in-app store (billing is not rebuilt; see README). It answers unpaid unless a test calls
// GooglePlayIabService.setPaid(true).
package com.soomla.store;

import com.soomla.BusProvider;
import com.soomla.store.billing.google.GooglePlayIabService;
import com.soomla.store.domain.virtualGoods.VirtualGood;
import com.soomla.store.events.MarketPurchaseCancelledEvent;
import com.soomla.store.events.MarketPurchaseEvent;
import com.soomla.store.events.MarketPurchaseStartedEvent;
import com.soomla.store.exceptions.InsufficientFundsException;
import com.soomla.store.exceptions.VirtualItemNotFoundException;

import java.util.HashMap;

/** Buys goods from the market and keeps their balances (in memory). */
public class StoreInventory {

	private static final HashMap<String, Integer> sBalances = new HashMap<String, Integer>();

	/**
	 * Asks the market for the good and posts the outcome on the bus: started, then purchased (with the
	 * caller's payload) if the market answers paid, else cancelled.
	 */
	public static void buy(String itemId, String payload) throws InsufficientFundsException,
			VirtualItemNotFoundException {
		VirtualGood good = find(itemId);
		// Unlike SOOMLA, whose market answers later, this stub posts every event before buy
		// returns, and it never throws InsufficientFundsException.
		BusProvider.getInstance().post(new MarketPurchaseStartedEvent(good));
		if (GooglePlayIabService.getInstance().purchase(good)) {
			give(itemId, 1);
			BusProvider.getInstance().post(new MarketPurchaseEvent(good, payload));
		} else {
			BusProvider.getInstance().post(new MarketPurchaseCancelledEvent(good));
		}
	}

	public static void giveVirtualItem(String itemId, int amount) throws VirtualItemNotFoundException {
		find(itemId);
		give(itemId, amount);
	}

	public static int getVirtualItemBalance(String itemId) throws VirtualItemNotFoundException {
		find(itemId);
		Integer balance = sBalances.get(itemId);
		return balance == null ? 0 : balance;
	}

	private static void give(String itemId, int amount) {
		Integer balance = sBalances.get(itemId);
		sBalances.put(itemId, (balance == null ? 0 : balance) + amount);
	}

	private static VirtualGood find(String itemId) throws VirtualItemNotFoundException {
		VirtualGood good = SoomlaStore.getInstance().mGoods.get(itemId);
		if (good == null) {
			throw new VirtualItemNotFoundException("no good with item id " + itemId);
		}
		return good;
	}
}
