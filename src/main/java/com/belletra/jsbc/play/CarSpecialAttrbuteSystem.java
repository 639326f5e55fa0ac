/*
 * Finds the one special attribute, if any, of the player's upgraded car and applies it at the
 * right moments. The constructor and reset grant the free big bomb, and update turns new hits on
 * the player into speed-up items. onFinishing shows the bless notice for a top-three finish, and
 * triggerAttack handles big-bomb use on the UI thread. Every check reads the current car id again.
 */
package com.belletra.jsbc.play;

import com.belletra.f3d.entity.Component;
import com.belletra.jsbc.play.components.ComScore;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.util.Handler2D;
import com.belletra.jsbc.view2d.game.GameViewManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

/**
 * 改装后的赛车特殊属性: 1 祝福(赢得比赛金币翻倍, 车2), 2 补给(用大炸弹后道具各+1, 车5),
 * 3 专注(被攻击后得到加速道具, 车6), 4 奇迹(每场免费一次大炸弹, 车7).
 * 静态方法在比赛外也可以调用.
 */
public class CarSpecialAttrbuteSystem extends RaceGameSystem {
	public static final int BLESS = 1;
	public static final int SUPPLY = 2;
	public static final int CONCENTRATE = 3;
	public static final int MIRACLE = 4;

	private Race mRace;
	private ComScore mPlayerScore;
	private int mHitted;

	public CarSpecialAttrbuteSystem(Race race) {
		super(race.getGameContext());
		mRace = race;
		mPlayerScore = (ComScore) race.getRaceData().playerCar.getComponent(Component.ComponentType.SCORE);
		giveMiracle();
	}

	/** 当前赛车已改装时的特殊属性, 没有为0 */
	public static int getCurrentCarSpicalAttribute() {
		int carId = PlayerInfo.getInstance().CAR_ID;
		// A car that has not been upgraded has no attribute, even when its id is in the switch.
		if (!Util.checkStreng(carId)) {
			return 0;
		}
		switch (carId) {
		case 2:
			return BLESS;
		case 5:
			return SUPPLY;
		case 6:
			return CONCENTRATE;
		case 7:
			return MIRACLE;
		default:
			return 0;
		}
	}

	/** 祝福属性时金币翻倍 */
	public static int bless(int gold) {
		// Example: 50 gold with car 2 upgraded gives 100; in every other case the result is 50.
		return getCurrentCarSpicalAttribute() == BLESS ? gold * 2 : gold;
	}

	/** 收回奇迹属性给的免费大炸弹 */
	public static void ClearMiracle() {
		PlayerInfo.getInstance().setExtraBig_SpecialCarAttribute(0);
	}

	/**
	 * 玩家使用道具(界面线程)
	 */
	public static void triggerAttack(int itemType) {
		// Only the big bomb does anything here, and only while the game view is ready.
		if (itemType != Item.BIG_BOMB || !GameViewManager.isOk()) {
			return;
		}
		PlayerInfo.Info info = PlayerInfo.getInstance();
		switch (getCurrentCarSpicalAttribute()) {
		case SUPPLY:
			info.setItemMissile(info.getItemMissile() + 1);
			info.setItemDefense(info.getItemDefense() + 1);
			info.setItemSpeedUp(info.getItemSpeedUp() + 1);
			info.setItemMine(info.getItemMine() + 1);
			info.setItemBig(info.getItemBig() + 1);
			// Refreshes the on-screen count of each type from MISSILE through BIG_BOMB, which
			// relies on those constants being consecutive.
			for (int type = Item.MISSILE; type <= Item.BIG_BOMB; type++) {
				GameViewManager.getInstance().updateItemNum(type);
			}
			GameViewManager.getInstance().showAttributeTriggered(SUPPLY, true, true, true, true, true);
			break;
		case MIRACLE:
			// Shows the notice only while the free bomb is unused; the count itself is not changed
			// here.
			if (info.getExtraBig_SpecialCarAttribute() > 0) {
				GameViewManager.getInstance().showAttributeTriggered(MIRACLE, false, false, false, false, true);
			}
			break;
		default:
			break;
		}
	}

	private void giveMiracle() {
		if (getCurrentCarSpicalAttribute() == MIRACLE) {
			PlayerInfo.getInstance().setExtraBig_SpecialCarAttribute(1);
			Handler2D.updateItemNum(Item.BIG_BOMB);
		}
	}

	@Override
	public void update(long delta) {
		int hitted = mRace.getRaceContext().mTaskInfo.mHittedCounts;
		// Reacts to a rise in the counter, not to its size, so two hits in one frame give only one
		// speed-up item.
		if (hitted > mHitted && getCurrentCarSpicalAttribute() == CONCENTRATE) {
			PlayerInfo.Info info = PlayerInfo.getInstance();
			info.setItemSpeedUp(info.getItemSpeedUp() + 1);
			Handler2D.updateItemNum(Item.SPEED_UP);
			Handler2D.showAttributeTriggered(CONCENTRATE, false, false, true, false, false);
		}
		// Stored every frame whether or not the reward fired, so only hits after this frame count
		// next time.
		mHitted = hitted;
	}

	@Override
	protected void onFinishing() {
		if (getCurrentCarSpicalAttribute() == BLESS && mPlayerScore.ranking <= 3) {
			Handler2D.showAttributeTriggered(BLESS, false, false, false, false, false);
		}
	}

	@Override
	public void reset() {
		// On restart, hits count from zero again and the free bomb is granted once more.
		mHitted = 0;
		giveMiracle();
	}
}
