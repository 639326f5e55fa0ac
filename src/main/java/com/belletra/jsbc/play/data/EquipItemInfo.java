/*
 * Serializable list of the player's equipped items, each with a type, a count and an enabled flag,
 * so it can be written into a Parcel. typeToIndex maps an item type to its slot position.
 */
package com.belletra.jsbc.play.data;

import java.io.Serializable;

/**
 * 玩家带入比赛的道具
 */
public class EquipItemInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private EquipItem[] mEquipItems;

	public EquipItemInfo(EquipItem[] items) {
		mEquipItems = items;
	}

	public EquipItem[] getEquipItems() {
		return mEquipItems;
	}

	/**
	 * 道具类型在道具栏中的位置: 导弹, 地雷, 加速, 防御, 大炸弹
	 */
	public static int typeToIndex(int type) {
		// Types 3 and 4 swap places, with type 4 in slot 2 and type 3 in slot 3; any type other
		// than 1 to 5 throws RuntimeException.
		switch (type) {
		case 1:
			return 0;
		case 2:
			return 1;
		case 4:
			return 2;
		case 3:
			return 3;
		case 5:
			return 4;
		default:
			throw new RuntimeException("错误的道具类型: " + type);
		}
	}

	public static class EquipItem implements Serializable {
		private static final long serialVersionUID = 1L;

		public int type;
		public int num;
		public boolean enable;

		public EquipItem(int type, int num, boolean enable) {
			this.type = type;
			this.num = num;
			this.enable = enable;
		}
	}
}
