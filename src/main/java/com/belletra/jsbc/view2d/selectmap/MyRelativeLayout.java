/*
 * Turns horizontal swipes over a RelativeLayout2 into LEFT or RIGHT calls on a selectcar
 * OnViewChangeListener. Both touch hooks feed every event into one VelocityTracker, record X on
 * down and on up, and then let handleSwipe decide whether the gesture was fast and long enough.
 */
package com.belletra.jsbc.view2d.selectmap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.belletra.gui.customview.RelativeLayout2;
import com.belletra.jsbc.constant.Constant;

/**
 * 增加了滑动处理事件
 */
public class MyRelativeLayout extends RelativeLayout2 {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    /**
     * Minimum X travel in pixels: 50*density/1.5 when built in code, 30*density/1.5 from XML, so a
     * density of 3 gives 100 or 60 px.
     */
    private float space = 0;
    float end, start;
    private VelocityTracker velocityTracker;
    private com.belletra.jsbc.view2d.selectcar.OnViewChangeListener listener;

    public MyRelativeLayout(Context context) {
        super(context);
        space = 50 * Constant.screenDensity / 1.5f;
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        space = 30 * Constant.screenDensity / 1.5f;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        // False lets children keep the touch stream; only an up that handleSwipe accepts makes
        // this layout claim the event.
        boolean result = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                start = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                end = ev.getX();
                result = handleSwipe();
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        // True by default so this view keeps receiving move and up events after down.
        boolean result = true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                start = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                end = ev.getX();
                result = handleSwipe();
                break;
            default:
                break;
        }
        return result;
    }

    public void setCustomViewChangeListener(
            com.belletra.jsbc.view2d.selectcar.OnViewChangeListener viewChangeListener) {
        listener = viewChangeListener;
    }

    private boolean handleSwipe() {
        boolean result = true;
        // A unit of 1000 gives pixels per second; 100 px/s or less returns false. A finger moving
        // left by more than space reports RIGHT. A fast but short move returns true without a
        // callback. The listener must be set beforehand.
        velocityTracker.computeCurrentVelocity(1000);
        final float velocityX = velocityTracker.getXVelocity();
        if (Math.abs(velocityX) > 100) {
            if (start - end > space) {
                listener.OnViewChange(RIGHT);
            } else if (start - end < -space) {
                listener.OnViewChange(LEFT);
            }
        } else {
            result = false;
        }
        return result;
    }
}
