/*
 * Drives the buff components of the player car and of every NPC car. Each update passes the frame
 * delta to each ComBuff in turn, player first, and reset resets them all.
 */
package com.belletra.jsbc.play.normalrace;

import com.belletra.f3d.debug.Debug;
import com.belletra.f3d.debug.WLog;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.RaceData;
import com.belletra.jsbc.play.RaceGameSystem;
import com.belletra.jsbc.play.components.ComBuff;

public class BuffSystem extends RaceGameSystem {

    private ComBuff mPlayerBuff;
    private ComBuff[] mNpcBuff;

    public BuffSystem(Race race) {
        super(race.getGameContext());
        RaceData raceData = race.getRaceData();

        mPlayerBuff = (ComBuff) raceData.playerCar.getComponent(ComponentType.BUFF);
        Debug.assertNotNull(mPlayerBuff);
        WLog.d("init buff system");

        // The array length follows npcNum, so npcCars must hold at least that many cars, each with
        // a BUFF component.
        mNpcBuff = new ComBuff[raceData.npcNum];
        for (int i = 0; i < mNpcBuff.length; i++) {
            mNpcBuff[i] = (ComBuff) raceData.npcCars[i].getComponent(ComponentType.BUFF);
            Debug.assertNotNull(mNpcBuff);
        }
    }

    @Override
    public void reset() {
        mPlayerBuff.reset();
        for (int i = 0; i < mNpcBuff.length; i++) {
            mNpcBuff[i].reset();
        }
    }

    @Override
    public void update(long delta) {
        mPlayerBuff.update(delta);
        for (int i = 0; i < mNpcBuff.length; i++) {
            mNpcBuff[i].update(delta);
        }
    }
}
