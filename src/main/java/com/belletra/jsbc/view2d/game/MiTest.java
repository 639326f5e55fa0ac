/*
 * A SurfaceView with no behavior of its own, offering the plain and the attribute-set constructors
 * so it can be built in code or inflated from XML.
 */
package com.belletra.jsbc.view2d.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class MiTest extends SurfaceView{
	public MiTest(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MiTest(Context context) {
		super(context);
	}
}
