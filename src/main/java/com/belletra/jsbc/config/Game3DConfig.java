package com.belletra.jsbc.config;

import com.belletra.f3d.config.GameConfig;

/**
 * The race's game-loop settings. The system property "race.speed" runs that many race frames in one
 * frame's wall time (default 1, real time).
 */
public class Game3DConfig extends GameConfig {

	public Game3DConfig() {
		// Float.parseFloat throws NumberFormatException if the property is set to a non-number.
		speed = Float.parseFloat(System.getProperty("race.speed", "1"));
	}
}
