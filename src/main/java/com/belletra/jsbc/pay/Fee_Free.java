/*
 * Payment backend reported as PaySdkType.FREE that buys items through the Soomla store. doPay
 * stores the order id, config and result handler in fields, then starts StoreInventory.buy with
 * the order id as payload. Soomla later posts purchase events on its Otto bus, which the
 * constructor subscribes to. A completed purchase maps the good's item id back to its pay info and
 * reports SUCCESS with the event payload as the order id. A cancellation reports FAILED with the
 * stored order id. The fields hold only the latest doPay's values, and the reward methods add
 * coins, cups, cars or props to PlayerInfo and save them.
 */
package com.belletra.jsbc.pay;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.Toast;

import com.belletra.jsbc.main.StaticInit;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.thirdparty.pay.Fee;
import com.belletra.thirdparty.pay.ItemPayInfo;
import com.belletra.thirdparty.pay.PayConfig;
import com.belletra.thirdparty.pay.PayResult;
import com.belletra.thirdparty.pay.PaySdkFactory;
import com.soomla.BusProvider;
import com.soomla.store.StoreInventory;
import com.soomla.store.events.MarketPurchaseCancelledEvent;
import com.soomla.store.events.MarketPurchaseEvent;
import com.soomla.store.events.MarketPurchaseStartedEvent;
import com.soomla.store.exceptions.InsufficientFundsException;
import com.soomla.store.exceptions.VirtualItemNotFoundException;
import com.squareup.otto.Subscribe;

import java.util.HashMap;

public class Fee_Free extends Fee {
    /**
     * Config from the latest doPay; an event handled before any doPay creates a default one with
     * autoPauseGame set to true.
     */
    private PayConfig configForFree;

    /**
     * Result handler from the latest doPay, passed to onPayFinished for both success and
     * cancellation; it is null if no doPay has run on this instance.
     */
    private PayResult payResultForFree;
    private ItemPayInfo.PayItem mPayItem;

    /**
     * Order id of the latest doPay, used as the order for cancellations.
     */
    private String mOrderId;

    private CarEventHandler mCarEventHandler;
    private Handler mHandler = new Handler();

    public Fee_Free(Activity activity) {
        super(activity);
        // Registers on Soomla's bus so the @Subscribe methods below receive the market purchase
        // events.
        BusProvider.getInstance().register(this);
    }

    @Subscribe
    public void onMarketPurchase(MarketPurchaseEvent marketPurchaseEvent) {

        if (null == configForFree) {
            configForFree = new PayConfig();
            configForFree.autoPauseGame = true;
        }

        String itemId = marketPurchaseEvent.PurchasableVirtualItem.getItemId();

        // The Soomla item id is the numeric pay id, so GOOD_304's "304" becomes 304 here; a
        // non-numeric id would throw NumberFormatException.
        ItemPayInfo.PayItem payItem = mItemPayInfo.getPayInfo(Integer.parseInt(itemId));

        PayResult.PayResultInfo resultInfo = new PayResult.PayResultInfo();

        resultInfo.result = PayResult.Result.SUCCESS;

        onPayFinished(marketPurchaseEvent.Payload, payItem, configForFree, resultInfo, payResultForFree);

        // After any successful purchase, the remove-ads good is also granted while ads_flag, read
        // at startup, is still 0.
        if (StaticInit.ads_flag == 0) {
            try {
                StoreInventory.giveVirtualItem(CarAssets.itemid_111, 1);
            } catch (VirtualItemNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Nothing needs handling when a purchase starts.
     */
    @Subscribe
    public void onMarketPurchaseStarted(MarketPurchaseStartedEvent marketPurchaseStartedEvent) {

    }

    @Subscribe
    public void onMarketPurchaseCancelled(MarketPurchaseCancelledEvent marketPurchaseCancelledEvent) {
        // Do something for userCanceled
        if (null == configForFree) {
            configForFree = new PayConfig();
            configForFree.autoPauseGame = true;
        }
        PayResult.PayResultInfo resultInfo = new PayResult.PayResultInfo();
        resultInfo.result = PayResult.Result.FAILED;
        String itemId = marketPurchaseCancelledEvent.getPurchasableVirtualItem().getItemId();
        ItemPayInfo.PayItem payItem = mItemPayInfo.getPayInfo(Integer.parseInt(itemId));

        // Uses the stored order id, not anything carried by the cancel event.
        onPayFinished(mOrderId, payItem, configForFree, resultInfo, payResultForFree);
    }


    @Override
    public PaySdkFactory.PaySdkType getType() {
        return PaySdkFactory.PaySdkType.FREE;
    }

    /**
     * Starts a market purchase with the order id as Soomla payload, which returns as
     * MarketPurchaseEvent.Payload on success. An unknown item id reports FAILED at once, while
     * InsufficientFundsException is only logged.
     */
    @Override
    protected void doPay(String order, ItemPayInfo.PayItem item, PayConfig config, PayResult handler) {
        mCarEventHandler = new CarEventHandler(mHandler, mActivity);

        configForFree = config;
        payResultForFree = handler;
        mOrderId = order;
        try {
            StoreInventory.buy(String.valueOf(item.itemId), order);

        } catch (VirtualItemNotFoundException e) {
            e.printStackTrace();
            PayResult.PayResultInfo info = new PayResult.PayResultInfo();
            info.result = PayResult.Result.FAILED;
            onPayFinished(order, item, config, info, handler);
        } catch (InsufficientFundsException e) {
            e.printStackTrace();
        }
    }


    private void swapItem() {
        HashMap hm = new HashMap();
        hm.put(0, "406");
        hm.put(1, "304");
        hm.put(2, "306");
        hm.put(3, "308");
        hm.put(4, "102");
        hm.put(5, "105");
        hm.put(6, "106");
        hm.put(7, "401");
        hm.put(8, "5");

    }

    /**
     * Adds gold to the player's money and saves the player data immediately.
     */
    private void giveAward(int gold) {
        PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney() + gold);
        Init.save(mActivity);
    }

    /**
     * Type codes 1 to 5 add missile, mine, defense, speed-up and big props; any other code throws
     * RuntimeException.
     */
    private void addItems(int type, int num) {
        switch (type) {
            case 1:
                PlayerInfo.getInstance().setItemMissile(PlayerInfo.getInstance().getItemMissile() + num);
                break;
            case 2:
                PlayerInfo.getInstance().setItemMine(PlayerInfo.getInstance().getItemMine() + num);
                break;
            case 3:
                PlayerInfo.getInstance().setItemDefense(PlayerInfo.getInstance().getItemDefense() + num);
                break;
            case 4:
                PlayerInfo.getInstance().setItemSpeedUp(PlayerInfo.getInstance().getItemSpeedUp() + num);
                break;
            case 5:
                PlayerInfo.getInstance().setItemBig(PlayerInfo.getInstance().getItemBig() + num);
                break;
            default:
                throw new RuntimeException("错误的道具类型：" + type);
        }
    }

    /**
     * Grants 5 each of prop types 5, 1 and 2, 1,280,000 coins and car 2, and saves. It then
     * commits a name string to the private "setting" preferences.
     */
    public void FirstPackage() {
        addItems(5, 5);
        addItems(1, 5);
        addItems(2, 5);
        giveAward(1280000);
        PlayerInfo.getInstance().car.add(Integer.valueOf(2));
        Init.save(mActivity);

        SharedPreferences setting = mActivity.getSharedPreferences("setting", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putString("name", "asd");

        editor.commit();
    }

    /**
     * Adds 3,000,000 coins; GoldEight and GoldTwentyFour below add 8,000,000 and 24,000,000 the
     * same way.
     */
    public void GoldThree() {
        giveAward(3000000);
        Init.save(mActivity);
    }

    public void GoldEight() {
        giveAward(8000000);
        Init.save(mActivity);
    }

    public void GoldTwentyFour() {
        giveAward(24000000);
        Init.save(mActivity);
    }

    /**
     * Appends car id 1 to the player's cars and saves; KeNiSaiGe and BuJiaDi do the same with ids
     * 4 and 5.
     */
    public void BaoMa() {
        PlayerInfo.getInstance().car.add(Integer.valueOf(1));
        Init.save(mActivity);
    }

    public void KeNiSaiGe() {
        PlayerInfo.getInstance().car.add(Integer.valueOf(4));
        Init.save(mActivity);
    }

    public void BuJiaDi() {
        PlayerInfo.getInstance().car.add(Integer.valueOf(5));
        Init.save(mActivity);
    }

    /**
     * Grants 2 props of type 5, 12 each of types 1 to 4, and 11,000,000 coins.
     */
    public void ItemPackage() {
        addItems(5, 2);
        addItems(1, 12);
        addItems(2, 12);
        addItems(3, 12);
        addItems(4, 12);
        giveAward(11000000);
        Init.save(mActivity);
    }

    /**
     * Adds 30 cups to the player's total and saves.
     */
    public void CupThreee() {
        PlayerInfo.getInstance().setCup(PlayerInfo.getInstance().getCup() + 30);
        Init.save(mActivity);
    }

    /**
     * Maps a numeric item id to its reward; for example, 306 runs GoldEight for 8,000,000 coins
     * and 106 adds car 5. Ids with no case, such as 7, 10, 6 or 111, only show a short
     * network-error toast.
     */
    public void handleResult(int result) {
        switch (result) {
            case 304:
                GoldThree();
                break;
            case 306:
                GoldEight();
                break;
            case 308:
                GoldTwentyFour();
                break;
            case 401:
                CupThreee();
                break;
            case 406:
                FirstPackage();
                break;
            case 102:
                BaoMa();
                break;
            case 105:
                KeNiSaiGe();
                break;
            case 106:
                BuJiaDi();
                break;
            case 5:
                ItemPackage();
                break;
            default:
                Toast.makeText(mActivity, "网络异常, 请稍候再试", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
