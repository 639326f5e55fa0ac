package com.belletra.thirdparty.pay;

/**
 * Lets Fee pause and resume the running game around a payment.
 */
public interface PayController {
	/**
	 * pauseGame holds the running game; resumeGame lets it go on.
	 */
	void pauseGame();

	void resumeGame();
}
