package com.belletra.jsbc.main;

import android.content.Context;

import com.belletra.f3d.debug.ExceptionHandler;
import com.belletra.jsbc.report.GameCrashReporter;

/**
 * On a crash, sends the crash report (memory, screen, play time) before the process ends.
 */
public class UncaughtExceptionCallBack implements ExceptionHandler.CallBack {

	@Override
	public void onUncaughtException(Context context, Throwable ex) {
		// The context and throwable are passed straight through; a failure of the report itself is
		// not caught here.
		GameCrashReporter.reportGameCrash(context, ex);
	}
}
