/*
 * Builds the game's fixed catalogue of paid items inside the overridden initPayInfo, creating one
 * PayItem per entry and registering it with an integer key through the inherited add. Each entry
 * is given a display name, a money price in hundredths of a yuan, often a gold price and a
 * per-purchase count, a payId string and description text. The six gold packs are kept as parallel
 * arrays in the nested MultiGold class and added in a loop at the end. Their names and
 * descriptions are built by a static initializer, which Java runs when that loop first touches
 * MultiGold.
 */
package com.belletra.jsbc.play.item.data;

import com.belletra.thirdparty.pay.ItemPayInfo;

class ItemPayInfo_GameBase extends ItemPayInfo {
    /**
     * Holds six gold packs as parallel arrays indexed 0 to 5. Every array needs at least COUNT
     * entries, because the static block and initPayInfo both index each one by i up to COUNT.
     */
    private static final class MultiGold {
	public static final int COUNT = 6;
	public static final String[] NAME = new String[COUNT];
	/**
	 * Prices are in hundredths of a yuan, so 100 is shown as 1 yuan in the generated text.
	 */
	public static final int[] PRICE_RMB = new int[] { 100, 200, 600, 1000, 1500, 2000 };
	/**
	 * Amounts are written as multiples of 10000 because NAME and DESC show them in units of 万. The
	 * largest, 15,880,000, fits easily in an int.
	 */
	public static final int[] GIVE_GOLD = new int[] { 60 * 10000, 128 * 10000, 600 * 10000, 718 * 10000, 988 * 10000, 1588 * 10000 };
	public static final String[] PAY_ID = new String[] { "001", "002", "003", "004", "005", "006" };
	public static final String[] DESC = new String[COUNT];
	static {
	    for (int i = 0; i < COUNT; i++) {
		// Integer division would drop any fraction if a price were not a multiple of 100, but all
		// six divide exactly. For example, i=2 gives 600/100 = 6 and 6000000/10000 = 600,
		// producing the name "金币: 600万" and a description reading 6元600万.
		int priceRmb = PRICE_RMB[i] / 100;
		NAME[i] = "金币: " + (GIVE_GOLD[i] / 10000) + "万";
		DESC[i] = String.format("金币，用以购买赛车道具，%1$d元%2$d万！", priceRmb, GIVE_GOLD[i] / 10000);
	    }
	}
    }

    @Override
    protected void initPayInfo() {
	{
	    // priceGold is the in-game price, priceRmb the money price and buyNum the count per
	    // purchase. Here 600 with buyNum 10 matches the "6元10个" in the text.
	    PayItem obj = new PayItem();
	    obj.name = "道具: 油箱";
	    obj.priceGold = 100000;
	    obj.priceRmb = 600;
	    obj.buyNum = 10;
	    obj.payId = "001";
	    obj.desc = "加油桶，用以进行在线PK，6元10个！";
	    add(404, obj);
	}
	{
	    PayItem obj = new PayItem();
	    obj.name = "流星飞弹";
	    obj.priceGold = 60000;
	    obj.priceRmb = 100;
	    obj.buyNum = 5;
	    obj.payId = "002";
	    obj.desc = "流星飞弹，追踪索敌，1元5枚！";

	    add(1, obj);
	}

	{
	    PayItem obj = new PayItem();
	    obj.name = "霹雳暴雷";
	    obj.priceGold = 60000;
	    obj.priceRmb = 100;
	    obj.buyNum = 5;
	    obj.payId = "003";
	    obj.desc = "霹雳暴雷，阻敌利器，1元5枚！";
	    add(2, obj);
	}

	{
	    PayItem obj = new PayItem();
	    obj.name = "雷霆极速";
	    obj.priceGold = 50000;
	    obj.priceRmb = 100;
	    obj.buyNum = 6;
	    obj.payId = "004";
	    obj.desc = "风驰电掣，雷霆极速，1元6枚！";
	    add(4, obj);
	}

	{
	    PayItem obj = new PayItem();
	    obj.name = "钢铁壁垒";
	    obj.priceGold = 50000;
	    obj.priceRmb = 100;
	    obj.buyNum = 5;
	    obj.payId = "005";
	    obj.desc = "钢铁壁垒，逢凶化吉，1元5枚";
	    add(3, obj);
	}

	{
	    PayItem obj = new PayItem();
	    obj.name = "雷霆万钧";
	    obj.priceGold = 3880000;
	    obj.priceRmb = 600;
	    obj.buyNum = 2;
	    obj.payId = "006";
	    obj.desc = "雷霆万钧，绝世杀器，6元2枚, 其他道具各加10枚！";
	    add(5, obj);
	}

	{
	    // Car entries set no buyNum. Their gold prices double from one car to the next: 256万,
	    // 512万, 1024万 and then 2048万.
	    PayItem obj = new PayItem();
	    obj.name = "车：宝马";
	    obj.priceRmb = 600;
	    obj.priceGold = 256 * 10000;
	    obj.payId = "007";
	    obj.desc = "购买兰博基尼需6元，支付6元即可直接购买，是否购买？";
	    add(102, obj);
	}

	{
	    PayItem obj = new PayItem();
	    obj.name = "车：迈凯轮";
	    obj.priceRmb = 600;
	    obj.priceGold = 512 * 10000;
	    obj.payId = "008";
	    obj.desc = "购买兰博基尼需6元，支付6元即可直接购买，是否购买？";
	    add(103, obj);
	}

	{
	    PayItem obj = new PayItem();
	    obj.name = "车：兰博基尼";
	    obj.priceRmb = 600;
	    obj.priceGold = 1024 * 10000;
	    obj.payId = "009";
	    obj.desc = "购买兰博基尼需6元，支付6元即可直接购买，是否购买？";
	    add(104, obj);
	}

	{
	    PayItem obj = new PayItem();
	    obj.name = "车：科尼塞克";
	    obj.priceRmb = 600;
	    obj.priceGold = 2048 * 10000;
	    obj.payId = "010";
	    obj.desc = "购买科尼塞克需6元，支付6元即可直接购买，是否购买？";
	    add(105, obj);
	}

	{
	    PayItem obj = new PayItem();
	    obj.name = "车：布加迪";
	    obj.priceRmb = 3000;
	    obj.priceGold = 4096 * 10000;
	    obj.payId = "011";
	    obj.desc = "购买柯尼塞格需30元，支付30元即可直接购买，是否购买？";
	    // Only the three cars priced at 3000 set payType, each to 5001; every other entry leaves
	    // the field as PayItem initialises it.
	    obj.payType = 5001;
	    add(106, obj);
	}

	{
	    PayItem obj = new PayItem();
	    obj.name = "车：法拉利";
	    obj.priceRmb = 3000;
	    obj.priceGold = 4096 * 10000;
	    obj.payId = "012";
	    obj.desc = "购买法拉利需30元，支付30元即可直接购买，是否购买？";
	    obj.payType = 5001;
	    add(107, obj);
	}

	{
	    PayItem obj = new PayItem();
	    obj.name = "车：公牛";
	    obj.priceRmb = 3000;
	    obj.priceGold = 4096 * 10000;
	    obj.payId = "013";
	    obj.desc = "购买公牛需30元，支付30元即可直接购买，是否购买？";
	    obj.payType = 5001;
	    add(108, obj);
	}

	//$强化道具
	{
	    // The payId values start again from "001" in this group, so the same payId string also
	    // appears on an earlier entry. Only the add key tells the two apart.
	    PayItem obj = new PayItem();
	    obj.name = "强化: 大黄蜂";
	    obj.priceRmb = 400;
	    obj.priceGold = 128 * 10000;
	    obj.payId = "014";
	    obj.desc = "全方位强化大黄蜂，极限超越，永久有效，仅需4元！";
	    add(201, obj);
	}

	{
	    PayItem obj = new PayItem();
	    obj.name = "强化: 宝马";
	    obj.priceRmb = 400;
	    obj.priceGold = 128 * 10000;
	    obj.payId = "015";
	    obj.desc = "全方位强化宝马，极限超越，永久有效，仅需4元！";
	    add(202, obj);
	}

	{
	    PayItem obj = new PayItem();
	    obj.name = "强化: 迈凯轮";
	    obj.priceRmb = 400;
	    obj.priceGold = 256 * 10000;
	    obj.payId = "001";
	    obj.desc = "全方位强化迈凯轮，极限超越，永久有效，仅需4元！";
	    add(203, obj);
	}

	{
	    PayItem obj = new PayItem();
	    obj.name = "强化: 兰博基尼";
	    obj.priceRmb = 400;
	    obj.priceGold = 512 * 10000;
	    obj.payId = "002";
	    obj.desc = "全方位强化兰博基尼，极限超越，永久有效，仅需4元！";
	    add(204, obj);
	}

	{
	    PayItem obj = new PayItem();
	    obj.name = "强化: 科尼塞克";
	    obj.priceRmb = 400;
	    obj.priceGold = 768 * 10000;
	    obj.payId = "003";
	    obj.desc = "全方位强化科尼塞克，极限超越，永久有效，仅需4元！";
	    add(205, obj);
	}

	{
	    PayItem obj = new PayItem();
	    obj.name = "强化: 布加迪";
	    obj.priceRmb = 400;
	    obj.priceGold = 1024 * 10000;
	    obj.payId = "004";
	    obj.desc = "全方位强化布加迪，极限超越，永久有效，仅需4元！";
	    add(206, obj);
	}

	{
	    PayItem obj = new PayItem();
	    obj.name = "强化: 法拉利";
	    obj.priceRmb = 400;
	    obj.priceGold = 1280 * 10000;
	    obj.payId = "005";
	    obj.desc = "全方位强化法拉利，极限超越，永久有效，仅需4元！";
	    add(207, obj);
	}

	{
	    PayItem obj = new PayItem();
	    obj.name = "强化: 公牛";
	    obj.priceRmb = 2000;
	    obj.priceGold = 1640 * 10000;
	    obj.payId = "006";
	    obj.desc = "全方位强化公牛，极限超越，永久有效，仅需20元！";
	    add(208, obj);
	}

	{
	    // From this entry on, each block sets priceRmb and buyNum but leaves priceGold unset.
	    PayItem obj = new PayItem();
	    obj.name = "黄金赛道具：加速";
	    obj.priceRmb = 200;
	    obj.payId = "007";
	    obj.desc = "越快钱越多！提升你的爱车速度！仅需2元！";
	    obj.buyNum = 1;
	    add(9, obj);
	}

	{
	    PayItem obj = new PayItem();
	    obj.name = "黄金赛道具：加时";
	    obj.payId = "008";
	    obj.buyNum = 1;
	    obj.priceRmb = 200;
	    obj.desc = "续光阴！让你拥有两倍的比赛时间！仅需2元！";
	    add(7, obj);
	}

	{
	    PayItem obj = new PayItem();
	    obj.name = "黄金赛道具：双倍";
	    obj.payId = "009";
	    obj.buyNum = 1;
	    obj.priceRmb = 200;
	    obj.desc = "钱生钱！本场比赛你所获得的金币数量将加倍计算！仅需2元！";
	    add(10, obj);
	}

	{
	    PayItem obj = new PayItem();
	    obj.name = "黄金赛道具：吸金";
	    obj.payId = "010";
	    obj.buyNum = 1;
	    obj.priceRmb = 200;
	    obj.desc = "所见即所得！自动拾取你所看见的全部金币！仅需2元！";
	    add(8, obj);
	}

	{
	    PayItem obj = new PayItem();
	    obj.name = "黄金赛门票";
	    obj.payId = "011";
	    obj.buyNum = 1;
	    obj.priceRmb = 200;
	    obj.desc = "时间未到，花费2元即可直接进入！";
	    add(6, obj);
	}

	{
	    PayItem obj = new PayItem();
	    obj.name = "道具槽4";
	    obj.payId = "012";
	    obj.buyNum = 1;
	    obj.priceRmb = 100;
	    obj.desc = "道具槽，可多带一种道具，1元一个！";
	    add(301, obj);
	}

	{
	    PayItem obj = new PayItem();
	    obj.name = "道具槽5";
	    obj.payId = "013";
	    obj.buyNum = 1;
	    obj.priceRmb = 100;
	    obj.desc = "道具槽，可多带一种道具，1元一个！";
	    add(302, obj);
	}

	{
	    PayItem obj = new PayItem();
	    obj.name = "cup";
	    obj.payId = "014";
	    obj.buyNum = 10;
	    obj.priceRmb = 600;
	    obj.desc = "cup，用以解锁关卡，6元10个！";
	    add(401, obj);
	}

	{
	    PayItem obj = new PayItem();
	    obj.name = "新手礼包";
	    obj.payId = "015";
	    obj.buyNum = 1;
	    obj.priceRmb = 200;
	    obj.desc = "新手礼包，超值划算，只能购买一次，2元一个！";
	    add(405, obj);
	}

	// gold packs are registered under ids 303..308
	for (int i = 0; i < MultiGold.COUNT; i++) {
	    // These entries set giveGold instead of priceGold, so a purchase grants gold for money.
	    // Tracing i=5 gives key 308, payId "006", priceRmb 2000 (shown as 20 yuan) and giveGold
	    // 15,880,000.
	    PayItem obj = new PayItem();
	    obj.name = MultiGold.NAME[i];
	    obj.priceRmb = MultiGold.PRICE_RMB[i];
	    obj.giveGold = MultiGold.GIVE_GOLD[i];
	    obj.payId = MultiGold.PAY_ID[i];
	    obj.desc = MultiGold.DESC[i];
	    add(i + 303, obj);
	}
    }
}
