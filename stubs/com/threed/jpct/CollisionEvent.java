// Stand-in for the jPCT renderer's collision event (the renderer is not rebuilt; see README): what was hit,
// where, and which polygons of the hit object.
package com.threed.jpct;

public class CollisionEvent {
	private final Object3D[] mTargets;
	private final SimpleVector mFirstContact;
	private final int[] mPolygonIDs;

	CollisionEvent(Object3D target, SimpleVector firstContact, int[] polygonIDs) {
		mTargets = new Object3D[] { target };
		mFirstContact = firstContact;
		mPolygonIDs = polygonIDs;
	}

	public Object3D[] getTargets() {
		return mTargets;
	}

	public SimpleVector getFirstContact() {
		return new SimpleVector(mFirstContact);
	}

	/** The hit polygons of the target, or null when its listener does not ask for them. */
	public int[] getPolygonIDs() {
		return mPolygonIDs;
	}
}
