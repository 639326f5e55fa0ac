/*
 * Builds a fixed table of purchasable items: initPayInfo creates one PayItem per braced block,
 * fills in its display name, prices, purchase count, payment identifiers and description, and
 * registers it with add under its itemId. The gold-coin packs are not written out one by one but
 * generated in a loop from the parallel arrays in MultiGold, whose static initializer derives
 * their names and descriptions. Every itemId used here is distinct, grouped by kind (single digits
 * for consumables, 1xx cars, 2xx tuning, 3xx slots and coin packs, 4xx and 5xx bundles and
 * unlocks).
 */
package com.belletra.jsbc.play.item.data;

import com.belletra.thirdparty.pay.ItemPayInfo;

/**
 * Package-private, so only code in this package can create it; its one override writes everything
 * into the base class through add.
 */
class ItemPayInfo_Free extends ItemPayInfo {

	/**
	 * Each braced block scopes its own local item, so every entry is a separate PayItem instance
	 * and no two keys share one object.
	 */
	@Override
	protected void initPayInfo() {
		{
			// 油箱，用于在线PK
			PayItem item = new PayItem();
			// priceRmb is in hundredths of a yuan, as MultiGold shows by dividing by 100 to get
			// the yuan figure; 600 here is 6 yuan, while priceGold is the in-game coin price.
			item.name = "props: oil";
			item.priceGold = 100000;
	        item.priceRmb = 600;
			item.buyNum = 10;
	        item.priceUSD = 0.99;
	        item.payId = "30000914201113";
	        // Only some entries assign feeID; those that skip it, such as the missile below, keep
	        // whatever default PayItem gives the field.
	        item.feeID = 7;
			item.desc ="是否需要10个油箱，从而在线PK,"; // 道具说明的描述
			item.itemId = 404;
			
	        // 加入一个购买配置页
	        add(item.itemId, item);
		}
		
		{
	        PayItem item = new PayItem();
	        item.name = "missile";
	        item.priceGold = 60000;
	        // The "1元" in this item's desc is typed by hand, not derived from priceRmb, so
	        // changing the price means editing the text as well.
	        item.priceRmb = 100;
	        item.buyNum = 5;
	        item.payId = "Missile";
	        item.priceUSD = 0.20;
	        item.desc ="流星飞弹，追踪索敌，1元5枚！"; // 道具说明的描述
	        item.itemId = 1;

	        // 加入一个购买配置页
	        add(item.itemId, item);
		}
		
		{
	        PayItem item = new PayItem();
	        item.name = "landmine";
	        item.priceGold = 60000;
	        item.priceRmb = 100;
	        item.buyNum = 5;
	        item.payId = "Mine";
	        item.priceUSD = 0.20;
	        item.desc ="霹雳暴雷，阻敌利器，1元5枚！"; // 道具说明的描述
	        item.itemId = 2;

	        // 加入一个购买配置页
	        add(item.itemId, item);
		}
		
		{
	        PayItem item = new PayItem();
	        item.name = "cargasm";
	        item.priceGold = 50000;
	        item.priceRmb = 100;
	        item.buyNum = 6;
	        item.payId = "SpeedUp";
	        item.priceUSD = 0.20;
	        item.desc ="风驰电掣，雷霆极速，1元6枚！"; // 道具说明的描述
	        item.itemId = 4;

	        // 加入一个购买配置页
	        add(item.itemId, item);
		}
		
		{
	        PayItem item = new PayItem();
	        item.name = "steel";
	        item.priceGold = 50000;
	        item.priceRmb = 100;
	        item.buyNum = 5;
	        item.payId = "Defense";
	        item.priceUSD = 0.20;
	        item.desc ="钢铁壁垒，逢凶化吉，1元5枚"; // 道具说明的描述
	        // Blocks are not added in itemId order (4 comes before 3); each entry is still
	        // registered under its own key.
	        item.itemId = 3;

	        // 加入一个购买配置页
	        add(item.itemId, item);
		}

		{
	        PayItem item = new PayItem();
	        item.name = "thunderball";
	        item.priceGold = 3880000;
	        item.priceRmb = 1000;
	        item.buyNum = 2;
	        item.payId = "30000914201107";
	        item.priceUSD = 2.0;
	        item.feeID = 10;
	        item.desc ="雷霆万钧，绝世杀器，获得2个雷霆万钧，就额外附送10个其他props"; // 道具说明的描述
	        item.itemId = 5;

	        // 加入一个购买配置页
	        add(item.itemId, item);
		}
		
		{
			// buyNum is never set for this entry, so it keeps PayItem's default rather than a
			// count like the consumables above.
			PayItem item = new PayItem();
			item.name = "remove ads";
			item.priceRmb = 100;
			item.priceGold = 2560000;
	        item.payId = "30000914201114";
	        item.priceUSD = 0.99;
	        item.feeID = 111;
	        item.desc ="remove ads , just needs $0.99"; // 道具说明的描述
	        item.itemId = 111;

	        // 加入一个购买配置页
	        add(item.itemId, item);
		}
		
		// 1-car
		{
			PayItem item = new PayItem();
			// Whole cars take itemIds 102 to 108; their priceGold roughly doubles per step, from
			// 2560000 up to 40960000 for the last three.
			item.name = "car：BMW";
			item.priceRmb = 100;
			item.priceGold = 2560000;
	        item.payId = "30000914201102";
	        item.priceUSD = 0.2;
			item.feeID = 1;
			item.desc ="购买BMW需1元，支付1元即可直接购买."; // 车辆说明的描述
			item.itemId = 102;

			add(item.itemId, item);
		}

		// 1-car
		{
			PayItem item = new PayItem();
			item.name = "car：McLaren";
			item.priceRmb = 400;
			item.priceGold = 5120000;
	        item.payId = "30000887597804";
	        item.priceUSD = 0.99;
			item.feeID = 99;
			item.desc ="购买McLaren需4元，支付4元即可直接购买."; // 车辆说明的描述
			item.itemId = 103;

			add(item.itemId, item);
		}
		
		// 1-car
		{
			PayItem item = new PayItem();
			item.name = "car：Lamborghini";
			item.priceRmb = 800;
			item.priceGold = 10240000;
			item.feeID = 14; //FeeId为14
	        item.payId = "30000887597815";
	        item.priceUSD = 0.99;
			item.desc ="购买Lamborghini需8元，支付8元即可直接购买."; // 车辆说明的描述
			item.itemId = 104;

			add(item.itemId, item);
		}

		// 1-car
		{
			PayItem item = new PayItem();
			item.name = "car：Koenigsegg";
			item.priceRmb = 1500;
			item.priceGold = 20480000;
        	item.payId = "30000914201110";
        	item.priceUSD = 2.3;
			item.feeID = 11;
			item.desc ="购买Koenigsegg仅需15元."; // 车辆说明的描述
			item.itemId = 105;

			add(item.itemId, item);
		}
		
		{
			PayItem item = new PayItem();
			item.name = "car：Buggati Veyron";
			item.priceRmb = 1800;
			item.priceGold = 40960000;
        	item.payId = "30000914201111";
        	item.priceUSD = 2.5;
			item.feeID = 12;
			item.desc ="购买Buggati Veyron仅需18元."; // 车辆说明的描述
			// Only the three most expensive cars (106, 107 and 108) set payType to 5001; every
			// other entry leaves payType at its default.
			item.payType = 5001;
			item.itemId = 106;

			add(item.itemId, item);
		}
		
		{
			PayItem item = new PayItem();
			item.name = "car：Ferrari";
			item.priceRmb = 3000;
			item.priceGold = 40960000;
        	item.payId = "Car_7";
        	item.priceUSD = 4.7;
			item.desc ="购买Ferrari需30元，支付30元即可直接购买，是否购买？"; // 车辆说明的描述
			item.payType = 5001;
			item.itemId = 107;

			add(item.itemId, item);
		}
		
		{
			PayItem item = new PayItem();
			item.name = "car：bull";
			item.priceRmb = 3000;
			item.priceGold = 40960000;
        	item.payId = "Car_8";
        	item.priceUSD = 4.7;
			item.desc ="购买bull需30元，支付30元即可直接购买，是否购买？"; // 车辆说明的描述
			item.payType = 5001;
			item.itemId = 108;

			add(item.itemId, item);
		}
		
		{
			PayItem item = new PayItem();
			// Tuning entries mirror the cars at itemId 2xx, all at 400 (4 yuan) except the last
			// one at 2000, while priceGold climbs with each car.
			item.name = "tunning: Camaro";
			item.priceRmb = 400;
			item.priceGold = 1280000;
        	item.payId = "EnchanceCar_1";
        	item.priceUSD = 0.6;
			item.desc ="全方位tunningCamaro，极限超越，永久有效，仅需4元！"; // 车辆说明的描述
			item.itemId = 201;

			add(item.itemId, item);
		}

		{
			PayItem item = new PayItem();
			item.name = "tunning: BMW";
			item.priceRmb = 400;
			item.priceGold = 1280000;
        	item.payId = "EnchanceCar_2";
        	item.priceUSD = 0.6;
			item.desc ="全方位tunningBMW，极限超越，永久有效，仅需4元！"; // BMW说明的描述
			item.itemId = 202;

			add(item.itemId, item);
		}
		
		{
			PayItem item = new PayItem();
			item.name = "tunning: McLaren";
			item.priceRmb = 400;
			item.priceGold = 2560000;
        	item.payId = "EnchanceCar_3";
        	item.priceUSD = 0.6;
			item.desc ="全方位tunningMcLaren，极限超越，永久有效，仅需4元！"; // 车辆说明的描述
			item.itemId = 203;

			add(item.itemId, item);
		}
		
		{
			PayItem item = new PayItem();
			item.name = "tunning: Lamborghini";
			item.priceRmb = 400;
			item.priceGold = 5120000;
        	item.payId = "EnchanceCar_4";
        	item.priceUSD = 0.6;
			item.desc ="全方位tunningLamborghini，极限超越，永久有效，仅需4元！"; // 车辆说明的描述
			item.itemId = 204;

			add(item.itemId, item);
		}
		
		{
			PayItem item = new PayItem();
			item.name = "tunning: Koenigsegg";
			item.priceRmb = 400;
			item.priceGold = 7680000;
        	item.payId = "EnchanceCar_5";
        	item.priceUSD = 0.6;
			item.desc ="全方位tunningKoenigsegg，极限超越，永久有效，仅需4元！"; // 车辆说明的描述
			item.itemId = 205;

			add(item.itemId, item);
		}
		
		{
			PayItem item = new PayItem();
			item.name = "tunning: Buggati Veyron";
			item.priceRmb = 400;
			item.priceGold = 10240000;
        	item.payId = "EnchanceCar_6";
        	item.priceUSD = 0.6;
			item.desc ="全方位tunningBuggati Veyron，极限超越，永久有效，仅需4元！"; // 车辆说明的描述
			item.itemId = 206;

			add(item.itemId, item);
		}
		
		{
			PayItem item = new PayItem();
			item.name = "tunning: Ferrari";
			item.priceRmb = 400;
			item.priceGold = 12800000;
        	item.payId = "EnchanceCar_7";
        	item.priceUSD = 0.6;
			item.desc ="全方位tunning Ferrari，极限超越，永久有效，仅需4元！"; // 车辆说明的描述
			item.itemId = 207;

			add(item.itemId, item);
		}
		
		{
			PayItem item = new PayItem();
			item.name = "tunning: bull";
			item.priceRmb = 2000;
			item.priceGold = 16400000;
        	item.payId = "EnchanceCar_8";
        	item.priceUSD = 3.0;
			item.desc ="全方位tunning bull，极限超越，永久有效，仅需20元！"; // 车辆说明的描述
			item.itemId = 208;

			add(item.itemId, item);
		}

		// ==============================================================
		// 加速道具
		// ==============================================================
		{
			PayItem item = new PayItem();
			// This entry and the other match props, slots, bundles and coin packs below never
			// assign priceGold, so they keep PayItem's default for it.
			item.name = "gold match props：acce";
			item.priceRmb = 200;
        	item.payId = "30000887597813";
        	item.priceUSD = 0.30;
        	item.desc ="越快钱越多！提升你的爱车速度！仅需2元！"; 
			item.feeID = 13;
			item.buyNum = 1;
			item.itemId = 9;

			add(item.itemId, item);
		}

		// 延长比赛时间
		{
			PayItem item = new PayItem();
			item.name = "gold props：add time";
        	item.payId = "30000914201108";
        	item.priceUSD = 0.30;
        	item.buyNum = 1;
			item.priceRmb = 200;
			item.feeID = 2;
			// The desc carries inline HTML font tags, so it is written for a view that renders
			// that markup; a plain text view would show the tags literally.
			item.desc = "续光阴！让你拥有两倍的比赛时间<font color=#FF0000 size=20px>仅需2元！</font>";
			item.itemId = 7;

			add(item.itemId, item);
		}

		// 双倍奖励
		{
			PayItem item = new PayItem();
			item.name = "gold props：double";
        	item.payId = "30000914201109";
        	item.priceUSD = 0.30;
        	item.buyNum = 1;
			item.priceRmb = 200;
			item.feeID = 3;
			item.desc = "钱生钱！本场比赛你所获得的金币数量将加倍计算！ <font color=#FF0000 size=20px>仅需2元！</font>";
			item.itemId = 10;

			add(item.itemId, item);
		}


		// 吸金
		{
			PayItem item = new PayItem();
			item.name = "gold props：吸金";
        	item.payId = "30000887597811";
        	item.priceUSD = 0.30;
        	item.buyNum = 1;
			item.priceRmb = 200;
			item.feeID = 10;
			item.desc = "所见即所得！自动拾取你所看见的全部金币！仅需2元！";
			item.itemId = 8;

			add(item.itemId, item);
		}

		// 金币赛门票
		{
			PayItem item = new PayItem();
			item.name = "gold 门票";
        	item.payId = "30000914201112";
        	item.priceUSD = 0.30;
        	item.buyNum = 1;
			item.priceRmb = 200;
			item.feeID = 4;
			item.desc = "gold 门票，时间未到，领取快速进入资格即可直接进入！仅需两元";
			// This is the only entry that assigns descs.
			item.descs = "";
			item.itemId = 6;

			add(item.itemId, item);
		}

		// ==============================================================
		// props槽
		// ==============================================================
		{
			PayItem item = new PayItem();
			item.name = "props槽4";
        	item.payId = "AddSlot_4";
        	item.priceUSD = 0.30;
        	item.buyNum = 1;
			item.priceRmb = 100;
			item.desc = "props槽，可多带一种props，1元一个！";
			item.itemId = 301;

			add(item.itemId, item);
		}
		
		{
			PayItem item = new PayItem();
			item.name = "props槽5";
        	item.payId = "AddSlot_5";
        	item.priceUSD = 0.30;
        	item.buyNum = 1;
			item.priceRmb = 100;
			item.desc = "props槽，可多带一种props，1元一个！";
			item.itemId = 302;

			add(item.itemId, item);
		}

		{
			PayItem item = new PayItem();
	        item.name = "cup";
	        item.payId = "30000914201103";
	        item.priceUSD = 1.2;
	        item.buyNum = 30;
	        item.priceRmb = 800;
	        item.feeID = 8;
	        item.desc ="cup用以解锁赛车和赛道，还需要30个cup,"; // 道具说明的描述
	        item.itemId = 401;

	        // 加入一个购买配置页
	        add(item.itemId, item);
		}

		{
			PayItem item = new PayItem();
			item.name = "player gift";
        	item.payId = "30000887597801";
        	item.priceUSD = 2.0;
        	item.buyNum = 1;
        	item.priceRmb = 1000;
			item.feeID = 88;
			item.desc = "新手礼包，超值划算，只能购买一次，10元一个！";
			item.itemId = 405;

			add(item.itemId, item);
		}
		
		{
			PayItem item = new PayItem();
			item.name = "gold gift";
        	item.payId = "30000914201101";
        	item.priceUSD = 0.99;
			item.buyNum = 1;
			item.priceRmb = 1000;
			item.feeID = 6;
			item.desc = "gold gift，超值划算，6元一个！";
			item.itemId = 406;

			add(item.itemId, item);
		}

		{
			PayItem item = new PayItem();
			item.name = "解锁在线pk";
        	item.payId = "30000914201103";
        	item.priceUSD = 0.99;
        	item.buyNum = 30;
			item.priceRmb = 600;
			item.feeID = 19;
			item.desc = "在线pk需要30个cup，是否需要！";
			item.itemId = 501;

			add(item.itemId, item);
		}

		// ==============================================================
		// 金币
		// ==============================================================
		for (int i = 0; i < MultiGold.COUNT; i++) {
			PayItem item = new PayItem();
			item.name = MultiGold.NAME[i];
			item.priceRmb = MultiGold.PRICE_RMB[i];
			item.priceUSD = MultiGold.PRICE_USD[i];
			// Coin packs set giveGold, the number of coins granted, instead of priceGold; for i =
			// 1 that is 3000000.
			item.giveGold = MultiGold.GIVE_GOLD[i];
			item.payId = MultiGold.PAY_ID[i];
			item.desc = MultiGold.DESC[i]; // 金币说明的描述
			item.feeID = MultiGold.PAYGold_Fee_ID[i]; 
			// With COUNT = 6 this yields itemIds 303 to 308, just after the two slot ids 301 and
			// 302 and below the 4xx bundles.
			item.itemId = 303+i;

			add(item.itemId, item);
		}
	}
	
	/**
	 * Holds one coin-pack tier per array index; COUNT is a compile-time constant and is inlined,
	 * so the static block first runs when initPayInfo reads NAME, which guarantees NAME and DESC
	 * are filled before the loop uses them.
	 */
	private static final class MultiGold {

		/**
		 * All literal arrays below have exactly six values; adding a tier means extending every
		 * array and raising this together.
		 */
		public static final int COUNT = 6;

		public static final String[] NAME = new String[COUNT];
		public static final int[] PRICE_RMB = { 600, 400, 600, 800, 1500, 2000 };
		/**
		 * Boxed Double values, unlike the primitive int arrays beside it.
		 */
		public static final Double[] PRICE_USD = { 0.99, 0.99, 0.99, 2.0, 2.3, 4.0 };
		public static final int[] GIVE_GOLD = { 6880000, 3000000, 6000000, 8000000, 9880000, 24000000 };
		public static final String[] PAY_ID = { "30000887597814 ", "30000914201104", "Gold_6", "30000914201105",
				"Gold_15", "30000914201106" };
		/**
		 * Tiers 2 and 4 hold 0 here.
		 */
		public static final int[] PAYGold_Fee_ID = { 13, 5, 0, 9, 0, 13 };

		public static final String[] DESC = new String[COUNT];

		static {
			for (int i = 0; i < COUNT; i++) {
				// Integer division: 1500 gives 15, and a price not divisible by 100 would lose its
				// remainder in the text.
				int price = PRICE_RMB[i] / 100;

				// Division binds before string concatenation, so the number is computed first:
				// tier 1 gives 3000000 / 100 = 30000 and the name "coins: 30000M".
				NAME[i] = "coins: " + GIVE_GOLD[i] / 100 + "M";
				// Arguments are the yuan price and the coins in units of ten thousand; tier 1
				// traces to 400 / 100 = 4 and 3000000 / 10000 = 300, giving "4元300万".
				DESC[i] = String.format("金币，用以购买赛车props，%1$d元%2$d万！", price, GIVE_GOLD[i] / 10000);
				
				// 第一档用作金币不足时的提示
				if (i == 0) {
					// Runs after the generic strings are built, so tier 0's formatted name and
					// text are overwritten; in initPayInfo that tier becomes itemId 303.
					NAME[i] = "金币不足";	
					DESC[i] = "您的金币不足,";	
				}
			}
		}
	}
}
