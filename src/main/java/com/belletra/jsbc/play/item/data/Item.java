/*
 * Holds the numeric item type codes used for race pickups, car unlocks and upgrades, shop goods
 * and modes, and serves a lazily created shared instance that pairs per-type battle attributes
 * with per-type payment info. Construction picks a payment table from the billing type reported by
 * Fee, then builds attribute data from ItemAttributesDefault. After that, getAttribute and
 * getPayItem are plain lookups keyed by the same type codes. itemTypeToName is static, needs no
 * instance, and maps only the combat item codes to names.
 */
package com.belletra.jsbc.play.item.data;

import com.belletra.thirdparty.pay.Fee;
import com.belletra.thirdparty.pay.ItemPayInfo;

/**
 * 道具数据
 * 
 */
public final class Item {

	/**************************** 道具类型 *******************************/
	public static final int NONE = -1; // 无
	
	/**
	 * Codes 0 to 10 are in-race items; only 1 to 5 have a name in itemTypeToName, so GOLD and 6 to
	 * 10 make it throw.
	 */
	public static final int GOLD = 0;	  // 金币

	public static final int MISSILE = 1;  // 导弹
	public static final int MINE = 2;	  // 地雷
	public static final int DEFENSE = 3;  // 防御
	public static final int SPEED_UP = 4;  // 加速
	public static final int BIG_BOMB = 5;  // 大型爆炸
	public static final int GOLD_RACE_TICKET = 6; // 竞速劵
	public static final int GOLD_ADD_TIME = 7;    // 时间增加
	public static final int GOLD_AUTO_EAT = 8;    // 自动捡金币
	public static final int GOLD_SPEED_UP = 9;    // 有迹加速
	public static final int GOLD_DOUBLE_PRIZE = 10;    // 双倍奖励

	/*************************汽车升级，并解锁汽车*************************/
	public static final int CAR_1 = 101;		
	public static final int CAR_2 = 102;
	public static final int CAR_3 = 103;
	public static final int CAR_4 = 104;
	public static final int CAR_5 = 105; 
	public static final int CAR_6 = 106; 
	public static final int CAR_7 = 107; 
	public static final int CAR_8 = 108; 

	/**
	 * Each test-drive code is its car code plus 10, e.g. CAR_3 103 gives CAR_3_TEST_DRIVE 113.
	 */
	public static final int CAR_1_TEST_DRIVE = 111;// 试车
	public static final int CAR_2_TEST_DRIVE = 112;
	public static final int CAR_3_TEST_DRIVE = 113;
	public static final int CAR_4_TEST_DRIVE = 114;
	public static final int CAR_5_TEST_DRIVE = 115;
	public static final int CAR_6_TEST_DRIVE = 116;
	public static final int CAR_7_TEST_DRIVE = 117;
	public static final int CAR_8_TEST_DRIVE = 118;

	/**
	 * Each upgrade code is its car code plus 100, e.g. CAR_3 103 gives CAR_3_ENHANCE 203.
	 */
	public static final int CAR_1_ENHANCE = 201;   //升级
	public static final int CAR_2_ENHANCE = 202;
	public static final int CAR_3_ENHANCE = 203;
	public static final int CAR_4_ENHANCE = 204;
	public static final int CAR_5_ENHANCE = 205;
	public static final int CAR_6_ENHANCE = 206;
	public static final int CAR_7_ENHANCE = 207;
	public static final int CAR_8_ENHANCE = 208;
	
    /*************************车位*************************/
	public static final int ADD_SLOT_4 = 301;
	public static final int ADD_SLOT_5 = 302;
	
	/*************************金币*************************/
	public static final int GOLD_1 = 303;
	public static final int GOLD_2 = 304;
	public static final int GOLD_3 = 305;
	public static final int GOLD_4 = 306;
	public static final int GOLD_5 = 307;
	public static final int GOLD_6 = 308;
	
	/*************************碎片*************************/
	public static final int FRAGMENT_1 = 309;
	public static final int FRAGMENT_2 = 310;
	public static final int FRAGMENT_3 = 311;
	public static final int FRAGMENT_4 = 312;
	public static final int FRAGMENT_5 = 313;
	public static final int FRAGMENT_6 = 314;
	public static final int FRAGMENT_7 = 315;
	public static final int FRAGMENT_8 = 316;
	public static final int FRAGMENT_9 = 317;
	public static final int FRAGMENT_10 = 318;
	public static final int FRAGMENT_11 = 319;
	public static final int FRAGMENT_12 = 320;
	
	/*************************杂项*************************/
	public static final int CUP = 401;
	public static final int MAP = 402;
	public static final int CAR_6_CHEAP = 403;
	public static final int OIL = 404;
	public static final int NEW_PLAYER_GIFT = 405;
	public static final int GOLD_PLAYER_GIFT = 406;
	public static final int REMOVE_ADS = 111;        // 免广告 

	public static final int ONLINE_PK = 501;
	
	private ItemAttributes mItemAttributes;
	
	private ItemPayInfo mPayInfo;
	
	/**
	 * Stays null until the first getInstance call creates it.
	 */
	private static Item mInstance;
	
	/**
	 * The first call constructs the Item, which runs the billing-type selection; later calls
	 * return that same object.
	 */
	public static Item getInstance() {
		if (mInstance == null) {
			mInstance = new Item();
		}
		
		return mInstance;
	}
	
	/**
	 * Pay info is chosen before attributes are built; if initPayInfo throws, the constructor fails
	 * and no Item is produced.
	 */
	public Item() {
		initPayInfo();
		initAttributes();
	}
	
	/**
	 * The result must be cast by type: MISSILE and MINE give ItemAttributeProjectile, SPEED_UP and
	 * GOLD_SPEED_UP give ItemAttributeBuffSpeedUp, GOLD_ADD_TIME and GOLD_AUTO_EAT give
	 * ItemAttributeBuff, and any other type, such as DEFENSE, gives null.
	 */
	public final Object getAttribute(final int type) {
		return mItemAttributes.get(type);
	}
	
	/**
	 * Looks the type up in the pay table chosen at construction, so the result depends on the
	 * billing type active then.
	 */
	public final ItemPayInfo.PayItem getPayItem(final int type) {
		return mPayInfo.getPayInfo(type);
	}
	
	public final ItemPayInfo getPayInfo() {
		return mPayInfo;
	}
	
	/**
	 * Example: SPEED_UP (4) yields "speed" rather than "speed_up"; NONE, GOLD or any code outside
	 * 1 to 5 throws a RuntimeException.
	 */
	public static String itemTypeToName(final int type) {
		switch (type) {
		case MISSILE:
			return "missile";
		case MINE:
			return "mine";
		case DEFENSE:
			return "defense";
		case SPEED_UP:
			return "speed";
		case BIG_BOMB:
			return "big_bomb";
		default:
			throw new RuntimeException("错误的道具类型： " + type);
		}
	}
	
	/**
	 * Each billing type with a case gets its own pay table class; any other type throws, aborting
	 * construction.
	 */
	private void initPayInfo() {
		switch (Fee.getSingleton().getType()) {
		case FREE:
			mPayInfo = new ItemPayInfo_Free();
			break;
		case MM:
			mPayInfo = new ItemPayInfo_MM();
			break;
		case LianTong:
			mPayInfo = new ItemPayInfo_Liantong();
			break;
		case GAME_BASE:
			mPayInfo = new ItemPayInfo_GameBase();
			break;
		default:
			throw new RuntimeException("错误的FEE_SDK类型： " + Fee.getSingleton().getType());
		}		
	}
	
	private void initAttributes() {
		mItemAttributes = new ItemAttributesDefault();
	}
}
