package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.SylaRen.R;

/**
 * Base of the game's dialogs: the dialog theme, and the content set by the subclass when it is built.
 */
public abstract class MyDialog extends Dialog {

	public MyDialog(Context context) {
		super(context, R.style.mydialog);
		onSetContent(LayoutInflater.from(context));
	}

	/** Sets the dialog's content; called from the constructor, so it may not rely on the subclass's fields. */
	protected abstract void onSetContent(LayoutInflater inflater);
}
