/*
 * Tracks how long the player's SPEED buff has lasted. Each post-draw delta is added while the buff
 * is there, and the total drops to 0 on the first frame without it.
 */
package com.belletra.jsbc.play.effect;

import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.play.buff.Buff;
import com.belletra.jsbc.play.components.ComBuff;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;

/**
 * 加速时的画面效果(速度线), 画在3D画面之上
 */
public class EffectSpeedUp {
	private ComBuff mBuff;
	private long mShowTime;

	public EffectSpeedUp(GameEntity player) {
		mBuff = (ComBuff) player.getComponent(Component.ComponentType.BUFF);
	}

	public void onPostDraw(World world, FrameBuffer frameBuffer, long delta) {
		mShowTime = mBuff.hasBuff(Buff.BuffType.SPEED) ? mShowTime + delta : 0;
	}

	public void onReset() {
		mShowTime = 0;
	}
}
