/*
 * Confirming broadcasts the diagnose-exit action with diagnose_flag "reset" and sets the
 * DiagnoseConstants flags so only reset diagnosis is marked entered. Cancelling does nothing.
 */
package com.renvenix.x431pro.activity;

import android.content.Intent;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog2;

final class ResetDiagnoseListener extends ConfirmDialog2 {
	ResetDiagnoseListener(HomePageActivity homePageActivity) {
		this.activity = homePageActivity;
	}

	final HomePageActivity activity;

	@Override
	public final void onConfirm() {
		Intent intent = new Intent(
				"com.renvenix.diagnose.exit");
		intent.putExtra(
				"diagnose_flag",
				"reset");
		activity.context
				.sendBroadcast(intent);
		// The three flags are set together so that exactly one mode is true afterwards.
		DiagnoseConstants.isEnterTraditionalDiagnose = false;
		DiagnoseConstants.isEnterResetDiagnose = true;
		DiagnoseConstants.isEnterOnlineProgramming = false;
	}

	@Override
	public final void onCancel() {
	}
}
