/*
 * Keeps one shared instance of each passive skill in static fields, filled by init, and maps skill
 * numbers to them: missile 11-14, mine 21-23, shield 31-33 and speed 41-42. Every lookup goes
 * through getSkill, so init must run first or the lookup dereferences a null field. getFullCDTime
 * picks the cooldown skill for an item type and reads that skill's level from the given SkillTree.
 */
package com.belletra.jsbc.view2d.skill;

import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.play.normalrace.SkillTree;
import com.belletra.jsbc.view2d.skill.passive.SKDefenseAbsor;
import com.belletra.jsbc.view2d.skill.passive.SKDefenseCD;
import com.belletra.jsbc.view2d.skill.passive.SKDefenseTime;
import com.belletra.jsbc.view2d.skill.passive.SKMineCD;
import com.belletra.jsbc.view2d.skill.passive.SKMineHit;
import com.belletra.jsbc.view2d.skill.passive.SKMinePower;
import com.belletra.jsbc.view2d.skill.passive.SKMissileCD;
import com.belletra.jsbc.view2d.skill.passive.SKMissileHit;
import com.belletra.jsbc.view2d.skill.passive.SKMissilePower;
import com.belletra.jsbc.view2d.skill.passive.SKMissileRange;
import com.belletra.jsbc.view2d.skill.passive.SKSpeedCD;
import com.belletra.jsbc.view2d.skill.passive.SKSpeedTime;
import com.belletra.jsbc.view2d.skill.passive.SkillBase;
import com.belletra.jsbc.view2d.skill.passive.SkillInfo;

/**
 * 所有被动技能, 按技能编号 (11-14 导弹, 21-23 地雷, 31-33 防弹盾, 41-42 加速) 取用
 */
public class Skill {

	public static SKMissileHit missileHit;
	public static SKMissilePower missilePower;
	public static SKMissileRange missileRange;
	public static SKMissileCD missileCD;
	public static SKMinePower minePower;
	public static SKMineHit mineHit;
	public static SKMineCD mineCD;
	public static SKDefenseTime defenseTime;
	public static SKDefenseAbsor defenseAbsor;
	public static SKDefenseCD defenseCD;
	public static SKSpeedTime speedTime;
	public static SKSpeedCD speedCD;

	/**
	 * Each call replaces every instance with a new one, and each constructor builds its own level
	 * table.
	 */
	public static void init() {
		missileHit = new SKMissileHit();
		missilePower = new SKMissilePower();
		missileRange = new SKMissileRange();
		missileCD = new SKMissileCD();
		minePower = new SKMinePower();
		mineHit = new SKMineHit();
		mineCD = new SKMineCD();
		defenseTime = new SKDefenseTime();
		defenseAbsor = new SKDefenseAbsor();
		defenseCD = new SKDefenseCD();
		speedTime = new SKSpeedTime();
		speedCD = new SKSpeedCD();
	}

	/**
	 * An unknown number, such as 15 or 24, throws RuntimeException instead of returning null.
	 */
	private static SkillBase getSkill(int skillIndex) {
		switch (skillIndex) {
		case 11:
			return missileHit;
		case 12:
			return missilePower;
		case 13:
			return missileRange;
		case 14:
			return missileCD;
		case 21:
			return minePower;
		case 22:
			return mineHit;
		case 23:
			return mineCD;
		case 31:
			return defenseTime;
		case 32:
			return defenseAbsor;
		case 33:
			return defenseCD;
		case 41:
			return speedTime;
		case 42:
			return speedCD;
		default:
			throw new RuntimeException("错误的技能编号: " + skillIndex);
		}
	}

	/**
	 * 技能某等级的信息, 没有该等级时返回 null
	 */
	public static SkillInfo getSkillInfo(int skillIndex, int level) {
		// Linear scan; the first entry whose level matches is returned.
		for (SkillInfo info : getSkill(skillIndex).mSikllInfo) {
			if (info.mLevel == level) {
				return info;
			}
		}
		return null;
	}

	public static String getSkillName(int skillIndex) {
		return getSkill(skillIndex).getName();
	}

	/**
	 * 道具 (1 导弹, 2 地雷, 3 防弹盾, 4 加速) 在技能树的冷却技能等级下的完整冷却时间/毫秒
	 */
	public static float getFullCDTime(int itemType, SkillTree tree) {
		// For example, Item.MINE reads the level of skill 23 and passes it to SKMineCD.getCD,
		// which gives 11000 ms at level 2. The long is widened to float, and a level with no entry
		// yields -1.
		switch (itemType) {
		case Item.MISSILE:
			return missileCD.getCD(tree.getSkillLV(14));
		case Item.MINE:
			return mineCD.getCD(tree.getSkillLV(23));
		case Item.DEFENSE:
			return defenseCD.getCD(tree.getSkillLV(33));
		case Item.SPEED_UP:
			return speedCD.getCD(tree.getSkillLV(42));
		default:
			throw new RuntimeException("错误的道具类型: " + itemType);
		}
	}
}
