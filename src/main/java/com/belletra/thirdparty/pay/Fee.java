/*
 * Payment front end shared by SDK-specific subclasses, which a factory builds once in
 * createSingleton. pay looks up the item by index, rejects repeat taps and may pause the game. It
 * then asks the request listener for a payId and either calls the subclass doPay or shows a
 * confirm dialog first. Results that go through onPayFinished reach the caller's PayResult, then
 * the success or failure listener and analytics; onPayFinished then clears the paying flag and may
 * resume the game. createSingleton must run before getSingleton, and setPayInfo before pay.
 */
package com.belletra.thirdparty.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.SylaRen.R;
import com.belletra.thirdparty.pay.ItemPayInfo.PayItem;
import com.belletra.thirdparty.pay.PayResult.PayResultInfo;
import com.belletra.thirdparty.pay.PayResult.Result;
import com.belletra.thirdparty.pay.PaySdkFactory.PaySdkType;
import com.belletra.view2d.dialog.MyDialog3Button.Button;
import com.belletra.view2d.dialog.MyDialog3ButtonText;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

public abstract class Fee {
    public static final String LOG_TAG = "pay";
    private static Fee mInstance = null;
    private MyDialog3ButtonText mBuyDialog;
    /**
     * Preferences file "gift_6yuan" holding the "gift6" flag, opened lazily by whichever of
     * createSingleton or onPaySuccess runs first.
     */
    private static SharedPreferences buy_6yuan_gift = null;//gift标识
    public static final int PAY_TYPE_ONE_TIME = 5000;// 一次计费
    public static final int PAY_TYPE_EVERY_TIME = 5001;// 每次都收费
    public static final int PAY_TYPE_EVERY_MONTH = 5002;// 每月收费
    public static final String CURRENCY_TYPE_RMB = "CNY";
    /**
     * Static mirror of the stored "gift6" flag, loaded in createSingleton and set once item 305 is
     * paid.
     */
    public static boolean hasBug6YuanGift = false;//是否已购买6元礼包
    /** 计费失败接口 */
    public interface onPayFailedListener {
        void onPayFailed(String payId, ItemPayInfo.PayItem payItem, PayResult.PayResultInfo info);
    }

    /** 计费初始化接口 */
    public interface onPayInitListener {
        void onPayInit(Activity activity);
    }

    /** 计费请求接口 */
    public interface onPayRequestListener {
        String onPayRequest(ItemPayInfo.PayItem payItem);
    }

    /** 计费成功接口 */
    public interface onPaySuccessListener {
        void onPaySuccess(String payId, ItemPayInfo.PayItem payItem);
    }

    public interface ExitCallBack {
        public void onExit();
    }

    public static void createSingleton(Activity activity,
                                       PaySdkFactory factory, PayController payController) {
        // Repeated calls do nothing while an instance exists; once destroy clears mInstance, a new
        // instance can be built. The controller is stored before make runs, and make throws if the
        // factory returns null.
        if (mInstance == null) {
            mPayController = payController;
            Fee.make(activity, factory);
            mFactory = factory;
            if (buy_6yuan_gift == null)
                buy_6yuan_gift = activity.getSharedPreferences("gift_6yuan", 0);
            hasBug6YuanGift = buy_6yuan_gift.getBoolean("gift6", false);
        }
    }

    public static Fee getSingleton() {
        if (mInstance == null) {
            throw new RuntimeException("should call Fee.createSingleton()first!");
        }
        return mInstance;
    }


    /**
     * 交易防连点器
     */
    private final static long MIN_PAY_INTERVAL_TIME = 2 * 1000 * 1000 * 1000;
    /**
     * Nanosecond timestamp of the last accepted pay; 0 means no pay has happened yet. See
     * payTooOften.
     */
    private long mPayTime = 0;
    /** sdk工厂 */
    private static PaySdkFactory mFactory;
    /** 控制器 */
    private static PayController mPayController;
    /** 计费信息 */
    protected ItemPayInfo mItemPayInfo;
    /** 上下文 */
    protected Activity mActivity;
    /** 计费请求接口 */
    private onPayRequestListener mOnPayRequestListener;
    /** 计费成功接口 */
    private onPaySuccessListener mOnPaySuccessListener;
    /** 计费失败接口 */
    private onPayFailedListener mOnPayFailedListener;
    /** 计费初始化接口 */
    private onPayInitListener mOnPayInitListener;
    /** 调试开关，开启后直接计费成功 */
    private boolean mEnable = false;
    /** 计费中 */
    private boolean mIsPaying;

    protected Fee(Activity activity) {
        mActivity = activity;
    }

    private static void make(Activity activity, PaySdkFactory factory) {
        mInstance = factory.build(activity);
        if (mInstance == null)
            throw new RuntimeException("无法创建Fee实例！");
    }

    /**
     * Clearing the static mInstance makes getSingleton throw until createSingleton runs again. The
     * static factory, controller and gift state are kept.
     */
    protected void destroy() {
        mActivity = null;
        mInstance = null;
    }

    protected abstract void doPay(String payId, PayItem payInfo,
                                  PayConfig payConfig, PayResult payResult);

    /** 取得SDK类型 */
    public abstract PaySdkType getType();

    /**
     * Delegates to the factory with the current activity, so it relies on createSingleton having
     * stored mFactory.
     */
    public final void exit(final ExitCallBack exit) {
        mFactory.exit(mActivity, exit);
    }

    public void disable() {
        mEnable = false;
    }

    public void enable() {
        mEnable = true;
    }

    public boolean isPaying() {
        return mIsPaying;
    }

    /** 计费（用道具索引） */
    public final void pay(int index, PayResult payResult) {
        // Only autoPauseGame is set here; autoResumeGame keeps whatever PayConfig gives it by
        // default.
        PayConfig payConfig = new PayConfig();
        payConfig.autoPauseGame = true;
        pay(payConfig, index, payResult);
    }

    /** 计费（用金币计费） */
    public final void payWithGold(final String payId, final int payItem, final PayResultGold payResultGold) {
        // The dialog shows payId as its message. "buy" runs the gold check in payWithGold(int,
        // ...) with cost and rate passed as 0, and "取消" only closes the dialog.
        // setCancelable(false) stops back presses from closing it.
        AlertDialog. Builder builder  = new  AlertDialog. Builder(mActivity);
        AlertDialog  dlg  = builder.create();
        dlg.setMessage(payId);
        dlg.setButton(AlertDialog.BUTTON_POSITIVE, "buy",  new  DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,  int  which) {
                payWithGold(payItem, 0, 0, payResultGold);
            }
        });
        dlg.setButton(AlertDialog. BUTTON_NEGATIVE, "取消",  new  DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,  int  which) {
                dialog.dismiss();
            }
        });
        dlg.setCancelable(  false );
        dlg.show();
    }

    /** 计费 */
    public final void pay(PayConfig payConfig, int index, PayResult payResult) {
        // The flag is raised before the repeat-tap check, and onPayFinished lowers it again for
        // the early CLICK_TOO_OFTEN return as well as for later results.
        mIsPaying = true;
        if (payTooOften()) {
            PayResultInfo info = new PayResultInfo();
            info.orginResult = null;
            info.result = Result.CLICK_TOO_OFTEN;
            // No item has been looked up yet, so payId and payItem are null here; onPayFailed
            // checks payItem for null.
            onPayFinished(null, null, payConfig, info, payResult);
            return;
        }
        // mItemPayInfo must already be set through setPayInfo. getPayInfo returns null for an
        // index never registered with add, and that is treated as a setup error.
        PayItem payInfo = mItemPayInfo.getPayInfo(index);
        if (payInfo == null)
            throw new RuntimeException("道具未初始化计费数据！ 道具索引：" + index);

        if (payConfig.autoPauseGame) {
            mPayController.pauseGame();
        }

        // The request listener supplies the payId passed on to the SDK; with no listener set, the
        // payId is an empty string.
        String payId = onPayRequest(payInfo);
        if (mEnable) {
            PayResultInfo info = new PayResultInfo();
            info.orginResult = null;
            info.result = Result.SUCCESS;
            onPayFinished(payId, payInfo, payConfig, info, payResult);
        } else {
            // Indexes in this list reach doPay just as the final else does. Only 5, 401, 404, 405
            // and 406 go through a confirm dialog first, each with its own background image.
            if (payInfo.index == 303 || payInfo.index ==6 || payInfo.index ==7 || payInfo.index ==8
                    || payInfo.index ==9 || payInfo.index ==10 || payInfo.index ==102 || payInfo.index ==103
                    || payInfo.index ==104 || payInfo.index ==105 || payInfo.index ==106) {
                mInstance.doPay(payId, payInfo, payConfig, payResult);
            } else if (payInfo.index ==5) {
                mInstance.doShowBuyDialogPay(payId, payInfo, payConfig, payResult, R.drawable.buyitem1,false);
            } else if (payInfo.index ==401) {
                mInstance.doShowBuyDialogPay(payId, payInfo, payConfig, payResult, R.drawable.getcup,false);//获得奖杯
            } else if (payInfo.index ==404) {
                mInstance.doShowBuyDialogPay(payId, payInfo, payConfig, payResult, R.drawable.getoil,false);//获得燃料
            } else if (payInfo.index ==405) {
                mInstance.doShowBuyDialogPay(payId, payInfo, payConfig, payResult, R.drawable.newplayer_gift,false);//新人礼包
            } else if (payInfo.index ==406) {
                // Index 406 uses the variant dialog, and this method sets the buy image on the
                // dialog's right button itself once that call returns.
                mInstance.doShowBuyDialogPay2(payId, payInfo, payConfig, payResult, R.drawable.bg,false);
                ImageView rightButton = (ImageView) mBuyDialog.findViewById(R.id.dialog_right_button);
                rightButton.setBackgroundResource(R.drawable.buy);
            } else {
                mInstance.doPay(payId, payInfo, payConfig, payResult);
            }

        }
    }

    /**
     * Gold purchases skip onPayFinished, so no listeners, analytics or mIsPaying changes happen
     * here, and PayResultGold alone decides success. The item must be registered, because
     * payInfo.payId is read on success.
     */
    public final void payWithGold(int item, int cost, double rate,
                                  PayResultGold payResultGold) {
        final PayItem payInfo = mItemPayInfo.getPayInfo(item);
        if (payResultGold.hasEnoughGold()) {
            payResultGold.paySuccess(payInfo.payId);
        } else {
            PayResultInfo info = new PayResultInfo();
            info.result = Result.FAILED;
            payResultGold.payFail(mActivity, info);
        }
    }

    /**
     * Subclasses see the new activity through onActivityChanged, which does nothing by default.
     */
    public void setContext(Activity activity) {
        mActivity = activity;
        onActivityChanged(mActivity);
    }

    protected void onActivityChanged(Activity activity) {

    }

    /** 设置计费失败接口 */
    public void setOnPayFailedListener(onPayFailedListener listener) {
        mOnPayFailedListener = listener;
    }

    /** 设置计费初始化接口 */
    public void setOnPayInitListener(onPayInitListener listener) {
        mOnPayInitListener = listener;
    }

    /** 设置计费请求接口 */
    public void setOnPayRequestListener(onPayRequestListener listener) {
        mOnPayRequestListener = listener;
    }

    /** 设置计费成功接口 */
    public void setOnPaySuccessListener(onPaySuccessListener listener) {
        mOnPaySuccessListener = listener;
    }

    /** 设置计费信息，每个渠道单独实现 */
    public void setPayInfo(ItemPayInfo itemPayInfo) {
        mItemPayInfo = itemPayInfo;
    }

    /** 计费结束的处理 */
    protected final void onPayFinished(String payId, ItemPayInfo.PayItem payItem,
                                       PayConfig payConfig, PayResultInfo info, PayResult payResult) {
        // Only SUCCESS takes this branch, and CANCEL, FAILED and CLICK_TOO_OFTEN all go to the
        // failure side. payResult may be null, in which case only the listeners and analytics are
        // notified.
        if (info.result == Result.SUCCESS) {
            if (payResult != null)
                payResult.paySuccess(payItem.payId);
            onPaySuccess(payId, payItem);
        } else {
            if (payResult != null)
                payResult.payFail(mActivity, info);
            onPayFailed(payId, payItem, info);
        }
        // The flag is cleared after the callbacks, so isPaying still reads true inside them.
        mIsPaying = false;
        // Resuming depends on autoResumeGame alone, whether or not autoPauseGame paused the game
        // earlier.
        if (payConfig.autoResumeGame) {
            mPayController.resumeGame();
        }
    }

    /** 初始化 */
    protected final void onPayInit(Activity activity) {
        if (mOnPayInitListener != null) {
            mOnPayInitListener.onPayInit(activity);
        }
    }

    /** 计费失败的处理 */
    private final void onPayFailed(String payId, ItemPayInfo.PayItem payItem, PayResultInfo info) {
        if (mOnPayFailedListener != null) {
            mOnPayFailedListener.onPayFailed(payId, payItem, info);
        }

        // The "pay_cancel" event is logged for every non-success result, including FAILED and
        // CLICK_TOO_OFTEN.
        MobclickAgent.onEvent(mActivity, "pay_cancel");
        // 点击过快时没有道具信息
        if (payItem != null) {
            // The USD price is reported with the same arguments the success path uses.
            UMGameAgent.pay(payItem.priceUSD.doubleValue(),
                    payItem.name, 1, 1, 97);
        }
    }

    /** 计费请求处理 */
    private String onPayRequest(ItemPayInfo.PayItem payItem) {
        if (mOnPayRequestListener != null) {
            return mOnPayRequestListener.onPayRequest(payItem);
        }
        return "";
    }

    /** 计费成功的处理 */
    private final void onPaySuccess(String payId, ItemPayInfo.PayItem payItem) {
        if (mOnPaySuccessListener != null) {
            mOnPaySuccessListener.onPaySuccess(payId, payItem);
        }

        // Unlike onPayFailed, this method does not check payItem for null.
        UMGameAgent.pay(payItem.priceUSD.doubleValue(),
                payItem.name, 1, 1, 97);

        // The purchase is written with commit, which writes synchronously, and the static flag is
        // updated at once. createSingleton restores the flag from the same key at startup.
        if (payItem.index == 305) {   //新手6元礼包
            if (buy_6yuan_gift == null)
                buy_6yuan_gift = mActivity.getSharedPreferences("gift_6yuan", 0);
            SharedPreferences.Editor sharedataEditor = buy_6yuan_gift.edit();
            sharedataEditor.putBoolean("gift6", true);
            sharedataEditor.commit();
            hasBug6YuanGift = true;
        }
    }

    /** 防连点处理 */
    private boolean payTooOften() {
        // The first call only records the time. Later calls within 2 s of the last accepted one
        // are rejected without moving the stamp: if a pay is accepted at t=0, a tap at 1.5 s is
        // rejected, and a tap at 2.5 s is accepted and becomes the new stamp.
        boolean ret = false;
        if (mPayTime == 0) {
            mPayTime = System.nanoTime();
        } else {
            long cur = System.nanoTime();
            long sgap = cur - mPayTime;
            if (sgap < MIN_PAY_INTERVAL_TIME) {
                ret = true;
            } else {
                mPayTime = cur;
            }
        }
        return ret;
    }

    /** 错误码转错误信息，默认无实现，由子类重写 */
    public String errorCodeToString(String errorCode) {
        return "";
    }

    private void doShowBuyDialogPay(final String payId, final ItemPayInfo.PayItem payItem, final PayConfig payConfig, final PayResult payResult, int buyPic,boolean txt) {
        // A new dialog is built only when none exists or the last one is closed. While one is
        // showing, the call returns without doing anything, so that tap produces no result
        // callback.
        if(mBuyDialog == null || (mBuyDialog != null && !mBuyDialog.isShowing())) {   //防连点，防连续弹出对话框
            mBuyDialog = new MyDialog3ButtonText(mActivity);
            mBuyDialog.setOnClickListener(Button.RIGHT, new OnClickListener() {
                public void onClick(View v) {
                    // Confirming hands the payment to the subclass SDK, so any result now depends
                    // on that implementation calling onPayFinished.
                    mInstance.doPay(payId, payItem, payConfig, payResult);
                    mBuyDialog.dismiss();
                }
            });
            mBuyDialog.setOnClickListener(Button.LEFT, new OnClickListener() {
                public void onClick(View v) {
                    // Declining is reported as CANCEL with orginResult "dialog" through the normal
                    // finish path, so listeners and resuming are handled the same way as an SDK
                    // result.
                    PayResultInfo info = new PayResultInfo();
                    info.result = Result.CANCEL;
                    info.orginResult = "dialog";
                    onPayFinished(payId, payItem, payConfig, info, payResult);
                    mBuyDialog.dismiss();
                }
            });
            mBuyDialog.setBackground(buyPic);
            // Integer division truncates: a priceRmb of 600 shows 6, and so does 650.
            mBuyDialog.setRMB(payItem.priceRmb/100);
            // pay passes false for txt, so the dialog text is cleared rather than built from the
            // item's HTML description.
            if (txt) {
                Log.i("test", payItem.desc + "");
                mBuyDialog.setText(Html.fromHtml(payItem.desc) + "是否购买？");
            } else {
                mBuyDialog.setText("");
            }
            ImageView rightButton = (ImageView) mBuyDialog.findViewById(R.id.dialog_right_button);
            ImageView image2 = (ImageView) mBuyDialog.findViewById(R.id.dialog_image2);
            ImageView buytxt = (ImageView) mBuyDialog.findViewById(R.id.dialog_title);
            // This variant hides the second image and the title, and it sets the buy image on the
            // right button itself.
            image2.setVisibility(View.INVISIBLE);
            buytxt.setVisibility(View.INVISIBLE);
            rightButton.setBackgroundResource(R.drawable.buy);
            mBuyDialog.show();
        }
    }


    private void doShowBuyDialogPay2(final String payId, final ItemPayInfo.PayItem payItem, final PayConfig payConfig, final PayResult payResult, int buyPic,boolean txt) {
        if(mBuyDialog == null || (mBuyDialog != null && !mBuyDialog.isShowing())) {   //防连点，防连续弹出对话框
            mBuyDialog = new MyDialog3ButtonText(mActivity);
            mBuyDialog.setOnClickListener(Button.RIGHT, new OnClickListener() {
                public void onClick(View v) {
                    mInstance.doPay(payId, payItem, payConfig, payResult);
                    mBuyDialog.dismiss();
                }
            });
            mBuyDialog.setOnClickListener(Button.LEFT, new OnClickListener() {
                public void onClick(View v) {
                    PayResultInfo info = new PayResultInfo();
                    info.result = Result.CANCEL;
                    info.orginResult = "dialog";
                    onPayFinished(payId, payItem, payConfig, info, payResult);
                    mBuyDialog.dismiss();
                }
            });
            mBuyDialog.setBackground(buyPic);
            mBuyDialog.setRMB(payItem.priceRmb/100);
            if (txt) {
                mBuyDialog.setText(Html.fromHtml(payItem.desc) + "是否购买？");
            } else {
                mBuyDialog.setText("");
            }
            ImageView rightButton = (ImageView) mBuyDialog.findViewById(R.id.dialog_right_button);
            ImageView image2 = (ImageView) mBuyDialog.findViewById(R.id.dialog_image2);
            ImageView buytxt = (ImageView) mBuyDialog.findViewById(R.id.dialog_title);
            // Unlike doShowBuyDialogPay, this variant calls setVisibility with 1 on the second
            // image and the title. It leaves the right button image for pay to set.
            image2.setVisibility(1);
            buytxt.setVisibility(1);
            mBuyDialog.show();
        }
    }
}
