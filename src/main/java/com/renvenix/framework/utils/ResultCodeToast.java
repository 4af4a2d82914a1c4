package com.renvenix.framework.utils;

import android.content.Context;

import com.renvenix.x431.DiagunIV.R;

/**
 * Tells the user the outcome of a print by its result code: 0 printed, 4095 no printer
 * connected, anything else failed.
 */
public final class ResultCodeToast {
	private ResultCodeToast() {
	}

	public static void show(Context context, int resultCode) {
		switch (resultCode) {
		case 0:
			ToastUtils.show(context, R.string.print_success);
			break;
		case 4095:
			ToastUtils.show(context, R.string.print_not_connected);
			break;
		default:
			ToastUtils.show(context, R.string.print_error_fail);
			break;
		}
	}
}
