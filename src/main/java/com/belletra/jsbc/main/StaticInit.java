/*
 * Runs the game's one-time startup from the first Activity. It sets up ads, crash handling,
 * constants and skills, and saved data, then reporting, audio, payments and persistence. After
 * that it reads maps, cars and the shop, creates the user record and applies the runtime config.
 * It ends by reading the remove-ads balance into ads_flag. The mHasInited flag is set only after
 * every step finishes, so an exception part-way leaves it false and a later call starts again from
 * the top. The order matters: saved data is loaded before the report and audio steps read
 * PlayerInfo, and the store is set up inside initPaySystem before StoreInventory is queried.
 */
package com.belletra.jsbc.main;

import android.app.Activity;
import android.content.Context;

import com.SylaRen.R;
import com.ltad.core.Adunion;
import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.config.Config3D;
import com.belletra.f3d.debug.ExceptionHandler;
import com.belletra.f3d.debug.ZLog;
import com.belletra.jsbc.config.AppConfig;
import com.belletra.jsbc.config.MarketConfig;
import com.belletra.jsbc.config.RuntimeConfig;
import com.belletra.jsbc.constant.Constant;
import com.belletra.jsbc.pay.CarAssets;
import com.belletra.jsbc.pay.GivenForPay;
import com.belletra.jsbc.pay.PaySdkFactoryImpl;
import com.belletra.jsbc.play.data.UserRecord;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.report.ReportHelper;
import com.belletra.jsbc.save.PersisitenceHelper;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.Skill;
import com.belletra.thirdparty.pay.Fee;
import com.belletra.thirdparty.pay.ItemPayInfo;
import com.belletra.thirdparty.pay.PayController;
import com.belletra.thirdparty.pay.PaySdkFactory;
import com.belletra.thirdparty.report.Pay;
import com.belletra.thirdparty.report.Report;
import com.soomla.Soomla;
import com.soomla.SoomlaConfig;
import com.soomla.store.IStoreAssets;
import com.soomla.store.SoomlaStore;
import com.soomla.store.StoreInventory;
import com.soomla.store.billing.google.GooglePlayIabService;
import com.soomla.store.exceptions.VirtualItemNotFoundException;
import com.unity3d.ads.android.UnityAds;

public class StaticInit {

    private static final String LOG_TAG = "StaticInit";
    /**
     * Application context captured by init; initLTAD reads it through PreferenceHelper, so it is
     * assigned before that call.
     */
    private static Context context;

    /**
     * Makes repeated init calls return at once; true only once every startup step has completed.
     */
    private static boolean mHasInited = false;

    private static String soomlaKey = "YOUR_SOOMLA_SECRET";
    private static String base64EncodedPublicKey = "YOUR_GOOGLE_PLAY_PUBLIC_KEY";
    private static String unityAdsId = "YOUR_UNITY_ADS_GAME_ID";

    /**
     * Balance of the remove-ads lifetime good (item 111), read at the end of init; it stays 0 if
     * that item lookup throws. Fee_Free grants the good after a purchase while this is still 0.
     */
    public static int ads_flag = 0;

    public static int[] mBannerPosition = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };

    public static void init(Activity activity) {
        if (mHasInited) {
            return;
        }

        // Must come before initLTAD, which passes this static context rather than the Activity to
        // PreferenceHelper.
        context = activity.getApplicationContext();

        initLTAD(activity);

        // Set before initPaySystem, because initStore copies Config3D.debug into the billing
        // service's test-purchase flag.
        Config3D.debug = false;
        StaticInit.initExecptionHandler(StaticInit.context);

        Constant.init(StaticInit.context);
        //加载技能类型
        Skill.init();

        ZLog.d(LOG_TAG, "开始读取存盘文件");
        // Loads saved player data; initReportSystem and initMusicSystem below read PlayerInfo, so
        // this load has to come first.
        Init.load(StaticInit.context);
        ZLog.d(LOG_TAG, "存盘文件读取完毕");

        StaticInit.initReportSystem(StaticInit.context);
        StaticInit.initMusicSystem(StaticInit.context);
        StaticInit.initPaySystem(activity);
        // 启动存盘服务
        PersisitenceHelper.createSingleton(StaticInit.context, AppConfig.PERSISTENC_TYPE);

        // Installs the crash handler a second time, after pay and persistence setup, so it is the
        // default again at this point; the pay-init listener does the same once the pay SDK
        // reports ready.
        StaticInit.initExecptionHandler(StaticInit.context);

        // 读取地图
        Init.ReadMap(StaticInit.context);
        Init.ReadCar(StaticInit.context);
        Init.readShop(context);
        // 创建并初始化操作记录
        UserRecord.createSingleton(StaticInit.context);
        // 配置运行时
        (new RuntimeConfig()).config(StaticInit.context);

        // Runs after initPaySystem has initialised the Soomla store. If the item is not found, the
        // stack trace is printed, ads_flag keeps its prior value and startup still completes.
        try {
            ads_flag = StoreInventory.getVirtualItemBalance(CarAssets.itemid_111);
        } catch (VirtualItemNotFoundException e) {
            e.printStackTrace();
        }

        mHasInited = true;
    }

    /**
     * Preloads an interstitial ad and starts Unity Ads. The Activity is passed as the ad listener
     * only when it is a BaseActivity, otherwise null. Two ad preference counters are seeded with 0
     * only when absent, so values already stored are kept.
     */
    private static void initLTAD(Activity activity) {
        // 广告初始化
        Adunion.getInstance(activity).preloadInterstitialAd();
        // 比赛进程中的第一个界面不是 BaseActivity，没有广告监听
        UnityAds.init(activity, unityAdsId, activity instanceof BaseActivity ? (BaseActivity) activity : null);

        if (!PreferenceHelper.containValue(context, "ADS_BMW")) {
            PreferenceHelper.setIntValue(context, "ADS_BMW", 0);
        }
        if (!PreferenceHelper.containValue(context, "ADS_KOENIGSEGG")) {
            PreferenceHelper.setIntValue(context, "ADS_KOENIGSEGG", 0);
        }
    }

    private static void initStore(Activity activity) {

        IStoreAssets storeAssets = new CarAssets();

        Soomla.initialize(soomlaKey);

        SoomlaConfig.logDebug = false;

        SoomlaStore.getInstance().initialize(storeAssets);


        // Test purchases are allowed only when Config3D.debug is true; init clears it before this
        // runs.
        GooglePlayIabService.AllowAndroidTestPurchases = Config3D.debug;

        GooglePlayIabService iabService = GooglePlayIabService.getInstance();

        iabService.setPublicKey(base64EncodedPublicKey);
    }

    /**
     * Initialises the store, then creates the Fee singleton with a controller that pauses the game
     * without a menu during payment and resumes it afterwards. It then loads the item pay info and
     * registers the init and request listeners, and finally creates GivenForPay for this Activity.
     */
    private static void initPaySystem(Activity activity) {
        initStore(activity);
        Fee.createSingleton(activity, new PaySdkFactoryImpl(), new PayController() {

            @Override
            public void resumeGame() {
                Handler3D.resumeGame();
            }

            @Override
            public void pauseGame() {
                Handler3D.pauseGameWithoutMenu();
            }
        });
        // 获取计费点信息
        Fee.getSingleton().setPayInfo(Item.getInstance().getPayInfo());

        /*
		 * 设置计费SDK初始化的回调
		 */
        Fee.getSingleton().setOnPayInitListener(new Fee.onPayInitListener() {

            // Called once the pay SDK has initialised; reinstalls the crash handler using that
            // Activity's application context.
            @Override
            public void onPayInit(Activity activity) {
                // reset the exception handler
                StaticInit.initExecptionHandler(activity.getApplicationContext());
            }
        });

        /*
		 * 设置支付订单、支付事件监控监听器
		 */
        Fee.getSingleton().setOnPayRequestListener(new Fee.onPayRequestListener() {

            // Builds an order id from the item's payId and reports the request with its RMB price
            // in CNY, the gold it gives and the active SDK type. The same id is returned and used
            // as the order for the payment.
            @Override
            public String onPayRequest(ItemPayInfo.PayItem item) {
                String order = Pay.createOrderId(item.payId);
                PaySdkFactory.PaySdkType sdkType = Fee.getSingleton().getType();
                Report.pay.onPayRequest(order, item.name, item.priceRmb, "CNY", item.giveGold, String.valueOf(sdkType));
                return order;
            }

        });

        GivenForPay.createSingleton(activity);
    }

    /**
     * Each call builds a new ExceptionHandler and makes it the process-wide default, replacing the
     * handler that was default before.
     */
    public static void initExecptionHandler(Context context) {
        ExceptionHandler crashHandler = new ExceptionHandler(context);
        crashHandler.setCallBack(new UncaughtExceptionCallBack());
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    /**
     * Creates both audio singletons. If the saved settings have voice off, sound effects are
     * disabled and music is stopped and disabled before the sound resources load.
     */
    private static void initMusicSystem(Context context) {
        SoundPlayer.createSingleton(context);
        AudioPlayer.createSingleton(context);
        if (!PlayerInfo.getInstance().isVoiceEnable) {
            SoundPlayer.getSingleton().disableSound();
            AudioPlayer.getSingleton().stop();
            AudioPlayer.getSingleton().disable();
        }
        //加载资源
        loadMusicRes();
    }

    /**
     * Copies the new-player gift and guide flags into ReportHelper; a flag that is already true is
     * never set back to false here.
     */
    private static void initReportParams() {
        if (PlayerInfo.getInstance().mNewPlayerGift) {
            ReportHelper.isNewPlayer = true;
        }

        if (PlayerInfo.getInstance().Guide) {
            ReportHelper.isFirstRace = true;
        }

    }

    /**
     * Starts reporting with the market's configured report SDK, then sets the report flags from
     * the loaded player data.
     */
    private static void initReportSystem(Context context) {
        String partenerId = "YOUR_REPORT_PARTNER_ID";
        String appId = "YOUR_REPORT_APP_ID";
        Report.init(context, MarketConfig.REPORT_SDK, appId, partenerId);
        initReportParams();
    }

    /**
     * 加载声音资源
     */
    private static void loadMusicRes() {
        // Each sound is added only if SoundPlayer does not already hold it, so repeated calls add
        // no duplicates.
        if (!SoundPlayer.getSingleton().hasSound(R.raw.scroller_2d)) {
            SoundPlayer.getSingleton().addSound(R.raw.scroller_2d);
        }
        if (!SoundPlayer.getSingleton().hasSound(R.raw.sound_enhance)) {
            SoundPlayer.getSingleton().addSound(R.raw.sound_enhance);
        }
        if (!SoundPlayer.getSingleton().hasSound(R.raw.btn_voice)) {
            SoundPlayer.getSingleton().addSound(R.raw.btn_voice);
        }
        if (!SoundPlayer.getSingleton().hasSound(R.raw.main_begin_voice)) {
            SoundPlayer.getSingleton().addSound(R.raw.main_begin_voice);
        }
        if (!SoundPlayer.getSingleton().hasSound(R.raw.strengh_success)) {
            SoundPlayer.getSingleton().addSound(R.raw.strengh_success);
        }
    }


}
