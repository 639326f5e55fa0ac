/*
 * Runs every rule group each frame and resets them all on restart; rules are added per group index
 * through add, once init calls initRules.
 */
package com.belletra.jsbc.play.ai;

import com.belletra.jsbc.play.RaceGameSystem;
import com.belletra.jsbc.play.ai.rule.Rule;
import com.belletra.jsbc.play.ai.rule.RuleGroup;
import com.belletra.jsbc.play.normalrace.NormalRace;

/**
 * AI的决策: 每个NPC一组规则, 每帧检查, 条件满足且不在冷却中的规则执行其动作.
 * 规则在AISystem构造完本系统后创建(子类字段在父类构造时还没赋值).
 */
public abstract class AIRuleSystem extends RaceGameSystem {
	protected NormalRace mRace;
	protected RuleGroup[] mRuleGroups;

	public AIRuleSystem(NormalRace race) {
		super(race.getGameContext());
		mRace = race;
	}

	protected abstract void initRules(NormalRace race);

	void init() {
		initRules(mRace);
	}

	protected void add(int groupIdx, Rule rule) {
		// groupIdx must be a valid index into mRuleGroups.
		mRuleGroups[groupIdx].add(rule);
	}

	@Override
	public void update(long delta) {
		for (int i = 0; i < mRuleGroups.length; i++) {
			mRuleGroups[i].update(delta);
		}
	}

	@Override
	public void reset() {
		for (int i = 0; i < mRuleGroups.length; i++) {
			mRuleGroups[i].reset();
		}
	}
}
