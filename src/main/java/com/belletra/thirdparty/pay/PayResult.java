/*
 * Callback that a caller hands to Fee.pay. paySuccess must be implemented, while payFail by
 * default only checks the result code.
 */
package com.belletra.thirdparty.pay;

import android.content.Context;

public abstract class PayResult {
	public enum Result {
		SUCCESS, FAILED, CANCEL, CLICK_TOO_OFTEN
	}

	public static class PayResultInfo {
		public Result result;
		public String orginResult;
	}

	public abstract void paySuccess(String payId);

	public void payFail(Context ctx, PayResultInfo info) {
		// Any exception from the check, such as one thrown for SUCCESS or for a null result, is
		// printed and swallowed.
		try {
			showFailInfo(ctx, info);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showFailInfo(Context ctx, PayResultInfo info) {
		switch (info.result) {
		case FAILED:
			break;
		case CANCEL:
			break;
		case CLICK_TOO_OFTEN:
			break;
		default:
			throw new RuntimeException("错误的计费结果状态码：" + info.result);
		}
	}
}
