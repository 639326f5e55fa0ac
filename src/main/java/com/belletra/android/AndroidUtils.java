package com.belletra.android;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Reads device facts through Android system services.
 */
public class AndroidUtils {

	/** The carrier of the SIM card: China Mobile, China Unicom, China Telecom, or none of them. */
	public enum Simcard {
		CMCC, CUCC, CTCC, UNKNOWN
	}

	/** Classifies the SIM operator's MCC+MNC; no SIM (or another operator) gives UNKNOWN. */
	public static Simcard getSimcardType(Activity activity) {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// A missing telephony service is treated like a missing operator, so this always returns a
		// value and never null.
		String op = tm == null ? null : tm.getSimOperator();
		if (op == null) {
			return Simcard.UNKNOWN;
		}
		// Each carrier owns several codes. A code listed under none of them falls through to
		// UNKNOWN.
		if (op.equals("46000") || op.equals("46002") || op.equals("46007")) {
			return Simcard.CMCC;
		}
		if (op.equals("46001") || op.equals("46006")) {
			return Simcard.CUCC;
		}
		if (op.equals("46003") || op.equals("46005") || op.equals("46011")) {
			return Simcard.CTCC;
		}
		return Simcard.UNKNOWN;
	}
}
