package com.belletra.jsbc.view2d.init2d;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import android.content.Context;

import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.play.normalrace.SkillTree;

/**
 * 玩家信息. 数据在 {@link Info} 中, 由 Init.load 读出, Init.save 存盘.
 */
public class PlayerInfo {

	private static Info mInfo;

	public static Info getInstance() {
		if (mInfo == null) {
			mInfo = new Info();
		}
		return mInfo;
	}

	static void setInstance(Info info) {
		mInfo = info;
	}

	/**
	 * 按道具类型 (Item.*) 给予玩家道具并存盘
	 */
	public static void setPlayerInfoByItemId(Context context, int itemType, int num) {
		Info info = getInstance();
		switch (itemType) {
		case Item.GOLD:
			info.setMoney(info.getMoney() + num);
			break;
		case Item.MISSILE:
			info.setItemMissile(info.getItemMissile() + num);
			break;
		case Item.MINE:
			info.setItemMine(info.getItemMine() + num);
			break;
		case Item.DEFENSE:
			info.setItemDefense(info.getItemDefense() + num);
			break;
		case Item.SPEED_UP:
			info.setItemSpeedUp(info.getItemSpeedUp() + num);
			break;
		case Item.BIG_BOMB:
			info.setItemBig(info.getItemBig() + num);
			break;
		case Item.CAR_5_TEST_DRIVE:
			info.car5TestDrive += num;
			break;
		case Item.CAR_7_TEST_DRIVE:
			info.car7TestDrive += num;
			break;
		case Item.CUP:
			info.setCup(info.getCup() + num);
			break;
		default:
			if (itemType >= Item.FRAGMENT_1 && itemType <= Item.FRAGMENT_12) {
				info.setFragment(itemType - Item.FRAGMENT_1, true);
				break;
			}
			throw new RuntimeException("错误的道具类型: " + itemType);
		}
		Init.save(context);
	}

	/**
	 * 记录当前地图当前模式的名次, 保留最好 (最小, 非 0) 的名次
	 */
	public static void recordRacking(int ranking) {
		Info info = getInstance();
		for (MapSave mapSave : info.map) {
			if (mapSave.getMapid() == info.MAP_ID) {
				ModelSave model = mapSave.getModelList().get(info.MAP_ID_INDEX - 1);
				if (model.getRanking() == 0 || ranking < model.getRanking()) {
					model.setRanking(ranking);
				}
				return;
			}
		}
	}

	/**
	 * 玩家的全部存档数据
	 */
	public static class Info implements Serializable {

		private static final long serialVersionUID = 1L;

		/** 当前赛车 0..7 */
		public int CAR_ID = 0;
		/** 当前地图 1..14 */
		public int MAP_ID = 1;
		/** 当前模式 1..3 */
		public int MAP_ID_INDEX = 1;
		public int MAP_ID_TYPE = 0;
		/** 操作方式: 0 重力, 1 触屏 */
		public int OperationMode = 1;
		/** 首次比赛引导 */
		public boolean Guide = true;
		/** 首次金币赛引导 */
		public boolean mGoldGuide = true;
		/** 新手礼包未领取 */
		public boolean mNewPlayerGift = true;
		public boolean thirdInstruction = true;
		public boolean isVoiceEnable = true;
		public boolean isVibEnable = true;
		public long mLastLoginDate;
		/** 上次抽奖的日期 (天) */
		public long luckDrawLastDate;
		public int luckDrawCount;
		public int luckDrawTodayCount;
		/** 拥有的赛车 */
		public List<Integer> car = new ArrayList<Integer>();
		/** 改装过的赛车 */
		public List<Integer> streng = new ArrayList<Integer>();
		/** 已解锁的地图 */
		public List<MapSave> map = new ArrayList<MapSave>();
		public SkillTree skillTree = new SkillTree();
		/** 导弹, 地雷, 防弹盾, 加速上次使用的时间 */
		public long[] toolslastUsedTime = new long[4];

		private int money;
		private int cup;
		private int oil;
		private int itemMissile;
		private int itemMine;
		private int itemDefense;
		private int itemSpeedUp;
		private int itemBig;
		private int attrace;
		private int double_;
		private int nitrogen;
		private int overTime;
		private int buyNewPlayerGift;
		private int luckDrawLucky;
		private int extraBig_SpecialCarAttribute;
		private int car5TestDrive;
		private int car7TestDrive;
		private int availableSlot = 3;
		private boolean[] fragments = new boolean[12];

		public Info() {
			car.add(0);
		}

		public int getMoney() {
			return money;
		}

		public void setMoney(int money) {
			this.money = money;
		}

		public int getCup() {
			return cup;
		}

		public void setCup(int cup) {
			this.cup = cup;
		}

		public int getOil() {
			return oil;
		}

		public void setOil(int oil) {
			this.oil = oil;
		}

		public int getItemMissile() {
			return itemMissile;
		}

		public void setItemMissile(int itemMissile) {
			this.itemMissile = itemMissile;
		}

		public int getItemMine() {
			return itemMine;
		}

		public void setItemMine(int itemMine) {
			this.itemMine = itemMine;
		}

		public int getItemDefense() {
			return itemDefense;
		}

		public void setItemDefense(int itemDefense) {
			this.itemDefense = itemDefense;
		}

		public int getItemSpeedUp() {
			return itemSpeedUp;
		}

		public void setItemSpeedUp(int itemSpeedUp) {
			this.itemSpeedUp = itemSpeedUp;
		}

		public int getItemBig() {
			return itemBig;
		}

		public void setItemBig(int itemBig) {
			this.itemBig = itemBig;
		}

		/** 金币赛道具: 自动吸金币 */
		public int getAttrace() {
			return attrace;
		}

		public void setAttrace(int attrace) {
			this.attrace = attrace;
		}

		/** 金币赛道具: 双倍奖励 */
		public int getDouble() {
			return double_;
		}

		public void setDouble(int value) {
			this.double_ = value;
		}

		/** 金币赛道具: 氮气加速 */
		public int getNitrogen() {
			return nitrogen;
		}

		public void setNitrogen(int nitrogen) {
			this.nitrogen = nitrogen;
		}

		/** 金币赛道具: 加时 */
		public int getOverTime() {
			return overTime;
		}

		public void setOverTime(int overTime) {
			this.overTime = overTime;
		}

		public int getBuyNewPlayerGift() {
			return buyNewPlayerGift;
		}

		public void setBuyNewPlayerGift(int buyNewPlayerGift) {
			this.buyNewPlayerGift = buyNewPlayerGift;
		}

		public int getLuckDrawLucky() {
			return luckDrawLucky;
		}

		public void setLuckDrawLucky(int luckDrawLucky) {
			this.luckDrawLucky = luckDrawLucky;
		}

		public int getExtraBig_SpecialCarAttribute() {
			return extraBig_SpecialCarAttribute;
		}

		public void setExtraBig_SpecialCarAttribute(int extraBig) {
			this.extraBig_SpecialCarAttribute = extraBig;
		}

		/** 赛车 4 剩余试驾次数 */
		public int getCar5TestDrive() {
			return car5TestDrive;
		}

		/** 赛车 6 剩余试驾次数 */
		public int getCar7TestDrive() {
			return car7TestDrive;
		}

		/** 可装备道具的槽数 */
		public int getAvailableSlot() {
			return availableSlot;
		}

		/** 拥有的碎片, 下标 0..11 对应 Item.FRAGMENT_1..12 */
		public boolean[] getFragments() {
			return fragments;
		}

		public void setFragment(int idx, boolean has) {
			fragments[idx] = has;
		}

		public boolean getFragmentByItemType(int itemType) {
			return fragments[itemType - Item.FRAGMENT_1];
		}
	}
}
