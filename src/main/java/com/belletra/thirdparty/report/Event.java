package com.belletra.thirdparty.report;

import android.content.Context;

import com.belletra.f3d.debug.ZLog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Named events with their parameters.
 */
public class Event {

	/** A new parameter map holding one pair; callers add more. */
	public static Map<String, Object> create(String key, String value) {
		// The map is a mutable HashMap so callers can put more pairs into it.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(key, value);
		return map;
	}

	/** Reports the event; params may be null. */
	public void onEvent(Context context, String id, Map<String, Object> params) {
		ZLog.i(Report.LOG_TAG, "event: " + id + (params == null ? "" : " " + params));
		// Only the id reaches the analytics SDK; the params appear only in the log line.
		if (Report.sSdk == Report.SdkType.UMENG) {
			MobclickAgent.onEvent(context, id);
		}
	}
}
