// Stand-in for the jPCT renderer's octree (the renderer is not rebuilt; see README). Collision checks here
// test every triangle, so the tree only records how it is to be used.
package com.threed.jpct;

public class OcTree {
	private boolean mRenderingUse = true;
	private boolean mCollisionUse = true;

	/**
	 * Builds no tree here, unlike jPCT's OcTree.
	 */
	public OcTree(Object3D object, int maxPoly, int maxDepth, int mode) {
	}

	public void setRenderingUse(boolean use) {
		mRenderingUse = use;
	}

	public void setCollisionUse(boolean use) {
		mCollisionUse = use;
	}
}
