package com.belletra.f3d.resource;

import java.util.HashMap;
import java.util.Map;

import com.threed.jpct.Object3D;

/**
 * The loaded 3D resources by name: single objects and groups of objects. Filled by the scene loader before a
 * scene is built; kept across races.
 */
public class Res {
	/**
	 * Static and never cleared here, so the objects stay loaded for the life of the process.
	 */
	public static final Map<String, Object3D> object3d = new HashMap<String, Object3D>();
	public static final Map<String, Object3D[]> object3dGroup = new HashMap<String, Object3D[]>();
}
