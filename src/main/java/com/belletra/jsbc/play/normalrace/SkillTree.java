/*
 * Holds one level per known skill number, in an array parallel to ALL_SKILL_INDEX; position finds
 * the slot by linear search. The class is Serializable, so its levels can be saved with the
 * player's data.
 */
package com.belletra.jsbc.play.normalrace;

import java.io.Serializable;

/**
 * 玩家的被动技能等级 (技能编号: 11-14 导弹, 21-23 地雷, 31-33 防弹盾, 41-42 加速), 等级 0..5
 */
public class SkillTree implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final int[] ALL_SKILL_INDEX = { 11, 12, 13, 14, 21, 22, 23, 31, 32, 33, 41, 42 };

	private int[] mLevels = new int[ALL_SKILL_INDEX.length];

	public int[] getAllSkillIndex() {
		// Returns a copy so callers cannot change the skill table.
		return ALL_SKILL_INDEX.clone();
	}

	/**
	 * 未知的技能编号返回 0
	 */
	public int getSkillLV(int skillIndex) {
		int pos = position(skillIndex);
		return pos < 0 ? 0 : mLevels[pos];
	}

	public void setSkillLv(int skillIndex, int lv) {
		int pos = position(skillIndex);
		// Unknown numbers are ignored, and lv is stored without a range check.
		if (pos >= 0) {
			mLevels[pos] = lv;
		}
	}

	private static int position(int skillIndex) {
		for (int i = 0; i < ALL_SKILL_INDEX.length; i++) {
			if (ALL_SKILL_INDEX[i] == skillIndex) {
				return i;
			}
		}
		return -1;
	}
}
