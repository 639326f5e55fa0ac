package com.belletra.jsbc.view2d.skill.passive;

/**
 * 技能信息父类,所有技能信息应该继承此父类。
 * 便于管理对技能升级
 *
 */
public class SkillInfo {

	/**
	 * 技能等级(小于五则可升级)
	 */
	public int mLevel;

	/**
	 * 技能威力(当前等级为此威力)
	 */
	public int mPower;

	/**
	 * 升级到下一等级需要的金币
	 */
	public int mUpGradeGold;
	
	/**
	 * 升级到下一等级需要的奖杯
	 */
	public int mUpGradePrizeCup;
}
