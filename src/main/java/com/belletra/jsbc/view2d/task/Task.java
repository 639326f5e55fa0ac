/*
 * Plain data holder for one race task, where type picks one of the TYPE_ constants and param
 * carries the value that type is checked against.
 */
package com.belletra.jsbc.view2d.task;

/**
 * The setters store values unchecked, so whoever fills the object must keep type, subType and
 * param consistent with each other.
 */
public class Task {
	/** 任务类型 (type): 名次不低于 param */
	public static final int TYPE_RANKING = 1;
	/** 经过 param 个加速点 */
	public static final int TYPE_ACC_POINT = 2;
	/** 使用 param 次道具 (subType 为道具类型 1..5, 0 为任意道具) */
	public static final int TYPE_USE_ITEM = 3;
	/** 用导弹或地雷击中对手 param 次 */
	public static final int TYPE_HIT = 4;
	/** 跑完本局 */
	public static final int TYPE_FINISH = 5;
	/** 在 param 秒内跑完 */
	public static final int TYPE_TIME = 6;

	private int id;
	private int type;
	private int subType;
	private int cup;
	private String name;
	private String des;
	private int modelindex;
	private int mapid;
	/**
	 * No range is enforced here, so a TYPE_TIME task with param 0 or a negative count is stored as
	 * given.
	 */
	private int param;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getSubType() {
		return subType;
	}
	public void setSubType(int subType) {
		this.subType = subType;
	}
	public int getCup() {
		return cup;
	}
	public void setCup(int cup) {
		this.cup = cup;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDes() {
		return des;
	}
	public void setDes(String des) {
		this.des = des;
	}
	public int getModelindex() {
		return modelindex;
	}
	public void setModelindex(int modelindex) {
		this.modelindex = modelindex;
	}
	public int getMapid() {
		return mapid;
	}
	public void setMapid(int mapid) {
		this.mapid = mapid;
	}
	public int getParam() {
		return param;
	}
	public void setParam(int param) {
		this.param = param;
	}
	
}
