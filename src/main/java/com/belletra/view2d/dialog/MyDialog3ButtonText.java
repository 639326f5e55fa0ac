package com.belletra.view2d.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.SylaRen.R;

/**
 * The three-button dialog with a message, a picture and a price.
 */
public class MyDialog3ButtonText extends MyDialog3Button {

	public MyDialog3ButtonText(Context context) {
		super(context);
	}

	@Override
	protected void onSetContent(LayoutInflater inflater) {
		// This layout must hold the same button ids and dialog_title for the inherited methods to
		// work.
		setContentView(R.layout.dialog_3button_text);
	}

	/**
	 * Needs the msg view of dialog_3button_text.
	 */
	public void setText(String text) {
		((TextView) findViewById(R.id.msg)).setText(text);
	}

	public void setTextResource(int resId) {
		((TextView) findViewById(R.id.msg)).setText(resId);
	}

	/** The picture of what is offered, behind the dialog's content. */
	public void setBackground(int resId) {
		// Needs a dialog_bg view in the layout.
		findViewById(R.id.dialog_bg).setBackgroundResource(resId);
	}

	/** The price in yuan. */
	public void setRMB(int yuan) {
		((TextView) findViewById(R.id.rmbmsg)).setText(yuan + "元");
	}
}
