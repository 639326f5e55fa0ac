/*
 * Component that only holds the trigger rate as a public field, which readers use directly.
 */
package com.belletra.jsbc.play.components;

import com.belletra.f3d.entity.Component;

/**
 * NPC踩中加速点时触发加速的百分比几率
 */
public class ComRandom extends Component {
	public float triggleRate;

	public ComRandom(float triggleRate) {
		super(ComponentType.RANDOM);
		this.triggleRate = triggleRate;
	}
}
