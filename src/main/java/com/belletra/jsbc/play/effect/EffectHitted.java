/*
 * One smoke marker for the player and for each NPC, placed 12 units above the car and shown on
 * each update while that car has a STOP buff.
 */
package com.belletra.jsbc.play.effect;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.play.buff.Buff;
import com.belletra.jsbc.play.components.ComBuff;

/**
 * 被击中停下的车头上冒烟
 */
public class EffectHitted {
	private Markers mSmokes;

	public EffectHitted(GameEntity player, GameEntity[] npcCars) {
		mSmokes = new Markers(((ComModel3D) player.getComponent(Component.ComponentType.MODEL3D)).getGameContext()
				.getWorld(), Markers.cars(player, npcCars), 3f, 12f);
	}

	public void update(long delta) {
		for (int i = 0; i < mSmokes.size(); i++) {
			ComBuff buff = (ComBuff) mSmokes.car(i).getComponent(Component.ComponentType.BUFF);
			mSmokes.show(i, buff.hasBuff(Buff.BuffType.STOP));
		}
	}

	/**
	 * Only hides the markers; they stay in the world.
	 */
	public void onReset() {
		mSmokes.hideAll();
	}
}
