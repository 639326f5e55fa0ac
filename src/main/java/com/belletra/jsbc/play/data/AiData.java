/*
 * Builds an NPC's item rules and catch-up tuning from a single level number. The constructor fills
 * the rule list in order, adding the mine, defense and big bomb rules only from levels 3, 4 and 5.
 * It then sets the speed-multiplier limits. AiDataInstance copies the rules into per-race counters
 * and reads the package-private tuning fields directly.
 */
package com.belletra.jsbc.play.data;

import com.belletra.jsbc.play.item.data.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * NPC的决策数据: 可用道具的规则和追赶(橡皮筋)参数, 由关卡等级(地图编号)决定
 */
public class AiData {

	private Rule[] mRules;
	/** 领先玩家时每个路点的减速比例 */
	float mSlowPerWaypoint;
	/** 落后玩家时每个路点的加速比例 */
	float mFastPerWaypoint;
	/**
	 * Lower and upper bounds that AiDataInstance clamps the speed multiplier to.
	 */
	float mMinMulti;
	float mMaxMulti;

	public AiData(int level) {
		List<Rule> rules = new ArrayList<Rule>();
		// The missile cooldown shrinks by 300 ms per level and the number of uses grows every four
		// levels; level 5 gives 7500 ms, 3 uses and a 5000 ms delay.
		rules.add(new Rule(Item.MISSILE, 9000 - level * 300, 2 + level / 4, 5000));
		// level % 2 sets the mode, so even levels follow the player's boosts and odd levels speed
		// up when 3 waypoints behind; uses grow every five levels.
		rules.add(new Rule.Speedup(9000, 1 + level / 5, 3000, level % 2, 3));
		if (level >= 3) {
			rules.add(new Rule.Mine(10000, 2 + level / 5, 4000, 2));
		}
		if (level >= 4) {
			rules.add(new Rule(Item.DEFENSE, 12000, 1 + level / 6, 6000));
		}
		if (level >= 5) {
			rules.add(new Rule(Item.BIG_BOMB, 30000, 1, 20000));
		}
		// The array keeps the order in which the rules were added, and AiDataInstance builds its
		// properties in that same order.
		mRules = rules.toArray(new Rule[rules.size()]);
		mSlowPerWaypoint = 0.03f;
		mFastPerWaypoint = 0.02f + level * 0.002f;
		mMinMulti = 0.75f;
		mMaxMulti = 1.15f + level * 0.01f;
	}

	public AiDataInstance createInstance() {
		return new AiDataInstance(this);
	}

	Rule[] getRules() {
		return mRules;
	}

	/**
	 * 一种道具的使用规则: 冷却时间, 每场可用次数, 开赛后多久才可使用
	 */
	public static class Rule {
		private int mType;
		private long mCooldown;
		private int mNum;
		private long mDelay;

		Rule(int type, long cooldown, int num, long delay) {
			mType = type;
			mCooldown = cooldown;
			mNum = num;
			mDelay = delay;
		}

		public long getCooldown() {
			return mCooldown;
		}

		int getType() {
			return mType;
		}

		int getNum() {
			return mNum;
		}

		long getDelay() {
			return mDelay;
		}

		/** 玩家落后本NPC的路点数达到waypoint时放置地雷 */
		public static class Mine extends Rule {
			private int mWaypoint;

			Mine(long cooldown, int num, long delay, int waypoint) {
				super(Item.MINE, cooldown, num, delay);
				mWaypoint = waypoint;
			}

			public int getWaypoint() {
				return mWaypoint;
			}
		}

		/** mode 0: 玩家加速时跟着加速; 其它: 落后玩家waypoint个路点时加速 */
		public static class Speedup extends Rule {
			private int mMode;
			private int mWaypoint;

			Speedup(long cooldown, int num, long delay, int mode, int waypoint) {
				super(Item.SPEED_UP, cooldown, num, delay);
				mMode = mode;
				mWaypoint = waypoint;
			}

			public int getMode() {
				return mMode;
			}

			public int getWaypoint() {
				return mWaypoint;
			}
		}
	}
}
