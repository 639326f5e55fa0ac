/*
 * Shield cooldown skill with levels 0 to 5, each holding upgrade gold, power and a cooldown that
 * drops 2000 ms per level, from 16000 down to 6000. Skill.getFullCDTime reads it with the level of
 * skill 33.
 */
package com.belletra.jsbc.view2d.skill.passive;

import java.util.ArrayList;

/**
 * 再组织
 */
public class SKDefenseCD extends SkillBase {

	public static final String NAME = "再组织";

	public SKDefenseCD() {
		initLevelInfo();
	}

	@Override
	public String getName() {
		return NAME;
	}

	/**
	 * 护盾冷却时间/毫秒; -1 for a level with no entry.
	 */
	public long getCD(int level) {
		long value = -1;
		for (SkillInfo skillInfo : mSikllInfo) {
			if (skillInfo.mLevel == level) {
				// The cast holds because initLevelInfo adds only SKDefenseCDInfo entries.
				value = ((SKDefenseCDInfo) skillInfo).mDefenseCD;
				break;
			}
		}
		return value;
	}

	private void initLevelInfo() {
		mSikllInfo = new ArrayList<SkillInfo>();
		long[] values = { 16000, 14000, 12000, 10000, 8000, 6000 };
		int[] gold = { 3, 26, 54, 86, 267, 0 };
		int[] power = { 0, 13, 25, 45, 49, 197 };
		// values, gold and power are indexed by level and must each keep six entries.
		for (int level = 0; level <= 5; level++) {
			SKDefenseCDInfo info = new SKDefenseCDInfo();
			info.mLevel = level;
			// level 5 is the last one: 0 gold means no further upgrade
			info.mUpGradeGold = gold[level];
			info.mUpGradePrizeCup = 0;
			info.mPower = power[level];
			info.mDefenseCD = values[level];
			mSikllInfo.add(info);
		}
	}

	class SKDefenseCDInfo extends SkillInfo {
		public long mDefenseCD;
	}
}
