package com.belletra.jsbc.view2d.luck;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * The luck-draw wheel: a gallery whose items shrink away from its centre; scrolling by hand can be
 * switched off while a draw turns it.
 */
@SuppressWarnings("deprecation")
public class GalleryFlow extends Gallery {
	private final Camera mCamera = new Camera();
	private boolean mAllowScroll = true;

	public GalleryFlow(Context context) {
		super(context);
		setStaticTransformationsEnabled(true);
	}

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	public void setAllowScroll(boolean allowScroll) {
		mAllowScroll = allowScroll;
	}

	public int getCenterOfCoverflow() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
	}

	public int getCenter() {
		return getCenterOfCoverflow();
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		int center = getCenterOfCoverflow();
		float distance = Math.min(1f, Math.abs(child.getLeft() + child.getWidth() / 2 - center) / (float) Math.max(1, getWidth()));
		mCamera.save();
		mCamera.translate(0, 0, 200 * distance);
		Matrix matrix = t.getMatrix();
		mCamera.getMatrix(matrix);
		mCamera.restore();
		matrix.preTranslate(-child.getWidth() / 2f, -child.getHeight() / 2f);
		matrix.postTranslate(child.getWidth() / 2f, child.getHeight() / 2f);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mAllowScroll && super.onTouchEvent(event);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return mAllowScroll && super.onFling(e1, e2, velocityX, velocityY);
	}
}
