/*
 * Refreshes the cached list of back-end addresses and records the server region and port derived
 * from it. checkAndUpdateConfig first checks connectivity, then picks the config address. It skips
 * the request when cached addresses are under a day old. Otherwise it sends the current config
 * version and hands any returned addresses to ConfigManager. It returns 200 on success or when
 * nothing needed changing, -400 without a network, and -999 on any other failure; run discards
 * that code.
 */
package com.renvenix.x431pro.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.utils.LogUtils;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.golo3.app.AppContextHolder;
import com.renvenix.x431pro.module.config.ConfigManager;
import com.renvenix.x431pro.module.config.http.ConfigHttpClient;
import com.renvenix.x431pro.module.config.model.ConfigRequest;
import com.renvenix.x431pro.module.config.model.ConfigResponse;
import com.renvenix.x431pro.module.config.model.ConfigUrl;

import java.util.List;

public final class ConfigUpdateTask implements Runnable {
   /** The setting holding the address of the back-end's address list; the app's own without it. */
   public static final String KEY_CONFIG_URL = "config_url";
   private Context context = null;

   public ConfigUpdateTask(Context context) {
      this.context = context;
   }

   public final int checkAndUpdateConfig() {
      ConfigRequest request = new ConfigRequest();

      try {
         if (!UserSessionUtils.isNetworkConnected(this.context)) {
            Log.d("ConfigAsyncTask", "NetWork disConnected!");
            return -400;
         }

         ConfigHttpClient client = new ConfigHttpClient(this.context);
         // An unset flag counts as release; only an explicit false selects the test endpoint with
         // fixed language "1" and country "CN".
         boolean isRelease = SettingsStore.getInstance(this.context).getBoolean("isRelease", true);
         if (!isRelease) {
            request.setConfigurl("https://testbase.acmediag.example//?action=config_service.urls");
            request.setConfiglan("1");
            request.setCountry_id("CN");
            LogUtils.d("ConfigAsyncTask", "---->测试环境：国内");
         } else {
            request.setConfigurl(SettingsStore.getInstance(this.context).getString(KEY_CONFIG_URL,
                  "https://config.acmecloud.example/?action=config_service.urls"));
         }

         // An empty stored address yields -999 without any request.
         if (TextUtils.isEmpty(request.getConfigurl())) {
            return -999;
         }

         // Refresh when no urls are cached or the cache is older than one day
         ConfigManager configManager = ConfigManager.getInstance(this.context);
         // A missing timestamp defaults to now, so existing rows with no recorded time count as
         // fresh. Example: 5 rows cached 25 hours ago gives 90,000,000 ms, not under 86,400,000,
         // so an update runs; with 0 rows it always runs.
         long cacheTime = SettingsStore.getInstance(configManager.context).getLong(configManager.cacheTimeKey, System.currentTimeMillis());
         long currentTimeMillis = System.currentTimeMillis();
         boolean update = !(configManager.configDao.count() > 0L && currentTimeMillis - cacheTime < 86400000L);
         if (!update) {
            return 200;
         }

         // Sent so the server can answer with no data when this version is current; "0" is used
         // before any version has been stored.
         String currentConfigNo = SettingsStore.getInstance(this.context).getString("config_no", "0");
         LogUtils.i("ConfigAsyncTask", "---->当前配置版本号=" + currentConfigNo);
         ConfigResponse response = client.fetchConfig(request.getConfigurl(), currentConfigNo);
         if (null != response && response.getCode() == 0) {
            // Code 0 with no data means the version is current, so the "configCacheTime" timestamp
            // is renewed and the call succeeds.
            if (null == response.getData()) {
               LogUtils.w("ConfigAsyncTask", "---->当前配置无需更新");
               SettingsStore.getInstance(this.context).putLong("configCacheTime", System.currentTimeMillis());
               return 200;
            }

            List<ConfigUrl> urls = response.getData().getUrls();
            String configNo = response.getData().getVersion();
            // Area "1" maps to CN with port "151"; any other area maps to US with port "1522" and
            // sets the US flag. These globals are set before updateUrls runs, whatever it returns.
            String location = response.getData().getArea().equals("1") ? "CN" : "US";
            String serverPort = location.equals("US") ? "1522" : "151";
            if (location.equals("US")) {
               AppContextHolder.isUsRegion = true;
            } else {
               AppContextHolder.isUsRegion = false;
            }

            AppContextHolder.serverPort = serverPort;
            // Only a true result counts as success; a false result, a null response or a nonzero
            // code falls through to -999.
            boolean result = ConfigManager.getInstance(this.context).updateUrls(urls, configNo, location);
            if (result) {
               Log.d("ConfigAsyncTask", "---->update url");
               return 200;
            }
         }

         return -999;
      } catch (HttpRequestException e) {
         Log.d("Casey", "ConfigAsyTask" + e.toString());
         return -999;
      }
   }

   @Override
   public final void run() {
      this.checkAndUpdateConfig();
   }
}
