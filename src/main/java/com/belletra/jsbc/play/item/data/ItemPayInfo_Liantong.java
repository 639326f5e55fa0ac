/*
 * Builds the catalogue of buyable items for one payment channel by overriding initPayInfo. It
 * fills one PayItem per product and registers it under a numeric item id through the inherited
 * add. Each entry carries a display name, a money price in hundredths of a yuan, an optional gold
 * price, a quantity per purchase, a payment code and a prompt text. Six gold packs come from
 * parallel arrays in the nested MultiGold class, whose static initializer derives their names and
 * descriptions before the loop reads them.
 */
package com.belletra.jsbc.play.item.data;

import com.belletra.thirdparty.pay.ItemPayInfo;

class ItemPayInfo_Liantong extends ItemPayInfo {

	/**
	 * Each braced block creates its own PayItem, so no instance is shared between ids, and any
	 * field a block does not assign keeps the PayItem default.
	 */
	@Override
	protected void initPayInfo() {
		
		{
			PayItem item = new PayItem();
			item.name = "道具: 油箱";
			// The item has both a gold price and a money price; priceRmb 500 matches the 5元 in its
			// description.
			item.priceGold = 100000;
			item.priceRmb = 500;
			item.buyNum = 10;
			item.payId = "130827009559";
			item.desc = "普通油箱，用以进行在线PK，5元10个！";
			add(404, item);	
		}
		{
			PayItem item = new PayItem();
			item.name = "流星飞弹";
			item.priceGold = 60000;
			item.priceRmb = 100;
			item.buyNum = 5;
			item.payId = "130827009559";
			item.desc = "流星飞弹，追踪索敌，1元5枚！";
			add(1, item);
		}
		
		{
			PayItem item = new PayItem();
			item.name = "霹雳暴雷";
			item.priceGold = 60000;
			item.priceRmb = 100;
			item.buyNum = 5;
			item.payId = "130827009560";
			item.desc = "霹雳暴雷，阻敌利器，1元5枚！";
			add(2, item);	
		}
		{
			PayItem item = new PayItem();
			item.name = "雷霆极速";
			item.priceGold = 50000;
			item.priceRmb = 100;
			item.buyNum = 6;
			item.payId = "130827009558";
			item.desc = "风驰电掣，雷霆极速，1元6枚！";
			add(4, item);	
		}
		{
			PayItem item = new PayItem();
			item.name = "钢铁壁垒";
			item.priceGold = 50000;
			item.priceRmb = 100;
			item.buyNum = 5;
			item.payId = "131112015137";
			item.desc = "钢铁壁垒，逢凶化吉，1元5枚";
			add(3, item);	
		}
		{
			PayItem item = new PayItem();
			item.name = "雷霆万钧";
			item.priceGold = 100000;
			item.priceRmb = 200;
			item.buyNum = 1;
			item.payId = "131112015138";
			item.desc = "雷霆万钧，绝世杀器，2元1枚";
			add(5, item);	
		}
		
		{
			PayItem item = new PayItem();
			item.name = "兰博基尼";
			item.priceRmb = 600;
			// The cars set priceGold to 0 explicitly, while the upgrade and gold-race entries
			// below leave it unassigned.
			item.priceGold = 0;
			item.payId = "130628006429";
			item.desc = "购买兰博基尼需6元，支付6元即可直接购买，是否购买？";
			add(103, item);//兰博基尼
		}
		{
			PayItem item = new PayItem();
			item.name = "车：布加迪";
			item.priceRmb = 3000;
			item.priceGold = 0;
			item.payId = "U39";
			item.desc = "购买柯尼塞格需30元，支付30元即可直接购买，是否购买？";
			// Only this entry assigns payType; every other item leaves it at its default.
			item.payType = 5001;
			add(106, item);//布加迪
		}
		
		{
			PayItem item = new PayItem();
			item.name = "强化: 大黄蜂";
			item.priceRmb = 400;
			item.payId = "130628006436";
			item.desc = "全方位强化大黄蜂，极限超越， 永久有效，仅需4元！";
			add(201, item);
			
		}
		{
			PayItem item = new PayItem();
			item.name = "强化: 兰博基尼";
			item.priceRmb = 2000;
			item.payId = "130827009551";
			item.desc = "全方位强化兰博基尼，极限超越， 永久有效，仅需20元！";
			add(208, item);//Lamborghini
		}
		
		{
			PayItem item = new PayItem();
			item.name = "黄金赛道具：加速";
			item.priceRmb = 200;
			item.payId = "130827009557";
			item.desc = "越快钱越多！提升你的爱车速度！仅需2元！";
			item.buyNum = 1;
			add(9,item);
		}
		{
			PayItem item = new PayItem();
			item.name = "黄金赛道具：加时";
			item.payId = "130827009556";
			item.buyNum = 1;
			item.priceRmb = 200;
			item.desc = "续光阴！让你拥有两倍的比赛时间！仅需2元！";
			add(7,item);
		}
		{
			PayItem item = new PayItem();
			item.name = "黄金赛道具：双倍";
			item.payId = "130827009555";
			item.buyNum = 1;
			item.priceRmb = 200;
			item.desc = "钱生钱！本场比赛你所获得的金币数量将加倍计算！仅需2元！";
			add(10,item);
		}
		{
			PayItem item = new PayItem();
			item.name = "黄金赛道具：吸金";
			item.payId = "130827009554";
			item.buyNum = 1;
			item.priceRmb = 200;
			item.desc = "所见即所得！自动拾取你所看见的全部金币！仅需2元！";
			add(8,item);
		}
		{
			PayItem item = new PayItem();
			item.name = "黄金赛门票";
			item.payId = "130827009553";
			item.buyNum = 1;
			item.priceRmb = 200;
			item.desc = "时间未到，花费2元即可直接进入！";
			add(6,item);
		}
		
		{
			PayItem item = new PayItem();
			item.name = "道具槽4";
			item.payId = "131112015146";
			item.buyNum = 1;
			item.priceRmb = 100;
			item.desc = "可多带一种道具";
			add(301,item);
		}
		{
			PayItem item = new PayItem();
			item.name = "道具槽5";
			item.payId = "131112015147";
			item.buyNum = 1;
			item.priceRmb = 100;
			item.desc = "可多带一种道具";
			add(302,item);
		}
		
		{
			PayItem item = new PayItem();
			item.name = "奖杯";
			item.payId = "131112015148";
			item.buyNum = 10;
			item.priceRmb = 600;
			item.desc = "6元10个奖杯";
			add(401, item);
		}
		
		{
			PayItem item = new PayItem();
			item.name = "新手礼包";
			item.payId = "131112015149";
			item.buyNum = 1;
			item.priceRmb = 500;
			item.desc = "5元一个新手礼包";
			add(405, item);
		}
		
	
		// gold packs use the consecutive ids 303..308
		for (int i=0; i<MultiGold.COUNT; i++){
			// Gold packs set giveGold instead of buyNum or priceGold, and every field is read at
			// index i, so each array indexed here needs at least COUNT entries.
			PayItem item = new PayItem();
			item.name = MultiGold.NAME[i];
			item.priceRmb = MultiGold.PRICE_RMB[i];
			item.giveGold = MultiGold.GIVE_GOLD[i];
			item.payId = MultiGold.PAY_ID[i];
			item.desc = MultiGold.DESC[i];
			add(303+i, item);
		}
		
		
	}
	
	/**
	 * Parallel arrays: index i of every array describes the same gold pack.
	 */
	private static final class MultiGold{
		
		/**
		 * COUNT sizes NAME and DESC and bounds both loops, so it must equal the lengths of the
		 * three literal arrays.
		 */
		public static final int COUNT = 6;
		
		public static final String[] NAME = new String[MultiGold.COUNT];
		
		public static final int[] PRICE_RMB = {
			100/*1元*/, 200/*2元*/, 500/*5元*/, 1000/*10元*/, 1500/*15元*/,3000/*30元*/,
		}; 
		
		/**
		 * Amounts are written as multiples of 10000 so that dividing by 10000 gives the 万 figure
		 * shown to players, e.g. 128*10000 becomes 128万.
		 */
		public static final int[] GIVE_GOLD = {
			60*10000, 128*10000, 328*10000, 716*10000, 988*10000,2380*10000
		};
		
		public static final String[] PAY_ID = {
			"131112015140", "131112015141", "131112015142", "131112015143", "131112015144","131112015145"
		};
		
		public static final String[] DESC = new String[MultiGold.COUNT];
		static{
			// Static initializers run in textual order, so this block must stay below PRICE_RMB
			// and GIVE_GOLD. It runs when MultiGold is first used, before the loop in initPayInfo
			// reads NAME or DESC. For i = 2: 500/100 gives 5 and 3280000/10000 gives 328, so NAME
			// is 金币: 328万 and DESC is 5元/328万金币.
			for (int i=0; i<MultiGold.COUNT; i++){
				// Integer division drops any fraction of a yuan; each current price is a whole
				// multiple of 100.
				int costInYuan = MultiGold.PRICE_RMB[i] / 100;
				MultiGold.NAME[i] = "金币" + ": " + (MultiGold.GIVE_GOLD[i]/10000) + "万";
				MultiGold.DESC[i] = String.format("%1$d元/%2$d万金币", costInYuan, MultiGold.GIVE_GOLD[i]/10000);
			}
		}
	}
}
