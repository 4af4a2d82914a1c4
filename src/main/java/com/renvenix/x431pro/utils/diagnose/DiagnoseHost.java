package com.renvenix.x431pro.utils.diagnose;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.CloudDiagnose.CloudVehicleQuery;
import com.renvenix.x431pro.activity.diagnose.listener.CarInfoListener;

import com.renvenix.x431pro.module.report.model.DiagnoseReport;

/**
 * What a vehicle cloud lookup for a diagnosis report shares with its callbacks (ModelQueryCallback,
 * CarInfoCallback): the report, the wait dialog, and whether the cloud returned the model or year
 * (modelLocked, yearLocked), so that it is kept.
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
	 * Fills the report with what the vehicle cloud knows of the VIN and the place the app stored
	 * (CarInfoCallback), with the wait dialog shown meanwhile; then tells done.
	 */
	public void queryVehicle(DiagnoseReport report, String vin, final CarInfoListener done) {
		this.report = report;
		progressDialog = ProgressDialog.show(context, null, context.getString(R.string.please_wait));
		final CarInfoCallback fill = new CarInfoCallback(this);
		new CloudVehicleQuery(context).startQuery(vin, "", "", new ModelQueryCallback(this, new CarInfoListener() {
			@Override
			public void onDefault() {
				fill.onDefault();
				done.onDefault();
			}

			@Override
			public void applyCarInfo(Bundle bundle) {
				fill.applyCarInfo(bundle);
				done.applyCarInfo(bundle);
			}
		}));
	}
}
