/*
 * Abstract base whose subclasses fill the shared mSikllInfo list. getCurrentLevelUpGold reads
 * mUpGradeGold from the row matching a level and returns -1 when none matches.
 */
package com.belletra.jsbc.view2d.skill.passive;

import java.util.ArrayList;

/**
 * 被动技能
 * 
 * 技能的信息都保存到子类中.
 */
public abstract class SkillBase{

	/**
	 * 技能信息
	 * 
	 * 把所有技能等级信息放入数组.用以提升等级所使用
	 */
	public ArrayList<SkillInfo> mSikllInfo;

	/**
	 * 获取技能名称
	 * 
	 * @return
	 */
	public abstract String getName();

	/**
	 * 获取当前等级升级需要的金币
	 * 
	 * @return
	 */
	public final int getCurrentLevelUpGold(int currentLevel) {
		int gold = -1;
		for (SkillInfo skillInfo : mSikllInfo) {
			if (skillInfo.mLevel == currentLevel) {
				gold = skillInfo.mUpGradeGold;
				break;
			}
		}
		return gold;
	}

}
