package com.renvenix.x431pro.utils.diagnose;

import android.app.ProgressDialog;
import android.content.Context;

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
}
