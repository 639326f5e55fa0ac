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
	 * Returns -1 for a level with no entry, so callers must check before using the value as a
	 * cooldown.
	 */
	public long getCD(int level) {
		long CD = -1;
		for (SkillInfo skillInfo : mSikllInfo) {
			if (skillInfo.mLevel == level) {
				// Safe only while every entry added in initLevelInfo is a MissileCDInfo; mixing
				// types breaks this cast.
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
		MissileCDInfo speedCDInfo0 = new MissileCDInfo();
		speedCDInfo0.mLevel = 0;
		speedCDInfo0.mUpGradeGold = 1;
		speedCDInfo0.mUpGradePrizeCup = 0;
		// Unlike the field name suggests, the values fall as the level rises: 15000 at level 0
		// down to 5000 at level 5, 2000 less per level.
		speedCDInfo0.mCutMissileCD = 15000;
		mSikllInfo.add(speedCDInfo0);

		MissileCDInfo speedCDInfo1 = new MissileCDInfo();
		speedCDInfo1.mLevel = 1;
		speedCDInfo1.mUpGradeGold = 2;
		speedCDInfo1.mUpGradePrizeCup = 0;
		speedCDInfo1.mCutMissileCD = 13000;
		speedCDInfo1.mPower = 11;
		mSikllInfo.add(speedCDInfo1);

		MissileCDInfo speedCDInfo2 = new MissileCDInfo();
		speedCDInfo2.mLevel = 2;
		speedCDInfo2.mUpGradeGold = 75;
		speedCDInfo2.mUpGradePrizeCup = 0;
		speedCDInfo2.mCutMissileCD = 11000;
		speedCDInfo2.mPower = 20;
		mSikllInfo.add(speedCDInfo2);
		
		MissileCDInfo speedCDInfo3 = new MissileCDInfo();
		speedCDInfo3.mLevel = 3;
		speedCDInfo3.mUpGradeGold = 170;
		speedCDInfo3.mUpGradePrizeCup = 0;
		speedCDInfo3.mCutMissileCD = 9000;
		speedCDInfo3.mPower = 24;
		mSikllInfo.add(speedCDInfo3);

		MissileCDInfo speedCDInfo4 = new MissileCDInfo();
		speedCDInfo4.mLevel = 4;
		speedCDInfo4.mUpGradeGold = 575;
		speedCDInfo4.mUpGradePrizeCup = 0;
		speedCDInfo4.mCutMissileCD = 7000;
		speedCDInfo4.mPower = 45;
		mSikllInfo.add(speedCDInfo4);
		
		MissileCDInfo speedCDInfo5 = new MissileCDInfo();
		speedCDInfo5.mLevel = 5;
		// Top level; 0 gold means no further upgrade.
		speedCDInfo5.mUpGradeGold = 0;
		speedCDInfo5.mUpGradePrizeCup = 0;
		speedCDInfo5.mCutMissileCD = 5000;
		speedCDInfo5.mPower = 165;
		mSikllInfo.add(speedCDInfo5);
	}
	
	class MissileCDInfo extends SkillInfo {
		/**
		 * 减少导弹技能时间/毫秒
		 */
		public int mCutMissileCD;
	}
}
