/*
 * Builds and drives the end-of-race screen for a normal race. Construction decides win or loss
 * from the ranking, computes the gold prize and credits it at once, inflates the layout and wires
 * its three buttons. showFinish then starts a chain of view animations, each end listener calling
 * the next step: the win/lost image, then for a win the ranking and prize, then the task rows, the
 * bottom bar and, for a win, a gold display that counts up. The count runs on a worker thread that
 * hands each step to the main thread and waits on the GameViewManager.class monitor until that
 * step is drawn. mIsOver is shared by that thread and the buttons, which set it to stop the count.
 */
package com.belletra.jsbc.view2d.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SylaRen.R;
import com.ltad.core.Adunion;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.util.WooUtils;
import com.belletra.gui.customview.RelativeLayout2;
import com.belletra.jsbc.main.StaticInit;
import com.belletra.jsbc.play.CarSpecialAttrbuteSystem;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.util.Handler2D;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.store.StoreBuyGold;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.thirdparty.pay.Fee;
import com.belletra.thirdparty.pay.ItemPayInfo;
import com.belletra.thirdparty.pay.PayConfig;
import com.belletra.thirdparty.pay.PayResult;
import com.belletra.thirdparty.report.Report;

/**
 * 普通赛结束类（胜利和失败） 初始化界面，处理金币
 */
public class FinishNormal {

    /**
     * Inflated by initLayout from the constructor; every view lookup in this class goes through
     * it, so it must exist before any other method runs.
     */
    private ViewGroup mFinishLayout;
    private Activity mActivity;
    /**
     * Race position; baseHandler treats 0 or anything above 3 as a loss and any other value as a
     * win.
     */
    private int mRanking;// 名次
    /**
     * Task ids completed in this race, searched by returnTaskState; it must not be null by the
     * time the task rows are filled.
     */
    private int[] mSuccessFulTaskId;
    private AlertDialog mFeeDialog;
    private boolean mIsWin;
    /**
     * Final prize, already credited to the player in the constructor; the counting display only
     * animates toward it.
     */
    private int mGoldNum;
    /**
     * -1 marks a count that has not started; calcGoldToShow turns it into 0 on the first step and
     * raises it by 888 on each later step.
     */
    private int mGold = -1;// 算出来的当前要显示的金币
    /**
     * Written by the counting callbacks on the main thread and by every button; once true, the
     * counting loop ends after its current step.
     */
    private boolean mIsOver;
    /**
     * Digit count of mGoldNum, built up in finishGoldNum and used by showGold as the number of
     * digit images. It is added to rather than assigned, so resetResult must zero it before the
     * digits are counted again.
     */
    private int mNum;
    private View menu;
    private View again;
    private View third;

    /**
     * All setup runs eagerly through baseHandler, so the gold is saved and the ranking recorded as
     * soon as the object exists, even if showFinish is never called.
     */
    public FinishNormal(Activity activity, int ranking, int[] successfulTaskId) {
        this.mActivity = activity;
        this.mRanking = ranking;
        this.mSuccessFulTaskId = successfulTaskId;
        Log.i("test", "FinishNormal");
        baseHandler();
    }

    /**
     * Reached when the win/lost image animation ends. A win goes on to the ranking animation; a
     * loss skips ranking and prize and goes straight to the task rows.
     */
    public void normalFinish() {
        Log.i("test", "打完了");
        if (mIsWin) {
            // 赢了，播放名次动画
            mFinishLayout.findViewById(R.id.finish_top_content_win).setVisibility(View.VISIBLE);
            showWinAnim();
        } else {
            // 输了，显示失败内容
            mFinishLayout.findViewById(R.id.finish_top_content_lost).setVisibility(View.VISIBLE);
            showLostAnim();
        }
        Log.i("test", "打完了sssss");

    }

    /**
     * 重置成绩
     */
    public void resetResult() {
        // Clearing these three lets finishGoldNum and calcGoldToShow start over; without it mNum
        // would add the new digit count to the old one and mGold would resume from its last value.
        mNum = 0;
        mIsOver = false;
        mGold = -1;
    }

    /**
     * The only entry into the animation chain; the caller must attach the returned root view for
     * the animations to be seen.
     */
    public View showFinish() {
        finishShowWinOrLost();
        // 播放全屏广告
        if (StaticInit.ads_flag == 0)
        {
            Adunion.getInstance(mActivity).closeBannerAd();
            Adunion.getInstance(mActivity).showInterstitialAd(Adunion.IAD_TYPE_GAMEGIFT);
        }
        return mFinishLayout;
    }

    private void addGold() {
        // Adds the prize to the stored money, persists it with Init.save, then reports the reward
        // tagged with the map id.
        PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney() + mGoldNum);
        Init.save(mActivity);
        Report.pay.onReward(mGoldNum, "普通赛" + PlayerInfo.getInstance().MAP_ID + "获得金币");
    }

    private void baseHandler() {
        // A loss for ranking 0 or any ranking above 3; every other value, including 1 to 3, counts
        // as a win.
        if (mRanking == 0||mRanking > 3) {
            mIsWin = false;
        } else {
            mIsWin = true;
        }
        // Order matters: handlerPrize must set mGoldNum before addGold credits it, and initLayout
        // must inflate the layout before initClick looks up the buttons.
        handlerPrize();
        initLayout();
        PlayerInfo.recordRacking(mRanking);
        addGold();
        initClick();
    }

    /**
     * 弹出新手礼包购买界面
     */
    private void buyNewPlayerGift() {
        // Starts payment 406 only after a loss; on success the gold gift result is applied and a
        // toast shown.
        if (!mIsWin) {// 只有失败的时候才显示
            Fee.getSingleton().pay(406, new PayResult() {
                @Override
                public void paySuccess(String code) {
                    new StoreBuyGold.GoldGiftPayResult(mActivity).paySuccess(code);// 购买成功获得的金币礼包
                    Toast.makeText(mActivity, "get gold gift success！", Toast.LENGTH_SHORT).show();
                }
            }); 
        }
    }

    /**
     * One step of the count. The first call shows 0, each later call adds 888, and a value at or
     * past the target is clamped to it and ends the count. For a target of 2000 the steps are 0,
     * 888, 1776, then 2664 clamped to 2000.
     */
    private void calcGoldToShow(int gold) {
        if (mGold == -1) {
            mGold = 0;
        } else {
            mGold += 888;
        }
        if (mGold >= gold) {
            mGold = gold;
            mIsOver = true;
        }
    }

    private void finishBottomAnim() {
        // Sets the third button image, slides the bottom bar in and, only for a win, starts the
        // gold count when the slide ends, so counting begins after the task rows have finished.
        finishInitBottomButton();
        final View v = mFinishLayout.findViewById(R.id.finish_bottom);
        v.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.finish_bottom);
        v.startAnimation(anim);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mIsWin) {
                    goldNumUpdateAnim();
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Picks the image that matches what the third button's listener will do: the next image for a
     * win, the enhance image when shouldGoToEnhancePage holds, the other image otherwise.
     */
    private void finishChangeBottomThirdBG() {
        if (mIsWin) {
            mFinishLayout.findViewById(R.id.finish_third).setBackgroundResource(R.drawable.finish_next);// 如果赢了就显示“下一圈”
        } else {
            if (shouldGoToEnhancePage()) {
                mFinishLayout.findViewById(R.id.finish_third).setBackgroundResource(R.drawable.btnremould);
            } else {
                mFinishLayout.findViewById(R.id.finish_third).setBackgroundResource(R.drawable.btn3_gouche);
            }
        }
    }

    /**
     * 金币从 top_text 弹出，y方向缩放，动画结束后调用 showCenter
     * 只在赢的时候调用
     */
    private void finishGoldAnim1() {
        Log.i("finish", "finishGoldAnim1()");
        final View v = mFinishLayout.findViewById(R.id.finish_top_prize);
        // Builds one placeholder digit image per digit of the prize before the prize view scales
        // in.
        finishGoldNum();
        Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.finish_y_scale);
        v.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.i("VISIBLE", "price");
                // The prize view becomes visible only when its scale animation starts.
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.i("finish", "showCenter()");
                // Moves the chain on to the task rows.
                showCenter();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void finishGoldNum() {
        // Rebuilds the gold row with one zero image per decimal digit of mGoldNum. For 2000 the
        // loop divides down through 200, 20, 2 and 0, so mNum becomes 4 and four images are added;
        // a prize of 0 adds none.
        ViewGroup v = (ViewGroup) mFinishLayout.findViewById(R.id.finish_gold_layout);
        Log.i("test", "removeAllViews");
        v.removeAllViews();
        Log.i("test", "removeAllViews");

        int num = mGoldNum;
        while (num > 0) {
            num = num / 10;
            this.mNum++;
        }

        for (int i = 0; i < this.mNum; i++) {
            ImageView iv = new ImageView(mActivity);
            iv.setBackgroundResource(R.drawable.gold_num_0);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each image after the first gets a -10 left margin so the digits overlap; the first
            // keeps its default layout params.
            lp.setMargins(-10, 0, 0, 0);
            if (i != 0) {
                iv.setLayoutParams(lp);
            }
            Log.i("test", "addView");
            v.addView(iv);
            Log.i("test", "addView");
        }
    }

    private void finishInitBottomButton() {
        finishChangeBottomThirdBG();
    }

    private void finishLightAndStar() {
        // Only a win shows the glow and star, and this runs once the count has reached the target.
        if (mIsWin) {
            mFinishLayout.findViewById(R.id.finish_light_star_layout).setVisibility(View.VISIBLE);
            finishLightAnim();
            finishStarAnim();
        }
    }

    private void finishLightAnim() {
        final View v = mFinishLayout.findViewById(R.id.finish_foguang);
        Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.scale_zero_to_one);
        v.startAnimation(anim);
        // The glow scales in from zero and, when that ends, plays a second animation on the same
        // view.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 显示出来后播放缩放动画
                Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.challenge_enhance);
                v.startAnimation(anim);
                boolean hasBug6YuanGift = Fee.hasBug6YuanGift;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void finishRankingAnim() {
        // Only reached for a win. The text is set from mRanking, and any value other than 1, 2 or
        // 3 throws. The listener is attached before startAnimation; its end plays a sound, shows
        // the top text and starts the prize animation.
        final RelativeLayout2 ranking = (RelativeLayout2) mFinishLayout.findViewById(R.id.ranking);
        ranking.setVisibility(View.VISIBLE);
        TextView rankText = (TextView) mFinishLayout.findViewById(R.id.rankNo);
        switch (mRanking) {
            case 1:
                rankText.setText("NO.1");
                break;
            case 2:
                rankText.setText("NO.2");
                break;
            case 3:
                rankText.setText("NO.3");
                break;
            default:
                throw new RuntimeException("名次错误: " + mRanking);
        }
        Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.finish_ranking);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ranking.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                SoundPlayer.getSingleton().playSound(R.raw.finish_ranking_anim_voice);// 名次排名结束音效
                // 显示胜负文字
                finishTopText();
                // 然后显示金币
                finishGoldAnim1();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ranking.startAnimation(anim);
    }

    private void finishShowWinOrLost() {
        // Sets the image and sound from mIsWin, then animates; the rest of the screen waits for
        // that animation to end.
        final ImageView winOrLostImg = (ImageView) mFinishLayout.findViewById(R.id.win_lost_img);
        if (mIsWin) {
            winOrLostImg.setBackgroundResource(R.drawable.finish_win);
            SoundPlayer.getSingleton().playSound(R.raw.win);// 赢了音效
            PlayerInfo.getInstance().getBuyNewPlayerGift();
        } else {
            winOrLostImg.setBackgroundResource(R.drawable.finish_lost);// 输了 lost
            SoundPlayer.getSingleton().playSound(R.raw.lost);
        }

        finishWinOrLostAnimation(winOrLostImg);
    }

    private void finishStarAnim() {
        SoundPlayer.getSingleton().playSound(R.raw.finish_star_anim_voice);
        // 中间星动画
        final View centerStar = mFinishLayout.findViewById(R.id.finish_star);
        centerStar.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.finish_star);
        // The star stays visible for one animation and is hidden again when it ends.
        centerStar.startAnimation(anim);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                centerStar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void finishTopText() {// topText出现
        // Only swaps the image and shows it; it has no animation of its own.
        final ImageView topText = (ImageView) mFinishLayout.findViewById(R.id.finish_top_text);
        if (mIsWin) {
            topText.setBackgroundResource(R.drawable.txt_succeed);
        } else {
            topText.setBackgroundResource(R.drawable.txt_defeat);
        }
        topText.setVisibility(View.VISIBLE);
        Log.i("finish", "出现了topText");
    }

    private void finishWinOrLostAnimation(final View winOrLostImg) {
        // On end the image is hidden, then normalFinish continues the chain for both outcomes.
        Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.win_lost);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                winOrLostImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                winOrLostImg.setVisibility(View.GONE);
                normalFinish();// 赢了和输了都调用normalFinish
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        winOrLostImg.startAnimation(anim);
    }

    /**
     * 取 totalNum 从低位数起第 i 位的数字
     * 
     * @param i
     *            第几个数
     * @param totalNum
     *            要显示的金币数
     * @return 该位上的数字
     */
    private int getValue(int i, int totalNum) {
        // Divides by 10 to the power i as a double, truncates and keeps the last digit: for 1776
        // and i of 2, 1776 / 100 is 17.76, truncated to 17, giving 7.
        return (int) (totalNum / Math.pow(10, i)) % 10;
    }

    private void goldNumUpdateAnim() {
        // Starts the looping prize sound, then counts on a new thread. Each pass computes the next
        // value, posts a runnable to the main thread and waits on GameViewManager.class. The
        // runnable needs that same monitor, so it can only run once the worker is inside wait, and
        // its notifyAll wakes the worker for the next step.
        SoundPlayer.getSingleton().playSound(R.raw.finish_prize_anim_voice, true);
        final int gold = mGoldNum; 
        
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The loop ends after the step that reached the target or after a button set
                // mIsOver; the only pause between steps is the wait for the draw.
                while (!isOver()) {
                    calcGoldToShow(gold);
                    synchronized (GameViewManager.class) {
                        WooUtils.mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (GameViewManager.class) {
                                    // Redraws mNum digit images from the current mGold.
                                    showGold(mNum);
                                    GameViewManager.class.notifyAll();
                                    // The value has reached the target on this step, so the glow,
                                    // star and multiplier badge are shown here and nowhere else.
                                    if (mGold == gold) {
                                        mIsOver = true;
                                        finishLightAndStar();
                                        updateGoldMultiplier();// 更新加倍
                                    }
                                    // The looping prize sound started in goldNumUpdateAnim is
                                    // stopped when the counting ends, or a button ended it.
                                    if (mIsOver) {
                                        SoundPlayer.getSingleton().stopSound(R.raw.finish_prize_anim_voice);
                                    }
                                }
                            }
                        });
                        try {
                            GameViewManager.class.wait();
                            Log.i("test", "GameViewManager.class.wait();");
                        } catch (InterruptedException e) {
                            // An interrupt is only logged, and the loop goes on to the next step.
                            e.printStackTrace();
                            Log.i("test", "sssssssssssssssssssss报错");
                        }
                    }
                }
            }
        }).start();
    }

    private void handlerPrize() {
        // The base reward is looked up by map, map index and ranking, passed through bless, and
        // then doubled when getBuyNewPlayerGift is above 0: if bless returns 1000 and the gift is
        // owned, the prize is 2000.
        mGoldNum = Util.getMapReward(PlayerInfo.getInstance().MAP_ID,  PlayerInfo.getInstance().MAP_ID_INDEX , mRanking);
        mGoldNum = CarSpecialAttrbuteSystem.bless(mGoldNum);
        boolean is = PlayerInfo.getInstance().getBuyNewPlayerGift() > 0;
        if (is) {
            mGoldNum = mGoldNum * 2;
        }
    }

    private void initClick() {
        // Each button first sets mIsOver so that a running count stops, and clears the car effect
        // with ClearMiracle, before it sends a message code to the main handler.
        menu = mFinishLayout.findViewById(R.id.finish_menu);
        again = mFinishLayout.findViewById(R.id.finish_again);
        third = mFinishLayout.findViewById(R.id.finish_third);

        menu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mIsOver = true;
                        CarSpecialAttrbuteSystem.ClearMiracle();
                        // Without a car for CAR_ID the menu button sends 3405; with one it sends
                        // 3403.
                        boolean isHasNormalCar = Util.hasCar(PlayerInfo.getInstance().CAR_ID);
                        if (!isHasNormalCar) {
                            WooUtils.mainThreadHandler.sendEmptyMessage(3405);// 购买新车
                        } else {
                            WooUtils.mainThreadHandler.sendEmptyMessage(3403);// 重新选择赛道
                        }

                    }
                });
        again.setOnClickListener(new View.OnClickListener() {// 再来一次
                    @Override
                    public void onClick(View v) {
                        mIsOver = true;
                        CarSpecialAttrbuteSystem.ClearMiracle();
                        // Refreshes the item count, removes this finish view and shows the game
                        // view before posting 3402.
                        Handler2D.updateItemNum(Item.BIG_BOMB);
                        GameViewManager.getInstance().clearFinishView();// 清除当前的界面
                        GameViewManager.getInstance().show();
                        WooUtils.mainThreadHandler.sendEmptyMessage(3402);// 再来一次
                    }
                });
        third.setOnClickListener(new View.OnClickListener() {// 如果赢了就显示“下一圈”,输了就下车
                    @Override
                    public void onClick(View v) {
                        mIsOver = true;
                        CarSpecialAttrbuteSystem.ClearMiracle();
                        boolean isHasNormalCar = Util.hasCar(PlayerInfo.getInstance().CAR_ID);
                        // A win as baseHandler counts it (ranking 1 to 3), so ranking 0 takes the
                        // loss path that the button's image shows.
                        if (mIsWin && isHasNormalCar) {// 赢了进入下一圈
                            GameViewManager.getInstance().clearFinishView();// 清除当前的界面
                            WooUtils.mainThreadHandler.sendEmptyMessage(3406);
                        } else {// 输了或者没车,先买车
                            // Without a car, the buy code 3405 comes before every other choice; a
                            // loss with a car sends 3404 only when shouldGoToEnhancePage holds,
                            // otherwise 3405.
                            if (!isHasNormalCar) {// 没车了就显示carview去购买
                                WooUtils.mainThreadHandler.sendEmptyMessage(3405);
                            } else {
                                if (shouldGoToEnhancePage()) {// 输了
                                    WooUtils.mainThreadHandler.sendEmptyMessage(3404);// 跳转到升级界面
                                } else {
                                    WooUtils.mainThreadHandler.sendEmptyMessage(3405);
                                }
                            }
                        }

                    }
                });
    }

    private void initLayout() {
        LayoutInflater li = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the view stays detached until the caller adds the root
        // returned by showFinish.
        mFinishLayout = (ViewGroup) li.inflate(R.layout.finish_normal, null);
    }

    private boolean isOver() {
        // Polled by the counting thread between steps.
        return mIsOver;
    }

    /**
     * 分三种状态: 1.该任务是本局完成的 2.该任务之前已经完成 0.该任务未完成
     * 
     * @param taskId
     * @return 任务状态
     */
    private int returnTaskState(int taskId) {
        // This race's completions are checked first, so a task finished now reports 1 even if Util
        // also records it as done.
        for (int i = 0; i < mSuccessFulTaskId.length; i++) {
            if (mSuccessFulTaskId[i] == taskId) {
                return 1;
            }
        }
        if (Util.checkTheTaskIsSuccess( PlayerInfo.getInstance().MAP_ID, PlayerInfo.getInstance().MAP_ID_INDEX,taskId)) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * top_layout 动画之后调用的方法
     */
    private void showCenter() {
        // Shows the task area and starts the three row animations.
        mFinishLayout.findViewById(R.id.finish_center).setVisibility(View.VISIBLE);
        showTaskAnim();
    }

    /**
     * 按位显示当前金币数
     * 
     * @param num
     *            位数
     */
    private void showGold(int num) {
        // Writes digit i of mGold, counted from the lowest, to child num - 1 - i, so the lowest
        // digit lands in the rightmost image: for mGold 1776 and num 4, child 3 gets 6 and child 0
        // gets 1. num must not exceed the children created by finishGoldNum.
        ViewGroup v = (ViewGroup) mFinishLayout.findViewById(R.id.finish_gold_layout);
        for (int i = 0; i < num; i++) {
            View childView = v.getChildAt(num - 1 - i);
            int value = getValue(i, mGold);
            childView.setBackgroundResource(Util.numToImgGold(value));
        }
    }

    /**
     * 输了的动画
     */
    private void showLostAnim() {
        // A loss hides the ranking and goes straight to the task area, with no prize and no count.
        mFinishLayout.findViewById(R.id.ranking).setVisibility(View.INVISIBLE);
        mFinishLayout.findViewById(R.id.finish_top_content_lost).setVisibility(View.VISIBLE);
        // 显示中间任务栏
        showCenter();
    }

    private void showTaskAnim() {
        // All three rows are filled first, then their animations start together; only the third
        // row's end callback moves on to the bottom bar.
        updateTaskDate(1);
        updateTaskDate(2);
        updateTaskDate(3);
        final View taskLayout[] = new View[3];
        taskLayout[0] = mFinishLayout.findViewById(R.id.finish_task1_layout);
        taskLayout[1] = mFinishLayout.findViewById(R.id.finish_task2_layout);
        taskLayout[2] = mFinishLayout.findViewById(R.id.finish_task3_layout);
        for (int i = 0; i < taskLayout.length; i++) {
            Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.finish_y_scale);
            final int index = i;
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    taskLayout[index].setVisibility(View.VISIBLE);
                    SoundPlayer.getSingleton().playSound(R.raw.finish_task_anim);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (index == taskLayout.length - 1) {
                        finishBottomAnim();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            taskLayout[i].startAnimation(anim);
        }
    }

    private void showWinAnim() {
        // 胜利动画调用 赢了
        finishRankingAnim();
    }

    @SuppressLint("ResourceAsColor")
    private void updateTaskDate(int i) {// 1.2.3任务
        // Looks up the six views of row i and its state, then fills them by state. State 0 hides
        // the flag and shows the prize with the second line background; state 1 keeps the flag and
        // shows the prize; state 2 grays the text and hides the cup area. A row outside 1 to 3, or
        // an unknown state, throws.
        int state = -1;
        TextView des;
        TextView num;
        View img;
        View cup;
        ViewGroup cupLayout;
        View lineBg;
        switch (i) {
            case 1:
                des = (TextView) mFinishLayout.findViewById(R.id.finish_task1_des);
                num = (TextView) mFinishLayout.findViewById(R.id.finish_task1_num);
                img = mFinishLayout.findViewById(R.id.finish_task1_flag);
                cup = mFinishLayout.findViewById(R.id.finish_task1_cup);
                cupLayout = (ViewGroup) mFinishLayout.findViewById(R.id.finish_task1_cup_layout);
                lineBg = mFinishLayout.findViewById(R.id.finish_task1_line_bg);
                state = returnTaskState(1);
                break;
            case 2:
                des = (TextView) mFinishLayout.findViewById(R.id.finish_task2_des);
                num = (TextView) mFinishLayout.findViewById(R.id.finish_task2_num);
                img = mFinishLayout.findViewById(R.id.finish_task2_flag);
                cup = mFinishLayout.findViewById(R.id.finish_task2_cup);
                cupLayout = (ViewGroup) mFinishLayout.findViewById(R.id.finish_task2_cup_layout);
                lineBg = mFinishLayout.findViewById(R.id.finish_task2_line_bg);
                state = returnTaskState(2);
                break;
            case 3:
                des = (TextView) mFinishLayout.findViewById(R.id.finish_task3_des);
                num = (TextView) mFinishLayout.findViewById(R.id.finish_task3_num);
                img = mFinishLayout.findViewById(R.id.finish_task3_flag);
                cup = mFinishLayout.findViewById(R.id.finish_task3_cup);
                cupLayout = (ViewGroup) mFinishLayout.findViewById(R.id.finish_task3_cup_layout);
                lineBg = mFinishLayout.findViewById(R.id.finish_task3_line_bg);
                state = returnTaskState(3);
                break;
            default:
                throw new RuntimeException("this is error state=" + state);
        }
        switch (state) {
            case 0:// 该任务未完成
                des.setText(Util.getTaskDes(PlayerInfo.getInstance().MAP_ID, PlayerInfo.getInstance().MAP_ID_INDEX, i));
                img.setBackgroundResource(R.drawable.img5);
                img.setVisibility(View.INVISIBLE);
                cup.setBackgroundResource(R.drawable.imgcup);
                num.setText(Util.getTaskPrize( PlayerInfo.getInstance().MAP_ID,PlayerInfo.getInstance().MAP_ID_INDEX, i) + "");
                lineBg.setBackgroundResource(R.drawable.finish_center_line_bg2);
                break;
            case 1:// 该任务是本局完成的
                des.setText(Util.getTaskDes( PlayerInfo.getInstance().MAP_ID,PlayerInfo.getInstance().MAP_ID_INDEX, i));
                img.setBackgroundResource(R.drawable.img5);
                cup.setBackgroundResource(R.drawable.imgcup);
                num.setText(Util.getTaskPrize(PlayerInfo.getInstance().MAP_ID, PlayerInfo.getInstance().MAP_ID_INDEX, i) + "");
                break;
            case 2:// 之前已达成:变灰，奖杯栏invisible
                des.setText(Util.getTaskDes(PlayerInfo.getInstance().MAP_ID,PlayerInfo.getInstance().MAP_ID_INDEX ,  i));
                des.setTextColor(mActivity.getResources().getColor(com.belletra.thirdparty.pay.R.color.gray));
                img.setBackgroundResource(R.drawable.img5);
                cupLayout.setVisibility(View.INVISIBLE);
                break;
            default:
                throw new RuntimeException("this is error state=" + state);
        }
    }

    /**
     * 显示金币倍数：车辆祝福属性和新手礼包各翻一倍
     */
    private void updateGoldMultiplier() {
        // Doubles once for car attribute 1 and once for an owned new player gift, giving 1, 2 or
        // 4; with both, 4 selects gold_finish_4. At 1 all three badge views are hidden.
        int multiplier = 1;// 现在只有两个，都是2倍，相乘
        boolean hasCarBlessSystem = (CarSpecialAttrbuteSystem.getCurrentCarSpicalAttribute() == 1);
        if (hasCarBlessSystem) {
            multiplier = multiplier * 2;
        }
        boolean is = PlayerInfo.getInstance().getBuyNewPlayerGift() > 0;
        if (is) {
            multiplier = multiplier * 2;
        }
        View imageX = mFinishLayout.findViewById(R.id.finish_gold_x_text);
        View layout = mFinishLayout.findViewById(R.id.finish_gold_beishu);
        View imageNum = mFinishLayout.findViewById(R.id.finish_multiplier);
        if (multiplier <= 1) {
            imageX.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
            imageNum.setVisibility(View.GONE);
        } else {// 倍数对应的数字图片
            final int arr[] = new int[] { R.drawable.gold_finish_0, R.drawable.gold_finish_1, R.drawable.gold_finish_2, R.drawable.gold_finish_3,
                    R.drawable.gold_finish_4, R.drawable.gold_finish_5, R.drawable.gold_finish_6, R.drawable.gold_finish_7, R.drawable.gold_finish_8,
                    R.drawable.gold_finish_9, };
            // The multiplier indexes the digit images directly; the array covers 0 to 9.
            imageNum.setBackgroundResource(arr[multiplier]);

            Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.scale_zero_to_one);
            layout.setVisibility(View.VISIBLE);
            layout.startAnimation(anim);
        }
    }

    private boolean shouldGoToEnhancePage() {
        // True only when the current car id is 2 and Util.checkStreng(2) returns false.
        return PlayerInfo.getInstance().CAR_ID == 2 && !Util.checkStreng(2);
    }

    /**
     * 购买道具，成功后加上赠送的金币
     * 
     * @param type
     *            道具类型
     */
    public void buyItem(final int type) {

        // Pays with a default config; on success the item's giveGold is added to the player's
        // money.
        PayConfig config = new PayConfig();
        Log.i("test", "this is FinishNormal Pay");
        Fee.getSingleton().pay(config, type, new PayResult() {
            @Override
            public void paySuccess(String code) {
                ItemPayInfo.PayItem info = Item.getInstance().getPayItem(type);
                PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney() + info.giveGold);
                mActivity.getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                    }
                }); 
            }
        });
    }
}
