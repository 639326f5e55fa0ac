/*
 * Holds a six-level table for one passive skill where each row carries both a missile count and a
 * wait in milliseconds. The constructor fills the inherited mSikllInfo list, and getHidWait and
 * getMissileNum each scan it separately by mLevel, so reading both values for one level walks the
 * list twice. Both getters signal an unknown level with -1.
 */
package com.belletra.jsbc.view2d.skill.passive;

import java.util.ArrayList;

/**
 * 多重火力
 */
public class SKMissilePower extends SkillBase {

	public static final String NAME = "多重火力";

	public SKMissilePower() {
		initLevelInfo();
	}

	/**
	 * Level 4 yields 2500 and level 0 yields 0, which is a real value, unlike the -1 returned on a
	 * miss.
	 */
	public long getHidWait(int level) {
		long hidWait = -1;

		for (SkillInfo skillInfo : mSikllInfo) {
			if (skillInfo.mLevel == level) {
				MissileNumWaitInfo missileNumWaitInfo = (MissileNumWaitInfo) skillInfo;
				hidWait = missileNumWaitInfo.mWait;
				break;
			}
		}
		return hidWait;
	}
	
	/**
	 * The count grows from 1 at levels 0 and 1 to 5 at level 5; level 2 gives 2.
	 */
	public int getMissileNum(int level) {
		int missileNum = -1;
		for (SkillInfo skillInfo : mSikllInfo) {
			if (skillInfo.mLevel == level) {
				MissileNumWaitInfo missileNumWaitInfo = (MissileNumWaitInfo) skillInfo;
				missileNum = missileNumWaitInfo.mMissileNum;
				break;
			}
		}
		return missileNum;
	}


	@Override
	public String getName() {
		return NAME;
	}

	/**
	 * 初始化等级所信息
	 */
	private void initLevelInfo() {
		mSikllInfo = new ArrayList<SkillInfo>();

		MissileNumWaitInfo info0 = new MissileNumWaitInfo();
		info0.mLevel = 0;
		info0.mUpGradeGold = 5;
		info0.mUpGradePrizeCup = 0;
		// 等待时间/毫秒
		info0.mWait = 0;
		// 个数
		info0.mMissileNum = 1;
		mSikllInfo.add(info0);

		// Levels 0 and 1 share a count of 1 and differ only in wait, gold and power.
		MissileNumWaitInfo info1 = new MissileNumWaitInfo();
		info1.mLevel = 1;
		info1.mUpGradeGold = 19;
		info1.mUpGradePrizeCup = 0;
		info1.mWait = 500;
		info1.mMissileNum = 1;
		info1.mPower = 4;
		mSikllInfo.add(info1);

		MissileNumWaitInfo info2 = new MissileNumWaitInfo();
		info2.mLevel = 2;
		info2.mUpGradeGold = 37;
		info2.mUpGradePrizeCup = 0;
		info2.mWait = 1000;
		info2.mMissileNum = 2;
		info2.mPower = 8;
		mSikllInfo.add(info2);

		MissileNumWaitInfo info3 = new MissileNumWaitInfo();
		info3.mLevel = 3;
		info3.mUpGradeGold = 58;
		info3.mUpGradePrizeCup = 0;
		info3.mWait = 1500;
		info3.mMissileNum = 3;
		info3.mPower = 26;
		mSikllInfo.add(info3);

		MissileNumWaitInfo info4 = new MissileNumWaitInfo();
		info4.mLevel = 4;
		info4.mUpGradeGold = 135;
		info4.mUpGradePrizeCup = 0;
		info4.mWait = 2500;
		info4.mMissileNum = 4;
		info4.mPower = 72;
		mSikllInfo.add(info4);

		MissileNumWaitInfo info5 = new MissileNumWaitInfo();
		info5.mLevel = 5;
		info5.mUpGradeGold = 0;
		info5.mUpGradePrizeCup = 0;
		info5.mWait = 4000;
		info5.mMissileNum = 5;
		info5.mPower = 110;
		mSikllInfo.add(info5);
	}

	/**
	 * 多重导弹信息
	 */
	class MissileNumWaitInfo extends SkillInfo {
		/**
		 * 等待时间
		 */
		public long mWait;

		/**
		 * 导弹个数
		 */
		public int mMissileNum;
	}
}
