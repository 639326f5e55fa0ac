package com.belletra.thirdparty.pay;

import android.app.Activity;

/**
 * Builds the Fee of the configured pay back end, and runs its exit step.
 */
public abstract class PaySdkFactory {

	/**
	 * The pay back ends a factory can be chosen for.
	 */
	public enum PaySdkType {
		AUTO, FREE, MM, LianTong, GAME_BASE
	}

	public abstract Fee build(Activity activity);

	public abstract void exit(Activity activity, Fee.ExitCallBack callBack);
}
