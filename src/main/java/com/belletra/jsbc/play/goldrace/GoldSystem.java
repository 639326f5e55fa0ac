/*
 * Places coins along the track and lets the player eat them by distance. It also keeps the gold
 * total and remaining time, and applies the gold-race items. The constructor builds the coins and
 * an optional big coin in the world, then reset sets the starting state. Each update counts the
 * time down, hides eaten coins for RESPAWN_TIME and sends gold and time to the 2D view.
 * GoldResultSystem polls isTimeUp, and onDestroy removes every coin this system added.
 */
package com.belletra.jsbc.play.goldrace;

import com.SylaRen.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component;
import com.belletra.jsbc.play.RaceGameSystem;
import com.belletra.jsbc.play.WayPoint;
import com.belletra.jsbc.play.buff.Buff;
import com.belletra.jsbc.play.buff.BuffSpeed;
import com.belletra.jsbc.play.components.ComBuff;
import com.belletra.jsbc.play.item.ItemUsageInfo;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.play.item.data.ItemAttributeBuff;
import com.belletra.jsbc.play.item.data.ItemAttributeBuffSpeedUp;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.belletra.jsbc.util.Handler2D;
import com.belletra.jsbc.util.Handler3D;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.SimpleVector;

/**
 * 黄金赛的金币, 道具和时间. 路点之间摆满金币, 吃掉的金币过一会儿重新出现;
 * 道具: 7 加时, 8 自动吸金, 9 氮气加速, 10 双倍奖励.
 */
public class GoldSystem extends RaceGameSystem {
	private static final int COINS_PER_SEGMENT = 4;
	static final long COIN_VALUE = 1000;
	static final long BIG_COIN_VALUE = 100000;
	private static final float EAT_DISTANCE = 20f;
	/** 自动吸金时的吃金币距离 */
	private static final float AUTO_EAT_DISTANCE = 70f;
	private static final long RESPAWN_TIME = 8000;
	private static final long REFRESH_TIME = 100;

	private NormalRace mRace;
	private ComModel3D mPlayerModel;
	private ComBuff mPlayerBuff;
	private Object3D[] mCoins;
	private long[] mRespawn;
	private Object3D mBigCoin;
	private long mGold;
	private long mLeftTime;
	private long mRefreshTime;

	public GoldSystem(NormalRace race) {
		super(race.getGameContext());
		mRace = race;
		mPlayerModel = (ComModel3D) race.getRaceData().playerCar.getComponent(Component.ComponentType.MODEL3D);
		mPlayerBuff = (ComBuff) race.getRaceData().playerCar.getComponent(Component.ComponentType.BUFF);

		WayPoint[] wayPoints = race.getRaceData().getWayPoints();
		// Coin i*4+j is coin j on the segment from waypoint i to waypoint i+1. The last segment
		// wraps to waypoint 0, closing the loop.
		mCoins = new Object3D[wayPoints.length * COINS_PER_SEGMENT];
		mRespawn = new long[mCoins.length];
		for (int i = 0; i < wayPoints.length; i++) {
			SimpleVector from = wayPoints[i].getWayPoint();
			SimpleVector to = wayPoints[(i + 1) % wayPoints.length].getWayPoint();
			for (int j = 0; j < COINS_PER_SEGMENT; j++) {
				SimpleVector pos = to.calcSub(from);
				// A fraction of (j+0.5)/4 puts coins at 1/8, 3/8, 5/8 and 7/8 of the segment, so
				// no coin sits on a waypoint.
				pos.scalarMul((j + 0.5f) / COINS_PER_SEGMENT);
				pos.add(from);
				pos.y += 5;
				mCoins[i * COINS_PER_SEGMENT + j] = coin(pos, 2f);
			}
		}
		if (GoldRace.GIVE_BIG_GOLD) {
			// The big coin goes over the middle waypoint; with 24 waypoints that is index 12. Only
			// races entered with GIVE_BIG_GOLD set get one.
			SimpleVector pos = new SimpleVector(wayPoints[wayPoints.length / 2].getWayPoint());
			pos.y += 8;
			mBigCoin = coin(pos, 5f);
		}
		// Sets the clock and makes every coin visible, so a new system starts ready to run.
		reset();
	}

	private Object3D coin(SimpleVector pos, float size) {
		Object3D coin = Primitives.getCube(size);
		coin.translate(pos);
		getGameContext().getWorld().addObject(coin);
		return coin;
	}

	boolean isTimeUp() {
		return mLeftTime <= 0;
	}

	@Override
	protected void handleMessage(int what, Object obj) {
		// Only item-use messages matter here.
		if (what != Handler3D.USE_ITEM) {
			return;
		}
		ItemUsageInfo info = (ItemUsageInfo) obj;
		switch (info.type) {
		case Item.GOLD_ADD_TIME:
			// Extends the clock by the item's configured time.
			mLeftTime += ((ItemAttributeBuff) Item.getInstance().getAttribute(Item.GOLD_ADD_TIME)).time;
			break;
		case Item.GOLD_AUTO_EAT:
			mPlayerBuff.addBuff(new Buff(Buff.BuffType.AUTO_EAT,
					((ItemAttributeBuff) Item.getInstance().getAttribute(Item.GOLD_AUTO_EAT)).time));
			break;
		case Item.GOLD_SPEED_UP: {
			ItemAttributeBuffSpeedUp att = (ItemAttributeBuffSpeedUp) Item.getInstance().getAttribute(Item.GOLD_SPEED_UP);
			mPlayerBuff.addBuff(new BuffSpeed(att.time, att.speedUpRate));
			break;
		}
		case Item.GOLD_DOUBLE_PRIZE:
			// Read elsewhere as the prize multiplier; reset puts it back to 1.
			GoldRace.PRIZE_MULIT = 2;
			break;
		default:
			break;
		}
	}

	@Override
	public void update(long delta) {
		// Clamped at 0 so isTimeUp and the shown time never go negative.
		mLeftTime = Math.max(0, mLeftTime - delta);
		SimpleVector pos = mPlayerModel.position();
		// The AUTO_EAT buff widens the eating radius from 20 to 70.
		float eat = mPlayerBuff.hasBuff(Buff.BuffType.AUTO_EAT) ? AUTO_EAT_DISTANCE : EAT_DISTANCE;
		// Kept so the view is updated only when this frame changed the total.
		long gold = mGold;
		for (int i = 0; i < mCoins.length; i++) {
			// A positive mRespawn means the coin was eaten and is counting down. At 16 ms a frame,
			// 8000 reaches zero after 500 frames. It cannot be eaten until the frame after it
			// reappears.
			if (mRespawn[i] > 0) {
				mRespawn[i] -= delta;
				if (mRespawn[i] <= 0) {
					mCoins[i].setVisibility(true);
				}
			} else if (mCoins[i].getTransformedCenter().distance(pos) < eat) {
				mCoins[i].setVisibility(false);
				mRespawn[i] = RESPAWN_TIME;
				mGold += COIN_VALUE;
			}
		}
		// The big coin never respawns; its visibility is the eaten flag until reset.
		if (mBigCoin != null && mBigCoin.getVisibility() && mBigCoin.getTransformedCenter().distance(pos) < eat) {
			mBigCoin.setVisibility(false);
			mGold += BIG_COIN_VALUE;
			SoundPlayer.getSingleton().playSound(R.raw.eat_big_gold);
		}
		if (mGold != gold) {
			Handler2D.updateGoldNum(mGold);
		}

		// The time display is throttled to one send per 100 ms.
		mRefreshTime += delta;
		if (mRefreshTime >= REFRESH_TIME) {
			mRefreshTime = 0;
			Handler2D.updateTime(mLeftTime, 0);
		}
	}

	@Override
	public void reset() {
		mGold = 0;
		// For a GoldRace this is RACE_TIME, 60000 ms.
		mLeftTime = mRace.getRaceData().getRaceEnv().maxTime;
		// Starting at REFRESH_TIME makes the first update send the time at once.
		mRefreshTime = REFRESH_TIME;
		GoldRace.PRIZE_MULIT = 1;
		for (int i = 0; i < mCoins.length; i++) {
			mCoins[i].setVisibility(true);
			mRespawn[i] = 0;
		}
		if (mBigCoin != null) {
			mBigCoin.setVisibility(true);
		}
	}

	@Override
	public void onDestroy() {
		// Takes out the objects coin() added to the world.
		for (int i = 0; i < mCoins.length; i++) {
			getGameContext().getWorld().removeObject(mCoins[i]);
		}
		if (mBigCoin != null) {
			getGameContext().getWorld().removeObject(mBigCoin);
		}
	}
}
