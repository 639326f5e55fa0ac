// Stand-in for the jPCT renderer's scene object (the renderer is not rebuilt; see README). Triangles,
// transforms and the spherical collision check with its listeners compute for real; nothing is drawn.
// Object space to world space: world(v) = R * (s * (v - c)) + c + t, with c the centre of the triangles'
// bounding box, R the accumulated rotation, s the scale and t the translation.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Object3D {
	public static final int COLLISION_CHECK_NONE = 0;
	/** Others moving with a collision check collide with this object and call its listeners. */
	public static final int COLLISION_CHECK_OTHERS = 1;
	public static final int COLLISION_CHECK_SELF = 2;

	World world;
	private Mesh mMesh;
	private SimpleVector mCenter;
	private final float[] mRot = { 1, 0, 0, 0, 1, 0, 0, 0, 1 };
	private float mScale = 1f;
	private final SimpleVector mTranslation = new SimpleVector();
	private boolean mVisible = true;
	private int mCollisionMode = COLLISION_CHECK_NONE;
	private final List<CollisionListener> mListeners = new CopyOnWriteArrayList<CollisionListener>();
	private OcTree mOcTree;
	private float mSortOffset;
	private boolean mCulling = true;
	private boolean mBillboarding;

	/**
	 * maxTriangles is ignored and the triangle list grows freely, unlike jPCT, which sizes the
	 * object's storage by it.
	 */
	public Object3D(int maxTriangles) {
		mMesh = new Mesh();
	}

	/** A copy with the same transforms; it shares the triangles when reuseMesh is true. */
	public Object3D(Object3D source, boolean reuseMesh) {
		if (reuseMesh) {
			mMesh = source.mMesh;
		} else {
			mMesh = new Mesh();
			mMesh.triangles.addAll(source.mMesh.triangles);
		}
		System.arraycopy(source.mRot, 0, mRot, 0, 9);
		mScale = source.mScale;
		mTranslation.set(source.mTranslation);
		mVisible = source.mVisible;
	}

	/** An axis-aligned box around the origin with the given half sizes, faces pointing out. */
	static Object3D createBox(float hx, float hy, float hz) {
		Object3D box = new Object3D(12);
		SimpleVector[] p = new SimpleVector[8];
		for (int i = 0; i < 8; i++) {
			p[i] = new SimpleVector((i & 1) == 0 ? -hx : hx, (i & 2) == 0 ? -hy : hy, (i & 4) == 0 ? -hz : hz);
		}
		int[][] quads = { { 0, 4, 6, 2 }, { 1, 3, 7, 5 }, { 0, 1, 5, 4 }, { 2, 6, 7, 3 }, { 0, 2, 3, 1 }, { 4, 5, 7, 6 } };
		for (int[] q : quads) {
			box.addTriangle(p[q[0]], p[q[1]], p[q[2]]);
			box.addTriangle(p[q[0]], p[q[2]], p[q[3]]);
		}
		return box;
	}

	/** Adds a triangle in object space and returns its polygon id. */
	public int addTriangle(SimpleVector a, SimpleVector b, SimpleVector c) {
		mMesh.triangles.add(new SimpleVector[] { new SimpleVector(a), new SimpleVector(b), new SimpleVector(c) });
		mCenter = null;
		return mMesh.triangles.size() - 1;
	}

	public Mesh getMesh() {
		return mMesh;
	}

	public PolygonManager getPolygonManager() {
		return new PolygonManager(this);
	}

	public OcTree getOcTree() {
		return mOcTree;
	}

	public void setOcTree(OcTree ocTree) {
		mOcTree = ocTree;
	}

	public void setVisibility(boolean visible) {
		mVisible = visible;
	}

	public boolean getVisibility() {
		return mVisible;
	}

	public void setSortOffset(float offset) {
		mSortOffset = offset;
	}

	public void setCulling(boolean culling) {
		mCulling = culling;
	}

	public void setBillboarding(boolean billboarding) {
		mBillboarding = billboarding;
	}

	public void setCollisionMode(int mode) {
		mCollisionMode = mode;
	}

	public void addCollisionListener(CollisionListener listener) {
		mListeners.add(listener);
	}

	public void removeCollisionListener(CollisionListener listener) {
		mListeners.remove(listener);
	}

	public void translate(SimpleVector v) {
		mTranslation.add(v);
	}

	public void translate(float x, float y, float z) {
		mTranslation.x += x;
		mTranslation.y += y;
		mTranslation.z += z;
	}

	public SimpleVector getTranslation() {
		return new SimpleVector(mTranslation);
	}

	public void clearTranslation() {
		mTranslation.set(0, 0, 0);
	}

	public void scale(float factor) {
		mScale *= factor;
	}

	public void rotateY(float a) {
		float c = (float) Math.cos(a), s = (float) Math.sin(a);
		rotate(new float[] { c, 0, s, 0, 1, 0, -s, 0, c });
	}

	public void rotateZ(float a) {
		float c = (float) Math.cos(a), s = (float) Math.sin(a);
		rotate(new float[] { c, -s, 0, s, c, 0, 0, 0, 1 });
	}

	public void clearRotation() {
		for (int i = 0; i < 9; i++) {
			mRot[i] = i % 4 == 0 ? 1 : 0;
		}
	}

	/** The object's own z axis (its forward direction) in world space. */
	public SimpleVector getZAxis() {
		return new SimpleVector(mRot[2], mRot[5], mRot[8]);
	}

	public SimpleVector getTransformedCenter() {
		return center().calcAdd(mTranslation);
	}

	/**
	 * Moves a sphere of the given radius from this object's centre along translation (in steps no longer than
	 * half the radius) against every object of the world in COLLISION_CHECK_OTHERS mode. Each object touched
	 * gets one CollisionEvent for its listeners. Returns the translation corrected so that the sphere ends
	 * outside what it touched; the object itself is not moved.
	 */
	public SimpleVector checkForCollisionSpherical(SimpleVector translation, float radius) {
		SimpleVector result = new SimpleVector();
		if (world == null) {
			result.set(translation);
			return result;
		}
		int steps = Math.max(1, (int) Math.ceil(translation.length() / (radius * 0.5f)));
		SimpleVector step = new SimpleVector(translation);
		step.scalarMul(1f / steps);
		SimpleVector start = getTransformedCenter();
		Map<Object3D, List<Integer>> hitIds = new LinkedHashMap<Object3D, List<Integer>>();
		Map<Object3D, SimpleVector> firstContacts = new HashMap<Object3D, SimpleVector>();
		for (int i = 0; i < steps; i++) {
			result.add(step);
			for (Object3D target : world.objects) {
				if (target != this && (target.mCollisionMode & COLLISION_CHECK_OTHERS) != 0) {
					target.collide(start, result, radius, hitIds, firstContacts);
				}
			}
		}
		for (Map.Entry<Object3D, List<Integer>> hit : hitIds.entrySet()) {
			Object3D target = hit.getKey();
			for (CollisionListener l : target.mListeners) {
				int[] polys = null;
				if (l.requiresPolygonIDs()) {
					polys = new int[hit.getValue().size()];
					for (int i = 0; i < polys.length; i++) {
						polys[i] = hit.getValue().get(i);
					}
				}
				l.collision(new CollisionEvent(target, firstContacts.get(target), polys));
			}
		}
		return result;
	}

	/** Pushes the sphere at start + translation out of each of this object's triangles it touches. */
	private void collide(SimpleVector start, SimpleVector translation, float radius, Map<Object3D, List<Integer>> hitIds,
			Map<Object3D, SimpleVector> firstContacts) {
		for (int id = 0; id < mMesh.triangles.size(); id++) {
			SimpleVector pos = start.calcAdd(translation);
			SimpleVector[] t = mMesh.triangles.get(id);
			SimpleVector q = closestOnTriangle(pos, toWorld(t[0]), toWorld(t[1]), toWorld(t[2]));
			SimpleVector away = pos.calcSub(q);
			float d = away.length();
			if (d < radius) {
				SimpleVector dir = d > 1e-4f ? away.normalize() : transformedNormal(id);
				dir.scalarMul(radius - d);
				translation.add(dir);
				List<Integer> ids = hitIds.get(this);
				if (ids == null) {
					ids = new ArrayList<Integer>();
					hitIds.put(this, ids);
					firstContacts.put(this, q);
				}
				if (!ids.contains(id)) {
					ids.add(id);
				}
			}
		}
	}

	SimpleVector transformedNormal(int polygonId) {
		SimpleVector[] t = mMesh.triangles.get(polygonId);
		SimpleVector n = t[1].calcSub(t[0]).calcCross(t[2].calcSub(t[0]));
		return rotated(n).normalize();
	}

	private SimpleVector toWorld(SimpleVector v) {
		SimpleVector c = center();
		SimpleVector local = v.calcSub(c);
		local.scalarMul(mScale);
		SimpleVector w = rotated(local);
		w.add(c);
		w.add(mTranslation);
		return w;
	}

	private SimpleVector rotated(SimpleVector v) {
		return new SimpleVector(mRot[0] * v.x + mRot[1] * v.y + mRot[2] * v.z, mRot[3] * v.x + mRot[4] * v.y + mRot[5] * v.z,
				mRot[6] * v.x + mRot[7] * v.y + mRot[8] * v.z);
	}

	private void rotate(float[] m) {
		float[] r = new float[9];
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				r[i * 3 + j] = m[i * 3] * mRot[j] + m[i * 3 + 1] * mRot[3 + j] + m[i * 3 + 2] * mRot[6 + j];
			}
		}
		System.arraycopy(r, 0, mRot, 0, 9);
	}

	private SimpleVector center() {
		if (mCenter == null) {
			float[] min = { Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE };
			float[] max = { -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
			for (SimpleVector[] t : mMesh.triangles) {
				for (SimpleVector v : t) {
					min[0] = Math.min(min[0], v.x);
					min[1] = Math.min(min[1], v.y);
					min[2] = Math.min(min[2], v.z);
					max[0] = Math.max(max[0], v.x);
					max[1] = Math.max(max[1], v.y);
					max[2] = Math.max(max[2], v.z);
				}
			}
			mCenter = mMesh.triangles.isEmpty() ? new SimpleVector()
					: new SimpleVector((min[0] + max[0]) / 2, (min[1] + max[1]) / 2, (min[2] + max[2]) / 2);
		}
		return mCenter;
	}

	/** The point of triangle abc nearest to p (regions of the triangle's edges and corners). */
	private static SimpleVector closestOnTriangle(SimpleVector p, SimpleVector a, SimpleVector b, SimpleVector c) {
		SimpleVector ab = b.calcSub(a), ac = c.calcSub(a), ap = p.calcSub(a);
		float d1 = ab.calcDot(ap), d2 = ac.calcDot(ap);
		if (d1 <= 0 && d2 <= 0) {
			return a;
		}
		SimpleVector bp = p.calcSub(b);
		float d3 = ab.calcDot(bp), d4 = ac.calcDot(bp);
		if (d3 >= 0 && d4 <= d3) {
			return b;
		}
		float vc = d1 * d4 - d3 * d2;
		if (vc <= 0 && d1 >= 0 && d3 <= 0) {
			return along(a, ab, d1 / (d1 - d3));
		}
		SimpleVector cp = p.calcSub(c);
		float d5 = ab.calcDot(cp), d6 = ac.calcDot(cp);
		if (d6 >= 0 && d5 <= d6) {
			return c;
		}
		float vb = d5 * d2 - d1 * d6;
		if (vb <= 0 && d2 >= 0 && d6 <= 0) {
			return along(a, ac, d2 / (d2 - d6));
		}
		float va = d3 * d6 - d5 * d4;
		if (va <= 0 && (d4 - d3) >= 0 && (d5 - d6) >= 0) {
			return along(b, c.calcSub(b), (d4 - d3) / ((d4 - d3) + (d5 - d6)));
		}
		float denom = 1f / (va + vb + vc);
		SimpleVector r = along(a, ab, vb * denom);
		SimpleVector acPart = new SimpleVector(ac);
		acPart.scalarMul(vc * denom);
		r.add(acPart);
		return r;
	}

	private static SimpleVector along(SimpleVector from, SimpleVector dir, float t) {
		SimpleVector r = new SimpleVector(dir);
		r.scalarMul(t);
		r.add(from);
		return r;
	}
}
