/*
 * Holds one NPC's rules in the order they were added. It passes each update delta and each reset
 * to every rule in that order.
 */
package com.belletra.jsbc.play.ai.rule;

import com.belletra.jsbc.play.Race;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个NPC的全部规则
 */
public class RuleGroup {
	private List<Rule> mRules = new ArrayList<Rule>();

	public RuleGroup(Race race) {
	}

	public void add(Rule rule) {
		mRules.add(rule);
	}

	public void update(long delta) {
		for (int i = 0; i < mRules.size(); i++) {
			mRules.get(i).update(delta);
		}
	}

	public void reset() {
		// After a reset every rule can fire on its next update if its conditions hold.
		for (int i = 0; i < mRules.size(); i++) {
			mRules.get(i).reset();
		}
	}
}
