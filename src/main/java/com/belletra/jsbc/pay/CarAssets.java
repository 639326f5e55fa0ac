/*
 * Defines the Soomla store catalogue: thirteen virtual goods, each bought with real money through
 * a Google Play product id and a price, with no currencies, currency packs or categories. Each
 * good's item id is the numeric string held in the matching itemid_ constant. Fee_Free parses that
 * id with Integer.parseInt to find pay info, and StaticInit and Fee_Free use item 111 to read or
 * grant the remove-ads good. Five goods are LifetimeVG, owned once, and eight are SingleUseVG,
 * whose balance grows with each purchase.
 */
package com.belletra.jsbc.pay;

import com.soomla.store.IStoreAssets;
import com.soomla.store.domain.MarketItem;
import com.soomla.store.domain.VirtualCategory;
import com.soomla.store.domain.virtualCurrencies.VirtualCurrency;
import com.soomla.store.domain.virtualCurrencies.VirtualCurrencyPack;
import com.soomla.store.domain.virtualGoods.LifetimeVG;
import com.soomla.store.domain.virtualGoods.SingleUseVG;
import com.soomla.store.domain.virtualGoods.VirtualGood;
import com.soomla.store.purchaseTypes.PurchaseWithMarket;

public class CarAssets implements IStoreAssets {

    //套餐
    public static final String itemid_406 = "406";
    /**
     * Each itemid_ constant is a Soomla item id and its _product_Id partner is the product id
     * given to MarketItem. The item ids must parse as integers, because Fee_Free turns them into
     * pay-info keys.
     */
    public static final String itemid_406_product_Id = "itemid_406_pid";

    //金币
    public static final String itemid_304 = "304";
    public static final String itemid_304_product_Id = "itemid_304_pid.";

    public static final String itemid_306 = "306";
    public static final String itemid_306_product_Id = "itemid_306_pid";

    public static final String itemid_308 = "308";
    public static final String itemid_308_product_Id = "itemid_308_pid";

    //道具
    public static final String itemid_5 = "5";
    public static final String itemid_5_product_Id = "itemid_5_pid";

    public static final String itemid_7 = "7";
    public static final String itemid_7_product_Id = "itemid_7_pid";

    //抽奖
    public static final String itemid_10 = "10";
    public static final String itemid_10_product_Id = "itemid_10_pid";

    public static final String itemid_6 = "6";
    public static final String itemid_6_product_Id = "itemid_6_pid";

    //车
    public static final String itemid_102 = "102";
    public static final String itemid_102_product_Id = "itemid_102_pid";

    public static final String itemid_106 = "106";
    public static final String itemid_106_product_Id = "itemid_106_pid";

    public static final String itemid_105 = "105";
    public static final String itemid_105_product_Id = "itemid_105_pid";

    public static final String itemid_401 = "401";
    public static final String itemid_401_product_Id = "itemid_401_pid";

    public static final String itemid_111 = "111";
    /**
     * Item 111 is the remove-ads good; StaticInit reads its balance into ads_flag and Fee_Free
     * grants it.
     */
    public static final String itemid_111_product_Id = "itemid_111_pid";


    /**
     * Goods
     */

    public static final VirtualGood GOOD_111 = new LifetimeVG(
            "GOOD_111", "remove ads", "111",
            new PurchaseWithMarket(new MarketItem(itemid_111_product_Id, 0.99)));

    /**
     * LifetimeVG takes a name, a description, the item id and the market purchase. The item id
     * must equal the itemid_ constant so that buys and balance queries by that id find this good.
     */
    public static final VirtualGood GOOD_102 = new LifetimeVG(
            "GOOD_102", "get BMW", "102",
            new PurchaseWithMarket(new MarketItem(itemid_102_product_Id, 0.99)));

    public static final VirtualGood GOOD_106 = new LifetimeVG(
            "GOOD_106", "get bull", "106",
            new PurchaseWithMarket(new MarketItem(itemid_106_product_Id, 2.5)));

    /**
     * SingleUseVG: every completed purchase adds one to the balance, so this good, like the coin
     * packs below, can be bought again and again.
     */
    public static final VirtualGood GOOD_401 = new SingleUseVG(
            "GOOD_401", "get 30 cups", "401",
            new PurchaseWithMarket(new MarketItem(itemid_401_product_Id, 1.2)));

    public static final VirtualGood GOOD_406 = new LifetimeVG(
            "GOOD_406", "get first package", "406",
            new PurchaseWithMarket(new MarketItem(itemid_406_product_Id, 0.99)));

    public static final VirtualGood GOOD_304 = new SingleUseVG(
            "GOOD_304", "get 3M", "304",
            new PurchaseWithMarket(new MarketItem(itemid_304_product_Id, 0.99)));

    public static final VirtualGood GOOD_306 = new SingleUseVG(
            "GOOD_306", "get 8M", "306",
            new PurchaseWithMarket(new MarketItem(itemid_306_product_Id, 2.0)));

    public static final VirtualGood GOOD_308 = new SingleUseVG(
            "GOOD_308", "get 24M", "308",
            new PurchaseWithMarket(new MarketItem(itemid_308_product_Id, 4.0)));

    public static final VirtualGood GOOD_5 = new SingleUseVG(
            "GOOD_5", "get props", "5",
            new PurchaseWithMarket(new MarketItem(itemid_5_product_Id, 2.0)));

    public static final VirtualGood GOOD_7 = new SingleUseVG(
            "GOOD_7", "get times", "7",
            new PurchaseWithMarket(new MarketItem(itemid_7_product_Id, 0.99)));

    public static final VirtualGood GOOD_10 = new SingleUseVG(
            "GOOD_10", "get prizes", "10",
            new PurchaseWithMarket(new MarketItem(itemid_10_product_Id, 0.99)));

    public static final VirtualGood GOOD_6 = new SingleUseVG(
            "GOOD_6", "get gold race", "6",
            new PurchaseWithMarket(new MarketItem(itemid_6_product_Id, 0.99)));

    public static final VirtualGood GOOD_105 = new LifetimeVG(
            "GOOD_105", "get KeNiSaiGe", "105",
            new PurchaseWithMarket(new MarketItem(itemid_105_product_Id, 2.3)));

    /**
     * No virtual currency is defined; every good is paid for through PurchaseWithMarket.
     */
    @Override
    public VirtualCurrency[] getCurrencies() {
        return new VirtualCurrency[0];
    }

    /**
     * Lists all thirteen goods declared above, each once. StoreInventory resolves goods by item
     * id, and a miss throws VirtualItemNotFoundException, as the catch blocks in StaticInit and
     * Fee_Free expect.
     */
    @Override
    public VirtualGood[] getGoods() {
        return new VirtualGood[]{GOOD_102, GOOD_106, GOOD_401, GOOD_406, GOOD_306, GOOD_304, GOOD_308, GOOD_5, GOOD_105, GOOD_7, GOOD_10, GOOD_6, GOOD_111};
    }

    @Override
    public VirtualCurrencyPack[] getCurrencyPacks() {
        return new VirtualCurrencyPack[0];
    }

    @Override
    public VirtualCategory[] getCategories() {
        return new VirtualCategory[0];
    }

    /**
     * Soomla compares this number with the one it stored before to decide whether to reload the
     * asset data, so it is raised whenever the catalogue changes.
     */
    @Override
    public int getVersion() {
        return 8;
    }

}
