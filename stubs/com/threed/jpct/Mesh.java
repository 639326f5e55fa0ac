// Stand-in for the jPCT renderer's mesh (the renderer is not rebuilt; see README): the object-space
// triangles of an Object3D, shared between clones.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.List;

public class Mesh {
	final List<SimpleVector[]> triangles = new ArrayList<SimpleVector[]>();

	public int getTriangleCount() {
		return triangles.size();
	}

	public int getVertexCount() {
		return triangles.size() * 3;
	}
}
