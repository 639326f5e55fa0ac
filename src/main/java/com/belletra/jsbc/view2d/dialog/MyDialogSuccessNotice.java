package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.view.View;

import com.SylaRen.R;

/**
 * Tells the player that a purchase succeeded; its one button closes it.
 */
public class MyDialogSuccessNotice {

	public static void success_dialog(Context context) {
		MyDialog3ButtonText dialog = new MyDialog3ButtonText(context);
		dialog.setTitleResouce(R.drawable.txt_succeed);
		dialog.setBackground(R.drawable.img_succeed);
		dialog.setText("购买成功！");
		dialog.setButtonVisible(MyDialog3Button.Button.LEFT, View.GONE);
		dialog.show();
	}
}
