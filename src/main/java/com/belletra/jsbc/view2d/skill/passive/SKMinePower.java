/*
 * Builds a fixed six-row table, levels 0 to 5, of upgrade gold, power and placement wait for one
 * passive skill, filling the inherited mSikllInfo list once in the constructor. getWait and the
 * inherited getCurrentLevelUpGold both scan that list for the row whose mLevel matches, so every
 * lookup relies on the constructor having run initLevelInfo first.
 */
package com.belletra.jsbc.view2d.skill.passive;

import java.util.ArrayList;

/**
 * 炸药专家
 */
public class SKMinePower extends SkillBase {

	public static final String NAME = "炸药专家";

	public SKMinePower() {
		initLevelInfo();
	}

	@Override
	public String getName() {
		return NAME;
	}

	/**
	 * Scans by mLevel, not by list index. Level 3 yields 2000 ms, and any level outside 0 to 5
	 * falls through the loop and returns -1.
	 */
	public long getWait(int currentLevel) {
		long waitTime = -1;
		for (SkillInfo skillInfo : mSikllInfo) {
			if (skillInfo.mLevel == currentLevel) {
				// The cast holds because initLevelInfo adds only MineInfo rows.
				MineInfo mineInfo = (MineInfo) skillInfo;
				waitTime = mineInfo.mWait;
				break;
			}
		}

		return waitTime;
	}

	/**
	 * 初始化等级所信息
	 */
	private void initLevelInfo() {
		mSikllInfo = new ArrayList<SkillInfo>();
		// 1 级
		MineInfo mineInfo0 = new MineInfo();
		mineInfo0.mLevel = 0;
		mineInfo0.mUpGradeGold = 10;
		mineInfo0.mUpGradePrizeCup = 0;
		// 放置等待时间/毫秒
		mineInfo0.mWait = 500;
		mSikllInfo.add(mineInfo0);

		MineInfo mineInfo1 = new MineInfo();
		mineInfo1.mLevel = 1;
		mineInfo1.mUpGradeGold = 27;
		mineInfo1.mUpGradePrizeCup = 0;
		mineInfo1.mWait = 1000;
		mineInfo1.mPower = 8;
		mSikllInfo.add(mineInfo1);

		MineInfo mineInfo2 = new MineInfo();
		mineInfo2.mLevel = 2;
		mineInfo2.mUpGradeGold = 35;
		mineInfo2.mUpGradePrizeCup = 0;
		mineInfo2.mWait = 1500;
		mineInfo2.mPower = 19;
		mSikllInfo.add(mineInfo2);

		MineInfo mineInfo3 = new MineInfo();
		mineInfo3.mLevel = 3;
		mineInfo3.mUpGradeGold = 67;
		mineInfo3.mUpGradePrizeCup = 0;
		mineInfo3.mWait = 2000;
		mineInfo3.mPower = 22;
		mSikllInfo.add(mineInfo3);

		MineInfo mineInfo4 = new MineInfo();
		mineInfo4.mLevel = 4;
		mineInfo4.mUpGradeGold = 223;
		mineInfo4.mUpGradePrizeCup = 0;
		mineInfo4.mWait = 2500;
		mineInfo4.mPower = 41;
		mSikllInfo.add(mineInfo4);

		MineInfo mineInfo5 = new MineInfo();
		mineInfo5.mLevel = 5;
		mineInfo5.mUpGradeGold = 0;
		mineInfo5.mUpGradePrizeCup = 0;
		mineInfo5.mWait = 4000;
		mineInfo5.mPower = 110;
		mSikllInfo.add(mineInfo5);
	}

	/**
	 * 炸药信息
	 */
	class MineInfo extends SkillInfo {
		/**
		 * 放置等待时间
		 */
		public long mWait;
	}
}
