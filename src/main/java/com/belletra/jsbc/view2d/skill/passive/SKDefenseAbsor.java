/*
 * Shield absorb skill with six levels, 0 to 5, each holding upgrade gold, power and how many hits
 * the shield absorbs, which is level + 1. The constructor builds the table once, and getAbsorCount
 * reads it by level.
 */
package com.belletra.jsbc.view2d.skill.passive;

import java.util.ArrayList;

/**
 * 生物合金
 */
public class SKDefenseAbsor extends SkillBase {

	public static final String NAME = "生物合金";

	public SKDefenseAbsor() {
		initLevelInfo();
	}

	@Override
	public String getName() {
		return NAME;
	}

	/**
	 * 护盾可吸收的攻击次数; -1 for a level with no entry.
	 */
	public int getAbsorCount(int level) {
		int value = -1;
		for (SkillInfo skillInfo : mSikllInfo) {
			if (skillInfo.mLevel == level) {
				// The cast holds because initLevelInfo adds only SKDefenseAbsorInfo entries.
				value = ((SKDefenseAbsorInfo) skillInfo).mAbsorCount;
				break;
			}
		}
		return value;
	}

	private void initLevelInfo() {
		mSikllInfo = new ArrayList<SkillInfo>();
		int[] values = { 1, 2, 3, 4, 5, 6 };
		int[] gold = { 8, 30, 80, 180, 600, 0 };
		int[] power = { 0, 14, 26, 40, 66, 190 };
		// The arrays are indexed by level, so each must keep six entries for the loop to stay in
		// range.
		for (int level = 0; level <= 5; level++) {
			SKDefenseAbsorInfo info = new SKDefenseAbsorInfo();
			info.mLevel = level;
			// level 5 is the last one: 0 gold means no further upgrade
			info.mUpGradeGold = gold[level];
			info.mUpGradePrizeCup = 0;
			info.mPower = power[level];
			info.mAbsorCount = values[level];
			mSikllInfo.add(info);
		}
	}

	class SKDefenseAbsorInfo extends SkillInfo {
		public int mAbsorCount;
	}
}
