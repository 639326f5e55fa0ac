package com.belletra.f3d.entity;

/**
 * One part of a {@link GameEntity}'s state; an entity holds at most one component of each type.
 */
public abstract class Component {
	public enum ComponentType {
		AI, BUFF, COLLISION, ITEM, MODEL3D, MOVE, RANDOM, SCORE, SKILL, WAYPOINT
	}

	private final ComponentType mType;

	protected Component(ComponentType type) {
		// The type never changes, since GameEntity files the component under it.
		mType = type;
	}

	public ComponentType getType() {
		return mType;
	}
}
