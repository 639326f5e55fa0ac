/*
 * String constants naming analytics events, grouped in nested classes per event. In most groups,
 * id names the event, the key constants name its attributes and any value constants are the
 * allowed labels. GameCrashReporter reads GameCrash, and ReportHelper.reportMemoryLimit reads
 * Memory, whose value there comes from ActivityManager.getMemoryClass. The constants carry no
 * behaviour; the strings themselves are what the reporting service sees, so changing one splits
 * the data under a new name.
 */
package com.belletra.jsbc.report;

// 自定义的数据报表使用的事件
public class MyEvent {

	// 设备内存上限统计
	// value：system.getMemoryClass()
	public static class Memory {
		/**
		 * reportMemoryLimit sends the memory class number as a string under key for this id.
		 */
		public static final String id = "APP内存上限";

		public static final String key = "分布";

	}

	// 踩中加速点次数统计
	public static class AccTrigger {
		public static final String id = "踩中加速点";

		public static final String key = "次数";

	}
	

	// 联网时间统计
	// value：加载挑战列表时间、PK等待时间
	public static class Challenge {
		public static final String id = "联网时间统计";

		public static final String key_loadList = "加载挑战列表时间";
		/**
		 * LoadTime_1 to LoadTime_12 are value labels for key_loadList. They use one-second ranges
		 * up to ten seconds, then five-second ranges, then an open top bucket above twenty
		 * seconds.
		 */
		public static final String LoadTime_1 = "0-2秒";
		public static final String LoadTime_2 = "2-3秒";
		public static final String LoadTime_3 = "3-4秒";
		public static final String LoadTime_4 = "4-5秒";
		public static final String LoadTime_5 = "5-6秒";
		public static final String LoadTime_6 = "6-7秒";
		public static final String LoadTime_7 = "7-8秒";
		public static final String LoadTime_8 = "8-9秒";
		public static final String LoadTime_9 = "9-10秒";
		public static final String LoadTime_10 = "10-15秒";
		public static final String LoadTime_11 = "15-20秒";
		public static final String LoadTime_12 = "大于20秒";

		public static final String key_PKWaitting = "PK等待时间";
	
	}
	
	//商店点击率统计
	public static class clickStore {
		/**
		 * This group has only an id, so its event carries no key.
		 */
		public static final String id = "用户点击商店按钮";


	}
	
	// 装备道具点击率统计
	public static class Equip {
		public static final String id = "装备道具";

		public static final String key = "分布";

	}

	// 游戏崩溃信息统计
	// Situation:出现游戏崩溃时触发
	// Value：系统、崩溃原因、内存上限、系统空闲内存、app已用 VM 内存、app
	// 已用 native 内存、app 已用总内存
	public static class GameCrash {
		/**
		 * Under key, GameCrashReporter puts exactly one of value_OOM, value_NullPointer or
		 * value_Others, chosen by the throwable's type. The other keys carry formatted memory
		 * strings, the release version, player flags, the screen name and a play-time bucket.
		 */
		public static final String id = "游戏崩溃";

		public static final String key = "原因";
		/**
		 * The upper-case KEY prefix differs from the sibling constants, so callers must use this
		 * exact spelling.
		 */
		public static final String KEY_isFirstRace = "是否为第一场比赛";
		public static final String key_version = "系统";
		public static final String key_whichActivity = "崩溃时所在界面";
		public static final String key_memLimit = "内存上限";
		public static final String key_SysMem = "系统空闲内存";
		public static final String key_appMemUsedVM = "app已用VM内存";
		public static final String key_appMemUsedNative = "app已用native内存";
		public static final String key_appMemUsedTotal = "app已用总内存";
		public static final String key_isNewPlayer = "是否为新玩家";

		public static final String key_playingTime = "本次游戏时长";
		// Value
		public static final String value_OOM = "内存不足";
		public static final String value_NullPointer = "NullPointer";
		public static final String value_Others = "其它";

	}

	// 装备槽更新情况触发统计
	// value：开启/购买一个新槽触发次数、槽数
	public static class Slot {
		public static final String id = "开启装备槽";

		public static final String key = "槽数";

	}

	// 技能升级情况统计
	// 每种技能的升级次数
	public static class Skill {

		/**
		 * Unlike the other groups, Skill shares one key across twelve ids, so each skill is
		 * reported as its own event with its level under that key.
		 */
		public static final String key = "等级";

		public static final String id_1 = "神风";

		public static final String id_2 = "多重火力";
		public static final String id_3 = "鹰眼";
		public static final String id_4 = "快速装填";
		public static final String id_5 = "炸药专家";
		public static final String id_6 = "抢钱专家";
		public static final String id_7 = "布雷专家";
		public static final String id_8 = "高硬合金";
		public static final String id_9 = "生物合金";
		public static final String id_10 = "再组织";
		public static final String id_11 = "燃料浓缩";
		public static final String id_12 = "快速点燃";

	}

	// 技能增强情况统计
	public static class SkillEnhance {
		public static final String id = "点击强化道具按钮";
	}

	// 游戏赛中购买道具情况统计
	// Value：购买 -- 加速、盾牌、大绝招、地雷、导弹
	public static class BuyItemInPkRace {
		public static final String id = "PK赛中购买道具";

		/**
		 * Each purchasable item has its own key under the single id rather than being a value of
		 * one key.
		 */
		public static final String key_speed = "加速";

		public static final String key_defense = "盾牌";

		public static final String key_bomb = "大绝招";

		public static final String key_mine = "地雷";

		public static final String key_missile = "导弹";
	}
	
	
	
	//游戏中获得宝马 统计
	public static final String GiveCarOfBaoMa = "获赠宝马";
	// FPS 帧率统计 
	// value：FPS 值
	public static class Fps {
		/**
		 * Two ids separate the two race types while sharing one key for the FPS value.
		 */
		public static final String id_goldRace = "黄金赛FPS";
		public static final String id_normalRace = "普通赛FPS";

		public static final String key = "分布";

	}
	

	
}
