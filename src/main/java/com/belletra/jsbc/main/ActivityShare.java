/*
 * Routes each activity lifecycle callback to logging, reporting, analytics and payment helpers,
 * and tracks whether the app is in the background. BaseActivity calls these static methods from
 * its own lifecycle overrides, so all its subclasses share one pause counter. onCreate and
 * onResume both hand the current activity to the two payment singletons, so they hold the latest
 * created or resumed activity. The two music methods start looping background tracks.
 */
package com.belletra.jsbc.main;

import android.app.Activity;

import com.SylaRen.R;
import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.debug.WLog;
import com.belletra.jsbc.pay.GivenForPay;
import com.belletra.jsbc.report.ReportHelper;
import com.belletra.thirdparty.pay.Fee;
import com.belletra.thirdparty.report.Report;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

public final class ActivityShare {

    /**
     * Starts at 1 so the app counts as backgrounded until the first onResume brings it to 0. Each
     * onPause adds one and each onResume subtracts one; Android pauses the old activity before
     * resuming the next, so a screen switch goes 0, 1, 0.
     */
    private static int mOnPauseCount = 1;

    public static String getActivityName(Activity activity) {
        return activity.getClass().getName();
    }

    public static boolean isAppRunningInBackGround() {
        return mOnPauseCount > 0;
    }

    public static void onCreate(Activity activity) {
        WLog.d(getActivityName(activity) + " onCreate");
        WLog.d("task id: " + activity.getTaskId());

        ReportHelper.setActivityName(activity);
        StaticInit.init(activity);

        // umeng game agent
        UMGameAgent.init(activity);
        Fee.getSingleton().setContext(activity);
        GivenForPay.getSingleton().setContext(activity);
    }

    public static void onDestroy(Activity activity) {
        WLog.d(getActivityName(activity) + " onDestory");
    }

    /**
     * 应用一旦失去焦点，即认为在后台运行
     */
    public static void onPause(Activity activity) {
        WLog.d(getActivityName(activity) + " onPause");

        ReportHelper.playPause(activity);
        Report.base.onPause(activity);
        // mobclickagent
        MobclickAgent.onPause(activity);
        mOnPauseCount++;
    }

    public static void onResume(Activity activity) {
        WLog.d(getActivityName(activity) + " onResume");
        ReportHelper.setActivityName(activity);
        ReportHelper.playBegin(activity);
        Report.base.onResume(activity);

        Report.account.register(activity);
        // The level is read on each resume, so the account report gets the value as it stands when
        // this screen comes to the front.
        int lv = ReportHelper.getPlayerLV();
        WLog.d("set LV: " + lv);
        Report.account.setLv(lv);

        Fee.getSingleton().setContext(activity);
        GivenForPay.getSingleton().setContext(activity);
        
        mOnPauseCount--;
    }

    public static void onStop(Activity activity) {
        WLog.d(getActivityName(activity) + " onStop");
    }

    public static void playBGMusic2D(){
        AudioPlayer.getSingleton().play(R.raw.game_2d, true);
    }

    public static void playBGMusic3D(){
        AudioPlayer.getSingleton().play(R.raw.game_3d, true);
    }
}
