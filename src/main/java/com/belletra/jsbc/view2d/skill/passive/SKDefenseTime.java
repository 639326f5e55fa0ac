/*
 * Shield duration skill with levels 0 to 5, each holding upgrade gold, power and a duration that
 * rises 1000 ms per level, from 3000 to 8000. The constructor builds the table once, and
 * getContinueTime scans it by level.
 */
package com.belletra.jsbc.view2d.skill.passive;

import java.util.ArrayList;

/**
 * 高硬合金
 */
public class SKDefenseTime extends SkillBase {

	public static final String NAME = "高硬合金";

	public SKDefenseTime() {
		initLevelInfo();
	}

	@Override
	public String getName() {
		return NAME;
	}

	/**
	 * 护盾持续时间/毫秒; -1 for a level with no entry.
	 */
	public long getContinueTime(int level) {
		long value = -1;
		for (SkillInfo skillInfo : mSikllInfo) {
			if (skillInfo.mLevel == level) {
				// The cast holds because initLevelInfo adds only SKDefenseTimeInfo entries.
				value = ((SKDefenseTimeInfo) skillInfo).mOverTime;
				break;
			}
		}
		return value;
	}

	private void initLevelInfo() {
		mSikllInfo = new ArrayList<SkillInfo>();
		long[] values = { 3000, 4000, 5000, 6000, 7000, 8000 };
		int[] gold = { 5, 25, 70, 165, 560, 0 };
		int[] power = { 0, 12, 23, 35, 60, 175 };
		// values, gold and power are indexed by level, so level 3 gives a 6000 ms duration, 165
		// upgrade gold and power 35.
		for (int level = 0; level <= 5; level++) {
			SKDefenseTimeInfo info = new SKDefenseTimeInfo();
			info.mLevel = level;
			// level 5 is the last one: 0 gold means no further upgrade
			info.mUpGradeGold = gold[level];
			info.mUpGradePrizeCup = 0;
			info.mPower = power[level];
			info.mOverTime = values[level];
			mSikllInfo.add(info);
		}
	}

	class SKDefenseTimeInfo extends SkillInfo {
		public long mOverTime;
	}
}
