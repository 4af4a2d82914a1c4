package com.renvenix.x431pro.activity.CloudDiagnose;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.x431pro.module.base.ActionListener;
import com.renvenix.x431pro.module.cloud.model.CloudData;
import com.renvenix.x431pro.module.report.action.ShareReportAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads diagnosis report files one after another through the report file service. When all are
 * sent the listener gets {isSuccess true, report_url: the files' addresses joined by ","}; the
 * first failure stops the upload and is passed on. Must be started on a Looper thread.
 */
final class CloudUploadTask {
	private final Context context;
	private final List<String> urls = new ArrayList<>();
	private List<CloudData> reports;
	private ActionListener listener;
	private int index;

	CloudUploadTask(Context context) {
		this.context = context;
	}

	void upload(List<CloudData> reports, ActionListener listener) {
		this.reports = reports;
		this.listener = listener;
		this.index = 0;
		urls.clear();
		next();
	}

	private void next() {
		while (index < reports.size() && (reports.get(index) == null || TextUtils.isEmpty(reports.get(index).path))) {
			index++;
		}
		if (index >= reports.size()) {
			Bundle result = new Bundle();
			result.putBoolean("isSuccess", !urls.isEmpty());
			result.putString("report_url", TextUtils.join(",", urls));
			listener.onSuccess(result);
			return;
		}
		new ShareReportAction(context).uploadFile(reports.get(index++).path, new ActionListener() {
			@Override
			public void onSuccess(Bundle result) {
				String url = result.getString("reportUrl");
				if (TextUtils.isEmpty(url)) {
					listener.onFailure(-1);
					return;
				}
				urls.add(url);
				next();
			}

			@Override
			public void onFailure(int code) {
				listener.onFailure(code);
			}
		});
	}
}
