/*
 * Builds map-selection item views from a table of integer rows, each naming a frame view inside
 * the select_map_item layout plus its title, item and number values. createViewById inflates that
 * layout, picks the row's frame and, for frame_map1, fills its title, logo and up to seven digit
 * images. playStep passes a step code and animation listener to a Handler that only logs the step.
 * The BaseAdapter overrides report zero items and return null views.
 */
package com.belletra.jsbc.view2d.selectmap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.SylaRen.R;

public class MapAdapter extends BaseAdapter {
    /**
     * Column indexes into each mapItemDefs row: 0 holds a frame view id, 1 the title drawable, 2
     * the item drawable and 4 the number to display; column 3 is not read here.
     */
    public static final int FRAME_ID = 0;
    public static final int TITLE = 1;
    public static final int ITEM = 2;
    public static final int NUMBER = 4;
    /**
     * Step codes that playStep sends as Message.what and that the handler's switch matches.
     */
    public static final int ANIM_STEP1 = 1;
    public static final int ANIM_STEP2 = 2;
    public static final int ANIM_STEP3 = 3;
    public static final int ANIM_STEP4 = 4;
    public static final int ANIM_STEP5 = 5;
    private int mAnimDuration = 500;
    private Context mContext;
    private int[][] mapItemDefs;
    private int[] mapItemIds;
    private ImageView[] mImages;
    private Bitmap[] mBitmaps;
    private LayoutInflater layoutInflater;
    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * creates the adapter; each step case only writes a log line.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ANIM_STEP1:
                    Log.i("test", "ANIM_STEP1");
                    break;

                case ANIM_STEP2:
                    Log.i("test", "ANIM_STEP2");

                    break;

                case ANIM_STEP3:
                    Log.i("test", "ANIM_STEP3");
                    break;

                case ANIM_STEP4:
                    Log.i("test", "ANIM_STEP4");
                    break;

                case ANIM_STEP5:
                    Log.i("test", "ANIM_STEP5");
                    break;
            }
        }
    };
    private Bitmap mBackBitmap;
    private int mResultId;
    private int mGalleryCenter;

    public MapAdapter(Context context, int[][] mapItemDef, int[] mapItemId) {
        this.mContext = context;
        this.mapItemDefs = mapItemDef;
        this.mapItemIds = mapItemId;
        // Both arrays get one more slot than there are ids; a null mapItemId fails here when its
        // length is read.
        mImages = new ImageView[mapItemIds.length + 1];
        mBitmaps = new Bitmap[mapItemIds.length + 1];
    }

    /**
     * Clears the bitmap of every filled image slot and skips null slots; the views themselves stay
     * in place.
     */
    public void hideAll() {
        for (int i = 0; i < mImages.length; i++) {
            if (mImages[i] != null) {
                mImages[i].setImageBitmap(null);
            }
        }
    }

    /**
     * Delivery is asynchronous: this returns before the handler logs the step, and the listener
     * travels in msg.obj.
     */
    public void playStep(final int step, final Animation.AnimationListener animationListener) {
        Message msg = new Message();
        msg.what = step;
        msg.obj = animationListener;
        mHandler.sendMessage(msg);
        Log.i("test", "send message");
    }

    @SuppressLint("NewApi")
    private View createViewById(int position) {
        int[] numIds = new int[]{com.SylaRen.R.drawable.number0, com.SylaRen.R.drawable.number1,
                com.SylaRen.R.drawable.number2, com.SylaRen.R.drawable.number3,
                com.SylaRen.R.drawable.number4, com.SylaRen.R.drawable.number5,
                com.SylaRen.R.drawable.number6, com.SylaRen.R.drawable.number7,
                com.SylaRen.R.drawable.number8, com.SylaRen.R.drawable.number9};
        // Seven slot ids, so at most seven digits are drawn and any higher digits of a larger
        // number are dropped.
        int[] frameIds = new int[]{com.SylaRen.R.id.numberid, com.SylaRen.R.id.numberid2,
                com.SylaRen.R.id.numberid2, com.SylaRen.R.id.numberid2, com.SylaRen.R.id.numberid2,
                com.SylaRen.R.id.numberid2, com.SylaRen.R.id.numberid2};
        layoutInflater = LayoutInflater.from(mContext);
        View layout = layoutInflater.inflate(R.layout.select_map_item, null);
        // The row's frame id is looked up in the freshly inflated layout; any id other than
        // frame_map1 falls to the default case and is returned unfilled.
        View usedView = layout.findViewById(mapItemDefs[position][FRAME_ID]);
        switch (mapItemDefs[position][FRAME_ID]) {
            case R.id.frame_map1:
                ImageView title1 = (ImageView) usedView.findViewById(R.id.titleid);
                ImageView logo1 = (ImageView) usedView.findViewById(R.id.numberid);
                title1.setBackgroundResource(mapItemDefs[position][TITLE]);
                logo1.setBackgroundResource(mapItemDefs[position][ITEM]);
                int number = mapItemDefs[position][NUMBER];
                // one digit per frame, lowest digit first; unused frames are hidden
                for (int i = 0; i < frameIds.length; i++) {
                    // Digits come from repeated mod 10 and divide by 10: 305 gives 5 in slot 0, 0
                    // in slot 1 (30 is still above zero), 3 in slot 2, and slots 3 to 6 are
                    // hidden; 0 or a negative number hides every slot.
                    if (number > 0) {
                        usedView.findViewById(frameIds[i]).setBackgroundResource(numIds[number % 10]);
                        number /= 10;
                    } else {
                        usedView.findViewById(frameIds[i]).setVisibility(View.GONE);
                    }
                }

                Log.i("test", "已经画图了！！！！");
                break;
            default:
                Log.i("test", "defualt");
                break;
        }
        Log.i("test", usedView + ":usedView");
        return usedView;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return null;
    }

}
