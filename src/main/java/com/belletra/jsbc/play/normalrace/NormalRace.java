/*
 * Specializes Race for normal races; getRaceData narrows the inherited data to NormalRaceData, so
 * the race must be built with that data type.
 */
package com.belletra.jsbc.play.normalrace;

import android.util.Log;

import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.RaceData;
import com.belletra.jsbc.play.RaceSystemFactory;

public class NormalRace extends Race {
	
	public NormalRace(RaceData data, RaceSystemFactory systemFactory) {
		super(data, systemFactory);
		Log.i("test", "NormalRace");
	}

	@Override
	public NormalRaceData getRaceData() {
		return (NormalRaceData)super.getRaceData();
	}
	
}
