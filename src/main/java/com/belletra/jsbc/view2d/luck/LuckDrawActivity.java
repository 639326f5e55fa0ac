/*
 * Runs a paid lucky-draw screen that charges gold for each spin and picks a prize row from
 * mItemDefs. It then grants that prize through PlayerInfo and plays a five-step gallery animation
 * before offering another spin. Each draw raises a persisted luck value, and the daily draw count
 * sets both the price and which item pool is used. When luck reaches LUCK_POINT_MAX, the next draw
 * is taken from ITEM_CLASS_C, favouring car fragments the player does not own yet. The same screen
 * routes back to the screen it came from and starts several in-app payments whose success
 * callbacks update PlayerInfo, save it and refresh the money and cup counters.
 */
package com.belletra.jsbc.view2d.luck;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.SylaRen.R;
import com.belletra.gui.customview.ImageButton2;
import com.belletra.gui.customview.TextView2;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.view2d.dialog.MyDialog3Button;
import com.belletra.jsbc.view2d.dialog.MyDialog3ButtonText;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.store.StoreBuyGold;
import com.belletra.jsbc.view2d.util.NavigatorUtil;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.thirdparty.pay.Fee;
import com.belletra.thirdparty.pay.PayConfig;
import com.belletra.thirdparty.pay.PayResult;

import java.io.Serializable;
import java.util.Random;
import java.util.Timer;

/**
 * Activity whose lucky-draw flow runs as startDraw (charge, pick with fakeRandom, grant, animate)
 * followed by RotationAnimationListener steps 1 to 5, after which the start button becomes "again"
 * and prepareDraw rebuilds the gallery; all draw counters live in the shared PlayerInfo instance.
 */
public class LuckDrawActivity extends BaseActivity {

    // item const index
    public static final int FRAME_ID = 0;
    /**
     * TITLE, ITEM, ITEM_TYPE and ITEM_NUMBER, with FRAME_ID as 0, index the five columns of a
     * mItemDefs row; ITEM_TYPE and ITEM_NUMBER are the pair passed to
     * PlayerInfo.setPlayerInfoByItemId when a row is won.
     */
    public static final int TITLE = 1;
    public static final int ITEM = 2;
    public static final int ITEM_TYPE = 3;
    public static final int ITEM_NUMBER = 4;

    /**
     * Each pool holds row indices into mItemDefs, where row 0 is an all-zero placeholder that is
     * never drawn; fakeRandom uses this pool for the first three draws of a day.
     */
    public static final int[] ITEM_CLASS_A = {1, 5, 21, 19, 6, 7, 14, 16};
    /**
     * Pool used by fakeRandom once three or more draws have been made today; 17 also appears in
     * ITEM_CLASS_C.
     */
    public static final int[] ITEM_CLASS_B = {20, 8, 9, 10, 11, 12, 13, 15, 17};
    /**
     * Pool given when luck is full: fakeRandom returns the first entry whose item type is not yet
     * an owned fragment, in array order, so the order here sets which part is granted first.
     */
    public static final int[] ITEM_CLASS_C = {2, 3, 17, 18, 16, 4};

    /**
     * item define
     */
    int[][] mItemDefs = new int[][]
            {
                    // frame id, title, image, item id, item num
                    {R.id.frame_rl3, 0, 0, 0, 0},
                    // item 100000gold
                    {R.id.frame_rl1, R.drawable.luck_draw_jinbi, R.drawable.store_buy_gold1, 0, 100000},
                    // item battery1
                    {R.id.frame_rl2, R.drawable.luck_draw_car_8, R.drawable.iconcomponent4, 318, 1},
                    // item start1
                    {R.id.frame_rl2, R.drawable.luck_draw_car_8, R.drawable.iconcomponent5, 319, 1},
                    // item racing1
                    {R.id.frame_rl2, R.drawable.luck_draw_car_8, R.drawable.iconcomponent6, 320, 1},
                    // item 500000gold
                    {R.id.frame_rl1, R.drawable.luck_draw_jinbi, R.drawable.store_buy_gold2, 0, 500000},
                    // item 4HIT1
                    {R.id.frame_rl1, R.drawable.luck_draw_jiasu, R.drawable.iconwind, 4, 5},
                    // item 3defense1
                    {R.id.frame_rl1, R.drawable.luck_draw_hudun, R.drawable.game_normal_defense, 3, 5},
                    // item 1f1
                    {R.id.frame_rl1, R.drawable.luck_draw_feidan, R.drawable.iconmissile, 1, 25},
                    // item 2m1
                    {R.id.frame_rl1, R.drawable.luck_draw_baolei, R.drawable.iconmine, 2, 25},
                    // item 4hit
                    {R.id.frame_rl1, R.drawable.luck_draw_jiasu, R.drawable.iconwind, 4, 25},
                    // item 3defense
                    {R.id.frame_rl1, R.drawable.luck_draw_hudun, R.drawable.game_normal_defense, 3, 25},
                    // item VICE-CHAMPION
                    {R.id.frame_rl1, R.drawable.luck_draw_jiangbei, R.drawable.iconcup, 401, 1},
                    // item 5ZD1
                    {R.id.frame_rl1, R.drawable.luck_draw_bisha, R.drawable.iconthunder, 5, 1},
                    // item car5
                    {R.id.frame_rl2, R.drawable.luck_draw_test_drive_5, R.drawable.iconcarcardb, 115, 3},
                    // item car7
                    {R.id.frame_rl2, R.drawable.luck_draw_test_drive_7, R.drawable.iconcarcardr, 117, 3},
                    // 770002 battery
                    {R.id.frame_rl2, R.drawable.luck_draw_car_8, R.drawable.iconcomponent1, 315, 1},
                    // 770002 oil engine
                    {R.id.frame_rl2, R.drawable.luck_draw_car_8, R.drawable.iconcomponent2, 316, 1},
                    // 770002 missle
                    {R.id.frame_rl2, R.drawable.luck_draw_car_8, R.drawable.iconcomponent3, 317, 1},

                    // drapd 2mine 5
                    {R.id.frame_rl1, R.drawable.luck_draw_baolei, R.drawable.iconmine, 2, 5},
                    // item 3000000gold
                    {R.id.frame_rl1, R.drawable.luck_draw_jinbi, R.drawable.store_buy_gold3, 0, 3000000},
                    // drapd 1f 5
                    {R.id.frame_rl1, R.drawable.luck_draw_feidan, R.drawable.iconmissile, 1, 5},

            };

    /**
     * Challenge id passed on to SelectCar; -1 means quit() starts no activity and only finishes.
     */
    private long mPkId;
    private boolean mFromChallengeEntry;
    private boolean mFromMainActivity;
    private Timer timer = new Timer();
    /**
     * 0 means the start button begins a paid draw, 1 means it resets the screen for another draw;
     * set to 1 only when animation step 5 ends.
     */
    private int mStartBtnFunc = 0;
    /**
     * Row indices shown on the gallery; updateStatus replaces this with the sorted, de-duplicated
     * union of the three pools, which is 1 to 21 when cars 4 and 6 are not bought.
     */
    private int[] mItems = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21};
    private Serializable mNpcChallengerInfo;
    private Serializable mPlayerChallengerInfo;

    private ImageAdapter adapter;
    private GalleryFlow galleryFlow;
    private ImageButton2 imageButton1;
    private ImageButton2 imageButton2;
    private SharedPreferences.Editor editor;
    private String name;
    private MyDialog3ButtonText mCheckQuitDialog;

    @Override
    public void onBackPressed() {
        back(null);
    }

    /**
     * Also the layout's back handler; with luck at the maximum it asks for confirmation first,
     * since leaving would not spend the guaranteed fragment draw.
     */
    public void back(View v) {
        if (PlayerInfo.getInstance().getLuckDrawLucky() >= LUCK_POINT_MAX) {
            // Only one confirmation dialog is built at a time; a second back press while it is
            // showing does nothing.
            if (mCheckQuitDialog == null || !mCheckQuitDialog.isShowing()) {
                mCheckQuitDialog = new MyDialog3ButtonText(this);
                mCheckQuitDialog.setOnClickListener(MyDialog3Button.Button.RIGHT, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCheckQuitDialog.dismiss();
                        quit();
                    }
                });
                mCheckQuitDialog.setText("Drawing wins parts of car without fail,do you really want to exit?？");
                mCheckQuitDialog.show();
            }
        } else {
            quit();
        }
    }

    /**
     * Routes by the entry flags that onCreate set: a challenge entry returns to SelectCar with the
     * challenge extras, MainActivity entry returns there, and every other entry goes to SelectCar
     * with no extras.
     */
    public void quit() {
        Intent intent = null;
        if (mFromChallengeEntry) { // 从挑战入口进入
            if (mPkId != -1) {
                intent = new Intent(getApplicationContext(), SelectCar.class);
                Bundle bundle = new Bundle();
                bundle.putLong("pkid", mPkId);
                bundle.putString("from", "challenge");
                bundle.putSerializable("npc", mNpcChallengerInfo);
                bundle.putSerializable("player", mPlayerChallengerInfo);
                intent.putExtras(bundle);
            }
        } else if (mFromMainActivity) {
            intent = new Intent(getApplicationContext(), MainActivity.class);
        } else {// 从正常模式进入
            intent = new Intent(getApplicationContext(), SelectCar.class);
        }
        if (intent != null) {
            startActivity(intent);
        }
        // Set before finish, the same way onLuckDrawPressed does when it relaunches this screen.
        Init.DontPauseBGMusic = true;
        finish();
    }

    private TextView descView;
    private ImageButton2 mStartBtn;
    /**
     * Row index into mItemDefs of the most recent prize, handed to the adapter so the animation
     * lands on it.
     */
    private int mDrawResult;
    /**
     * Price per draw indexed by today's draw count: 100000, 500000, 1000000, then 2000000 for the
     * fourth draw and every later one.
     */
    private int[] mCostArray = new int[]{100000, 500000, 1000000, 2000000};

    /**
     * Layout click handler for the start button; its behaviour depends on mStartBtnFunc.
     */
    public void startDraw(View v) {
        if (mStartBtnFunc == 0) { // 开始
            int cost = getCost();
            // The cost is read before fakeRandom increments luckDrawTodayCount, so the first draw
            // of a day costs mCostArray[0].
            if (PlayerInfo.getInstance().getMoney() >= cost) {
                mStartBtn.setVisibility(View.INVISIBLE);
                findViewById(R.id.luck_description).setVisibility(View.INVISIBLE);
                findViewById(R.id.luck_price_instruction).setVisibility(View.INVISIBLE);
                PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney() - cost);// 扣钱
                // fakeRandom also raises luck and today's count, so it must run after getCost and
                // before updateStatus runs again inside createGalleryFlow.
                mDrawResult = fakeRandom();
                updateMoneyAndCup();// 更新金钱
                // Records whether every fragment of the car at Init.ALL_CAR index 7 was already
                // owned before this prize is granted, so the "again" branch can tell whether this
                // draw completed the set; the loop assumes needFragments is at least as long as
                // haveFragments.
                mWasCar7Got = true;
                boolean[] haveFragments = PlayerInfo.getInstance().getFragments();
                boolean[] needFragments = Init.ALL_CAR.get(7).getFragments();
                for (int i = 0; i < haveFragments.length; i++) {
                    if (needFragments[i] && !haveFragments[i]) {
                        mWasCar7Got = false;
                        break;
                    }
                }
                // The prize is granted immediately, before any animation; leaving the screen
                // mid-spin keeps it.
                PlayerInfo.setPlayerInfoByItemId(getApplicationContext(), mItemDefs[mDrawResult][ITEM_TYPE], mItemDefs[mDrawResult][ITEM_NUMBER]);
                // Rebuilds the adapter so its images reflect the updated status; scrolling is then
                // locked until the spin animation ends.
                createGalleryFlow();// 重新生成galleryflow来改变图片
                galleryFlow.setAllowScroll(false);
                adapter.setResultId(mDrawResult);
                adapter.setGalleryCenter(galleryFlow.getCenter());
                // Starts step 1 of the chain; each RotationAnimationListener starts the next step
                // when its own animation ends.
                adapter.playStep(1, new RotationAnimationListener(1));
                adapter.notifyDataSetChanged();
            } else {
                NavigatorUtil.showGoldNotEnoughDialog(this);
            }
        } else if (mStartBtnFunc == 1) { // 再来
            mStartBtn.setBackgroundResource(R.drawable.btnseize);
            if (adapter != null) {
                adapter.hideAll();
                adapter.notifyDataSetChanged();
            }
            prepareDraw();
            findViewById(R.id.luck_description).setVisibility(View.VISIBLE);
            findViewById(R.id.luck_price_instruction).setVisibility(View.VISIBLE);
            mStartBtnFunc = 0;
            boolean allPartsGot = true;
            boolean[] haveFragments = PlayerInfo.getInstance().getFragments();
            boolean[] needFragments = Init.ALL_CAR.get(7).getFragments();
            for (int i = 0; i < haveFragments.length; i++) {
                if (needFragments[i] && !haveFragments[i]) {
                    allPartsGot = false;
                    break;
                }
            }
            // The congratulation dialog shows only on the transition from incomplete to complete;
            // if the set was already complete before the draw, nothing is shown.
            if (allPartsGot && !mWasCar7Got) {
                showAllPartsGotDialog();
            }
        }
    }

    /**
     * Fragment completeness captured in startDraw before granting the prize; read on the next
     * "again" press.
     */
    private boolean mWasCar7Got = false;
    private MyDialog3ButtonText mAllPartsGotDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageButton1 = (ImageButton2) this.findViewById(R.id.imageButton1);
        imageButton2 = (ImageButton2) this.findViewById(R.id.imageButton2);

        mFromMainActivity = false;
        // The launching intent must carry a "from" extra, which is read without a null check; any
        // unrecognised value is treated as a challenge entry with pkid -1.
        Bundle bundle = getIntent().getExtras();
        String fromWhere = bundle.getString("from");

        updatename();
        if (fromWhere.equals("challenge select car page")) {
            mFromChallengeEntry = true;
            mPkId = bundle.getLong("pkid");
            mNpcChallengerInfo = bundle.getSerializable("npc");
            mPlayerChallengerInfo = bundle.getSerializable("player");
        } else if (fromWhere.equals("select car page")) {
            mFromChallengeEntry = false;
        } else if (fromWhere.equals("MainActivity")) {
            mFromMainActivity = true;
        } else {
            mFromChallengeEntry = true;
            mPkId = -1;
        }
        // Views are looked up from here on; prepareDraw and updateMoneyAndCup need this layout to
        // be set first.
        setContentView(R.layout.luck_draw);

        // The layout's next button is hidden on this screen.
        findViewById(R.id.next).setVisibility(View.GONE);
        mStartBtn = (ImageButton2) findViewById(R.id.luck_start);
        mStartBtn.setClickable(true);

        LayoutInflater.from(this);
        updateMoneyAndCup();
        updateNewPlayerGift();
        // 准备转盘
        prepareDraw();
    }

    /**
     * Reloads the "name" preference that updateNewPlayerGift compares against, and keeps the
     * editor for that method's click handler.
     */
    public void updatename() {
        SharedPreferences settings = getSharedPreferences("setting", 0);
        editor = settings.edit();
        // The second argument is the fallback value, and updateNewPlayerGift tests for exactly
        // that string to detect that no name has been stored yet.
        name = settings.getString("name", "默认值");//读取键值对
        editor.commit();
    }


    /**
     * updateStatus runs first because it recomputes mItems, which the new ImageAdapter is built
     * from.
     */
    private void prepareDraw() {
        updateStatus();
        // galleryFlow
        adapter = new ImageAdapter(this, mItemDefs, mItems);
        adapter.createNormalImagesWithView();

        galleryFlow = (GalleryFlow) findViewById(R.id.Gallery);
        galleryFlow.setFadingEdgeLength(0);
        galleryFlow.setHorizontalFadingEdgeEnabled(false); // 关闭左右两侧显示渐变
        galleryFlow.setHorizontalScrollBarEnabled(false);
        galleryFlow.setSpacing(15);
        galleryFlow.setAllowScroll(true);
        galleryFlow.setAdapter(adapter);
        // Starts the gallery on position 3 of the adapter.
        galleryFlow.setSelection(3);
        galleryFlow.getCenterOfCoverflow();
    }

    /**
     * Measures the view at its unconstrained natural size, lays it out at that size and returns
     * its drawing-cache bitmap, which belongs to the view's cache rather than being a separate
     * copy.
     */
    public static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Detaches and hides the old adapter before building a new one so the gallery shows the
     * refreshed item set; it mirrors prepareDraw but uses spacing 20 and keeps the same
     * GalleryFlow view.
     */
    public void createGalleryFlow() {
        galleryFlow.setAdapter(null);
        adapter.hideAll();
        adapter.notifyDataSetChanged();
        LayoutInflater.from(this);

        // Runs after the prize and luck changes in startDraw, so the price shown is already the
        // next draw's price and the luck bar includes this draw's gain.
        updateStatus();

        adapter = new ImageAdapter(this, mItemDefs, mItems);
        adapter.createNormalImagesWithView();

        galleryFlow.setFadingEdgeLength(0);
        galleryFlow.setHorizontalFadingEdgeEnabled(false); // 关闭左右两侧显示渐变
        galleryFlow.setHorizontalScrollBarEnabled(false);
        galleryFlow.setSpacing(20);
        galleryFlow.setAllowScroll(true);
        galleryFlow.setAdapter(adapter);
        galleryFlow.setSelection(3);
    }

    @Override
    protected void onDestroy() {
        // Cancelling and clearing the timer makes the cleanup run only once.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * Starts the payment for pay item 401; BuyCupResult applies the cups when the payment
     * succeeds.
     */
    public void onObtainCupsClick(View v) {
        Fee.getSingleton().pay(401, new BuyCupResult());
    }

    /**
     * Payment callback that adds cups and saves PlayerInfo.
     */
    public class BuyCupResult extends PayResult {

        private int giveCup = 0;

        public BuyCupResult() {
            // The cup amount is taken from pay item 401's buyNum when the callback is created, not
            // when the payment succeeds.
            giveCup = Item.getInstance().getPayItem(401).buyNum;
        }

        @Override
        public void paySuccess(String uncheckPayId) {
            PlayerInfo.getInstance().setCup(PlayerInfo.getInstance().getCup() + giveCup);
            // Saves with the application context and falls back to MainActivity.main if that call
            // throws.
            try {
                Init.save(getApplicationContext());// 保存记录
            } catch (Exception e) {
                Init.save(MainActivity.main);// 保存记录
            }

            // 付款成功更新页面
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    // Runs through the decor view's post so the counter and gift-button updates
                    // happen on the UI thread.
                    updateMoneyAndCup();
                    updateNewPlayerGift();
                    Toast.makeText(LuckDrawActivity.this, "pay success", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }


    /**
     * Refreshes name, counters and the gift button each time the screen returns, for example after
     * the gold store or a payment screen.
     */
    @Override
    protected void onResume() {
        updatename();
        updateMoneyAndCup();
        updateNewPlayerGift();
        super.onResume();
    }

    protected void update() {

    }

    public void store(View v) {
        Intent intent = new Intent(getApplicationContext(), StoreBuyGold.class);
        startActivity(intent);
    }

    /**
     * Shared handler for the gold store and the one-time purchase buttons, dispatched by view id;
     * other ids do nothing.
     */
    public void goldMarket(View v) {
        if (v.getId() == R.id.goldmarket) {
            store(v);
        } else if (v.getId() == R.id.onebuymarket) {
            buyGoldGift();
        } else {
            v.getId();
        }

    }

    /**
     * Relaunches this activity as a "select car page" entry and finishes the current one.
     */
    public void onLuckDrawPressed(View v) {
        Intent intent = new Intent(getApplicationContext(), LuckDrawActivity.class);
        intent.putExtra("from", "select car page");
        startActivity(intent);
        Init.DontPauseBGMusic = true;
        finish();
    }

    /**
     * Rolls the daily counter over, refreshes the price text and luck bar, and recomputes mItems;
     * callers rely on it running before a new ImageAdapter is made.
     */
    public void updateStatus() {
        // Whole days since the epoch in UTC: 86,400,000 ms per day, so the count resets at UTC
        // midnight rather than local midnight.
        long today = System.currentTimeMillis() / (1000 * 24 * 3600);
        PlayerInfo.Info info = PlayerInfo.getInstance();
        if (info.luckDrawLastDate < today) {
            info.luckDrawLastDate = today;
            info.luckDrawTodayCount = 0;
        }

        // 更新价格显示
        int cost = getCost();

        // 读幸运值
        int lucky = info.getLuckDrawLucky();

        // 更新价格
        descView = (TextView) findViewById(R.id.luck_description);
        descView.setText(Util.calcNum(cost) + "");
        descView.setVisibility(View.VISIBLE);

        // 更新幸运值
        ImageView v = (ImageView) findViewById(R.id.luck_progress_pix);
        // The bar scales luck onto 0 to 140; for example, five draws in one day give 8 + 45 + 100
        // + 220 + 220 = 593 luck, and 593 * 140 / 1000 = 83.
        v.getLayoutParams().width = lucky * 140 / LUCK_POINT_MAX;
        ImageView v2 = (ImageView) findViewById(R.id.luck_progress_pix2);
        v2.getLayoutParams().width = lucky * 140 / LUCK_POINT_MAX;
        ImageView status = (ImageView) findViewById(R.id.luck_progress_status);
        // A full bar switches to the full-bar image, shows the second bar and hides the status
        // image.
        if (lucky >= LUCK_POINT_MAX) {
            v.setBackgroundResource(R.drawable.imgbar1);
            status.setBackgroundResource(R.drawable.luck_obtain_frag_empty);
            findViewById(R.id.luck_progress_pix2).setVisibility(View.VISIBLE);
            status.setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.luck_progress_pix2).setVisibility(View.INVISIBLE);
            v.setBackgroundResource(R.drawable.imgbar1_2);
            status.setBackgroundResource(R.drawable.luck_obtain_frag_empty);
            status.setVisibility(View.VISIBLE);
        }

        // 转盘上显示的物品合集
        mItems = getItemCollection(new int[][]{ITEM_CLASS_A, ITEM_CLASS_B, ITEM_CLASS_C});
    }

    /**
     * Counts outside 0 to 3 use the last price, so the fifth and later draws also cost 2000000.
     */
    private int getCost() {
        int cost;
        int count = PlayerInfo.getInstance().luckDrawTodayCount;
        // The count is reset only by updateStatus, so this value can still hold yesterday's count
        // until prepareDraw or createGalleryFlow runs.
        if (count >= 0 && count < mCostArray.length) {
            cost = mCostArray[count];
        } else {
            cost = mCostArray[mCostArray.length - 1];
        }
        return cost;
    }

    /**
     * Merges the pools in order, drops duplicates and the car-card rows 14 and 15 once cars 4 and
     * 6 are bought, and returns the rest sorted ascending; null input or pools with no entries at
     * all give null.
     */
    private int[] getItemCollection(int[][] classes) {
        if (classes == null) return null;
        int initSize = 0;
        for (int i = 0; i < classes.length; i++) {
            initSize += classes[i].length;
        }
        if (initSize <= 0) return null;
        int[] collected = new int[initSize];
        int collectedCount = 0;
        // When a value repeats, its earlier copy is set to 0 and the newest kept; with A, B and C,
        // 16 and 17 each appear twice, so 23 entries become 21.
        for (int i = 0; i < classes.length; i++) {
            for (int j = 0; j < classes[i].length; j++) {
                collected[collectedCount] = classes[i][j];
                for (int k = 0; k < collectedCount; k++) {
                    if (collected[k] == collected[collectedCount]) {
                        collected[k] = 0;
                    }
                }
                collectedCount++;
            }
        }
        // 探索车车是否已经购买
        final boolean isCar4Bought = Util.isCarBought(4);
        final boolean isCar6Bought = Util.isCarBought(6);
        // 删除已经购买的车车
        for (int i = 0; i < collected.length; i++) {
            if (isCar4Bought && collected[i] == 14) {
                collected[i] = 0;
            }
            if (isCar6Bought && collected[i] == 15) {
                collected[i] = 0;
            }
        }
        // 计算不为0的数量
        int realSize = 0;
        // Zero marks removed slots; this is safe only because no pool contains row 0.
        for (int i = 0; i < collected.length; i++) {
            if (collected[i] != 0) {
                realSize++;
            }
        }
        int[] result = new int[realSize];
        int resultIndex = 0;
        for (int i = 0; i < collected.length; i++) {
            if (collected[i] != 0) {
                result[resultIndex++] = collected[i];
            }
        }

        // Bubble sort ascending, so the gallery order does not depend on pool order.
        for (int i = 0; i < result.length; i++) {
            for (int j = 0; j < result.length - i - 1; j++) {
                if (result[j] > result[j + 1]) {
                    int t = result[j];
                    result[j] = result[j + 1];
                    result[j + 1] = t;
                }
            }
        }
        return result;
    }

    /**
     * Right button selects car 7 and opens SelectCar; left button only closes the dialog.
     */
    private void showAllPartsGotDialog() {
        mAllPartsGotDialog = new MyDialog3ButtonText(this);
        mAllPartsGotDialog.setText("Congratulations!You have collected all parts of SuperLeggera.Go and check your beloved car now!");
        mAllPartsGotDialog.setOnClickListener(MyDialog3Button.Button.RIGHT, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mAllPartsGotDialog.dismiss();
                // Sets the shared current-car id before leaving so the next screen starts on that
                // car.
                PlayerInfo.getInstance().CAR_ID = 7;

                finish();
                Intent intent = new Intent(LuckDrawActivity.this, SelectCar.class);
                startActivity(intent);

            }
        });
        mAllPartsGotDialog.setOnClickListener(MyDialog3Button.Button.LEFT, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mAllPartsGotDialog.dismiss();
            }
        });
        mAllPartsGotDialog.show();
    }

    /**
     * Luck gained per draw, indexed by today's count before it increments: 8, 45, 100, then 220
     * for the fourth and later draws.
     */
    private int[] mLuckPoint = new int[]{8, 45, 100, 220};
    /**
     * Luck cap: updatePlayerLuckStatus clamps to it, reaching it switches fakeRandom to the
     * guaranteed pool, and back() asks for confirmation.
     */
    private final int LUCK_POINT_MAX = 1000;

    /**
     * Returns the prize row for this draw and, on every path, calls updatePlayerLuckStatus once,
     * which adds luck and increments both draw counters.
     */
    private int fakeRandom() {
        // The very first draw overall always returns row 13.
        if (PlayerInfo.getInstance().luckDrawCount <= 0) {
            updatePlayerLuckStatus();
            return 13;
        }
        Random random = new Random();
        int fakeResult;
        // Full luck gives the first unowned ITEM_CLASS_C fragment or, once all are owned, a random
        // pool C row; luck is reset to 0 after updatePlayerLuckStatus, so this draw's gain is
        // discarded.
        if (PlayerInfo.getInstance().getLuckDrawLucky() >= LUCK_POINT_MAX) {
            fakeResult = -1;
            for (int i = 0; i < ITEM_CLASS_C.length; i++) {
                if (!PlayerInfo.getInstance().getFragmentByItemType(mItemDefs[ITEM_CLASS_C[i]][ITEM_TYPE])) {
                    fakeResult = ITEM_CLASS_C[i];
                    break;
                }
            }
            if (fakeResult != -1) {
                updatePlayerLuckStatus();
                PlayerInfo.getInstance().setLuckDrawLucky(0);
                return fakeResult;
            } else {
                // 完全集齐，随机给一个零件
                updatePlayerLuckStatus();
                PlayerInfo.getInstance().setLuckDrawLucky(0);
                return ITEM_CLASS_C[random.nextInt(ITEM_CLASS_C.length)];
            }
        } else {
            int[] c;
            // The pool is chosen from today's count before updatePlayerLuckStatus increments it:
            // draws 1 to 3 of a day use pool A, later draws use pool B.
            if (PlayerInfo.getInstance().luckDrawTodayCount < 3) {
                c = getItemCollection(new int[][]{ITEM_CLASS_A});
            } else {
                c = getItemCollection(new int[][]{ITEM_CLASS_B});
            }
            updatePlayerLuckStatus();
            fakeResult = c[random.nextInt(c.length)];
        }

        return fakeResult;
    }

    /**
     * Increments luckDrawCount and luckDrawTodayCount and adds the mLuckPoint gain, capped at
     * LUCK_POINT_MAX; for example, a count of 1 adds 45, so luck 980 becomes 1025 and is then
     * clamped to 1000.
     */
    private void updatePlayerLuckStatus() {
        PlayerInfo.Info info = PlayerInfo.getInstance();

        // increase luckiness
        info.luckDrawCount++;
        int increaseLucky;
        // The gain is chosen from the count before the increment at the end of this method.
        if (info.luckDrawTodayCount < mLuckPoint.length) {
            increaseLucky = mLuckPoint[info.luckDrawTodayCount];
        } else {
            increaseLucky = mLuckPoint[mLuckPoint.length - 1];
        }
        TextView t = (TextView) findViewById(R.id.luck_progress_hint);
        t.setText("+" + increaseLucky);
        t.setVisibility(View.VISIBLE);
        info.setLuckDrawLucky(info.getLuckDrawLucky() + increaseLucky);
        if (info.getLuckDrawLucky() > LUCK_POINT_MAX) {
            info.setLuckDrawLucky(LUCK_POINT_MAX);
        }

        // increase today's count
        info.luckDrawTodayCount++;
    }

    /**
     * Redraws the gold and cup counters from PlayerInfo; called after a charge, after each
     * animation step and after payments.
     */
    private void updateMoneyAndCup() {
        TextView2 t = (TextView2) findViewById(R.id.newmoney3);
        Util.showNum2(t, getApplicationContext(), PlayerInfo.getInstance().getMoney());
        t = (TextView2) findViewById(R.id.newcup3);
        Util.showNum2(t, getApplicationContext(), PlayerInfo.getInstance().getCup());
    }

    /**
     * Sets the gift button by the stored name: the fallback value buys the gold gift and puts
     * "asd" into the editor, "asd" opens the item bundle purchase, and any other value leaves the
     * button unchanged.
     */
    private void updateNewPlayerGift() {
        View buyGiftView = findViewById(R.id.onebuymarket);
        if (name.equals("默认值")) {
            buyGiftView.setBackgroundResource(R.drawable.mgift);
            buyGiftView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    buyGoldGift();
                    editor.putString("name", "asd");
                }
            });
        } else if (name.equals("asd")) {
            buyGiftView.setBackgroundResource(R.drawable.mgift);
            buyGiftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buyItems();
                }
            });
        }
    }

    /**
     * Pays for pay item 5 with automatic game pause and resume, then on success adds items and
     * 11000000 gold, saves and redraws the counters.
     */
    public void buyItems() {
        PayConfig c = new PayConfig();
        c.autoPauseGame = true;
        c.autoResumeGame = true;
        // Each addItems type must match one of the five Item constants in the switch, or addItems
        // throws.
        Fee.getSingleton().pay(c, 5, new PayResult() {
            @Override
            public void paySuccess(String uncheckPayId) {
                addItems(5, 2);
                addItems(4, 12);
                addItems(2, 12);
                addItems(1, 12);
                addItems(3, 12);
                PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney() + 11000000);
                Init.save(LuckDrawActivity.this);
                updateMoneyAndCup();
            }
        });
    }

    /**
     * Adds number to the PlayerInfo counter that matches the Item constant; any other type throws
     * a RuntimeException.
     */
    private void addItems(int type, int number) {
        switch (type) {
            case Item.MISSILE: // missile
                PlayerInfo.getInstance().setItemMissile(PlayerInfo.getInstance().getItemMissile() + number);
                break;
            case Item.MINE: // mine
                PlayerInfo.getInstance().setItemMine(PlayerInfo.getInstance().getItemMine() + number);
                break;
            case Item.DEFENSE: // defense
                PlayerInfo.getInstance().setItemDefense(PlayerInfo.getInstance().getItemDefense() + number);
                break;
            case Item.SPEED_UP: // speed up
                PlayerInfo.getInstance().setItemSpeedUp(PlayerInfo.getInstance().getItemSpeedUp() + number);
                break;
            case Item.BIG_BOMB: // big
                PlayerInfo.getInstance().setItemBig(PlayerInfo.getInstance().getItemBig() + number);
                break;
            default:
                throw new RuntimeException("错误的道具类型：" + type);
        }
    }

    /**
     * Pays for pay item 405 and applies it through StoreBuyGold's new-player gift result, then
     * refreshes the counters and gift button on the UI thread.
     */
    private void buyNewPlayerGift() {
        Fee.getSingleton().pay(405, new PayResult() {
            @Override
            public void paySuccess(String uncheckPayId) {
                new StoreBuyGold.NewPlayerGiftPayResult(LuckDrawActivity.this).paySuccess(uncheckPayId);

                Toast.makeText(LuckDrawActivity.this, "get novice gift success！", Toast.LENGTH_SHORT).show();
                getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        updateMoneyAndCup();
                        updateNewPlayerGift();
                    }
                });
            }
        });
    }

    /**
     * Pays for pay item 406 and applies it through StoreBuyGold's gold gift result, then refreshes
     * the counters and gift button on the UI thread.
     */
    private void buyGoldGift() {
        Fee.getSingleton().pay(406, new PayResult() {
            @Override
            public void paySuccess(String uncheckPayId) {
                new StoreBuyGold.GoldGiftPayResult(LuckDrawActivity.this).paySuccess(uncheckPayId);

                Toast.makeText(LuckDrawActivity.this, "get gold gift success！", Toast.LENGTH_SHORT).show();
                getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        updateMoneyAndCup();
                        updateNewPlayerGift();
                    }
                });
            }
        });
    }

    /**
     * Chains the five spin steps: ending step n starts step n + 1 with a new listener, and ending
     * step 5 re-enables the start button in "again" mode.
     */
    private class RotationAnimationListener implements Animation.AnimationListener {

        /**
         * Step number of the animation this listener is attached to, from 1 to 5.
         */
        private int index = 0;

        public RotationAnimationListener(int index) {
            this.index = index;
        }

        @Override
        public void onAnimationEnd(Animation arg0) {
            // 启动下一个动画
            if (index == 1) {
                adapter.playStep(2, new RotationAnimationListener(2));
            } else if (index == 2) {
                adapter.playStep(3, new RotationAnimationListener(3));
            } else if (index == 3) {
                adapter.playStep(4, new RotationAnimationListener(4));
            } else if (index == 4) {
                adapter.playStep(5, new RotationAnimationListener(5));
            } else if (index == 5) {
                // Final step: hides the "+luck" hint, shows the again button and switches
                // mStartBtnFunc so the next press resets the screen.
                findViewById(R.id.luck_progress_hint).setVisibility(View.INVISIBLE);
                mStartBtn.setClickable(true);
                mStartBtn.setBackgroundResource(R.drawable.btnagain_jxdb);
                mStartBtn.setVisibility(View.VISIBLE);
                mStartBtnFunc = 1;
            }
            // Runs after every step, not only the last one.
            updateMoneyAndCup();
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {

        }

        /**
         * Hides the price text at the start of every step; updateStatus in createGalleryFlow had
         * just made it visible again.
         */
        @Override
        public void onAnimationStart(Animation arg0) {
            // 隐藏花费
            descView.setVisibility(View.INVISIBLE);
        }
    }


}
