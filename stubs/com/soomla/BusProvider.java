// Stand-in for the SOOMLA in-app store (billing is not rebuilt; see README). It answers unpaid unless a test calls
// GooglePlayIabService.setPaid(true).
package com.soomla;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/** The one event bus on which the store posts its purchase events. */
public final class BusProvider {

	private static final Bus BUS = new Bus(ThreadEnforcer.ANY);

	public static Bus getInstance() {
		return BUS;
	}
}
