/*
 * Handles print-state messages for ReportDetailFragment on the handler's looper: what 0 unchecks
 * the print button, and any other code goes to Handler.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Handler;
import android.os.Message;

final class PrintStateHandler extends Handler {
	final ReportDetailFragment fragment;
	
	PrintStateHandler(ReportDetailFragment value){
		fragment = value;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// printing finished: release the print button
			fragment.printButton.setChecked(false);
			break;
		default:
			super.handleMessage(msg);
		}
	
	}
}
