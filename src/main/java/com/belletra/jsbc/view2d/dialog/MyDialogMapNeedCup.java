/*
 * A three-button dialog whose onSetContent hook installs the dialog_map_cup_need layout.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.view.LayoutInflater;

import com.SylaRen.R;

public class MyDialogMapNeedCup extends MyDialog3Button {

	public MyDialogMapNeedCup(Context context) {
		super(context);
	}

	@Override
	protected void onSetContent(LayoutInflater inflater) {
		setContentView(R.layout.dialog_map_cup_need);
	}
}
