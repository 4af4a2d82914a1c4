/*
 * Consumer that takes a soft item and fetches its package file with a signed GET request, then
 * hands the response to a SoftFileCallback that saves the file and installs it. A null item is
 * skipped entirely. The request sends the serial number and version detail id as parameters, a
 * sign header and the stored user id as the cc header, and has a retry count of 3.
 */
package com.renvenix.download;

import com.renvenix.framework.cache.ServerUrl;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.utils.SignUtils;
import com.renvenix.easydiag.base.SoftPackageFileName;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.config.ConfigManager;
import com.renvenix.x431pro.module.soft.model.SoftItem;
import com.renvenix.x431pro.utils.PathUtils;
import com.lzy.okgo.OkGo;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class SoftDownloadAction implements Consumer {
    final SoftDaoHolder dataSource;
    final String serialNo;

    public SoftDownloadAction(SoftDaoHolder dataSource, String serialNo) {
        this.dataSource = dataSource;
        this.serialNo = serialNo;
    }

    @Override
    public void accept(Object o) throws Exception {
        SoftItem softPackage = (SoftItem) o;
        if (softPackage != null) {
            try {
                // The item is given type 2 and the configured download URL before the fetch; a
                // failed URL lookup is only printed, so the fetch below still runs.
                softPackage.setType(2);
                softPackage.setUrl(ConfigManager.getInstance(GDApplication.getContext()).getServerUrl(ServerUrl.SOFT_DOWNLOAD_URL));
            } catch (HttpRequestException e) {
                e.printStackTrace();
            }

            SoftDaoHolder finalDataSource = dataSource;
            String sn = serialNo;
            Map<String, String> params = new HashMap<>();
            params.put("serialNo", sn);
            params.put("versionDetailId", softPackage.getVersionDetailId());
            // The user id is sent as the cc header, while the token is never sent directly and
            // only becomes part of the text passed to SignUtils.sign.
            String cc = SettingsStore.getInstance(GDApplication.getContext()).get("user_id");
            String token = SettingsStore.getInstance(GDApplication.getContext()).get("token");
            // the sign header is built from serial number, version detail id and token
            String sign = sn + softPackage.getVersionDetailId() + token;
            // The setting "public_soft_url" points the fetch at another address.
            OkGo.<File>get(SettingsStore.getInstance(GDApplication.getContext()).getString("public_soft_url",
                    "http://files.example/public/downloadPublicSoftWsNew.action")).
                    headers("sign", SignUtils.sign(sign)).
                    headers("cc", cc).
                    params(params, true).
                    retryCount(3)
                    .execute(new SoftFileCallback(finalDataSource, PathUtils.getSoftDownloadPath(GDApplication.getContext()),
                            SoftPackageFileName.buildFileName(softPackage), softPackage, sn));
        }
    }
}
