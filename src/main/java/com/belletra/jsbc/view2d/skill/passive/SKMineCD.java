/*
 * Mine cooldown skill with levels 0 to 5, each holding upgrade gold, power and a cooldown that
 * drops 2000 ms per level, from 15000 to 5000. Skill.getFullCDTime reads it with the level of
 * skill 23.
 */
package com.belletra.jsbc.view2d.skill.passive;

import java.util.ArrayList;

/**
 * 布雷专家
 */
public class SKMineCD extends SkillBase {

	public static final String NAME = "布雷专家";

	public SKMineCD() {
		initLevelInfo();
	}

	@Override
	public String getName() {
		return NAME;
	}

	/**
	 * 地雷冷却时间/毫秒; -1 for a level with no entry.
	 */
	public long getCD(int level) {
		long value = -1;
		for (SkillInfo skillInfo : mSikllInfo) {
			if (skillInfo.mLevel == level) {
				// The cast holds because initLevelInfo adds only SKMineCDInfo entries.
				value = ((SKMineCDInfo) skillInfo).mMineCD;
				break;
			}
		}
		return value;
	}

	private void initLevelInfo() {
		mSikllInfo = new ArrayList<SkillInfo>();
		long[] values = { 15000, 13000, 11000, 9000, 7000, 5000 };
		int[] gold = { 2, 20, 68, 160, 540, 0 };
		int[] power = { 0, 10, 21, 26, 44, 160 };
		// values, gold and power are indexed by level and must each keep six entries.
		for (int level = 0; level <= 5; level++) {
			SKMineCDInfo info = new SKMineCDInfo();
			info.mLevel = level;
			// level 5 is the last one: 0 gold means no further upgrade
			info.mUpGradeGold = gold[level];
			info.mUpGradePrizeCup = 0;
			info.mPower = power[level];
			info.mMineCD = values[level];
			mSikllInfo.add(info);
		}
	}

	class SKMineCDInfo extends SkillInfo {
		public long mMineCD;
	}
}
