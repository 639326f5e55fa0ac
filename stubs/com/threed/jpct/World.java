// Stand-in for the jPCT renderer's world (the renderer is not rebuilt; see README): the list of objects and
// lines in the scene. Collision checks look for their targets here; nothing is drawn.
package com.threed.jpct;

import java.util.Enumeration;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

public class World {
	final List<Object3D> objects = new CopyOnWriteArrayList<Object3D>();
	private final List<Polyline> mPolylines = new CopyOnWriteArrayList<Polyline>();

	public void addObject(Object3D obj) {
		if (!objects.contains(obj)) {
			objects.add(obj);
			obj.world = this;
		}
	}

	public void removeObject(Object3D obj) {
		if (objects.remove(obj)) {
			obj.world = null;
		}
	}

	public Enumeration<Object3D> getObjects() {
		return new Vector<Object3D>(objects).elements();
	}

	public int getSize() {
		return objects.size();
	}

	public void addPolyline(Polyline line) {
		mPolylines.add(line);
	}

	public void removePolyline(Polyline line) {
		mPolylines.remove(line);
	}
}
