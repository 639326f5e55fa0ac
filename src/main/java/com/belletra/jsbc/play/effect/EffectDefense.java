/*
 * One shield marker for the player and for each NPC, shown on each update exactly while that car
 * has a DEFENSE buff.
 */
package com.belletra.jsbc.play.effect;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.play.buff.Buff;
import com.belletra.jsbc.play.components.ComBuff;

/**
 * 有护盾的车罩上护盾
 */
public class EffectDefense {
	private Markers mShields;

	public EffectDefense(GameEntity player, GameEntity[] npcCars) {
		// Index 0 is the player and the NPCs follow from index 1, matching the markers' indices.
		GameEntity[] cars = Markers.cars(player, npcCars);
		// A height of 0 centres the shield on the car's position rather than above it.
		mShields = new Markers(((ComModel3D) player.getComponent(Component.ComponentType.MODEL3D)).getGameContext()
				.getWorld(), cars, 9f, 0f);
	}

	public void update(long delta) {
		for (int i = 0; i < mShields.size(); i++) {
			ComBuff buff = (ComBuff) mShields.car(i).getComponent(Component.ComponentType.BUFF);
			mShields.show(i, buff.hasBuff(Buff.BuffType.DEFENSE));
		}
	}

	public void onReset() {
		mShields.hideAll();
	}

	public void onDestroy() {
		// Removes every shield from the world; onReset only hides them.
		mShields.destroy();
	}
}
