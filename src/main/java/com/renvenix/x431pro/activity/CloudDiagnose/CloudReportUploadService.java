package com.renvenix.x431pro.activity.CloudDiagnose;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.renvenix.x431pro.module.cloud.model.CloudData;

import java.util.ArrayList;

/**
 * Uploads the reports given in the start intent's "cloud_data_list" (CloudData items) and sends
 * the result as the broadcast "com.renvenix.cloudreport.action.result" {upload_result,
 * upload_result_url}, then stops.
 */
public class CloudReportUploadService extends Service {
	public static final String EXTRA_CLOUD_DATA = "cloud_data_list";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		ArrayList<CloudData> reports = intent == null ? null : intent.<CloudData>getParcelableArrayListExtra(EXTRA_CLOUD_DATA);
		if (reports == null || reports.isEmpty()) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		new CloudUploadTask(this).upload(reports, new ReportUploadServiceCallback(this));
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * The upload's outcome, as ReportUploadServiceCallback hands it on: broadcast, then stop.
	 */
	void onUploadResult(Bundle result) {
		Intent broadcast = new Intent("com.renvenix.cloudreport.action.result");
		broadcast.setPackage(getPackageName());
		broadcast.putExtra("upload_result", result.getBoolean("isSuccess"));
		broadcast.putExtra("upload_result_url", result.getString("report_url"));
		sendBroadcast(broadcast);
		stopSelf();
	}
}
