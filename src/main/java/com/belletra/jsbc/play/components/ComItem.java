/*
 * Component that pairs a car's equipped items with a cooldown table for each item type.
 * ColdTimeHandler keeps the remaining milliseconds for types 0 to 10, indexed directly by type,
 * and every one of its methods locks the handler.
 */
package com.belletra.jsbc.play.components;

import com.belletra.f3d.entity.Component;
import com.belletra.jsbc.play.data.EquipItemInfo;

/**
 * 赛车的道具: 带入的道具和各道具的冷却
 */
public class ComItem extends Component {
	private EquipItemInfo mEquipItemInfo;
	private ColdTimeHandler mColdTimeHandler = new ColdTimeHandler();

	public ComItem(EquipItemInfo equipItemInfo) {
		super(ComponentType.ITEM);
		mEquipItemInfo = equipItemInfo;
	}

	public EquipItemInfo getEquipItemInfo() {
		return mEquipItemInfo;
	}

	public ColdTimeHandler getColdTimeHandler() {
		return mColdTimeHandler;
	}

	/**
	 * 各道具类型剩余的冷却时间/毫秒; 0 为可以使用
	 */
	public static class ColdTimeHandler {
		/**
		 * Eleven slots, so an itemType outside 0..10 throws ArrayIndexOutOfBoundsException in
		 * startCd, fillCd and getCurrentCD.
		 */
		private long[] mCd = new long[11];

		/** 开始冷却 */
		public synchronized void startCd(int itemType, long time) {
			mCd[itemType] = time;
		}

		/** 冷却填满, 道具马上可用 */
		public synchronized void fillCd(int itemType) {
			mCd[itemType] = 0;
		}

		public synchronized long getCurrentCD(int itemType) {
			return mCd[itemType];
		}

		public synchronized void update(long delta) {
			for (int i = 0; i < mCd.length; i++) {
				// Each slot drops by delta and is clamped at 0; for example, 300 left with a delta
				// of 500 gives 0.
				mCd[i] = Math.max(0, mCd[i] - delta);
			}
		}

		public synchronized void reset() {
			// Replaces the array with a new zeroed one of the same length, 11.
			mCd = new long[11];
		}
	}
}
