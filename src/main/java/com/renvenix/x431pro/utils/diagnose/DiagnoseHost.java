package com.renvenix.x431pro.utils.diagnose;

import android.app.ProgressDialog;
import android.content.Context;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.CloudDiagnose.CloudVehicleQuery;
import com.renvenix.x431pro.activity.diagnose.listener.CarInfoListener;
import com.renvenix.x431pro.module.report.model.DiagnoseReport;

/**
 * Fills the vehicle part of a diagnosis report from the vehicle cloud: looks the VIN up (with the
 * plate in DiagnoseConstants.LICENSEPLATE) behind a wait dialog and hands the answer to a
 * CarInfoListener, such as CarInfoCallback, which writes it into the report. A model or year the
 * cloud returned is marked (modelLocked, yearLocked) so that it is kept.
 */
public final class DiagnoseHost {
	final String tag = "DiagnoseHost";
	final Context context;
	DiagnoseReport report;
	ProgressDialog progressDialog;
	boolean modelLocked;
	boolean yearLocked;

	/**
	 * The context must be an activity, since the wait dialog is shown over it.
	 */
	public DiagnoseHost(Context context) {
		this.context = context;
	}

	/**
	 * Looks the VIN up for the report; the listener gets the answer once the dialog is gone.
	 */
	public void queryCarInfo(DiagnoseReport report, String vin, CarInfoListener listener) {
		this.report = report;
		modelLocked = false;
		yearLocked = false;
		progressDialog = ProgressDialog.show(context, null, context.getString(R.string.please_wait), true, false);
		new CloudVehicleQuery(context).startQuery(vin, "", DiagnoseConstants.LICENSEPLATE,
				new ModelQueryCallback(this, listener));
	}
}
