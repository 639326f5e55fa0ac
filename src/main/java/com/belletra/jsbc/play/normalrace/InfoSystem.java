/*
 * Places a floating arrow above every acceleration trigger and bobs all of them up and down
 * together. createTip clones the jiantou model once per trigger. update moves each arrow by the
 * same amount, with the direction decided by the first arrow's height alone, and onDestroy removes
 * the arrows from the world.
 */
package com.belletra.jsbc.play.normalrace;

import com.belletra.f3d.debug.WLog;
import com.belletra.f3d.resource.Res;
import com.belletra.jsbc.play.RaceGameSystem;
import com.belletra.jsbc.util.Util3D;
import com.threed.jpct.Object3D;

public class InfoSystem extends RaceGameSystem {

    private boolean mIsUp = true; // 指示箭头是否向上运动
    private Object3D[] mAccTriggers; // 加速点
    private Object3D[] mTips; // 加速点的指示箭头

    public InfoSystem(NormalRace race) {
        super(race.getGameContext());
        mAccTriggers = race.getRaceData().accTriggers;
        mTips = new Object3D[mAccTriggers.length];
        createTip();
    }

    @Override
    public void onDestroy() {
        for (int i = 0; i < mTips.length; i++) {
            getGameContext().getWorld().removeObject(mTips[i]);
        }
        super.onDestroy();
    }

    @Override
    public void update(long delta) {
        // mTips[0] exists: NormalRaceData asserts that the track has more than one trigger.
        float y = mTips[0].getTransformedCenter().y;
        // The direction flips when the first arrow passes world y 65 or 35. Arrows over triggers
        // at other heights move by the same offset but are not checked themselves.
        if (mIsUp && y > 65) {
            mIsUp = false;
        } else if (!mIsUp && y < 35) {
            mIsUp = true;
        }

        for (int i = 0; i < mTips.length; i++) {
            if (mIsUp) {
                // The speed is delta / 25 units per millisecond. A 40 ms frame moves 1.6 units, so
                // crossing the 30-unit band takes about 750 ms.
                mTips[i].translate(0, delta / 25.0f, 0);
            } else {
                mTips[i].translate(0, -delta / 25.0f, 0);
            }
        }
    }

    private void createTip() {
        Object3D obj = Res.object3d.get("jiantou");

        for (int i = 0; i < mAccTriggers.length; i++) {
            WLog.d("create tip " + i);
            Object3D tip = Util3D.clone(obj, true, true);
            tip.translate(mAccTriggers[i].getTransformedCenter());
            tip.setVisibility(true);
            getGameContext().getWorld().addObject(tip);
            // Lifts the arrow 10 units above the trigger center it was just moved to.
            tip.translate(0, 10, 0);
            tip.setSortOffset(-200000);
            tip.setCulling(false);
            // Rotating by pi about Z turns the model upside down so it points at the trigger, and
            // billboarding keeps it facing the camera.
            tip.rotateZ((float) Math.PI);
            tip.setBillboarding(true);
            tip.scale(3);
            mTips[i] = tip;
        }
    }
}
