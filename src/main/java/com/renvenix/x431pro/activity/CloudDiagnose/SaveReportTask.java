package com.renvenix.x431pro.activity.CloudDiagnose;

import com.renvenix.framework.utils.LogUtils;
import com.renvenix.x431pro.module.cloud.model.CloudData;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/**
 * Keeps reports that could not be sent offline: each report is added as a line
 * "id|name|type|version|path|date" to the file "cloud_pending.list" in its report's folder, for a
 * later upload (nothing reads the list yet).
 */
final class SaveReportTask implements Runnable {
	static final String PENDING_FILE = "cloud_pending.list";

	private final List<CloudData> reports;

	SaveReportTask(List<CloudData> reports) {
		this.reports = reports;
	}

	@Override
	public void run() {
		for (CloudData report : reports) {
			if (report == null || report.path == null) {
				continue;
			}
			File folder = new File(report.path).getParentFile();
			if (folder == null || !folder.isDirectory()) {
				continue;
			}
			try (FileWriter writer = new FileWriter(new File(folder, PENDING_FILE), true)) {
				writer.write(report.id + "|" + report.name + "|" + report.type + "|" + report.version + "|"
						+ report.path + "|" + report.date + "\n");
			} catch (IOException e) {
				LogUtils.error("XEE", "saving report failed: " + e);
			}
		}
	}
}
