package com.belletra.jsbc.view2d.init2d;

import java.util.List;

/**
 * 地图数据 (Init.ALL_MAP 的元素, id 1..14): 解锁所需奖杯, 模式, 全部模式前三名后的奖励
 */
public class Map {

	private int id;
	private int door;
	private List<MapModel> mapModels;
	private int rewordGold;
	private int rewordFrag;
	private int rewordMissile;
	private int rewordMine;
	private int rewordDefense;
	private int rewordSpeedup;
	private int rewordBigBomb;
	private int rewordOil;

	public Map(int id, int door, List<MapModel> mapModels, int rewordGold, int rewordFrag, int rewordMissile,
			int rewordMine, int rewordDefense, int rewordSpeedup, int rewordBigBomb, int rewordOil) {
		this.id = id;
		this.door = door;
		this.mapModels = mapModels;
		this.rewordGold = rewordGold;
		this.rewordFrag = rewordFrag;
		this.rewordMissile = rewordMissile;
		this.rewordMine = rewordMine;
		this.rewordDefense = rewordDefense;
		this.rewordSpeedup = rewordSpeedup;
		this.rewordBigBomb = rewordBigBomb;
		this.rewordOil = rewordOil;
	}

	public int getId() {
		return id;
	}

	public int getDoor() {
		return door;
	}

	public List<MapModel> getMapModels() {
		return mapModels;
	}

	public int getRewordGold() {
		return rewordGold;
	}

	/** 奖励的碎片编号 (1..12), 0 为没有 */
	public int getRewordFrag() {
		return rewordFrag;
	}

	public int getRewordMissile() {
		return rewordMissile;
	}

	public int getRewordMine() {
		return rewordMine;
	}

	public int getRewordDefense() {
		return rewordDefense;
	}

	public int getRewordSpeedup() {
		return rewordSpeedup;
	}

	public int getRewordBigBomb() {
		return rewordBigBomb;
	}

	public int getRewordOil() {
		return rewordOil;
	}
}
