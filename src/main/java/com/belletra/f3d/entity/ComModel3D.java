package com.belletra.f3d.entity;

import com.belletra.f3d.context.GameContext;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

/**
 * The entity's 3D object in the game's world.
 */
public class ComModel3D extends Component {
	private final GameContext mGameContext;
	private final Object3D mObject3d;

	public ComModel3D(Object3D object3d, GameContext gameContext) {
		// The type fixes this component's slot in GameEntity, so an entity has one model at most.
		super(ComponentType.MODEL3D);
		mGameContext = gameContext;
		mObject3d = object3d;
	}

	public Object3D getObject3d() {
		return mObject3d;
	}

	/** The object's centre in world space (a new vector). */
	public SimpleVector position() {
		// Callers may change the returned vector without moving the object.
		return mObject3d.getTransformedCenter();
	}

	public GameContext getGameContext() {
		return mGameContext;
	}
}
