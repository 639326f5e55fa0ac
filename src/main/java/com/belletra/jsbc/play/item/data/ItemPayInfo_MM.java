/*
 * Fills the pay catalogue by overriding initPayInfo, which builds one PayItem per purchasable
 * entry and registers it with add under an integer id. Fixed entries are written out field by
 * field. The six gold packs come from the parallel arrays in MultiGold, whose static block derives
 * each pack's name and description from its price and gold amount.
 */
package com.belletra.jsbc.play.item.data;

import com.belletra.thirdparty.pay.ItemPayInfo;

class ItemPayInfo_MM extends ItemPayInfo {

	@Override
	protected void initPayInfo() {
		// A new PayItem is allocated before each entry, so setting fields for one entry never
		// touches an object already handed to add.
		PayItem item = new PayItem();

		item.name = "\u9053\u5177: \u6cb9\u7bb1";
		item.priceGold = 100000;
		item.priceRmb = 500;
		item.buyNum = 10;
		item.payId = "130827009559";
		item.desc = "\u666e\u901a\u6cb9\u7bb1\uff0c\u7528\u4ee5\u8fdb\u884c\u5728\u7ebfPK\uff0c5\u514310\u4e2a\uff01";
		// Entry ids are not in order and fall in groups: 1 to 10, 103 and 106, 201 and 208, 301
		// and 302, and 401, 404 and 405. Each id must stay unique and clear of 303 to 308, which
		// the gold loop below takes.
		add(404, item);

		item = new PayItem();
		item.name = "\u6d41\u661f\u98de\u5f39";
		item.priceGold = 60000;
		item.priceRmb = 100;
		item.buyNum = 5;
		item.payId = "30000722007104";
		item.desc = "\u6d41\u661f\u98de\u5f39\uff0c\u8ffd\u8e2a\u7d22\u654c\uff0c1\u51435\u679a\uff01";
		add(1, item);

		item = new PayItem();
		item.name = "\u9739\u96f3\u66b4\u96f7";
		item.priceGold = 60000;
		item.priceRmb = 100;
		item.buyNum = 5;
		item.payId = "30000722007102";
		item.desc = "\u9739\u96f3\u66b4\u96f7\uff0c\u963b\u654c\u5229\u5668\uff0c1\u51435\u679a\uff01";
		add(2, item);

		item = new PayItem();
		item.name = "\u96f7\u9706\u6781\u901f";
		item.priceGold = 50000;
		item.priceRmb = 100;
		item.buyNum = 6;
		item.payId = "30000722007101";
		item.desc = "\u98ce\u9a70\u7535\u63a3\uff0c\u96f7\u9706\u6781\u901f\uff0c1\u51436\u679a\uff01";
		add(4, item);

		item = new PayItem();
		item.name = "\u94a2\u94c1\u58c1\u5792";
		item.priceGold = 50000;
		item.priceRmb = 100;
		item.buyNum = 5;
		item.payId = "30000722007103";
		item.desc = "\u94a2\u94c1\u58c1\u5792\uff0c\u9022\u51f6\u5316\u5409\uff0c1\u51435\u679a";
		add(3, item);

		item = new PayItem();
		item.name = "\u96f7\u9706\u4e07\u94a7";
		item.priceGold = 100000;
		item.priceRmb = 200;
		item.buyNum = 1;
		item.payId = "30000722007105";
		item.desc = "\u96f7\u9706\u4e07\u94a7\uff0c\u7edd\u4e16\u6740\u5668\uff0c2\u51431\u679a";
		add(5,item);

		item = new PayItem();
		item.name = "\u8f66\uff1a\u8fc8\u51ef\u8f6e";
		// Car entries set priceGold to 0 explicitly. Later entries leave priceGold, and the
		// upgrade entries also leave buyNum, at whatever PayItem starts with.
		item.priceRmb = 600;
		item.priceGold = 0;
		item.payId = "30000722007109";
		item.desc = "\u8d2d\u4e70\u5170\u535a\u57fa\u5c3c\u97006\u5143\uff0c\u652f\u4ed86\u5143\u5373\u53ef\u76f4\u63a5\u8d2d\u4e70\uff0c\u662f\u5426\u8d2d\u4e70\uff1f";
		add(103, item);

		item = new PayItem();
		item.name = "\u8f66\uff1a\u5e03\u52a0\u8fea";
		item.priceRmb = 3000;
		item.priceGold = 0;
		item.payId = "U39";
		item.desc = "\u8d2d\u4e70\u67ef\u5c3c\u585e\u683c\u970030\u5143\uff0c\u652f\u4ed830\u5143\u5373\u53ef\u76f4\u63a5\u8d2d\u4e70\uff0c\u662f\u5426\u8d2d\u4e70\uff1f";
		// Only this entry sets payType; every other entry keeps the PayItem default.
		item.payType = 5001;
		add(106, item);

		item = new PayItem();
		item.name = "\u5f3a\u5316: \u5927\u9ec4\u8702";
		item.priceRmb = 400;
		item.payId = "30000722007106";
		item.desc = "\u5168\u65b9\u4f4d\u5f3a\u5316\u5927\u9ec4\u8702\uff0c\u6781\u9650\u8d85\u8d8a\uff0c \u6c38\u4e45\u6709\u6548\uff0c\u4ec5\u97004\u5143\uff01";
		add(201, item);

		item = new PayItem();
		item.name = "\u5f3a\u5316: \u516c\u725b";
		item.priceRmb = 2000;
		item.payId = "30000722007110";
		item.desc = "\u5168\u65b9\u4f4d\u5f3a\u5316\u516c\u725b\uff0c\u6781\u9650\u8d85\u8d8a\uff0c \u6c38\u4e45\u6709\u6548\uff0c\u4ec5\u970020\u5143\uff01";
		add(208, item);

		item = new PayItem();
		item.name = "\u9ec4\u91d1\u8d5b\u9053\u5177\uff1a\u52a0\u901f";
		item.priceRmb = 200;
		item.payId = "30000722007125";
		item.desc = "\u8d8a\u5feb\u94b1\u8d8a\u591a\uff01\u63d0\u5347\u4f60\u7684\u7231\u8f66\u901f\u5ea6\uff01\u4ec5\u97002\u5143\uff01";
		item.buyNum = 1;
		add(9, item);

		item = new PayItem();
		item.name = "\u9ec4\u91d1\u8d5b\u9053\u5177\uff1a\u52a0\u65f6";
		item.payId = "30000722007124";
		item.buyNum = 1;
		item.priceRmb = 200;
		item.desc = "\u7eed\u5149\u9634\uff01\u8ba9\u4f60\u62e5\u6709\u4e24\u500d\u7684\u6bd4\u8d5b\u65f6\u95f4\uff01\u4ec5\u97002\u5143\uff01";
		add(7, item);
		
		item = new PayItem();
		item.name = "\u9ec4\u91d1\u8d5b\u9053\u5177\uff1a\u53cc\u500d";
		item.payId = "30000722007123";
		item.buyNum = 1;
		item.priceRmb = 200;
		item.desc = "\u94b1\u751f\u94b1\uff01\u672c\u573a\u6bd4\u8d5b\u4f60\u6240\u83b7\u5f97\u7684\u91d1\u5e01\u6570\u91cf\u5c06\u52a0\u500d\u8ba1\u7b97\uff01\u4ec5\u97002\u5143\uff01";
		add(10, item);
		
		item = new PayItem();
		item.name = "\u9ec4\u91d1\u8d5b\u9053\u5177\uff1a\u5438\u91d1";
		item.payId = "30000722007122";
		item.buyNum = 1;
		item.priceRmb = 200;
		item.desc = "\u6240\u89c1\u5373\u6240\u5f97\uff01\u81ea\u52a8\u62fe\u53d6\u4f60\u6240\u770b\u89c1\u7684\u5168\u90e8\u91d1\u5e01\uff01\u4ec5\u97002\u5143\uff01";
		add(8, item);
		
		item = new PayItem();
		item.name = "\u9ec4\u91d1\u8d5b\u95e8\u7968";
		item.payId = "30000722007121";
		item.buyNum = 1;
		item.priceRmb = 200;
		item.desc = "\u65f6\u95f4\u672a\u5230\uff0c\u82b1\u8d392\u5143\u5373\u53ef\u76f4\u63a5\u8fdb\u5165\uff01";
		add(6, item);

		item = new PayItem();
		item.name = "\u9053\u5177\u69fd4";
		item.payId = "30000722007126";
		item.buyNum = 1;
		item.priceRmb = 100;
		item.desc = "\u53ef\u591a\u5e26\u4e00\u79cd\u9053\u5177";
		add(301, item);

		item = new PayItem();
		item.name = "\u9053\u5177\u69fd5";
		item.payId = "30000722007127";
		item.buyNum = 1;
		item.priceRmb = 100;
		item.desc = "\u53ef\u591a\u5e26\u4e00\u79cd\u9053\u5177";
		add(302, item);

		item = new PayItem();
		item.name = "\u5956\u676f";
		item.payId = "30000722007114";
		item.buyNum = 10;
		item.priceRmb = 800;
		item.desc = "8\u514310\u4e2a\u5956\u676f";
		add(401, item);

		item = new PayItem();
		item.name = "\u65b0\u624b\u793c\u5305";
		item.payId = "30000722007115";
		item.buyNum = 1;
		item.priceRmb = 500;
		item.desc = "5\u5143\u4e00\u4e2a\u65b0\u624b\u793c\u5305";
		add(405, item);
		
		// gold packs are registered under consecutive ids starting at 303
		int len = MultiGold.COUNT;
		// COUNT is a compile-time constant, so reading it does not initialise MultiGold. The first
		// read of NAME inside the loop does, which fills NAME and DESC before they are used. With
		// COUNT 6, i runs from 0 to 5 and ids 303 to 308 are added.
		for (int i = 0; i < len; i++) {
			PayItem gold = new PayItem();
			gold.name = MultiGold.NAME[i];
			gold.priceRmb = MultiGold.PRICE_RMB[i];
			// Only the gold packs set giveGold; their priceGold stays unset.
			gold.giveGold = MultiGold.GIVE_GOLD[i];
			gold.payId = MultiGold.PAY_ID[i];
			gold.desc = MultiGold.DESC[i];
			add(303 + i, gold);
		}
	}

	/**
	 * Parallel arrays indexed by pack number. PRICE_RMB, GIVE_GOLD and PAY_ID must each hold COUNT
	 * values, or class initialisation fails on an out-of-range index.
	 */
	private static final class MultiGold {
		public static final int COUNT = 6;
		/**
		 * NAME and DESC start as COUNT null slots and are filled only by the static block.
		 */
		public static final String[] NAME = new String[COUNT];
		public static final int[] PRICE_RMB = { 100, 200, 500, 1000, 1500, 3000 };
		public static final int[] GIVE_GOLD = { 600000, 1280000, 3280000, 7160000, 9880000, 23800000 };
		public static final String[] PAY_ID = { "30000722007115", "30000722007116", "30000722007117", "30000722007118",
				"30000722007119", "30000722007120" };

		public static final String[] DESC = new String[COUNT];

		static {
			for (int i = 0; i < COUNT; i++) {
				// Integer division turns the price into whole units, so 1500 gives 15. A price not
				// divisible by 100 would lose its remainder in the text.
				int price = PRICE_RMB[i] / 100;
				// GIVE_GOLD is shown in units of 10000 the same way, so 1280000 gives 128. Because
				// / binds tighter than +, the division happens before concatenation.
				NAME[i] = "\u91d1\u5e01: " + GIVE_GOLD[i] / 10000 + "\u4e07";
				// The positional specifiers %1$d and %2$d take price and the scaled gold amount,
				// in that order.
				DESC[i] = String.format("%1$d\u5143/%2$d\u4e07\u91d1\u5e01", price, GIVE_GOLD[i] / 10000);
			}
		}
	}
}
