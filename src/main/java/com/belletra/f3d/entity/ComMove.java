package com.belletra.f3d.entity;

/**
 * Movement state: speed in units per second and acceleration in units per second squared. A negative acc
 * brakes down to a stop.
 */
public class ComMove extends Component {
	/**
	 * There are no setters. Whoever moves the entity reads and writes these fields directly.
	 */
	public float acc;
	public float currentSpeed;
	public float maxSpeed;

	public ComMove() {
		super(ComponentType.MOVE);
	}
}
