/*
 * Declares a dialog subclass of MyDialog whose onSetContent adds no views, together with a nested
 * builder that records a context, a continue-button listener and a revenge-button listener.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

public class MydialogNoticeRevenge extends MyDialog {

	public MydialogNoticeRevenge(Context context) {
		super(context);
	}

	@Override
	protected void onSetContent(LayoutInflater inflater) {
	}

	public static class Builder {
		private Context context;
		private View layout;
		private DialogInterface.OnClickListener continueButtonClickListener;
		private DialogInterface.OnClickListener revengeButtonOnClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Each setter stores its listener, replacing any earlier one, and returns the same builder
		 * so calls can be chained.
		 */
		public Builder setContinueButton(DialogInterface.OnClickListener listener) {
			this.continueButtonClickListener = listener;
			return this;
		}

		public Builder setRevengeButton(DialogInterface.OnClickListener listener) {
			this.revengeButtonOnClickListener = listener;
			return this;
		}
	}
}
