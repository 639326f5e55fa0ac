/*
 * Supplies the per-level duration table for one passive skill: six rows whose mOverTime rises from
 * 1000 ms at level 0 in 500 ms steps to 3000 at level 4, then to 4000 at level 5. The constructor
 * runs initLevelInfo to fill the inherited mSikllInfo list, after which getContinueTime and the
 * inherited getCurrentLevelUpGold look rows up by matching mLevel. Each row also carries upgrade
 * gold and power, with power left at 0 for level 0.
 */
package com.belletra.jsbc.view2d.skill.passive;

import java.util.ArrayList;

/**
 * 燃料浓缩 技能
 */
public class SKSpeedTime extends SkillBase {

	public static final String NAME = "燃料浓缩";

	public SKSpeedTime() {
		initLevelInfo();
	}

	@Override
	public String getName() {
		return NAME;
	}

	/**
	 * Returns the boost duration in milliseconds, or -1 for an unknown level.
	 */
	public long getContinueTime(int level) {
		// The initial -1 survives only when no row matches. The first matching row wins, so a
		// duplicate level added later would be ignored.
		long continueTime = -1;
		for (SkillInfo skillInfo : mSikllInfo) {
			if (skillInfo.mLevel == level) {
				SpeedOverTimeInfo speedOverTimeInfo = (SpeedOverTimeInfo) skillInfo;
				continueTime = speedOverTimeInfo.mOverTime;
				break;
			}
		}
		return continueTime;
	}

	private void initLevelInfo() {
		mSikllInfo = new ArrayList<SkillInfo>();
		// 1 级
		SpeedOverTimeInfo speedOverTimeInfo0 = new SpeedOverTimeInfo();
		speedOverTimeInfo0.mLevel = 0;
		speedOverTimeInfo0.mUpGradeGold = 1;
		speedOverTimeInfo0.mUpGradePrizeCup = 0;
		speedOverTimeInfo0.mOverTime = 1000;
		mSikllInfo.add(speedOverTimeInfo0);

		SpeedOverTimeInfo speedOverTimeInfo1 = new SpeedOverTimeInfo();
		speedOverTimeInfo1.mLevel = 1;
		speedOverTimeInfo1.mUpGradeGold = 10;
		speedOverTimeInfo1.mUpGradePrizeCup = 0;
		speedOverTimeInfo1.mOverTime = 1500;
		speedOverTimeInfo1.mPower = 11;
		mSikllInfo.add(speedOverTimeInfo1);

		SpeedOverTimeInfo speedOverTimeInfo2 = new SpeedOverTimeInfo();
		speedOverTimeInfo2.mLevel = 2;
		speedOverTimeInfo2.mUpGradeGold = 64;
		speedOverTimeInfo2.mUpGradePrizeCup = 0;
		speedOverTimeInfo2.mOverTime = 2000;
		speedOverTimeInfo2.mPower = 25;
		mSikllInfo.add(speedOverTimeInfo2);

		SpeedOverTimeInfo speedOverTimeInfo3 = new SpeedOverTimeInfo();
		speedOverTimeInfo3.mLevel = 3;
		speedOverTimeInfo3.mUpGradeGold = 157;
		speedOverTimeInfo3.mUpGradePrizeCup = 0;
		speedOverTimeInfo3.mOverTime = 2500;
		speedOverTimeInfo3.mPower = 39;
		mSikllInfo.add(speedOverTimeInfo3);

		SpeedOverTimeInfo speedOverTimeInfo4 = new SpeedOverTimeInfo();
		speedOverTimeInfo4.mLevel = 4;
		speedOverTimeInfo4.mUpGradeGold = 257;
		speedOverTimeInfo4.mUpGradePrizeCup = 0;
		speedOverTimeInfo4.mOverTime = 3000;
		speedOverTimeInfo4.mPower = 72;
		mSikllInfo.add(speedOverTimeInfo4);

		SpeedOverTimeInfo speedOverTimeInfo5 = new SpeedOverTimeInfo();
		speedOverTimeInfo5.mLevel = 5;
		// Gold 0 on the top row makes getCurrentLevelUpGold return 0 for level 5, distinct from
		// the -1 it returns for levels without a row.
		speedOverTimeInfo5.mUpGradeGold = 0;
		speedOverTimeInfo5.mUpGradePrizeCup = 0;
		speedOverTimeInfo5.mOverTime = 4000;
		speedOverTimeInfo5.mPower = 185;
		mSikllInfo.add(speedOverTimeInfo5);
	}


	class SpeedOverTimeInfo extends SkillInfo {
		/**
		 * 加速持续时间/毫秒
		 */
		public long mOverTime;
	}
}
