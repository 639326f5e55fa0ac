/*
 * Puts one marker above each NPC. On each update it shows only the NPCs whose ranking is exactly
 * one less than the player's, moving those markers over their cars.
 */
package com.belletra.jsbc.play.effect;

import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.play.components.ComScore;
import com.threed.jpct.World;

/**
 * 瞄准框: 标出玩家导弹会追踪的车(名次紧挨在玩家前面的车)
 */
public class EffectAim {
	private Markers mAims;
	private ComScore mPlayerScore;

	public EffectAim(World world, GameEntity player, GameEntity[] npcCars) {
		mAims = new Markers(world, npcCars, 4f, 16f);
		mPlayerScore = (ComScore) player.getComponent(Component.ComponentType.SCORE);
	}

	public void update(long delta) {
		for (int i = 0; i < mAims.size(); i++) {
			ComScore score = (ComScore) mAims.car(i).getComponent(Component.ComponentType.SCORE);
			// With the player in 3rd place, only the 2nd-placed NPC shows; when the player leads,
			// no NPC matches.
			mAims.show(i, score.ranking == mPlayerScore.ranking - 1);
		}
	}

	public void onReset() {
		mAims.hideAll();
	}
}
