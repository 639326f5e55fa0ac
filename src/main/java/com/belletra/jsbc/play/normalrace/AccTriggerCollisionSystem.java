/*
 * Gives a speed buff when a car drives over an acceleration trigger, and hands out a random item.
 * The player's hits arrive through the jPCT collision callback, which the constructor registers on
 * every trigger. NPCs are checked in each update by their distance to trigger centers cached at
 * construction. Each car remembers the last trigger it used, so a trigger fires once per pass and
 * fires again only after a different trigger has been used. When the Guide flag was set at
 * construction, the player's trigger count is reported once, at the first reset or at destroy,
 * whichever comes first.
 */
package com.belletra.jsbc.play.normalrace;

import com.SylaRen.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.debug.WLog;
import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.play.RaceContext;
import com.belletra.jsbc.play.RaceGameSystem;
import com.belletra.jsbc.play.buff.BuffSpeed;
import com.belletra.jsbc.play.components.ComAI;
import com.belletra.jsbc.play.components.ComBuff;
import com.belletra.jsbc.play.components.ComCollision;
import com.belletra.jsbc.play.components.ComItem;
import com.belletra.jsbc.play.components.ComRandom;
import com.belletra.jsbc.play.data.RaceDescriptor;
import com.belletra.jsbc.play.data.RuntimeGameInfo;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.report.MyEvent;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.util.Rand;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.thirdparty.report.Event;
import com.belletra.thirdparty.report.Report;
import com.threed.jpct.CollisionEvent;
import com.threed.jpct.CollisionListener;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.util.Map;

/**
 * 加速触发器碰撞系统
 * 
 */
public class AccTriggerCollisionSystem extends RaceGameSystem implements CollisionListener {
    private static final long serialVersionUID = 1L;
    private static final long SPEED_UP_TIME = 2000; // 加速持续时间2s
    private NormalRaceData mRaceData; // 游戏数据
    private RaceContext mRaceContext; // 游戏上下文数据
    private ComCollision mPlayerCollision;
    private ComModel3D[] mNpcModels;
    private ComRandom[] mNpcRandoms;
    private ComItem[] mNpcItems;
    private int mCount; // 踩中触发器的次数
    /**
     * -1 means the player has used no trigger yet, so the first hit on any index fires.
     */
    private int mPlayerTrigger = -1;
    /**
     * Holds one entry per NPC: 0 for none, or the index of the last trigger used plus one. A fresh
     * int array starts every entry at 0.
     */
    private int[] mNpcTriggers;
    /**
     * World centers are taken once in the constructor, and calcNpcRandomItem measures NPC distance
     * against them. A trigger moved later would keep its old position here.
     */
    private SimpleVector[] mAccTriggersPos;
    private boolean mFirstPlay = PlayerInfo.getInstance().Guide; // 为true时统计并上报踩中次数
    private RaceDescriptor.RaceMode mRaceMode;

    public AccTriggerCollisionSystem(NormalRace race) {
        super(race.getGameContext());
        this.mRaceData = race.getRaceData();
        this.mRaceContext = race.getRaceContext();
        this.mPlayerCollision = (ComCollision) mRaceData.playerCar.getComponent(ComponentType.COLLISION);

        // All three NPC arrays use npcNum as their length, so npcCars must hold at least that many
        // cars.
        mNpcModels = new ComModel3D[mRaceData.npcNum];
        mNpcRandoms = new ComRandom[mRaceData.npcNum];
        mNpcItems = new ComItem[mRaceData.npcNum];
        for (int i = 0; i < mNpcModels.length; i++) {
            mNpcModels[i] = (ComModel3D) mRaceData.npcCars[i].getComponent(ComponentType.MODEL3D);
            mNpcRandoms[i] = (ComRandom) mRaceData.npcCars[i].getComponent(ComponentType.RANDOM);
            mNpcItems[i] = (ComItem) mRaceData.npcCars[i].getComponent(ComponentType.ITEM);
        }

        mNpcTriggers = new int[mRaceData.npcNum];
        mAccTriggersPos = new SimpleVector[mRaceData.accTriggers.length];

        for (int i = 0; i < mRaceData.accTriggers.length; i++) {
            // COLLISION_CHECK_OTHERS makes the trigger a target that others collide with: a car moving
            // with a collision check calls the listener below with the trigger as the target.
            mRaceData.accTriggers[i].setCollisionMode(Object3D.COLLISION_CHECK_OTHERS);
            mRaceData.accTriggers[i].addCollisionListener(this);
            mAccTriggersPos[i] = mRaceData.accTriggers[i].getTransformedCenter();
        }
        mRaceMode = RuntimeGameInfo.getInstance().getRaceInfo().getRaceDescriptor().mode;
    }

    @Override
    public void collision(CollisionEvent event) {
        // Only the first target is handled. Only the player's car moves with a collision check, so
        // the hit is the player's; NPC hits reach handleNpc through update instead.
        Object3D obj = event.getTargets()[0];
        handleAccTriggersCollision(obj);
    }

    @Override
    public void onDestroy() {
        // Reports only if reset has not already reported and cleared the flag.
        if (mFirstPlay) {
            reportTriggerCount();
        }
        super.onDestroy();
        for (int i = 0; i < mRaceData.accTriggers.length; i++) {
            mRaceData.accTriggers[i].removeCollisionListener(this);
        }
    }

    @Override
    public boolean requiresPolygonIDs() {
        // No polygon IDs are needed, since only the target object is compared.
        return false;
    }

    @Override
    public void reset() {
        super.reset();
        if (mFirstPlay) {
            reportTriggerCount();
        }

        // Starts the round over. The new zeroed array lets every NPC fire any trigger again, and
        // clearing mFirstPlay limits reporting to once per instance.
        mCount = 0;
        mPlayerTrigger = -1;
        mNpcTriggers = new int[mRaceData.npcNum];
        mFirstPlay = false;
    }

    @Override
    public void update(long delta) {
        calcNpcRandomItem();

    }

    private void addSpeedBuff(GameEntity who) {
        ComBuff comBuff = (ComBuff) who.getComponent(ComponentType.BUFF);
        comBuff.addBuff(new BuffSpeed(SPEED_UP_TIME, mRaceContext));
    }

    private void calcNpcRandomItem() {
        for (int i = 0; i < mRaceData.npcNum; i++) {
            for (int j = 0; j < mAccTriggersPos.length; j++) {
                // 30 is a radius in world units around the cached center. An NPC stays inside it
                // for several frames, which is why the last-trigger memory is needed.
                if (mNpcModels[i].position().distance(mAccTriggersPos[j]) < 30) {
                    if (mNpcTriggers[i] == j + 1) { // 不是第一次碰撞。
                        // The NPC is still near its last trigger, so break skips the remaining
                        // triggers for this NPC in this frame.
                        break;
                    }
                    mNpcTriggers[i] = j + 1; // +1是为了跟0区分
                    // For example, NPC 2 near trigger 0 stores 1 and rolls once. Later frames near
                    // trigger 0 break, and reaching trigger 1 stores 2 and rolls again.
                    handleNpc(i);
                }
            }
        }
    }

    private int genRandomItem() {
        // Maps 0..3 to missile, mine, speed-up and defense, each with a chance of one in four. The
        // default case cannot be reached for nextInt(4).
        int rand = Rand.getInstance().random.nextInt(4);
        int item;
        switch (rand) {
        case 0:
            item = Item.MISSILE;
            break;
        case 1:
            item = Item.MINE;
            break;
        case 2:
            item = Item.SPEED_UP;
            break;
        case 3:
            item = Item.DEFENSE;
            break;
        default:
            throw new RuntimeException("错误的随机类型: " + rand);
        }
        return item;
    }

    /**
     * 处理玩家碰撞
     */
    private void handleAccTriggersCollision(Object3D obj) {
        // These flags are set on every player hit, even a repeat on the same trigger that gives no
        // buff.
        mPlayerCollision.hasCollision = true;
        mPlayerCollision.collisionWithAccTrigger = true;

        for (int i = 0; i < mRaceData.accTriggers.length; i++) {
            if (mRaceData.accTriggers[i] == obj) {
                // A repeat hit on the last trigger is ignored, so sliding across one trigger over
                // several frames buffs once.
                if (mPlayerTrigger != i) {
                    mPlayerTrigger = i; // 记录触发器索引
                    addSpeedBuff(mRaceData.playerCar);
                    mRaceContext.mTaskInfo.mCollisionPointCounts += 1;
                    playSpeedBuffSound();
                    Handler3D.sendMessage(3600, // 通知生产道具
                            genRandomItem());
                    if (mFirstPlay) {
                        mCount++;
                    }
                }
                break;
            }
        }
    }

    private void handleNpc(int i) {
        GameEntity who = mRaceData.npcCars[i];
        // rand is 0..99. With triggleRate 30, rolls 0..29 pass, a 30 percent chance. With rate 1
        // only roll 0 passes, so in SINGLE mode the weapon is then always a missile.
        int rand = Rand.getInstance().random.nextInt(100);

        float rate = mNpcRandoms[i].triggleRate;
        WLog.d("trigger rate: " + rate);
        if (rand < rate) {
            WLog.d("npc use speed up");
            addSpeedBuff(who);
            mNpcItems[i].getColdTimeHandler().fillCd(genRandomItem());

            if (mRaceMode == RaceDescriptor.RaceMode.SINGLE) {
                ComAI comAI = (ComAI) who.getComponent(ComponentType.AI);
                // In SINGLE mode, the roll that passed decides the weapon. Even rolls give a missile
                // and odd rolls a mine.
                if (rand % 2 == 0) {
                    comAI.setWeapon(Item.MISSILE);
                } else {
                    comAI.setWeapon(Item.MINE);
                }
            }
        }
    }

    private void playSpeedBuffSound() {
        SoundPlayer.getSingleton().playSound(R.raw.speed_up);
    }

    private void reportTriggerCount() {
        String id = MyEvent.AccTrigger.id;
        Map<String, Object> desc = Event.create(MyEvent.AccTrigger.key, String.valueOf(mCount));
        Report.event.onEvent(getGameContext().getContext(), id, desc);
    }
}
