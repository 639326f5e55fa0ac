/*
 * Entity component storing the weapon code an NPC holds. It only stores and returns the value,
 * without checking its range.
 */
package com.belletra.jsbc.play.components;

import com.belletra.f3d.entity.Component;

/**
 * NPC的AI状态: 踩中加速点后得到的武器(1 导弹, 2 地雷), 0 为没有
 */
public class ComAI extends Component {
	private int mWeapon;

	public ComAI() {
		super(ComponentType.AI);
	}

	public void setWeapon(int weapon) {
		mWeapon = weapon;
	}

	public int getWeapon() {
		return mWeapon;
	}
}
