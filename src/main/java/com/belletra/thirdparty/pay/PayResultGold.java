package com.belletra.thirdparty.pay;

/**
 * Callback for a purchase paid with the game's gold: the caller says whether the player has
 * enough of it.
 */
public abstract class PayResultGold extends PayResult {
	/**
	 * Implementations answer from the player's current gold.
	 */
	public abstract boolean hasEnoughGold();
}
