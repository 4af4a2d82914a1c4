package com.renvenix.x431pro.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

/**
 * A confirm dialog whose second button, after the default handling, passes the stored activity to
 * ActivityNavigator.navigateDefault (the home page). The first button adds nothing.
 */
final class VehicleScanDialog extends ConfirmDialog {

	final Activity activity;

	VehicleScanDialog(Context context, Activity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onLeftClick(View view, int position) {
		super.onLeftClick(view, position);
	}

	@Override
	public final void onRightClick(View view, int position) {
		super.onRightClick(view, position);
		// The super call runs before navigation, so the parent's button handling happens first.
		ActivityNavigator.navigateDefault(this.activity);
		boolean isEnterVehicleScan = DiagnoseConstants.isEnterVehicleScan;
	}
}
