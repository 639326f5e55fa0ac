/*
 * Lets any thread update the race's 2D views. Each static method captures its arguments and posts
 * a Call to a Handler on the main looper. On the main thread, Call.run checks GameViewManager.isOk
 * and skips the work when the views are gone. Posts from one thread run in the order they were
 * made.
 */
package com.belletra.jsbc.util;

import android.os.Handler;
import android.os.Looper;

import com.belletra.jsbc.view2d.game.GameViewManager;

/**
 * From the game thread to the race's 2D views: each call runs the GameViewManager method of the same name on
 * the main thread, or for an item notice its CustomAnimation's, and is dropped while the 2D views do not exist.
 */
public class Handler2D {
	/**
	 * Bound to the main looper whatever thread loads this class, so every Call runs on the UI
	 * thread.
	 */
	private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

	private abstract static class Call implements Runnable {
		@Override
		public void run() {
			// Checked when the work runs, because the views can be torn down between post and run.
			if (GameViewManager.isOk()) {
				call(GameViewManager.getInstance());
			}
		}

		/**
		 * Each subclass forwards its captured arguments unchanged to one GameViewManager method.
		 */
		abstract void call(GameViewManager manager);
	}

	public static void updateSpeed(final int speed) {
		sMainHandler.post(new Call() {
			@Override
			void call(GameViewManager manager) {
				manager.updateSpeed(speed);
			}
		});
	}

	/**
	 * Callers here pass 0 for the gold race and normal time. View2DSystem passes 1 when under 10 s
	 * remain in a timed race.
	 */
	public static void updateTime(final long timeUsed, final int topRecord) {
		sMainHandler.post(new Call() {
			@Override
			void call(GameViewManager manager) {
				manager.updateTime(timeUsed, topRecord);
			}
		});
	}

	/**
	 * View2DSystem passes -1 for the player and 0..5 for an NPC view slot.
	 */
	public static void updateRanking(final int whichCar, final int nowRanking) {
		sMainHandler.post(new Call() {
			@Override
			void call(GameViewManager manager) {
				manager.updateRanking(whichCar, nowRanking);
			}
		});
	}

	/**
	 * The progress is a fraction capped at 1, with the player's ranking.
	 */
	public static void updateProgress(final float progress, final int playerRank) {
		sMainHandler.post(new Call() {
			@Override
			void call(GameViewManager manager) {
				manager.updateProgress(progress, playerRank);
			}
		});
	}

	/**
	 * In the callers shown, totalGroup is the race's lap count.
	 */
	public static void updateTotalGroup(final int totalGroup) {
		sMainHandler.post(new Call() {
			@Override
			void call(GameViewManager manager) {
				manager.updateTotalGroup(totalGroup);
			}
		});
	}

	/**
	 * The lap shown as current, which is 1-based and capped at the total.
	 */
	public static void updateCurrentGroup(final int currentGroup) {
		sMainHandler.post(new Call() {
			@Override
			void call(GameViewManager manager) {
				manager.updateCurrentGroup(currentGroup);
			}
		});
	}

	public static void updateColdTimeOfItems(final int itemId, final long coldTime) {
		sMainHandler.post(new Call() {
			@Override
			void call(GameViewManager manager) {
				manager.updateColdTimeOfItems(itemId, coldTime);
			}
		});
	}

	public static void updateItemNum(final int type) {
		sMainHandler.post(new Call() {
			@Override
			void call(GameViewManager manager) {
				manager.updateItemNum(type);
			}
		});
	}

	/**
	 * GoldSystem sends the running total only on frames where it changed.
	 */
	public static void updateGoldNum(final long goldCoinNum) {
		sMainHandler.post(new Call() {
			@Override
			void call(GameViewManager manager) {
				manager.updateGoldNum(goldCoinNum);
			}
		});
	}

	/**
	 * All six flags are passed through unchanged; the view decides what they show.
	 */
	public static void showAttributeTriggered(final int attributeId, final boolean isMissile, final boolean isShield,
			final boolean isSpeed, final boolean isMine, final boolean isBig) {
		sMainHandler.post(new Call() {
			@Override
			void call(GameViewManager manager) {
				manager.showAttributeTriggered(attributeId, isMissile, isShield, isSpeed, isMine,
						isBig);
			}
		});
	}

	public static void showMissileHit() {
		sMainHandler.post(new Call() {
			@Override
			void call(GameViewManager manager) {
				manager.showMissileHit();
			}
		});
	}

	public static void showMineHit() {
		sMainHandler.post(new Call() {
			@Override
			void call(GameViewManager manager) {
				manager.showMineHit();
			}
		});
	}

	public static void showGotHitByMissle() {
		sMainHandler.post(new Call() {
			@Override
			void call(GameViewManager manager) {
				manager.showGotHitByMissle();
			}
		});
	}

	public static void showGotHitByMine() {
		sMainHandler.post(new Call() {
			@Override
			void call(GameViewManager manager) {
				manager.showGotHitByMine();
			}
		});
	}

	public static void showGotHitByBig() {
		sMainHandler.post(new Call() {
			@Override
			void call(GameViewManager manager) {
				manager.showGotHitByBig();
			}
		});
	}

	public static void showAimedByMissile() {
		sMainHandler.post(new Call() {
			@Override
			void call(GameViewManager manager) {
				manager.showAimedByMissile();
			}
		});
	}

	public static void showAimedByMine() {
		sMainHandler.post(new Call() {
			@Override
			void call(GameViewManager manager) {
				manager.showAimedByMine();
			}
		});
	}

	/** The player's Thunderball: its notice and its image. */
	public static void showItemNoticeBigAllStop() {
		sMainHandler.post(new Call() {
			@Override
			void call(GameViewManager manager) {
				// Both notices run in one posted task, so they appear in the same main-thread
				// pass.
				manager.mCustomAnimation.showItemNoticeBigAllStop();
				manager.mCustomAnimation.showItemNoticeBigItem();
			}
		});
	}

	/** The player's shield stopped an attack; the Absorb skill took it when the item's name is given. */
	public static void showDefenseHit(final String absorbedItem) {
		sMainHandler.post(new Call() {
			@Override
			void call(GameViewManager manager) {
				manager.mCustomAnimation.showDefenseHit();
				// When absorbedItem is null, only the hit notice is shown.
				if (absorbedItem != null) {
					manager.mCustomAnimation.showItemNoticeDefenseAbsor(absorbedItem);
				}
			}
		});
	}

	public static void showItemNoticeMissileSpeed() {
		sMainHandler.post(new Call() {
			@Override
			void call(GameViewManager manager) {
				// Like the other item notices, this one goes through the manager's
				// mCustomAnimation rather than the manager itself.
				manager.mCustomAnimation.showItemNoticeMissileSpeed();
			}
		});
	}

	public static void showItemNoticeMinePrize() {
		sMainHandler.post(new Call() {
			@Override
			void call(GameViewManager manager) {
				manager.mCustomAnimation.showItemNoticeMinePrize();
			}
		});
	}

	public static void showItemNoticeMissileRange() {
		sMainHandler.post(new Call() {
			@Override
			void call(GameViewManager manager) {
				manager.mCustomAnimation.showItemNoticeMissileRange();
			}
		});
	}

	/** The finish screen. */
	public static void showRaceFinishView() {
		sMainHandler.post(new Call() {
			@Override
			void call(GameViewManager manager) {
				// Forwards to showFinish, the one method here whose name differs from its manager
				// target.
				manager.showFinish();
			}
		});
	}
}
