/*
 * Per-race state for one NPC, built from shared AiData: one PropertyInstance per rule, in rule
 * order, tracking the uses left and the time since the start. update advances every timer and
 * reset restores the counts. calcSpeedMulti turns the NPC's lead over the player into a clamped
 * speed multiplier.
 */
package com.belletra.jsbc.play.data;

/**
 * 一个NPC在一场比赛中的决策状态
 */
public class AiDataInstance {

	private AiData mData;
	private PropertyInstance[] mProperties;

	AiDataInstance(AiData data) {
		mData = data;
		AiData.Rule[] rules = data.getRules();
		mProperties = new PropertyInstance[rules.length];
		for (int i = 0; i < rules.length; i++) {
			mProperties[i] = new PropertyInstance(rules[i]);
		}
	}

	public PropertyInstance[] getProperties() {
		return mProperties;
	}

	/**
	 * @param waypoints NPC领先玩家的路点数(负数为落后)
	 * @return 最高速度的倍数: 领先时减速, 落后时加速
	 */
	public float calcSpeedMulti(int waypoints) {
		float multi;
		if (waypoints > 0) {
			// For example, 5 waypoints ahead gives 1 - 5 * 0.03 = 0.85.
			multi = 1 - waypoints * mData.mSlowPerWaypoint;
		} else {
			// waypoints is zero or negative here, so subtracting raises the multiplier; -4 at 0.03
			// gives 1.12.
			multi = 1 - waypoints * mData.mFastPerWaypoint;
		}
		// Clamped to [mMinMulti, mMaxMulti]; with the AiData values, 10 ahead gives 0.7, which is
		// raised to 0.75.
		return Math.max(mData.mMinMulti, Math.min(mData.mMaxMulti, multi));
	}

	public void update(long delta) {
		for (int i = 0; i < mProperties.length; i++) {
			mProperties[i].mTime += delta;
		}
	}

	public void reset() {
		for (int i = 0; i < mProperties.length; i++) {
			mProperties[i].mTime = 0;
			// The uses left go back to the rule's per-race count, and the timer restarts, so the
			// rule's delay applies again.
			mProperties[i].mLeft = mProperties[i].mRule.getNum();
		}
	}

	public static class PropertyInstance {
		private AiData.Rule mRule;
		private int mLeft;
		private long mTime;

		PropertyInstance(AiData.Rule rule) {
			mRule = rule;
			mLeft = rule.getNum();
		}

		public int getType() {
			return mRule.getType();
		}

		public AiData.Rule getTargetProperty() {
			return mRule;
		}

		/** 还有剩余次数并且已过开赛等待时间 */
		public boolean canUse() {
			// mTime starts at 0 and grows only through update, so a rule with a 5000 ms delay
			// becomes usable once 5000 ms have passed.
			return mLeft > 0 && mTime >= mRule.getDelay();
		}

		public void use() {
			// Not checked against zero; canUse reports false once mLeft reaches 0.
			mLeft--;
		}
	}
}
