package com.belletra.jsbc.view2d.init2d;

import java.io.Serializable;
import java.util.List;

/**
 * 玩家已解锁地图的存档
 */
public class MapSave implements Serializable {

	private static final long serialVersionUID = 1L;

	private int mapid;
	private List<ModelSave> modelList;
	private boolean rewordGained;

	public int getMapid() {
		return mapid;
	}

	public void setMapid(int mapid) {
		this.mapid = mapid;
	}

	public List<ModelSave> getModelList() {
		return modelList;
	}

	public void setModelList(List<ModelSave> modelList) {
		this.modelList = modelList;
	}

	public boolean isRewordGained() {
		return rewordGained;
	}

	public void setRewordGained(boolean rewordGained) {
		this.rewordGained = rewordGained;
	}
}
