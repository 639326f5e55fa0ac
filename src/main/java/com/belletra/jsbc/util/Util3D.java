package com.belletra.jsbc.util;

import android.app.Activity;
import android.widget.Toast;

import com.threed.jpct.Object3D;

/**
 * 3D helpers for the game thread.
 */
public class Util3D {

	/**
	 * A copy of src, not yet in any world. It shares src's triangles when reuseMesh is set, and starts where
	 * src is when withTransform is set (else at src's untransformed place).
	 */
	public static Object3D clone(Object3D src, boolean reuseMesh, boolean withTransform) {
		Object3D copy = new Object3D(src, reuseMesh);
		if (!withTransform) {
			copy.clearTranslation();
			copy.clearRotation();
		}
		return copy;
	}

	/** Shows a toast from any thread. */
	public static void showToastInGLThread(final Activity activity, final String text) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
