/*
 * Runs the redeem-code screen, where the player types a code and receives in-game rewards. go()
 * checks a failure counter and lockout time kept in the "tries" SharedPreferences, then checks the
 * code's length. It then starts getExchangeThread, which asks ExchangeService for a numeric result
 * in the background. handleResult maps that number to a reward, written into the PlayerInfo
 * singleton and persisted with Init.save. Most results then go to hadbuy, which closes the screen,
 * clears the counter and reports the code as used. isLoading, enteredCode and buyOK are shared
 * across these steps.
 */
package com.belletra.jsbc.view2d.selectcar;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.SylaRen.R;
import com.belletra.f3d.debug.ZLog;
import com.belletra.gui.customview.ImageButton2;
import com.belletra.jsbc.exchange.ExchangeService;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.view2d.dialog.MyDialog3Button;
import com.belletra.jsbc.view2d.dialog.MyDialog3ButtonText;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

public class FirstCharge extends Activity {

    private MyDialog3ButtonText buyOK;
    private Context context;
    private Activity mActivity;
    private ImageButton2 exchange_Button1;
    private EditText exchange_text;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_charge_package);
        exchange_text = (EditText) findViewById(R.id.exchange_text);
    }

    public void exchangeclose(View view) {
        Init.DontPauseBGMusic = true;
        finish();
    }

    public void back(View view) {
        Init.DontPauseBGMusic = true;
        finish();
    }

    private static final int MAX_RETRY = 3;
    /**
     * 30 * 60 * 1000 = 1,800,000 ms.
     */
    private static final long RETRY_INTERVAL = 30 * 60 * 1000; // 30 mins.
    private static final String PREF_NAME = "tries";
    /**
     * getExchangeThread sets this in onPreExecute and clears it in onPostExecute, so taps on go()
     * while a lookup runs do nothing.
     */
    protected boolean isLoading = false;
    private static int CODE_NOT_FOUND = 0;
    private static int CODE_OK = 1;
    private static int CODE_USED = 2;

    /**
     * Sent as the first argument to getExchangeResult and setExchangeCodeUsed. It starts as null
     * and this class never assigns it.
     */
    private String APP_TYPE = null;

    private String currCode = null;

    public void go(View v) {

        boolean canTry = false;
        // Captured before the isLoading check, so even an ignored tap overwrites the code that
        // hadbuy later reports.
        this.enteredCode = exchange_text.getText().toString();
        if (!isLoading) {
            // With fewer than MAX_RETRY (3) recorded failures, the code is tried without any time
            // check.
            if (getTryTimes() < MAX_RETRY) {
                canTry = true;
            } else {
                long lastTime = getLastTryTime();
                long currTime = System.currentTimeMillis();
                // A stored -1 means no lockout has started, so the first blocked tap starts the 30
                // minutes. Example: TryTimes 3 and LastTryTime -1, tap at time T: T is stored, the
                // difference is 0, so the tap is refused.
                if (lastTime < 0) {
                    lastTime = System.currentTimeMillis();
                    setLastTryTime(lastTime);
                }
                // Strictly more than 1,800,000 ms must pass. Both values are then reset, so the
                // next three failures are counted afresh.
                if (currTime - lastTime > RETRY_INTERVAL) {
                    canTry = true;
                    setTryTimes(0);
                    setLastTryTime(-1);
                } else {
                    // The dialog's right button also closes this activity.
                    showBuySuccessDialog("连续输入错误3次, 30分钟后再试!");
                    mIsShowing = false;
                }
            }
        }
        if (canTry) {
            ZLog.d("cd", "askdfjsaldfjlkj2");
            String code = exchange_text.getText().toString();

            // check length
            if (code.length() != CODE_LENGTH) {
                showNotify("兑换码无效, 请重新输入兑换码.");
                increaseTryTimes();
                return;
            }
            currCode = code;
            // do async task here.
            new getExchangeThread().execute(new String[]{APP_TYPE, code});
        }

    }

    private String codetype;
    private String enteredCode;

    /**
     * Adds num to one item counter on PlayerInfo without saving, so callers save afterwards.
     * Callers pass literal ids 1 to 5, which must equal the Item constants; any other id throws.
     */
    private void addItems(int id, int num) {
        switch (id) {
            case Item.MISSILE:
                PlayerInfo.getInstance().setItemMissile(
                        PlayerInfo.getInstance().getItemMissile() + num);
                break;
            case Item.MINE:
                PlayerInfo.getInstance().setItemMine(
                        PlayerInfo.getInstance().getItemMine() + num);
                break;
            case Item.DEFENSE:
                PlayerInfo
                        .getInstance()
                        .setItemDefense(
                                PlayerInfo.getInstance().getItemDefense() + num);
                break;
            case Item.SPEED_UP:
                PlayerInfo
                        .getInstance()
                        .setItemSpeedUp(
                                PlayerInfo.getInstance().getItemSpeedUp() + num);
                break;
            case Item.BIG_BOMB:
                PlayerInfo.getInstance().setItemBig(
                        PlayerInfo.getInstance().getItemBig() + num);
                break;

            default:
                throw new RuntimeException("错误的道具类型：" + id);
        }
    }

    private int getTryTimes() {
        Log.i("test", "getTryTimes");
        // A missing key reads as 0 failures.
        SharedPreferences pref = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        int tries = pref.getInt("TryTimes", 0);
        return tries;
    }

    private long getLastTryTime() {
        SharedPreferences pref = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // -1 marks that no lockout has started.
        long lastTime = pref.getLong("LastTryTime", -1);
        return lastTime;
    }

    private void setLastTryTime(long time) {
        SharedPreferences pref = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // commit() writes synchronously, so go() reads the new value on the next tap.
        pref.edit().putLong("LastTryTime", time).commit();
    }

    private void setTryTimes(int times) {
        SharedPreferences pref = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        pref.edit().putInt("TryTimes", times).commit();
    }

    private void showNotify(String msgToShow) {
        Toast.makeText(FirstCharge.this, msgToShow, Toast.LENGTH_SHORT).show();
    }

    private void increaseTryTimes() {
        int times = getTryTimes();
        times++;
        setTryTimes(times);
    }

    private boolean mIsShowing;

    /**
     * Each call builds a new dialog and replaces buyOK. For results 8 and 9, handleResult attaches
     * its dismiss listener to this latest dialog.
     */
    private void showBuySuccessDialog(final String msg) {
        buyOK = new MyDialog3ButtonText(FirstCharge.this);
        buyOK.setOnClickListener(MyDialog3Button.Button.RIGHT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyOK.dismiss();
                FirstCharge.this.finish();
            }
        });
        buyOK.setText(msg);
        ImageView okButton = (ImageView) buyOK
                .findViewById(R.id.dialog_right_button);

        buyOK.show();
    }

    private final int CODE_LENGTH = 5;

    /**
     * Gold is 1,270,000 + 10,000 = 1,280,000, plus 5 each of item ids 5, 1 and 2, and car id 2.
     * giveAward already saves, and the method saves again after the car is added.
     */
    public void FirstPackage() {// 新手大礼包
        addItems(5, 5);
        addItems(1, 5);
        addItems(2, 5);
        giveAward(1270000 + 10000);
        PlayerInfo.getInstance().car.add(2);
        Init.save(FirstCharge.this);
    }

    /**
     * Adds car id 1 and 1,000,000 gold.
     */
    public void BaoMa() {// 宝马车兑换
        PlayerInfo.getInstance().car.add(1);
        giveAward(1000000);
        Init.save(FirstCharge.this);
    }

    public void CupThreee() {// 30点赏金
        PlayerInfo.getInstance().setCup(PlayerInfo.getInstance().getCup() + 30);
        Init.save(FirstCharge.this);
    }

    public void GoldThree() {// 300w金币
        giveAward(3000000);
        Init.save(FirstCharge.this);
    }

    /**
     * Adds 8,000,000 gold and 6 of each item id 1 to 5.
     */
    public void GoldEight() {// 800w金币
        giveAward(8000000);
        addItems(5, 6);
        addItems(1, 6);
        addItems(2, 6);
        addItems(3, 6);
        addItems(4, 6);
        Init.save(FirstCharge.this);
    }

    /**
     * Adds 24,000,000 gold and 18 of each item id 1 to 5.
     */
    public void GoldTwentyFour() {// 2400W金币
        giveAward(24000000);
        addItems(5, 18);
        addItems(1, 18);
        addItems(2, 18);
        addItems(3, 18);
        addItems(4, 18);
        Init.save(FirstCharge.this);
    }

    /**
     * Item id 5 gets 2 and ids 1 to 4 get 12 each, plus 11,000,000 gold.
     */
    public void ItemPackage() {// 道具包
        addItems(5, 2);
        addItems(1, 12);
        addItems(2, 12);
        addItems(3, 12);
        addItems(4, 12);
        giveAward(11000000);
        Init.save(FirstCharge.this);
    }

    public void KeNiSaiGe() {
        PlayerInfo.getInstance().car.add(4);
        Init.save(FirstCharge.this);
    }

    public void BuJiaDi() {
        PlayerInfo.getInstance().car.add(5);
        Init.save(FirstCharge.this);
    }

    /**
     * Calls Util.updateMapTime, not this class's static method, for maps 6, 10 and 2 with mode 1
     * and time 0.
     */
    public void MenPiao() {
        Util.updateMapTime(6, 1, 0);
        Util.updateMapTime(10, 1, 0);
        Util.updateMapTime(2, 1, 0);
        Init.save(FirstCharge.this);
    }

    /**
     * Scans the player's maps for the first one with mapId and sets the time on its model at index
     * mode - 1, so mode 1 means index 0. If no map matches, nothing changes.
     */
    public static void updateMapTime(int mapId, int mode, long time) {

        for (int i = 0; i < PlayerInfo.getInstance().map.size(); i++) {
            if (PlayerInfo.getInstance().map.get(i).getMapid() == mapId) {
                PlayerInfo.getInstance().map.get(i).getModelList().get(mode - 1).setTime(time);
                break;
            }
        }
    }

    /**
     * Maps the server result to a reward. 0 means the code was not found and counts as a failed
     * try. Values 1 to 12 grant rewards, then hadbuy marks the code used and resets the tries (for 8
     * and 9 once their success dialog is closed).
     * Anything else, including other failure codes, shows the network error dialog and is not
     * counted as a try.
     */
    public void handleResult(int result) {
        switch (result) {
            // No message is shown and the screen stays open for another try.
            case 0:
                increaseTryTimes();
                break;
            case 1:// 新手大礼包
                FirstPackage();
                break;
            case 2:// 宝马车
                BaoMa();
                break;
            case 3:// 30点赏金
                CupThreee();
                break;
            case 4:// 300w游戏币
                GoldThree();
                break;
            case 5:// 800w游戏币
                GoldEight();
                break;
            case 6:// 2400w游戏币
                GoldTwentyFour();
                break;
            case 7:// 道具包
                ItemPackage();
                break;
            case 8:// 加时（道具）
                // The item is saved before the dialog appears, so closing the app at the dialog
                // keeps the reward.
                PlayerInfo.getInstance().setOverTime(PlayerInfo.getInstance().getOverTime() + 1);
                Init.save(FirstCharge.this);
                showBuySuccessDialog("兑换成功, 您已经兑换到加时（道具）");
                break;
            case 9:// 翻倍（道具）
                PlayerInfo.getInstance().setDouble(PlayerInfo.getInstance().getDouble() + 1);
                Init.save(FirstCharge.this);
                showBuySuccessDialog("兑换成功, 您已经兑换到奖励翻倍（道具）");
                break;
            case 10:/** 科尼赛格 **/
                KeNiSaiGe();
                break;
            case 11:/** 堡加地 **/
                BuJiaDi();
                break;
            case 12:/** 门票 **/
                MenPiao();
                break;
            default:
                showBuySuccessDialog("网络异常, 请稍候再试");
                break;
        }
        if (result == 8 || result == 9) {
            // hadbuy closes the screen, so it waits until the success dialog is closed
            buyOK.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    hadbuy();
                }
            });
        } else if (result >= 1 && result <= 12) {
            // For 1 to 7 and 10 to 12, the screen closes right after the reward is saved.
            hadbuy();
        }
    }

    /**
     * Adds gold to the int money total and saves immediately.
     */
    private void giveAward(int gold) {
        PlayerInfo.getInstance().setMoney(
                PlayerInfo.getInstance().getMoney() + gold);
        Init.save(FirstCharge.this);
    }

    /**
     * Resets the failure counter, then reports enteredCode as used on a plain background thread. The
     * report is fire-and-forget and its result is ignored.
     */
    public void hadbuy() {
        // finish() only asks for the activity to close, so the reset and report below still run.
        finish();
        setTryTimes(0);
        mIsShowing = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ExchangeService exchgServ = new ExchangeService();
                // Uses enteredCode, the text read at the start of the last go() call.
                exchgServ.setExchangeCodeUsed(FirstCharge.this.APP_TYPE, FirstCharge.this.enteredCode);
            }
        }).start();

    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker, so
     * handleResult touches the views and PlayerInfo on the UI thread.
     */
    class getExchangeThread extends AsyncTask<String, Void, Integer> {

        @Override
        protected Integer doInBackground(String... params) {
            ExchangeService exchgServ = new ExchangeService();
            return exchgServ.getExchangeResult(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(Integer result) {
            System.out.println("result:" + result);
            FirstCharge.this.handleResult(result);
            // Cleared only after handleResult, so a tap made while the reward is applied is still
            // ignored.
            isLoading = false;
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            isLoading = true;
            super.onPreExecute();
        }
    }

}
