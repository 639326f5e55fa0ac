package com.belletra.thirdparty.pay;

/**
 * Options of one payment: pause the game before it starts, resume it when it ends.
 */
public class PayConfig {
	/**
	 * Both flags are false unless set.
	 */
	public boolean autoPauseGame;
	public boolean autoResumeGame;
}
