package com.belletra.jsbc.play.item.data;

/**
 * 投掷类道具的属性
 * 
 */
public class ItemAttributeProjectile {
	
	/**
	 * 加速度
	 */
	public float acc;
	
	/**
	 * 最大速度
	 */
	public float maxSpeed;
	
	/**
	 * 作用范围
	 */
	public float range;
}
