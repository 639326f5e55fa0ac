/*
 * Adds each post-draw delta to mFlashTime until onReset sets it back to 0.
 */
package com.belletra.jsbc.play.effect;

import com.belletra.f3d.entity.GameEntity;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;

/**
 * 淘汰赛和计时赛快超时时画面边缘闪红
 */
public class EffectTimeOutWarning {
	private long mFlashTime;

	public EffectTimeOutWarning(GameEntity player) {
	}

	public void onPostDraw(World world, FrameBuffer frameBuffer, long delta) {
		mFlashTime += delta;
	}

	public void onReset() {
		mFlashTime = 0;
	}
}
