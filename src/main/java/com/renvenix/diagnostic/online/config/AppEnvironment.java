/*
 * Holds process-wide application facts: the application context, the diagnostic activity class,
 * and the package id, version name and version code. The context is stored once by
 * setGlobalApplicationContextIfNull, and every other getter reads it, so that call must come
 * first. The three package getters each query PackageManager on first use, cache the result in a
 * static field, and fall back to a fixed placeholder when the lookup fails. Later calls return the
 * cached value without querying again.
 */
package com.renvenix.diagnostic.online.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.a.http.SslDefaults;
import com.renvenix.diagnostic.online.activity.DiagnosticOnlineBaseWebViewActivity;

import java.io.File;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * 描述：App参数，global上下文全局变量，ssl安全组件初始化
 */
public class AppEnvironment {
    /**
     * Besides tagging log lines, this string is the monitor that the three lazy package getters
     * synchronize on.
     */
    private final static String TAG = "com.renvenix.diagnostic.online.c.b";

    /**
     * Stays null until setGlobalApplicationContextIfNull receives a non-null context.
     */
    private static Context globalApplicationContext = null;
    private static Class<?> diagnosticActivityClass = null;

    private static String applicationId = null;
    private static String applicationVersionName = null;
    /**
     * -1 is the "not loaded yet" marker that getApplicationVersionCode tests for, so a real code
     * is never below zero.
     */
    private static long applicationVersionCode = -1L;

    private AppEnvironment() {
    }

    /**
     * Logs an error on a null context but still returns null, so callers that dereference the
     * result will fail before setup.
     */
    public static Context getGlobalApplicationContext() {
        if (globalApplicationContext == null) {
            Log.e(TAG, "getGlobalApplicationContext: globalApplicationContext=null");
        }
        return globalApplicationContext;
    }

    /**
     * The first non-null context wins; later calls leave the stored one unchanged. The SSL
     * defaults below are fetched and logged on every call, whether or not the context was stored.
     */
    public static synchronized void setGlobalApplicationContextIfNull(Context argGlobalApplicationContext) {
        if ((argGlobalApplicationContext != null) && (getGlobalApplicationContext() == null)) {
            try {
                if (argGlobalApplicationContext == null) {
                    Log.e(TAG, "setGlobalApplicationContextIfNull: argGlobalApplicationContext=null Thread.currentThread().getId()=" + Thread.currentThread().getId());
                } else {
                    Log.d(TAG, "setGlobalApplicationContextIfNull: argGlobalApplicationContext=" + argGlobalApplicationContext + " Thread.currentThread().getId()=" + Thread.currentThread().getId());
                }
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }
            globalApplicationContext = argGlobalApplicationContext;
        }
        final HostnameVerifier hostnameVerifier = SslDefaults.getDefaultHostnameVerifier();
        final SSLSocketFactory sslSocketFactory = SslDefaults.getDefaultSslSocketFactory();
        Log.i(TAG, "init: hostnameVerifier=" + hostnameVerifier + " sslSocketFactory=" + sslSocketFactory);
    }

    /**
     * Resolves lazily to DiagnosticOnlineBaseWebViewActivity on first call and returns that same
     * class afterwards.
     */
    public static Class<?> getDiagnosticActivityClass() {
        if (diagnosticActivityClass == null) {
            diagnosticActivityClass = DiagnosticOnlineBaseWebViewActivity.class;
        }
        return diagnosticActivityClass;
    }

    /**
     * Double-checked lazy load guarded by TAG. Any Throwable from the package lookup is logged,
     * and a null or empty id becomes "apkCode", so the returned value is never null.
     */
    public static String getApplicationId() {
        if (applicationId == null) {
            synchronized (TAG) {
                if (applicationId == null) {
                    final PackageManager packageManager = getGlobalApplicationContext().getPackageManager();

                    PackageInfo packageInfo;
                    try {
                        packageInfo = packageManager.getPackageInfo(getGlobalApplicationContext().getPackageName(),
                                20613);
                        applicationId = packageInfo.packageName;
                    } catch (Throwable ignore) {
                        Log.e(TAG, "getApplicationId", ignore);
                    }

                    if ((applicationId == null) || "".equals(applicationId)) {
                        applicationId = "apkCode";
                    }
                    Log.d(TAG, "getApplicationId: applicationId=" + applicationId);
                }
            }
        }
        return applicationId;
    }

    /**
     * Uses the same lazy pattern as getApplicationId; a missing or empty versionName becomes
     * "V0.00.000".
     */
    public static String getApplicationVersionName() {
        if (applicationVersionName == null) {
            synchronized (TAG) {
                if (applicationVersionName == null) {
                    final PackageManager packageManager = getGlobalApplicationContext().getPackageManager();

                    PackageInfo packageInfo;
                    try {
                        packageInfo = packageManager.getPackageInfo(getGlobalApplicationContext().getPackageName(),
                                20613);
                        applicationVersionName = packageInfo.versionName;
                    } catch (Throwable ignore) {
                        Log.d(TAG, "getApplicationVersionName", ignore);
                    }

                    if ((applicationVersionName == null) || "".equals(applicationVersionName)) {
                        applicationVersionName = "V0.00.000";
                    }
                    Log.d(TAG, "getApplicationVersionName: applicationVersionName=" + applicationVersionName);
                }
            }
        }
        return applicationVersionName;
    }

    /**
     * Android P and later read the long version code; older releases read the int field. On
     * failure the value is set to 0, which clears the -1 marker so the lookup is not retried.
     */
    public static long getApplicationVersionCode() {
        if (applicationVersionCode <= -1L) {
            synchronized (TAG) {
                if (applicationVersionCode <= -1L) {
                    final PackageManager packageManager = getGlobalApplicationContext().getPackageManager();

                    PackageInfo packageInfo;
                    try {
                        packageInfo = packageManager.getPackageInfo(getGlobalApplicationContext().getPackageName(),
                                20613);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            applicationVersionCode = packageInfo.getLongVersionCode();
                        } else {
                            applicationVersionCode = packageInfo.versionCode;
                        }
                    } catch (Throwable ignore) {
                    }

                    if (applicationVersionCode <= -1L) {
                        applicationVersionCode = 0L;
                    }
                    Log.d(TAG, "getApplicationVersionCode: applicationVersionCode=" + applicationVersionCode);
                }
            }
        }
        return applicationVersionCode;
    }

    /**
     * Returns null before the context is set. Otherwise it returns the app-specific external
     * "Logs" directory, which Android may also report as null when shared storage is unavailable.
     */
    public static File getLogDir() {
        if (getGlobalApplicationContext() == null) {
            return null;
        }

        return getGlobalApplicationContext().getExternalFilesDir("Logs");
    }
}
