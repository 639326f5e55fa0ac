package com.belletra.jsbc.play.item.data;

/**
 * 加速道具的属性
 * 
 */
public class ItemAttributeBuffSpeedUp extends ItemAttributeBuff {
	
	/**
	 * 加速率
	 */
	public float speedUpRate;


}
