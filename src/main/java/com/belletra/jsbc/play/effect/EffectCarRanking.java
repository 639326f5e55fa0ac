/*
 * Ranking boards over the NPCs, created on the first onFirstUpdae call in the world of the first
 * NPC's model.
 */
package com.belletra.jsbc.play.effect;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;

/**
 * NPC头顶的名次牌, 比赛开始后第一次更新时挂上
 */
public class EffectCarRanking {
	private GameEntity[] mNpcCars;
	private Markers mBoards;

	public EffectCarRanking(GameEntity[] npcCars) {
		mNpcCars = npcCars;
	}

	public void onFirstUpdae() {
		// The guard means the boards are made only once; with no NPCs they are never made, and
		// update and onReset do nothing.
		if (mBoards == null && mNpcCars.length > 0) {
			mBoards = new Markers(((ComModel3D) mNpcCars[0].getComponent(Component.ComponentType.MODEL3D))
					.getGameContext().getWorld(), mNpcCars, 2f, 10f);
		}
	}

	public void update(long delta) {
		if (mBoards != null) {
			for (int i = 0; i < mBoards.size(); i++) {
				// Shown on every update so each board keeps following its car.
				mBoards.show(i, true);
			}
		}
	}

	public void onReset() {
		if (mBoards != null) {
			mBoards.hideAll();
		}
	}
}
