/*
 * Keeps a six-row level table, 0 to 5, for one passive skill whose per-level value is a missile
 * cooldown in milliseconds, shrinking from 15000 at level 0 to 5000 at level 5. The constructor
 * fills the inherited mSikllInfo list through initLevelInfo, and getCD and the inherited
 * getCurrentLevelUpGold read rows from it by matching mLevel.
 */
package com.belletra.jsbc.view2d.skill.passive;

import java.util.ArrayList;

/**
 * 快速装填
 */
public class SKMissileCD extends SkillBase {
	
	public static final String NAME = "快速装填";
	public SKMissileCD() {
		initLevelInfo();
	}
	
	/**
	 * Returns mCutMissileCD of the first row whose mLevel equals level, for example 9000 for level
	 * 3. An unmatched level such as 6 or -1 leaves the result at -1, so callers must check for it
	 * before using it as a duration.
	 */
	public long getCD(int level) {
		long CD = -1;
		for (SkillInfo skillInfo : mSikllInfo) {
			if (skillInfo.mLevel == level) {
				MissileCDInfo missileCDInfo = (MissileCDInfo) skillInfo;
				CD = missileCDInfo.mCutMissileCD;
				break;
			}
		}
		return CD;
	}
	
	@Override
	public String getName() {
		return NAME;
	}
	
	private void initLevelInfo() {
		mSikllInfo = new ArrayList<SkillInfo>();
		// 1 级
		MissileCDInfo missileCDInfo0 = new MissileCDInfo();
		missileCDInfo0.mLevel = 0;
		missileCDInfo0.mUpGradeGold = 1;
		missileCDInfo0.mUpGradePrizeCup = 0;
		missileCDInfo0.mCutMissileCD = 15000;
		mSikllInfo.add(missileCDInfo0);

		MissileCDInfo missileCDInfo1 = new MissileCDInfo();
		missileCDInfo1.mLevel = 1;
		missileCDInfo1.mUpGradeGold = 2;
		missileCDInfo1.mUpGradePrizeCup = 0;
		missileCDInfo1.mCutMissileCD = 13000;
		missileCDInfo1.mPower = 11;
		mSikllInfo.add(missileCDInfo1);

		MissileCDInfo missileCDInfo2 = new MissileCDInfo();
		missileCDInfo2.mLevel = 2;
		missileCDInfo2.mUpGradeGold = 75;
		missileCDInfo2.mUpGradePrizeCup = 0;
		missileCDInfo2.mCutMissileCD = 11000;
		missileCDInfo2.mPower = 20;
		mSikllInfo.add(missileCDInfo2);
		
		MissileCDInfo missileCDInfo3 = new MissileCDInfo();
		missileCDInfo3.mLevel = 3;
		missileCDInfo3.mUpGradeGold = 170;
		missileCDInfo3.mUpGradePrizeCup = 0;
		missileCDInfo3.mCutMissileCD = 9000;
		missileCDInfo3.mPower = 24;
		mSikllInfo.add(missileCDInfo3);

		MissileCDInfo missileCDInfo4 = new MissileCDInfo();
		missileCDInfo4.mLevel = 4;
		missileCDInfo4.mUpGradeGold = 575;
		missileCDInfo4.mUpGradePrizeCup = 0;
		missileCDInfo4.mCutMissileCD = 7000;
		missileCDInfo4.mPower = 45;
		mSikllInfo.add(missileCDInfo4);
		
		MissileCDInfo missileCDInfo5 = new MissileCDInfo();
		missileCDInfo5.mLevel = 5;
		// This is the last row, so getCurrentLevelUpGold returns 0 for level 5 rather than -1.
		missileCDInfo5.mUpGradeGold = 0;
		missileCDInfo5.mUpGradePrizeCup = 0;
		missileCDInfo5.mCutMissileCD = 5000;
		missileCDInfo5.mPower = 165;
		mSikllInfo.add(missileCDInfo5);
	}
	
	class MissileCDInfo extends SkillInfo {
		/**
		 * 减少导弹技能时间/毫秒
		 */
		public int mCutMissileCD;
	}
}
