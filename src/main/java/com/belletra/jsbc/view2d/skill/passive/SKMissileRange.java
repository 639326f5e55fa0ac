/*
 * Stores, for one passive skill, a range value for each level, from 800 at level 0 up to 4000 at
 * level 5. These are kept as six rows in the inherited mSikllInfo list that the constructor fills.
 * getRange and the inherited gold lookup both find a row by comparing mLevel, not by list
 * position.
 */
package com.belletra.jsbc.view2d.skill.passive;

import java.util.ArrayList;

/**
 * 鹰眼
 */
public class SKMissileRange extends SkillBase {
	
	public static final String NAME = "鹰眼";
	public SKMissileRange() {
		initLevelInfo();
	}
	
	@Override
	public String getName() {
		return NAME;
	}
	
	/**
	 * Returns an int, unlike the long-returning getters of the sibling skills. Level 2 gives 1500,
	 * and a level with no row gives -1.
	 */
	public int getRange(int level) {
		int range = -1;
		for (SkillInfo skillInfo : mSikllInfo) {
			if (skillInfo.mLevel == level) {
				RangeInfo rangeInfo = (RangeInfo) skillInfo;
				range = rangeInfo.mAddRange;
				break;
			}
		}
		return range;
	}
	
	private void initLevelInfo() {
		mSikllInfo = new ArrayList<SkillInfo>();
		RangeInfo rangeInfo0 = new RangeInfo();
		rangeInfo0.mLevel = 0;
		rangeInfo0.mUpGradeGold = 5;
		rangeInfo0.mUpGradePrizeCup = 0;
		rangeInfo0.mAddRange = 800;
		mSikllInfo.add(rangeInfo0);

		RangeInfo rangeInfo1 = new RangeInfo();
		rangeInfo1.mLevel = 1;
		rangeInfo1.mUpGradeGold = 10;
		rangeInfo1.mUpGradePrizeCup = 0;
		rangeInfo1.mAddRange = 1000;
		rangeInfo1.mPower = 6;
		mSikllInfo.add(rangeInfo1);

		RangeInfo rangeInfo2 = new RangeInfo();
		rangeInfo2.mLevel = 2;
		rangeInfo2.mUpGradeGold = 25;
		rangeInfo2.mUpGradePrizeCup = 0;
		rangeInfo2.mAddRange = 1500;
		rangeInfo2.mPower = 10;
		mSikllInfo.add(rangeInfo2);
		
		RangeInfo rangeInfo3 = new RangeInfo();
		rangeInfo3.mLevel = 3;
		rangeInfo3.mUpGradeGold = 60;
		rangeInfo3.mUpGradePrizeCup = 0;
		rangeInfo3.mAddRange = 2000;
		rangeInfo3.mPower = 21;
		mSikllInfo.add(rangeInfo3);
		
		RangeInfo rangeInfo4 = new RangeInfo();
		rangeInfo4.mLevel = 4;
		rangeInfo4.mUpGradeGold = 100;
		rangeInfo4.mUpGradePrizeCup = 0;
		rangeInfo4.mAddRange = 3000;
		rangeInfo4.mPower = 46;
		mSikllInfo.add(rangeInfo4);
		
		RangeInfo rangeInfo5 = new RangeInfo();
		// On this last row, the upgrade gold of 0 is what getCurrentLevelUpGold reports at level
		// 5.
		rangeInfo5.mLevel = 5;
		rangeInfo5.mUpGradeGold = 0;
		rangeInfo5.mUpGradePrizeCup = 0;
		rangeInfo5.mAddRange = 4000;
		rangeInfo5.mPower = 100;
		mSikllInfo.add(rangeInfo5);
	}
	
	class RangeInfo extends SkillInfo {
		/**
		 * 射程
		 */
		public int mAddRange;
	}
}
