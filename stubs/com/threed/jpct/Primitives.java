// Stand-in for the jPCT renderer's primitive shapes (the renderer is not rebuilt; see README).
package com.threed.jpct;

public class Primitives {
	/** An axis-aligned cube centred on the origin, with half the given edge length as "scale" (12 triangles). */
	public static Object3D getCube(float scale) {
		return Object3D.createBox(scale, scale, scale);
	}
}
