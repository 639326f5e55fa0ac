/*
 * Shows scene statistics for the static jPCT World in a window pinned to the bottom-right corner.
 * Each update computes counts from world, copies the static drawCalls, then posts show() through
 * mHandler to write the TextViews. world and gameController are static and must be assigned before
 * the first update, which dereferences them; onDestroy clears both. Triangles and vertices are
 * summed once per distinct Mesh, so visible objects that share a mesh add its geometry only once.
 */
package com.belletra.jsbc.debug;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SylaRen.R;
import com.belletra.f3d.context.GameController;
import com.belletra.f3d.debug.Debug;
import com.threed.jpct.Mesh;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

import java.util.Arrays;
import java.util.Enumeration;

public class PerformanceProfilingWindow extends DebugWindow {

	private int mTotalObjects;
	private int mTotalVisibleObjects;
	private int mTotalTrigles;
	private int mTotalVertexs;
	private int mDrawCalls;

	private String mStrTotalObjects;
	private String mStrTotalVisibleObjects;
	private String mStrTotalTrigles;
	private String mStrTotalVertexs;
	private String mStrDrawCalls;

	/**
	 * Meshes already counted during the current calcVertexs pass. index is the number of valid
	 * entries, and the array doubles when full.
	 */
	private Mesh mMeshes[] = new Mesh[300];
	private int index;

	public static GameController gameController;
	public static World world;
	public static int drawCalls;

	@Override
	public void onDestroy() {
		super.onDestroy();
		world = null;
		gameController = null;
	}

	@Override
	int getGravity() {
		return Gravity.BOTTOM | Gravity.RIGHT;
	}

	@Override
	long getUpdateTime() {
		return 500;
	}

	@Override
	protected int getLayout() {
		return R.layout.debug_window_performance;
	}

	@Override
	protected int getWindowHeight() {
		return LinearLayout.LayoutParams.WRAP_CONTENT;
	}

	@Override
	protected int getWindowWidth() {
		return LinearLayout.LayoutParams.WRAP_CONTENT;
	}

	@Override
	protected int getWindowX() {
		return 0;
	}

	@Override
	protected int getWindowY() {
		return 0;
	}

	@Override
	protected void init() {
		mStrTotalObjects = getResources().getString(R.string.total_object3ds);
		mStrTotalVisibleObjects = getResources().getString(
				R.string.total_visible_object3ds);
		mStrTotalVertexs = getResources().getString(R.string.total_vertexs);
		mStrTotalTrigles = getResources().getString(R.string.total_trigles);
		mStrDrawCalls = getResources().getString(R.string.draw_calls);
	}

	@Override
	protected void update() {
		calc();
		// The value is snapshotted into an instance field, so show(), which runs later, prints the
		// value read at update time.
		mDrawCalls = drawCalls;

		mHandler.post(new Runnable() {

			@Override
			public void run() {
				show();
			}

		});

	}

	private void calc() {
		Debug.assertNotNull(world);
		// getSize counts every object, including invisible ones. The visible count is computed
		// separately below.
		mTotalObjects = world.getSize();

		calcVertexs();
	}

	private void calcVertexs() {

		mTotalTrigles = 0;
		mTotalVertexs = 0;
		mTotalVisibleObjects = 0;
		Enumeration<Object3D> objs = world.getObjects();
		while (objs.hasMoreElements()) {
			Object3D o = objs.nextElement();
			// Only visible objects are counted and contribute geometry.
			if (o.getVisibility()) {
				// checkMeshDup also records the mesh, so only its first visible user adds counts.
				// For example, three objects sharing a 200-triangle mesh add 200 triangles, while
				// the visible count rises by 3.
				if (!checkMeshDup(o.getMesh())) {
					mTotalTrigles += o.getMesh().getTriangleCount();
					mTotalVertexs += o.getMesh().getVertexCount();
				}
				mTotalVisibleObjects++;
			}
		}
		// The seen-mesh list is reset so the next pass starts empty. Otherwise every mesh would
		// already look counted and the totals would stay at zero.
		mMeshes = new Mesh[300];
		index = 0;
	}

	private boolean checkMeshDup(Mesh m) {
		// Meshes are compared by identity (==) in a linear scan, so the cost grows with the square
		// of the number of distinct meshes.
		for (int i = 0; i < index; i++) {
			if (mMeshes[i] == m) {
				return true;
			}
		}
		// When the array is full, its capacity doubles, e.g. 300 to 600, before the new mesh is
		// stored.
		if (index == mMeshes.length) {
			mMeshes = Arrays.copyOf(mMeshes, index * 2);
		}
		mMeshes[index++] = m;
		return false;
	}

	private void show() {
		TextView t1 = (TextView) mViewGroup.findViewById(R.id.performance_1);
		Debug.assertNotNull(t1);
		t1.setText(mStrTotalObjects + mTotalObjects);

		TextView t2 = (TextView) mViewGroup.findViewById(R.id.performance_2);
		Debug.assertNotNull(t2);
		t2.setText(mStrTotalVisibleObjects + mTotalVisibleObjects);

		TextView t3 = (TextView) mViewGroup.findViewById(R.id.performance_3);
		t3.setText(mStrTotalVertexs + mTotalVertexs);

		TextView t4 = (TextView) mViewGroup.findViewById(R.id.performance_4);
		t4.setText(mStrTotalTrigles + mTotalTrigles);

		TextView t5 = (TextView) mViewGroup.findViewById(R.id.performance_5);
		t5.setText(mStrDrawCalls + mDrawCalls);

		TextView t6 = (TextView) mViewGroup.findViewById(R.id.performance_6);
		// FPS is read from gameController at display time, not snapshotted in update.
		t6.setText("FPS: " + gameController.getFps());
	}

}
