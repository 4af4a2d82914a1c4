/*
 * Keeps the software lists and a SoftListLoader whose softPackageMap answers lookups by package
 * id. It also opens the detail screen and queues package downloads with OkDownload. Lists arrive
 * through setSoftList and the public allSoftList field. loadAllCarIcons starts the asynchronous
 * load, whose results go to consumers bound to the same loader. Lookups that depend on softList
 * return nothing until a non-empty list has been set. Each download task is tagged with serial
 * number plus version detail id and carries a sign header built from the stored token.
 */
package com.renvenix.download;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvenix.easydiag.activity.DiagSoftDetailActivity;
import com.renvenix.easydiag.base.SoftPackageFileName;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.utils.LogUtils;
import com.renvenix.framework.utils.SignUtils;
import com.renvenix.golo3.event.EventListener;
import com.renvenix.golo3.utils.StringUtils;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.soft.model.SoftItem;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringSuffixHelper;
import com.renvenix.x431pro.utils.VersionUtils;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import io.reactivex.d_2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SoftDownloadManager {
    /**
     * Lazily created single instance; it is public, so outside code can also replace or clear it.
     */
    public static SoftDownloadManager instance = null;
    private Context context;
    /**
     * Fallback list for findSoftInfo, searched only while softList is null or empty.
     */
    public List<CarIcon> allSoftList;
    /**
     * Set only through setSoftList. While it is null or empty, getSoftPackageById returns null and
     * findSoftInfo falls back to allSoftList.
     */
    private List<CarIcon> softList;

    /**
     * Owns softPackageMap, which backs every package lookup in this class, and performs the list
     * loading started by loadAllCarIcons.
     */
    public SoftListLoader store;

    public boolean running = false;

    /**
     * Set by startDetailWithCallback; any later call, including startDetail, overwrites it, with
     * null in the case of startDetail.
     */
    public DetailCallback detailCallback;
    public interface DetailCallback {
        void onFinished();
    }
    private SoftDownloadManager(Context context) {
        if (store == null) {
            store = new SoftListLoader();
        }
        this.context = context;
    }

    /**
     * Not synchronized; the context of the first call is kept, and the context given on later
     * calls is ignored.
     */
    public static SoftDownloadManager getInstance(Context context) {
        if(null == instance) {
            instance = new SoftDownloadManager(context);
        }

        return instance;
    }

    /**
     * "ALL" returns the given list object itself, even if null. "ASIA", "EUROPE" and "USA" keep
     * only items whose area matches, ignoring case. For example, region "EUROPE" over areas
     * "europe" and "ASIA" keeps one item. Any other region, or a null or empty list, gives a new
     * empty list. A null region with a non-empty list throws, because the switch cannot take a
     * null string.
     */
    public static List<CarIcon> filterSoftListByRegion(List<CarIcon> list, String region) {
        List<CarIcon> filterSoftList = new ArrayList<CarIcon>();
        if("ALL".equals(region)) {
            filterSoftList = list;
        } else if (list != null && list.size() > 0){
            for (CarIcon car : list) {
                switch (region) {
                    case "ASIA":
                        if(car.area.equalsIgnoreCase("ASIA")) {
                            filterSoftList.add(car);
                        }
                        break;
                    case "EUROPE":
                        if(car.area.equalsIgnoreCase("EUROPE")) {
                            filterSoftList.add(car);
                        }
                        break;
                    case "USA":
                        if(car.area.equalsIgnoreCase("USA")) {
                            filterSoftList.add(car);
                        }
                        break;
                }
            }
        }
        return filterSoftList;
    }

    /**
     * An empty package id is used as the key unchanged; otherwise the id is first passed through
     * StringSuffixHelper.stripSfSuffix before the map lookup.
     */
    public final SoftItem getSoftPackage(CarIcon icon) {
        String lookupKey;
        if (StringUtils.isEmpty(icon.softPackageId)) {
            lookupKey = icon.softPackageId;
        } else {
            lookupKey = StringSuffixHelper.stripSfSuffix(icon.softPackageId);
        }
        return store.softPackageMap.get(lookupKey);
    }

    /**
     * Unlike getSoftPackage, the id is looked up exactly as given, and only after setSoftList has
     * supplied a non-empty list.
     */
    public final SoftItem getSoftPackageById(String softPackageId) {
        if (store == null
                || store.softPackageMap == null
                || softList == null
                || softList.size() <= 0) {
            return null;
        }
        return store.softPackageMap.get(softPackageId);
    }

    /**
     * Returns an empty string when the loader's map is null, empty or lacks the id, and then
     * changes nothing. Otherwise it asks SoftListLoader.queryVersion for the version using the
     * item's package id and language id, and stores that version as the item's max old version.
     */
    public final String updateDownloadedVersion(String oldVersion, String softPackId){
        String newVersion="";
        if(store.softPackageMap != null && !store.softPackageMap.isEmpty() && store.softPackageMap.containsKey(softPackId)){
            SoftItem softItem = store.softPackageMap.get(softPackId);
            newVersion = SoftListLoader.queryVersion(oldVersion, softItem.getSoftPackageID(),softItem.getLanId());
            LogUtils.debug("jdoe", "updateNewDownloadedVersion.newVersion="+newVersion);
            softItem.setMaxOldVersion(newVersion);
            // The item's checked flag follows VersionUtils.isNewer applied to its server version
            // number and the queried version, so it is set again on every call.
            if(VersionUtils.isNewer(softItem.getVersionNo(), newVersion)){
                softItem.setChecked(true);
            }else{
                softItem.setChecked(false);
            }
        }
        return newVersion;
    }

    /**
     * Passes a null callback, which clears any callback stored by an earlier
     * startDetailWithCallback.
     */
    public final void startDetail(Context context, String softPackageId, String name, String version) {
        startDetailWithCallback(context, softPackageId, name, version, null, false);
    }

    /**
     * The version travels in the "flag" extra only when it is non-empty, so the detail screen sees
     * no flag for null or "".
     */
    public final void startDetailWithCallback(Context context, String softPackageId, String name, String version, DetailCallback callback, boolean isFromAutoDiag) {
        detailCallback = callback;
        Intent intent = new Intent(context, DiagSoftDetailActivity.class);
        intent.putExtra("data", softPackageId);
        intent.putExtra("name", name);
        if (!TextUtils.isEmpty(version)) {
            intent.putExtra("flag", version);
        }
        intent.putExtra("isFromAutoDiag", isFromAutoDiag);
        context.startActivity(intent);
    }

    /**
     * The task tag is the serial number followed by the version detail id, so serial "A1" with
     * detail id "77" gives tag "A177". Any exception along the way is only printed.
     */
    public final void downSoft(SoftItem component, String sn, DownloadListener listener) {
        LogUtils.debug("jdoe", "downSoft enter.");
        try {
            // resume an already known task before queuing the request again
            if (OkDownload.getInstance().hasTask(sn + component.getVersionDetailId())) {
                DownloadTask downloadTask = OkDownload.getInstance().getTask(sn + component.getVersionDetailId());
                LogUtils.debug("jdoe", "downSoft .downloadTask=" + downloadTask);
                // A known task with no priority runnable gets status 3 and has its metadata and
                // listener set again before breakpointRenewal; a task that has one is simply
                // started.
                if (downloadTask.getPriorityRunnable() == null) {
                    downloadTask.progress.status = 3;
                    downloadTask.sn(sn).needUnzip(true).version(component.getVersionNo()).softPackId(component.getSoftPackageID()).extra1(sn).register(listener).breakpointRenewal();
                } else {
                    downloadTask.start();
                }
            }
            // Whether or not the branch above ran, a new POST request to the item's own URL is
            // built under the same tag. It is signed from serial number, version detail id and
            // token, exactly as in SoftDownloadAction.
            Map<String, String> params = new HashMap<>();
            params.put("serialNo", sn);
            params.put("versionDetailId", component.getVersionDetailId());
            String cc = SettingsStore.getInstance(GDApplication.getContext()).get("user_id");
            String token = SettingsStore.getInstance(GDApplication.getContext()).get("token");
            String sign = sn + component.getVersionDetailId() + token;
            PostRequest<File> postRequest = OkGo.<File>post(component.getUrl()).
                    headers("sign", SignUtils.sign(sign)).
                    headers("cc", cc).
                    params(params, true).
                    retryCount(3);
            // save() records the task with OkDownload before start() begins the transfer. The
            // extra1 field repeats the serial number, and needUnzip(true) marks the file for
            // unpacking.
            OkDownload.<File>request(sn + component.getVersionDetailId(), postRequest)
                    .folder(PathUtils.getSoftDownloadPath(context))
                    .fileName(SoftPackageFileName.buildFileName(component))
                    .sn(sn)
                    .needUnzip(true)
                    .version(component.getVersionNo())
                    .softPackId(component.getSoftPackageID())
                    .extra1(sn)
                    .register(listener)
                    .save()
                    .start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty or null serial number falls back to the one stored in settings under "serialNo".
     */
    public final void loadAllCarIcons(String serialNo, int appId, EventListener callback) {
        String actualSn;
        if (TextUtils.isEmpty(serialNo)) {
            actualSn = SettingsStore.getInstance(GDApplication.getContext()).get("serialNo");
        } else {
            actualSn = serialNo;
        }
        LogUtils.info("asmith", "getAllCarIcon sn:" + actualSn);
        // The callback and app id are handed to the loader before the load starts, so the
        // consumers below can use them.
        store.setLoadCallback(callback, appId);
        // The full soft list and the list for this serial number are combined by a
        // PadSoftListCombiner. The result goes to SoftListConsumer and any error goes to
        // LoadErrorConsumer, both bound to the same loader.
        d_2.a(store.loadSoftListSingle(), store.loadSoftListById(actualSn), new PadSoftListCombiner(store, actualSn))
                .b(io.reactivex.f.a_2.a()).a(io.reactivex.android.b.a_2.a())
                .a(new SoftListConsumer(store, appId), new LoadErrorConsumer(store));
    }

    /**
     * A null list is ignored, so the previously set list stays in place.
     */
    public final void setSoftList(List<CarIcon> softList) {
        if (softList != null) {
            LogUtils.info("asmith", "设置所有的软件列表个数：" + softList.size());
            this.softList = softList;
        }
    }

    /**
     * Each stored id is stripped with stripSfSuffix and compared with the argument as given, and
     * the first match is returned. If softList is non-empty, allSoftList is not searched even when
     * softList has no match.
     */
    public final CarIcon findSoftInfo(String softPackageId) {
        if (softList != null && softList.size() > 0){
            for (CarIcon carIcon : softList) {
                if (StringSuffixHelper.stripSfSuffix(carIcon.softPackageId).equals(softPackageId)) {
                    return carIcon;
                }
            }
        } else if (allSoftList != null && allSoftList.size() > 0){
            for (CarIcon carIcon : allSoftList) {
                if (StringSuffixHelper.stripSfSuffix(carIcon.softPackageId).equals(softPackageId)) {
                    return carIcon;
                }
            }
        }
        return null;
    }

}
