/*
 * Installs a downloaded soft package archive for one device serial and records it in the database.
 * With type 3, install removes an existing install folder that holds ICON.INI, unzips the archive
 * into the temp dir, writes the license with one of two makers chosen by
 * SoftPackageUtils.isEasyDevice, and on success deletes the archive, removes other versions,
 * stores the new version and flags the software list for refresh. Type 2 hands off to
 * SoftPackageUtils.installZip; other types, or an empty packageName, return without calling the
 * callback. Unzip events reach the callback through UnzipCallbackAdapter.
 */
package com.renvenix.easydiag.base;

import android.content.Intent;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.utils.LogUtils;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.physics.log.SoftPackageUtils;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.db.CarVersion;
import com.renvenix.x431pro.utils.database.DatabaseManager;
import com.mibevik.expedition.ndk.EasyDiagMakeLicense;
import com.mibevik.expedition.ndk.MakeLicense;

import java.io.File;
import java.util.List;

public final class SoftPackageInstaller {

    /**
     * Package-private and assigned at the start of each install so UnzipCallbackAdapter can
     * forward unzip events to it.
     */
    UnzipCallback callback;
    private String tag = "xlc";

    public SoftPackageInstaller(String path, String vciSN, String packageName, String fileSaveDir, String softPackageCode) {
        this.packageName = packageName;
        this.fileSaveDir = fileSaveDir;
        this.sn = vciSN;
        this.path = path;
        this.softPackageCode = softPackageCode;
        easyLicenseMaker = new EasyDiagMakeLicense();
        licenseMaker = new MakeLicense();
    }

    private MakeLicense licenseMaker;
    private EasyDiagMakeLicense easyLicenseMaker;
    private String packageName;
    private String fileSaveDir;
    private String sn;
    private String path;
    private String softPackageCode;

    public void install(UnzipCallback callback, int type) {
        // Chooses which license maker runs below; worked out once per call from the serial.
        boolean serialNumberType = SoftPackageUtils.isEasyDevice(GDApplication.getContext(), sn);
        this.callback = callback;
        DatabaseManager db = DatabaseManager.getInstance(GDApplication.getContext());
        if (!TextUtils.isEmpty(packageName)) {
            String sortPath;
            // softPackageCode names the install folder under the device's software dir. An
            // existing folder is cleared only when it holds ICON.INI: its database entries and
            // files are removed and need_refresh is set before unpacking.
            if (3 == type) {
                sortPath = PathUtils.getSoftwareDir(GDApplication.getContext(), sn) + File.separator + softPackageCode;
                String configPath = sortPath + File.separator + "ICON.INI";
                LogUtils.info("yhx", "softPath=".concat(String.valueOf(sortPath)));
                File file = new File(sortPath);
                if (file.exists()) {
                    File config = new File(configPath);
                    if (config.exists()) {
                        db.removeByPath(sortPath);
                        FileUtils.clearDir(sortPath);
                        FileUtils.removeDir(sortPath);
                        SettingsStore.getInstance(GDApplication.getContext()).putBoolean("need_refresh", true);
                    }
                }
                String toPath = PathUtils.getTempDir(GDApplication.getContext(), sn);
                LogUtils.info(tag, "filePath: " + fileSaveDir);
                // One-element out array: unzip writes the LICENSE.DAT path it finds into slot 0,
                // and the slot stays empty when none is found.
                String[] versionsPathRef = new String[]{""};
                // 解压软件
                String msg = FileUtils.unzip(fileSaveDir, toPath, new UnzipCallbackAdapter(this), versionsPathRef);
                LogUtils.info(tag, "filePath: " + fileSaveDir + " message: " + msg + " versionsPath: " + versionsPathRef[0]);
                // Any message other than "success" reports failure with an empty Exception and
                // stops before licensing.
                if (!"success".equals(msg)) {
                    callback.unzipFail(new Exception());
                    return;
                }
                if (versionsPathRef[0].isEmpty()) {
                    LogUtils.error(tag, "getLicensePath: isEmpty!");
                    callback.unzipFail(new Exception("getLicensePath: isEmpty!"));
                    return;
                }
                // Drops the file name to get the version folder, e.g. a/b/V1/LICENSE.DAT becomes
                // a/b/V1; this folder is stored on success and deleted if licensing fails.
                String versionsDir = versionsPathRef[0].replace(File.separator + "LICENSE.DAT", "");
                // 生成许可证
                LogUtils.info(tag, "filePath: " + fileSaveDir + " versionsPath: " + versionsPathRef[0]);
                boolean successLicense;
                // Both makers take the archive path and the LICENSE.DAT path and return whether
                // the license was made.
                if (serialNumberType) {
                    successLicense = easyLicenseMaker.autoMakeLicense(fileSaveDir, versionsPathRef[0]);
                } else {
                    successLicense = licenseMaker.autoMakeLicense(fileSaveDir, versionsPathRef[0]);
                }
                LogUtils.info(tag, "filePath: " + fileSaveDir + " versionsPath: " + versionsPathRef[0] + " succeedMakeLicense: " + successLicense);
                if (successLicense) {
                    FileUtils.deleteFile(fileSaveDir);// 删除压缩文件
                    List<CarVersion> versions = db.getVersions(sn, softPackageCode);
                    // Each stored version whose versionNo differs from path, ignoring case, loses
                    // its folder and database row before the new version is inserted, so a
                    // matching entry is the only one left.
                    if (versions != null && versions.size() > 0) {
                        int size = versions.size();
                        for (int i = 0; i < size; i++) {
                            if (!versions.get(i).versionNo
                                    .equalsIgnoreCase(path)) {
                                String versionOld = versions.get(i).versionNo;
                                String filePath = PathUtils.getVersionDir(GDApplication.getContext(), sn,
                                        softPackageCode, versionOld);
                                FileUtils.deleteFolder(filePath);
                                LogUtils.debug(tag, "delet file softPackageId ="
                                        + softPackageCode + ", path ="
                                        + filePath);
                                db.deleteVersion(sn, softPackageCode,
                                        filePath, versionOld);

                                // The exit broadcast goes out only for folders inside the current
                                // DIAGNOSE_LIB_PATH; a null or empty lib path sends nothing.
                                if (null != DiagnoseConstants.DIAGNOSE_LIB_PATH
                                        && !DiagnoseConstants.DIAGNOSE_LIB_PATH.equalsIgnoreCase("")
                                        && filePath.contains(DiagnoseConstants.DIAGNOSE_LIB_PATH)) {// 通知诊断页面退出
                                    Intent intent = new Intent(
                                            "com.renvenix.diagnose.exit");
                                    GDApplication.getContext().sendBroadcast(intent);
                                }
                            }
                        }

                    }
                    // A failed insert is only printed, and the install still reports success.
                    try {
                        LogUtils.info(tag, "insert begin");
                        db.insertVersion(sn, softPackageCode,
                                versionsDir);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // 安装后软件列表刷新
                    SettingsStore.getInstance(GDApplication.getContext()).putBoolean("need_refresh", true);
                    // 记录最后一次软件更新的时间
                    long time = System.currentTimeMillis();
                    // update_time and remind_update_time both get the same millisecond timestamp.
                    SettingsStore.getInstance(GDApplication.getContext()).putLong("update_time", time);
                    SettingsStore.getInstance(GDApplication.getContext()).putLong("remind_update_time", time);
                    LogUtils.info(tag, "filePath: " + fileSaveDir);
                    callback.unzipSucess();
                    return;
                }
                // Licensing failed: the unpacked version folder is removed, and the shared line at
                // the end reports unzipFail(null).
                FileUtils.deleteFolder(versionsDir);// 删除诊断软件
            } else if (2 == type) {
                // On success the callback fires before the archive is deleted; on failure control
                // falls through to unzipFail(null).
                sortPath = PathUtils.getTempDir(GDApplication.getContext(), sn);
                boolean succeedMakeLicense = SoftPackageUtils.installZip(path, fileSaveDir, sortPath);
                if (succeedMakeLicense) {
                    callback.unzipSucess();
                    FileUtils.deleteFile(fileSaveDir);
                    return;
                }
            } else {
                return;
            }
            callback.unzipFail(null);
        }
    }

    /**
     * install itself calls unzipSucess and unzipFail; startUnZip, zipProgress, zipUnfinish and
     * unzipFail on unzip errors come through UnzipCallbackAdapter while FileUtils.unzip runs.
     */
    public interface UnzipCallback {

        void unzipSucess();

        void unzipFail(Throwable e);

        void startUnZip();

        void zipProgress(int progress, int zipLength);

        void zipUnfinish();
    }

}
