/*
 * Keeps a single subscriber on the Otto bus. Each constructor unregisters the previous handler,
 * stores itself in sCurrent and registers, so later events reach only the newest screen. Each
 * event becomes a log line that is posted to the given Handler and prefixed with the activity's
 * class name.
 */
package com.belletra.jsbc.pay;

import android.app.Activity;
import android.os.Handler;

import com.belletra.f3d.debug.ZLog;
import com.soomla.BusProvider;
import com.soomla.store.events.MarketPurchaseCancelledEvent;
import com.soomla.store.events.MarketPurchaseEvent;
import com.soomla.store.events.MarketPurchaseStartedEvent;
import com.squareup.otto.Subscribe;

/**
 * Follows the store's purchase events for the screen that started the purchase and logs them.
 * Rewards are granted by the screens' PayResult, not here. Only the newest handler listens.
 */
public class CarEventHandler {

	private static CarEventHandler sCurrent;

	private final Handler mHandler;
	private final Activity mActivity;

	public CarEventHandler(Handler handler, Activity activity) {
		mHandler = handler;
		mActivity = activity;
		// The first handler has no predecessor to unregister.
		if (sCurrent != null) {
			BusProvider.getInstance().unregister(sCurrent);
		}
		sCurrent = this;
		BusProvider.getInstance().register(this);
	}

	@Subscribe
	public void onMarketPurchaseStarted(MarketPurchaseStartedEvent event) {
		log("purchase started: " + event.getPurchasableVirtualItem().getItemId());
	}

	@Subscribe
	public void onMarketPurchase(MarketPurchaseEvent event) {
		log("purchased: " + event.PurchasableVirtualItem.getItemId());
	}

	@Subscribe
	public void onMarketPurchaseCancelled(MarketPurchaseCancelledEvent event) {
		log("purchase cancelled: " + event.getPurchasableVirtualItem().getItemId());
	}

	private void log(final String msg) {
		// Logging runs on the Handler's thread, not on the thread that posted the bus event.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				ZLog.i("store", mActivity.getClass().getSimpleName() + " " + msg);
			}
		});
	}
}
