package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;

/**
 * One exchange with the engine behind a dialog of the diagnosis screen: its answers go through
 * the screen's DiagnoseController; cancelled records that the user cancelled it, and sendReset
 * that cancelling must tell the engine ("74", "ff").
 */
final class DiagnoseSession {
	final DiagnoseController controller;
	final Context context;
	/** True when cancelling the exchange must tell the engine. */
	boolean sendReset;
	/** True once the user cancelled the exchange. */
	boolean cancelled;

	DiagnoseSession(DiagnoseController controller) {
		this.controller = controller;
		this.context = controller.mContext;
	}

	void sendCommand(String type, String cmd) {
		controller.sendCommand(type, cmd);
	}

	void sendCommandBytes(String type, byte[] cmd) {
		controller.sendCommandBytes(type, cmd);
	}
}
