/*
 * Defines a six-level table for one passive skill that pairs a chance, mHidRate, with a boost
 * duration, mHidedSpeedTime, for each level. The constructor builds the rows into the inherited
 * mSikllInfo, and getSpeedUpInfo hands back the whole matching row rather than a single field, so
 * callers read both values from one object.
 */
package com.belletra.jsbc.view2d.skill.passive;

import java.util.ArrayList;

/**
 * 神风
 */
public class SKMissileHit extends SkillBase {

	public static final String NAME = "神风";

	public SKMissileHit() {
		initLevelInfo();
	}

	@Override
	public String getName() {
		return NAME;
	}


	/**
	 * Returns the row itself, not a copy, so a caller that writes to its fields changes the table
	 * for this instance. For a level with no row it returns null rather than the -1 the other
	 * getters use.
	 */
	public MissileSpeedUpInfo getSpeedUpInfo(int currentLevel) {

		MissileSpeedUpInfo speedUpInfo = null;
		for (SkillInfo skillInfo : mSikllInfo) {
			if (skillInfo.mLevel == currentLevel) {
				speedUpInfo = (MissileSpeedUpInfo) skillInfo;
				break;
			}
		}
		return speedUpInfo;
	}

	/**
	 * 初始化等级所信息
	 */
	private void initLevelInfo() {
		mSikllInfo = new ArrayList<SkillInfo>();
		// 1 级
		MissileSpeedUpInfo info0 = new MissileSpeedUpInfo();
		info0.mLevel = 0;
		info0.mUpGradeGold = 10;
		info0.mUpGradePrizeCup = 0;
		// 导弹加速几率
		info0.mHidRate = 0;
		// 导弹加速时间
		info0.mHidedSpeedTime = 0;
		mSikllInfo.add(info0);

		MissileSpeedUpInfo info1 = new MissileSpeedUpInfo();
		info1.mLevel = 1;
		info1.mUpGradeGold = 27;
		info1.mUpGradePrizeCup = 0;
		info1.mHidRate = 0.05f;
		info1.mHidedSpeedTime = 2000;
		info1.mPower = 10;
		mSikllInfo.add(info1);

		MissileSpeedUpInfo info2 = new MissileSpeedUpInfo();
		info2.mLevel = 2;
		info2.mUpGradeGold = 35;
		info2.mUpGradePrizeCup = 0;
		info2.mHidRate = 0.1f;
		info2.mHidedSpeedTime = 2000;
		info2.mPower = 15;
		mSikllInfo.add(info2);

		MissileSpeedUpInfo info3 = new MissileSpeedUpInfo();
		info3.mLevel = 3;
		info3.mUpGradeGold = 67;
		info3.mUpGradePrizeCup = 0;
		info3.mHidRate = 0.15f;
		info3.mHidedSpeedTime = 2000;
		info3.mPower = 34;
		mSikllInfo.add(info3);

		MissileSpeedUpInfo info4 = new MissileSpeedUpInfo();
		info4.mLevel = 4;
		info4.mUpGradeGold = 223;
		info4.mUpGradePrizeCup = 0;
		info4.mHidRate = 0.3f;
		info4.mHidedSpeedTime = 2000;
		info4.mPower = 82;
		mSikllInfo.add(info4);

		MissileSpeedUpInfo info5 = new MissileSpeedUpInfo();
		info5.mLevel = 5;
		info5.mUpGradeGold = 0;
		info5.mUpGradePrizeCup = 0;
		info5.mHidRate = 0.6f;
		info5.mHidedSpeedTime = 2000;
		info5.mPower = 185;
		mSikllInfo.add(info5);
	}

	/**
	 * 导弹加速信息
	 */
	public class MissileSpeedUpInfo extends SkillInfo {
		/**
		 * 几率
		 */
		public float mHidRate;
		/**
		 * 加速时间/毫秒
		 */
		public long mHidedSpeedTime;
	}
}
