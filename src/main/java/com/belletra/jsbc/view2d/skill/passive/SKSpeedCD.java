/*
 * Provides a per-level cooldown table for one passive skill: six rows from 16000 ms at level 0,
 * falling by 2000 per level to 6000 ms at level 5. initLevelInfo, called from the constructor,
 * fills the inherited mSikllInfo list, and getCD reads mCutCDTime from the row whose mLevel
 * matches.
 */
package com.belletra.jsbc.view2d.skill.passive;

import java.util.ArrayList;

/**
 * 快速点燃 技能
 */
public class SKSpeedCD extends SkillBase {
	
	public static final String NAME = "快速点燃";
	public SKSpeedCD() {
		initLevelInfo();
	}
	
	/**
	 * The int field mCutCDTime is widened to long on return. Level 1 gives 14000, and a level with
	 * no row, such as 6, gives -1.
	 */
	public long getCD(int level) {
		long CD = -1;
		for (SkillInfo skillInfo : mSikllInfo) {
			if (skillInfo.mLevel == level) {
				SpeedCDInfo speedCDInfo = (SpeedCDInfo) skillInfo;
				CD = speedCDInfo.mCutCDTime;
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
		SpeedCDInfo speedCDInfo0 = new SpeedCDInfo();
		// Rows are added in level order, but lookups match on mLevel, so their position in the
		// list does not affect results.
		speedCDInfo0.mLevel = 0;
		speedCDInfo0.mUpGradeGold = 3;
		speedCDInfo0.mUpGradePrizeCup = 0;
		speedCDInfo0.mCutCDTime = 16000;
		mSikllInfo.add(speedCDInfo0);

		SpeedCDInfo speedCDInfo1 = new SpeedCDInfo();
		speedCDInfo1.mLevel = 1;
		speedCDInfo1.mUpGradeGold = 26;
		speedCDInfo1.mUpGradePrizeCup = 0;
		speedCDInfo1.mCutCDTime = 14000;
		speedCDInfo1.mPower = 13;
		mSikllInfo.add(speedCDInfo1);

		SpeedCDInfo speedCDInfo2 = new SpeedCDInfo();
		speedCDInfo2.mLevel = 2;
		speedCDInfo2.mUpGradeGold = 54;
		speedCDInfo2.mUpGradePrizeCup = 0;
		speedCDInfo2.mCutCDTime = 12000;
		speedCDInfo2.mPower = 25;
		mSikllInfo.add(speedCDInfo2);
		
		SpeedCDInfo speedCDInfo3 = new SpeedCDInfo();
		speedCDInfo3.mLevel = 3;
		speedCDInfo3.mUpGradeGold = 86;
		speedCDInfo3.mUpGradePrizeCup = 0;
		speedCDInfo3.mCutCDTime = 10000;
		speedCDInfo3.mPower = 45;
		mSikllInfo.add(speedCDInfo3);

		SpeedCDInfo speedCDInfo4 = new SpeedCDInfo();
		speedCDInfo4.mLevel = 4;
		speedCDInfo4.mUpGradeGold = 267;
		speedCDInfo4.mUpGradePrizeCup = 0;
		speedCDInfo4.mCutCDTime = 8000;
		speedCDInfo4.mPower = 49;
		mSikllInfo.add(speedCDInfo4);
		
		SpeedCDInfo speedCDInfo5 = new SpeedCDInfo();
		speedCDInfo5.mLevel = 5;
		speedCDInfo5.mUpGradeGold = 0;
		speedCDInfo5.mUpGradePrizeCup = 0;
		speedCDInfo5.mCutCDTime = 6000;
		speedCDInfo5.mPower = 197;
		mSikllInfo.add(speedCDInfo5);
	}
	
	class SpeedCDInfo extends SkillInfo {
		/**
		 * 加速冷却时间/毫秒
		 */
		public int mCutCDTime;
	}
}
