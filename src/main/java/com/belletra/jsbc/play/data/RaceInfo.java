/*
 * Pairs a RaceDescriptor with the race type, which is worked out once in the constructor and kept
 * final.
 */
package com.belletra.jsbc.play.data;

import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.MapModel;
import com.belletra.jsbc.view2d.util.Util;

/**
 * The race being run: its descriptor and its type, which the map's model decides (gold maps are gold races).
 */
public class RaceInfo {
	private final RaceDescriptor mRaceDescriptor;
	private final Race.RaceType mRaceType;

	public RaceInfo(RaceDescriptor raceDescriptor) {
		mRaceDescriptor = raceDescriptor;
		mRaceType = typeOf(raceDescriptor);
	}

	public RaceDescriptor getRaceDescriptor() {
		return mRaceDescriptor;
	}

	public Race.RaceType getRaceType() {
		return mRaceType;
	}

	private static Race.RaceType typeOf(RaceDescriptor rd) {
		// The gold-map test comes first, so a gold map never reaches the map model lookup.
		if (Util.isGoldRace(rd.mapId)) {
			return Race.RaceType.GOLD;
		}
		// mapId and modelIndex are 1-based, hence the minus ones; map 2, model 3 reads ALL_MAP
		// index 1 and model index 2. An index out of range throws.
		MapModel model = Init.ALL_MAP.get(rd.mapId - 1).getMapModels().get(rd.modelIndex - 1);
		switch (model.getType()) {
		case MapModel.OUT:
			return Race.RaceType.ELIMINATE;
		case MapModel.TIME:
			return Race.RaceType.TIMING;
		case MapModel.COINS:
			return Race.RaceType.GOLD;
		// Any model type not listed above counts as a normal race.
		default:
			return Race.RaceType.NORMAL;
		}
	}
}
