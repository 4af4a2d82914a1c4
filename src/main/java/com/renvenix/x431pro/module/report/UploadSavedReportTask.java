/*
 * Uploads report records saved locally for this device and deletes each one the server accepts.
 * run needs non-empty user_id and serialNo settings. It queries the UpLoadReportInfoDao rows whose
 * SerialNo matches and passes each row to ReportHttpClient.upload. A row is deleted only when the
 * response code is 0, so rejected or failed rows stay for a later run. Any Exception thrown inside
 * run is printed rather than passed to the thread running it.
 */
package com.renvenix.x431pro.module.report;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.x431pro.module.report.action.ReportHttpClient;
import com.renvenix.x431pro.module.report.model.ReportInfo;
import com.renvenix.x431pro.module.report.model.ReportResponse;
import com.renvenix.x431pro.module.report.db.ReportDaoSession;
import com.renvenix.x431pro.module.report.db.UpLoadReportInfoDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public final class UploadSavedReportTask implements Runnable {
    private Context context;
    private ReportDaoSession dbSession;
    private ReportHttpClient reportClient;

    public UploadSavedReportTask(Context context) {
        this.context = context;
        this.reportClient = new ReportHttpClient(context);
        // The DAO session is built on the application context, while the HTTP client and the
        // settings lookups use the context exactly as it was passed in.
        this.dbSession = new ReportDaoSession(context.getApplicationContext());
    }

    @Override
    public final void run() {
        try {
            Log.i("Tamsin", "开始 upLoadSaveReport");
            // An empty or missing user_id skips the whole pass, so the database is never touched.
            if (!TextUtils.isEmpty(SettingsStore.getInstance(this.context).getString("user_id"))) {
                String serialNo = SettingsStore.getInstance(this.context).getString("serialNo");
                if (!TextUtils.isEmpty(serialNo)) {
                    QueryBuilder queryBuilder = this.dbSession.upLoadReportInfoDao.queryBuilder();
                    queryBuilder.where(UpLoadReportInfoDao.Properties.SerialNo.eq(serialNo));
                    List<ReportInfo> resultList = queryBuilder.list();
                    if (resultList != null) {
                        if (resultList.size() > 0) {
                            for (ReportInfo reportInfo : resultList) {
                                // Reset for each row, so a swallowed HttpRequestException leaves
                                // null and the row is kept. For example, with three rows where the
                                // second throws and the third returns code 2, only the first row
                                // is deleted.
                                ReportResponse result = null;
                                try {
                                    result = this.reportClient.upload(reportInfo);
                                } catch (HttpRequestException e) {
                                }
                                if (result != null) {
                                    if (result.getCode() == 0) {
                                        this.dbSession.upLoadReportInfoDao.delete(reportInfo);
                                    }
                                }
                            }
                            this.dbSession.clear();
                            resultList.clear();
                            return;
                        }
                    }
                    // Reached when the query returns null or no rows; the session is cleared on
                    // this path as well as after the loop.
                    this.dbSession.clear();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
