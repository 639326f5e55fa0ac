/*
 * Steers the player's car each frame. The accelerometer and the touch listener write volatile
 * inputs from their own threads, and update reads the input for the current mode. Input of
 * magnitude 0.1 or less hands steering to the assist, which turns toward the next waypoint. The
 * constructor registers both listeners, and onDestroy must remove them.
 */
package com.belletra.jsbc.play;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;

import com.SylaRen.R;
import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component;
import com.belletra.jsbc.play.components.ComWayPoint;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.threed.jpct.Object3D;

/**
 * 玩家赛车的转向: 操作模式 0 为重力感应(倾斜手机), 1 为触屏(点屏幕左右两侧).
 * 没有输入时辅助驾驶沿路点转向.
 */
public class ControllSystem extends RaceGameSystem implements SensorEventListener, View.OnTouchListener {
	/** 辅助驾驶的转向速度/弧度每秒 */
	private static final float ASSIST_TURN_RATE = 3.5f;

	private Object3D mPlayerObj;
	private ComWayPoint mPlayerWayPoint;
	private float mTurnRate;
	private volatile int mMode;
	/** 玩家的转向输入 -1..1, 正为向左 */
	private volatile float mTilt;
	private volatile float mTouch;
	private SensorManager mSensorManager;
	private View mTouchView;

	public ControllSystem(Race race) {
		super(race.getGameContext());
		mPlayerObj = ((ComModel3D) race.getRaceData().playerCar.getComponent(Component.ComponentType.MODEL3D))
				.getObject3d();
		mPlayerWayPoint = (ComWayPoint) race.getRaceData().playerCar.getComponent(Component.ComponentType.WAYPOINT);
		// Handling raises the turn rate: control 5 gives 2 + 1 = 3 radians per second.
		mTurnRate = 2f + 0.2f * Init.ALL_CAR.get(PlayerInfo.getInstance().CAR_ID).getControl();
		mMode = PlayerInfo.getInstance().OperationMode;

		Context context = getGameContext().getContext();
		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// The service or the sensor may be missing; then tilt stays 0, and in tilt mode the assist
		// does all the steering.
		if (mSensorManager != null) {
			Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if (sensor != null) {
				mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
			}
		}
		if (context instanceof Activity) {
			mTouchView = ((Activity) context).findViewById(R.id.view_3d);
			if (mTouchView != null) {
				mTouchView.setOnTouchListener(this);
			}
		}
	}

	@Override
	protected void handleMessage(int what, Object obj) {
		if (what == Handler3D.SWITCH_OPERATION_MODE) {
			// Switching mode clears both inputs so a stale value from the old mode is not applied.
			mMode = (Integer) obj;
			mTilt = 0;
			mTouch = 0;
		}
	}

	@Override
	public void update(long delta) {
		float input = mMode == 0 ? mTilt : mTouch;
		// Input is passed as the requested angle and capped by the car's rate; for example, tilt
		// 0.5 at rate 3 over 16 ms turns min(0.5, 0.048) = 0.048 rad.
		if (Math.abs(input) > 0.1f) {
			CarDriver.turn(mPlayerObj, input, mTurnRate, delta);
		} else {
			float angle = CarDriver.angleTo(mPlayerObj, mPlayerWayPoint.getNextWaypoint().getWayPoint());
			CarDriver.turn(mPlayerObj, angle, ASSIST_TURN_RATE, delta);
		}
	}

	@Override
	public void reset() {
		mTilt = 0;
		mTouch = 0;
	}

	@Override
	public void onDestroy() {
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(this);
		}
		if (mTouchView != null) {
			mTouchView.setOnTouchListener(null);
		}
	}

	/**
	 * A reading of 5 or more along y saturates the input; for example, -2.5 gives 0.5.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		// 横屏: 沿y轴的重力分量就是左右倾斜
		mTilt = Math.max(-1f, Math.min(1f, -event.values[1] / 5f));
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// The left half of the view gives 1 and the right half gives -1; the value holds until
			// the finger lifts or the gesture is cancelled.
			mTouch = event.getX() < v.getWidth() / 2 ? 1f : -1f;
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mTouch = 0;
			return true;
		default:
			return false;
		}
	}
}
