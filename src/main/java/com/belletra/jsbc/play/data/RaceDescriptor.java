package com.belletra.jsbc.play.data;

/**
 * Which race is run: the mode, the map and its model. Its text names the race in the reports.
 */
public class RaceDescriptor {
	public enum RaceMode {
		SINGLE, MULIT
	}

	public RaceMode mode;
	public int mapId;
	public int modelIndex;

	public RaceDescriptor(RaceMode mode, int mapId, int modelIndex) {
		this.mode = mode;
		this.mapId = mapId;
		this.modelIndex = modelIndex;
	}

	@Override
	public String toString() {
		// The mode is left out, so SINGLE and MULIT runs of one map and model give the same text.
		return "map" + mapId + "-" + modelIndex;
	}
}
