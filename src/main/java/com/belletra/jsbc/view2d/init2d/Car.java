package com.belletra.jsbc.view2d.init2d;

/**
 * 赛车数据 (Init.ALL_CAR 的元素, 下标即 id). 价格单位为万金币.
 */
public class Car {

	private int id;
	private int img;
	private int price;
	private int priceRmb;
	private int enhancePrice;
	private int enhanceRmb;
	private float max_speed;
	private float acceleration;
	private float control;
	private int power;
	private int powerEnchanced;
	private int unlockCups;
	private boolean[] fragments;

	public Car(int id, int img, int price, int priceRmb, int enhancePrice, int enhanceRmb, float max_speed,
			float acceleration, float control, int power, int powerEnchanced, int unlockCups, boolean[] fragments) {
		this.id = id;
		this.img = img;
		this.price = price;
		this.priceRmb = priceRmb;
		this.enhancePrice = enhancePrice;
		this.enhanceRmb = enhanceRmb;
		this.max_speed = max_speed;
		this.acceleration = acceleration;
		this.control = control;
		this.power = power;
		this.powerEnchanced = powerEnchanced;
		this.unlockCups = unlockCups;
		this.fragments = fragments;
	}

	public int getId() {
		return id;
	}

	public int getImg() {
		return img;
	}

	public int getPrice() {
		return price;
	}

	public int getPriceRmb() {
		return priceRmb;
	}

	public int getEnhancePrice() {
		return enhancePrice;
	}

	public int getEnhanceRmb() {
		return enhanceRmb;
	}

	public float getMax_speed() {
		return max_speed;
	}

	public float getAcceleration() {
		return acceleration;
	}

	public float getControl() {
		return control;
	}

	public int getPower() {
		return power;
	}

	public int getPowerEnchanced() {
		return powerEnchanced;
	}

	public int getUnlockCups() {
		return unlockCups;
	}

	public boolean[] getFragments() {
		return fragments;
	}
}
