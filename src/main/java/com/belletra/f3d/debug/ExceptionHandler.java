package com.belletra.f3d.debug;

import android.content.Context;
import android.util.Log;

/**
 * The default handler for uncaught exceptions: hands the crash to its call-back (the crash report),
 * then to the handler that was in place before (if none, prints it), so the process still ends as it would.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

	public interface CallBack {
		void onUncaughtException(Context context, Throwable ex);
	}

	private final Context mContext;
	private final Thread.UncaughtExceptionHandler mPrevious;
	/**
	 * Not final, since it is set after construction. A null call-back skips the report.
	 */
	private CallBack mCallBack;

	public ExceptionHandler(Context context) {
		mContext = context.getApplicationContext();
		// This only reads the current default handler. Installing this one is up to the caller.
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		// Installing twice must not chain the handler to itself.
		while (previous instanceof ExceptionHandler) {
			previous = ((ExceptionHandler) previous).mPrevious;
		}
		mPrevious = previous;
	}

	public void setCallBack(CallBack callBack) {
		mCallBack = callBack;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Logged first, so the crash shows even if the report or a later handler fails.
		Log.e("crash", "uncaught exception in " + thread.getName(), ex);
		if (mCallBack != null) {
			// A failing report is caught, so the previous handler still gets the crash.
			try {
				mCallBack.onUncaughtException(mContext, ex);
			} catch (Throwable t) {
				Log.e("crash", "crash report failed", t);
			}
		}
		if (mPrevious != null) {
			mPrevious.uncaughtException(thread, ex);
		} else {
			ex.printStackTrace();
		}
	}
}
