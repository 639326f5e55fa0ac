package com.belletra.jsbc.view2d.init2d;

/**
 * 商店中用金币购买的道具包. name 与商店按钮的 android:tag 相同.
 */
public class ShopItem {

	private String name;
	private int costGold;
	private int missle;
	private int mine;
	private int defense;
	private int speedup;
	private int big;

	public ShopItem(String name, int costGold, int missle, int mine, int defense, int speedup, int big) {
		this.name = name;
		this.costGold = costGold;
		this.missle = missle;
		this.mine = mine;
		this.defense = defense;
		this.speedup = speedup;
		this.big = big;
	}

	public String getName() {
		return name;
	}

	public int getCostGold() {
		return costGold;
	}

	public int getMissle() {
		return missle;
	}

	public int getMine() {
		return mine;
	}

	public int getDefense() {
		return defense;
	}

	public int getSpeedup() {
		return speedup;
	}

	public int getBig() {
		return big;
	}
}
