package com.belletra.jsbc.view2d.game;

import android.view.View;

import com.SylaRen.R;
import com.belletra.f3d.util.WooUtils;

/**
 * The race's pause button: it asks the race activity to pause and show the pause menu (3400, arg1 1).
 */
public class PauseLayout {
	private final View mPause;

	public PauseLayout(View root2d) {
		mPause = root2d.findViewById(R.id.game_pause);
		mPause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WooUtils.mainThreadHandler.obtainMessage(3400, 1, 0).sendToTarget();
			}
		});
	}

	public void disableButton() {
		mPause.setEnabled(false);
		mPause.setClickable(false);
	}

	public void enableButton() {
		mPause.setEnabled(true);
		mPause.setClickable(true);
	}
}
