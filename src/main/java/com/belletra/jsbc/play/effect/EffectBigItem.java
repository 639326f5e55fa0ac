/*
 * Shows a marker over every NPC only while all of them have a STOP buff at the same time. If any
 * one of them is still moving, every marker is hidden.
 */
package com.belletra.jsbc.play.effect;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.buff.Buff;
import com.belletra.jsbc.play.components.ComBuff;

/**
 * 大炸弹: 所有对手都被炸停时, 头上出现闪电
 */
public class EffectBigItem {
	private Markers mLightnings;

	public EffectBigItem(Race race, GameEntity[] npcCars, GameEntity player) {
		mLightnings = new Markers(((ComModel3D) player.getComponent(Component.ComponentType.MODEL3D))
				.getGameContext().getWorld(), npcCars, 5f, 20f);
	}

	public void update(long delta) {
		// Starts false when there are no NPCs, so an empty list never shows lightning, where an
		// empty AND would otherwise be true.
		boolean allStopped = mLightnings.size() > 0;
		for (int i = 0; i < mLightnings.size(); i++) {
			ComBuff buff = (ComBuff) mLightnings.car(i).getComponent(Component.ComponentType.BUFF);
			allStopped &= buff.hasBuff(Buff.BuffType.STOP);
		}
		for (int i = 0; i < mLightnings.size(); i++) {
			mLightnings.show(i, allStopped);
		}
	}

	public void onReset() {
		mLightnings.hideAll();
	}
}
