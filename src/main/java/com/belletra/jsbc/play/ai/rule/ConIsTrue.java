/*
 * Condition whose answer comes from a Check supplied by the caller, asked again on every check()
 * call.
 */
package com.belletra.jsbc.play.ai.rule;

/** 由调用者给出的判断 */
public class ConIsTrue implements Condition {

	public interface Check {
		boolean isTrue();
	}

	private Check mCheck;

	public ConIsTrue(Check check) {
		mCheck = check;
	}

	@Override
	public boolean check() {
		return mCheck.isTrue();
	}
}
