/*
 * Wraps one AI property instance as a rule condition and returns its canUse result on every check.
 */
package com.belletra.jsbc.play.ai.rule;

import com.belletra.jsbc.play.data.AiDataInstance;

/** 道具还有次数并已过开赛等待时间 */
public class ConCanUseItem implements Condition {
	private AiDataInstance.PropertyInstance mProperty;

	public ConCanUseItem(AiDataInstance.PropertyInstance property) {
		mProperty = property;
	}

	@Override
	public boolean check() {
		return mProperty.canUse();
	}
}
