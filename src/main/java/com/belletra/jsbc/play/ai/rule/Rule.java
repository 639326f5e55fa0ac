/*
 * Ties a Conditions set to an item action and counts the rule's cooldown down by each update
 * delta.
 */
package com.belletra.jsbc.play.ai.rule;

/**
 * 条件满足且冷却结束时执行动作, 然后重新冷却
 */
public class Rule {
	private Conditions mConditions;
	private ActionUseItem mAction;
	private long mCD;
	private long mLeftCD;

	public Rule(Conditions conditions, ActionUseItem action) {
		mConditions = conditions;
		mAction = action;
	}

	public void setCD(long cd) {
		mCD = cd;
	}

	void update(long delta) {
		// Clamped at zero so the cooldown never goes negative. mCD stays 0 unless setCD is called,
		// and then the rule may fire on every update while its conditions hold.
		mLeftCD = Math.max(0, mLeftCD - delta);
		// The conditions are checked only once the cooldown reaches zero, because the && stops
		// first.
		if (mLeftCD == 0 && mConditions.check()) {
			mAction.execute();
			mLeftCD = mCD;
		}
	}

	void reset() {
		mLeftCD = 0;
	}
}
