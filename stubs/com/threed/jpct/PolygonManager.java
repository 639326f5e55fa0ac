// Stand-in for the jPCT renderer's polygon access (the renderer is not rebuilt; see README).
package com.threed.jpct;

public class PolygonManager {
	private final Object3D mObject;

	PolygonManager(Object3D object) {
		mObject = object;
	}

	/** The world-space unit normal of a triangle (its vertices in counter-clockwise order seen from the front). */
	public SimpleVector getTransformedNormal(int polygonId) {
		return mObject.transformedNormal(polygonId);
	}
}
