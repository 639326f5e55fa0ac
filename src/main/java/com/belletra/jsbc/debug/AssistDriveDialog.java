package com.belletra.jsbc.debug;

import android.app.Activity;
import android.app.Dialog;

import com.SylaRen.R;

/**
 * Debug dialog over the race for the assisted steering (layout assist_drive_dbg).
 */
public class AssistDriveDialog extends Dialog {

	/**
	 * The content view is set here, so show() needs no further setup.
	 */
	public AssistDriveDialog(Activity activity) {
		super(activity, R.style.mydialog);
		setContentView(R.layout.assist_drive_dbg);
	}
}
