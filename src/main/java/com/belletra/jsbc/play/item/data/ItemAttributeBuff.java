package com.belletra.jsbc.play.item.data;

/**
 * 道具Buff的属性
 * 
 */
public class ItemAttributeBuff {
	
	/**
	 * 作用时间
	 */
	public long time; // 作用时间
}
