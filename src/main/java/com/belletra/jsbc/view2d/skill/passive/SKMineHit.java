/*
 * Mine prize skill with levels 0 to 5, each holding a rate and a gold amount for a mine hit, plus
 * upgrade gold and power. Unlike the other passive skills, its lookup returns the whole
 * MinePrizeInfo entry, or null for a level with no entry, and the table is built through add.
 */
package com.belletra.jsbc.view2d.skill.passive;

import java.util.ArrayList;

/**
 * 抢钱专家
 */
public class SKMineHit extends SkillBase {

	public static final String NAME = "抢钱专家";

	public SKMineHit() {
		initLevelInfo();
	}

	@Override
	public String getName() {
		return NAME;
	}

	/**
	 * 地雷命中后抢钱的信息, 没有该等级时返回 null
	 */
	public MinePrizeInfo getPrizeInfo(int level) {
		MinePrizeInfo prizeInfo = null;
		for (SkillInfo skillInfo : mSikllInfo) {
			if (skillInfo.mLevel == level) {
				prizeInfo = (MinePrizeInfo) skillInfo;
				break;
			}
		}
		return prizeInfo;
	}

	/**
	 * Appends one entry; the order of calls sets the list order, and getPrizeInfo returns the
	 * first entry with a matching level.
	 */
	private void add(int level, int upGradeGold, float hidRate, int hidedPrize, int power) {
		MinePrizeInfo info = new MinePrizeInfo();
		info.mLevel = level;
		info.mUpGradeGold = upGradeGold;
		info.mUpGradePrizeCup = 0;
		info.mHidRate = hidRate;
		info.mHidedPrize = hidedPrize;
		info.mPower = power;
		mSikllInfo.add(info);
	}

	/**
	 * 初始化等级所信息
	 */
	private void initLevelInfo() {
		mSikllInfo = new ArrayList<SkillInfo>();
		// Level 0 carries a zero rate and a zero prize; level 3, for example, gives rate 0.15 and
		// 1500 gold.
		add(0, 10, 0, 0, 0);
		add(1, 27, 0.05f, 500, 10);
		add(2, 35, 0.1f, 1000, 15);
		add(3, 67, 0.15f, 1500, 34);
		add(4, 223, 0.3f, 2000, 82);
		// Like the other skills, the last level has 0 upgrade gold.
		add(5, 0, 0.6f, 3000, 185);
	}

	/**
	 * 地雷抢钱信息
	 */
	public static class MinePrizeInfo extends SkillInfo {
		/**
		 * 几率
		 */
		public float mHidRate;
		/**
		 * 抢到的金币
		 */
		public int mHidedPrize;
	}
}
