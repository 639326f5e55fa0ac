/*
 * Base for race result handling. While the race is in START it asks the subclass whether the race
 * is finishing and sends message 3502; in FINISHING it adds up elapsed time and sends 3503 once
 * FINISHING_TIME has accumulated. onFinishing sends 4300 and sets the player's acceleration
 * against its current speed; onFinished stops audio and shows the finish view.
 */
package com.belletra.jsbc.play.normalrace;

import android.util.Log;

import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.debug.ZLog;
import com.belletra.f3d.entity.ComMove;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.RaceGameSystem;
import com.belletra.jsbc.util.Handler2D;
import com.belletra.jsbc.util.Handler3D;

public abstract class ResultSystem extends RaceGameSystem {

	/**
	 * Total delta that must accumulate in the FINISHING state before isFinished returns true.
	 */
	private final static long FINISHING_TIME = 1000;

	private Race mRace;
	private ComMove mPlayerMove;
	private long mFinishingTime;

	public ResultSystem(Race race) {
		super(race.getGameContext());
		Log.i("test", "ResultSystem");
		mRace = race;
		mPlayerMove = (ComMove) race.getRaceData().playerCar
				.getComponent(Component.ComponentType.MOVE);
	}

	@Override
	public void reset() {
		super.reset();
		WooUtils.mainCamera.enable();
		// Zeroing the accumulated time lets a restarted race wait the full FINISHING_TIME again.
		mFinishingTime = 0;
	}

	@Override
	public void update(long delta) {
		Log.i("test","delta"+delta + "    AND   "+ mRace.getCurrentState());
		Log.i("test","还在继续。。。。。。。。。。。。。");
		switch (mRace.getCurrentState()) {
		case START:
			if (isFinishing(delta)) {
				Handler3D.sendMessage(3502, null);
			}
			break;
		case FINISHING:
			if (isFinished(delta)) {
				Handler3D.sendMessage(3503, null);
			}
			break;
		default:
			Log.i("test","其他的");
			break;
		}
	}

	@Override
	protected final boolean canUpdate(Race.State state) {
		// Limits updates to START and FINISHING, the two states the switch in update acts on.
		return (state == Race.State.START || state == Race.State.FINISHING);
	}

	protected abstract boolean isFinishing(long delta);

	protected final boolean isFinished(long delta) {
		mFinishingTime += delta;
		// For example, deltas of 400, 400 and 300 reach 1100 on the third call, which returns
		// true, and every later call stays true.
		return (mFinishingTime >= FINISHING_TIME);
	}

	@Override
	protected void onFinished() {
		showFinishView();
	}

	@Override
	protected void onFinishing() {
		ZLog.d("gold", "on finishing");
		Handler3D.sendMessage(4300, null);
		final int time = 1;
		// Acceleration is the negated current speed divided by 1; for example speed 30 gives acc
		// -30.
		mPlayerMove.acc = -mPlayerMove.currentSpeed / time;
	}

	private void showFinishView() {
		AudioPlayer.getSingleton().stop();
		Handler2D.showRaceFinishView();

	}
}
