/*
 * Sends a list of cloud diagnostic records to CloudUploadTask when the network is available.
 * Without a network, it queues a SaveReportTask or shows a storage toast. The upload outcome is
 * passed to ReportUploaderCallback, which reads this object's context to send the result
 * broadcast.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import android.content.Context;
import android.util.Log;

import com.renvenix.framework.utils.LogUtils;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.common.UserSessionUtils;
import com.renvenix.x431pro.module.cloud.model.CloudData;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.task.TaskDispatcher;

import java.util.List;

public final class CloudReportUploader {
    /**
     * This field is package-visible so that ReportUploaderCallback can reach it for getPackageName
     * and sendBroadcast.
     */
    Context context;
    private List<CloudData> cloudDataList;

    public CloudReportUploader(Context context) {
        this.context = context;
    }

    public final void startUploadReport(List<CloudData> listCloudData) {
        // The list is stored before the network check because uploadCloudData reads this field
        // rather than taking a parameter.
        this.cloudDataList = listCloudData;
        LogUtils.debug("XEE", "startUploadReport:" + listCloudData.size());
        if (UserSessionUtils.isNetworkAvailable(this.context)) {
            uploadCloudData();
        } else {
            LogUtils.debug("XEE", "\u6ca1\u6709\u7f51\u7edc\uff0c\u5f00\u59cb\u4fdd\u5b58\u8bca\u65ad\u62a5\u544a");
            // The save is queued only when free space is strictly greater than 5; a value of
            // exactly 5 shows the no-storage toast.
            if (FileUtils.getFreeSpace(this.context) > 5L) {
                TaskDispatcher.getInstance().post(new SaveReportTask(listCloudData));
            } else {
                ToastUtils.showToast(this.context, R.string.sd_no_storage_space);
            }
        }
    }

    private void uploadCloudData() {
        // A null or empty list only logs an error, so no upload starts and no result broadcast
        // follows.
        if (this.cloudDataList == null || this.cloudDataList.size() <= 0) {
            Log.e("XEE", "mListCloudData == null");
        } else {
            new CloudUploadTask(this.context).upload(this.cloudDataList, new ReportUploaderCallback(this));
        }
    }
}
