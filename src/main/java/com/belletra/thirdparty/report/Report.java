package com.belletra.thirdparty.report;

import android.app.Activity;
import android.content.Context;

import com.belletra.f3d.debug.ZLog;

/**
 * The game's analytics front: every report is written to the log under {@link #LOG_TAG}, and the
 * named events also go to the analytics SDK chosen at {@link #init}. Usable before init (a crash
 * can come first).
 */
public final class Report {

	public static final String LOG_TAG = "report";

	public enum SdkType {
		NONE, UMENG
	}

	/**
	 * Package-private so Event can read it. It stays NONE until init, so events reported before
	 * then reach only the log.
	 */
	static SdkType sSdk = SdkType.NONE;

	/**
	 * Each report group is one shared instance, used through these fields.
	 */
	public static final Event event = new Event();
	public static final Pay pay = new Pay();
	public static final Mission mission = new Mission();
	public static final Item item = new Item();
	public static final Account account = new Account();
	public static final Base base = new Base();

	public static void init(Context context, SdkType sdk, String appId, String partnerId) {
		// Only records the SDK choice and logs it; a later call switches the SDK.
		sSdk = sdk;
		ZLog.i(LOG_TAG, "init " + sdk + " app " + appId + " partner " + partnerId);
	}

	/** Missions (levels, gifts, races): begun, completed, or failed with a cause. */
	public static class Mission {
		/**
		 * Mission reports only reach the log.
		 */
		public void onBegin(String id) {
			ZLog.i(LOG_TAG, "mission begin: " + id);
		}

		public void onCompleted(String id) {
			ZLog.i(LOG_TAG, "mission completed: " + id);
		}

		public void onFailed(String id, String cause) {
			ZLog.i(LOG_TAG, "mission failed: " + id + " (" + cause + ")");
		}
	}

	/** Items used in a race and bought with gold. */
	public static class Item {
		/**
		 * Item reports only reach the log.
		 */
		public void onUseItem(String name, int num) {
			ZLog.i(LOG_TAG, "use item: " + name + " x" + num);
		}

		public void onPurchaseItem(String name, int num, double gold) {
			ZLog.i(LOG_TAG, "purchase item: " + name + " x" + num + " for " + gold + " gold");
		}
	}

	/** The player's account and level. */
	public static class Account {
		public void register(Activity activity) {
			// Logs the package name and does nothing else.
			ZLog.i(LOG_TAG, "account: " + activity.getPackageName());
		}

		public void setLv(int lv) {
			ZLog.i(LOG_TAG, "account level: " + lv);
		}
	}

	/** Sessions: the screen in front pauses or resumes. */
	public static class Base {
		/**
		 * Session reports only reach the log, by the activity's simple class name.
		 */
		public void onPause(Activity activity) {
			ZLog.i(LOG_TAG, "pause: " + activity.getClass().getSimpleName());
		}

		public void onResume(Activity activity) {
			ZLog.i(LOG_TAG, "resume: " + activity.getClass().getSimpleName());
		}
	}
}
