/*
 * Plain holder of a car's attributes as public mutable fields, all set together in the
 * constructor.
 */
package com.belletra.jsbc.play.data;

/**
 * 赛车属性: 模型(车号), 最高速度(单位/秒), 加速度(单位/秒²), 起跑格位置
 */
public class CarAttribute {
	public int model;
	public float maxSpeed;
	public float acc;
	public int position;

	public CarAttribute(int model, float maxSpeed, float acc, int position) {
		this.model = model;
		this.maxSpeed = maxSpeed;
		this.acc = acc;
		this.position = position;
	}
}
