/*
 * Shows a dialog with a plain-text title and an HTML-formatted message. Its hd_negative button
 * always dismisses the dialog, first calling an optional listener with BUTTON_NEGATIVE.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.SylaRen.R;

public class MyDialogItemActivity extends MyDialog {

	/**
	 * The constructor is private, so instances come only from the Builder.
	 */
	private MyDialogItemActivity(Context context) {
		super(context);
	}

	@Override
	protected void onSetContent(LayoutInflater inflater) {
	}

	public static class Builder {
		private Context context;
		DialogInterface.OnClickListener negativeButtonClickListener;
		private View layout;

		public Builder(Context context) {
			this.context = context;
		}

		public MyDialogItemActivity create(String title, String buffer) {
			final MyDialogItemActivity dialog = new MyDialogItemActivity(
					context);
			// This must run first because it assigns layout, which the button lookup below uses.
			setContentView(title, buffer, dialog);
			layout.findViewById(R.id.hd_negative).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							// The field is read when the click happens, so a listener set after
							// create still takes effect.
							if (negativeButtonClickListener != null) {
								negativeButtonClickListener.onClick(dialog,
										DialogInterface.BUTTON_NEGATIVE);
							}
							dialog.dismiss();
						}
					});

			return dialog;
		}

		public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
			this.negativeButtonClickListener = listener;
			return this;
		}

		private void setContentView(String title, String buffer, Dialog dialog) {
			dialog.setContentView(R.layout.dialog_item_activity);
			layout = dialog.getWindow().getDecorView();
			TextView titleTV = (TextView) layout.findViewById(R.id.hd_title);
			titleTV.setText(title);
			TextView msgTV = (TextView) layout.findViewById(R.id.hd_msg);
			// buffer passes through Html.fromHtml, so its tags are rendered; the title is shown as
			// plain text.
			msgTV.setText(Html.fromHtml(buffer));
		}

	}
}
