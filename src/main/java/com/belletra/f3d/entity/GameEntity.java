package com.belletra.f3d.entity;

import java.util.EnumMap;

/**
 * A thing in the game (a car), made of its components.
 */
public class GameEntity {
	/**
	 * Keying by type keeps one component per type. Adding a null component throws on getType().
	 */
	private final EnumMap<Component.ComponentType, Component> mComponents = new EnumMap<Component.ComponentType, Component>(
			Component.ComponentType.class);
	private String mName = "";

	/** Adds the component, replacing one of the same type. */
	public void addComponent(Component component) {
		mComponents.put(component.getType(), component);
	}

	/** The component of the type, or null when the entity has none. */
	public Component getComponent(Component.ComponentType type) {
		return mComponents.get(type);
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}
}
