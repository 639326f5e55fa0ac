// Stand-in for the jPCT renderer's collision callback (the renderer is not rebuilt; see README). Called by
// Object3D.checkForCollisionSpherical on the object that was hit.
package com.threed.jpct;

import java.io.Serializable;

public interface CollisionListener extends Serializable {
	void collision(CollisionEvent event);

	boolean requiresPolygonIDs();
}
