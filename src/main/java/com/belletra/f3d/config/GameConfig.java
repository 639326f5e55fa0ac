package com.belletra.f3d.config;

/**
 * Settings of the game loop.
 */
public class GameConfig {
	/** The fixed time step of one frame, in milliseconds. */
	public int frameTime = 16;
	/** How many game frames pass in one frame's wall time (1 is real time). */
	public float speed = 1f;
}
