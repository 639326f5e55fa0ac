/*
 * An empty set checks true. A rule with no conditions therefore fires whenever its cooldown has
 * run out.
 */
package com.belletra.jsbc.play.ai.rule;

import java.util.ArrayList;
import java.util.List;

/**
 * 按添加顺序检查的一组条件, 全部成立时为真; 前一个不成立时后面的不再检查
 */
public class Conditions {
	private List<Condition> mConditions = new ArrayList<Condition>();

	public void add(Condition condition) {
		mConditions.add(condition);
	}

	public boolean check() {
		for (int i = 0; i < mConditions.size(); i++) {
			if (!mConditions.get(i).check()) {
				return false;
			}
		}
		return true;
	}
}
