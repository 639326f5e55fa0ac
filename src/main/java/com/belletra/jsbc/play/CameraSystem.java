/*
 * Reacts only to message 4300, by disabling WooUtils.mainCamera when it is set; update is empty,
 * so nothing happens per frame.
 */
package com.belletra.jsbc.play;

import com.belletra.f3d.util.WooUtils;

/**
 * 相机: 比赛中跟随玩家的主相机, 冲线后(消息4300)换成结束镜头; 重新开始时结果系统再启用主相机
 */
public class CameraSystem extends RaceGameSystem {

	public CameraSystem(Race race) {
		super(race.getGameContext());
	}

	@Override
	protected void handleMessage(int what, Object obj) {
		if (what == 4300 && WooUtils.mainCamera != null) {
			WooUtils.mainCamera.disable();
		}
	}

	@Override
	public void update(long delta) {
	}
}
