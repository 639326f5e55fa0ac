package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.SylaRen.R;
import com.belletra.jsbc.play.data.RaceInfo;

/**
 * The race's progress strip: the player's marker, with the player's rank, moves along the line from the
 * start to the end flag.
 */
public class SmallMapLayout {
	private final View mLine;
	private final View mPlayer;
	private final TextView mPlayerRank;

	public SmallMapLayout(Activity activity, View root2d, RaceInfo raceInfo) {
		mLine = root2d.findViewById(R.id.line);
		mPlayer = root2d.findViewById(R.id.player_progress_layout);
		mPlayerRank = (TextView) root2d.findViewById(R.id.game_player_rank);
	}

	public void restart() {
		updatePosition(0, 0);
	}

	/** Shows the player's rank on the marker, or hides it. */
	public void showOrHideRank(int playerRank, boolean shouldHide) {
		mPlayerRank.setText("" + playerRank);
		mPlayerRank.setVisibility(shouldHide ? View.INVISIBLE : View.VISIBLE);
	}

	/**
	 * @param progress
	 *            [0,1] of the race done
	 */
	public void updatePosition(float progress, int playerRank) {
		mPlayer.setTranslationX(progress * (mLine.getWidth() - mPlayer.getWidth()));
	}
}
