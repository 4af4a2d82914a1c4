/*
 * Confirming broadcasts the diagnose-exit action with diagnose_flag "traditional" and sets the
 * DiagnoseConstants flags so only traditional diagnosis is marked entered. Cancelling does
 * nothing.
 */
package com.renvenix.x431pro.activity;

import android.content.Intent;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog2;

final class TraditionalDiagnoseListener extends ConfirmDialog2 {
	TraditionalDiagnoseListener(HomePageActivity homePageActivity) {
		this.activity = homePageActivity;
	}

	final HomePageActivity activity;

	@Override
	public final void onConfirm() {
		Intent intent = new Intent(
				"com.renvenix.diagnose.exit");
		intent.putExtra(
				"diagnose_flag",
				"traditional");
		activity.context
				.sendBroadcast(intent);
		// The reset and online-programming flags are cleared at the same time, so exactly one of
		// the three modes is true afterwards.
		DiagnoseConstants.isEnterResetDiagnose = false;
		DiagnoseConstants.isEnterTraditionalDiagnose = true;
		DiagnoseConstants.isEnterOnlineProgramming = false;
	}

	@Override
	public final void onCancel() {
	}
}
