/*
 * Adds or updates a WPA/WPA2 pre-shared-key network through WifiManager, switches the device to
 * it, and reports whether Wi-Fi is on and connected to a given SSID. addOrUpdateNetwork yields a
 * network id, and reconnectToNetwork then enables that id; connect in WifiConnector calls them in
 * that order and skips the reconnect when the id is -1. Each public method checks for a null
 * WifiManager and treats it as failure or as not connected. Below Android O each change is also
 * written with saveConfiguration; from O on that step is skipped.
 */
package com.renvenix.physics.wifi.connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.renvenix.physics.log.Logger;

import java.util.List;

public class WifiConnectionBase {
    protected static String TAG = "a";
    private static ConnectivityManager connectivityManager;
    protected Context context;
    protected NetworkInfo networkInfo;
    protected WifiManager wifiManager;

    protected WifiInfo wifiInfo;

    WifiConnectionBase(Context context) {
        // WIFI_SERVICE is fetched from the application context because a WifiManager obtained from
        // an activity context can keep that context alive.
        wifiManager = ( WifiManager ) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        connectivityManager = ( ConnectivityManager ) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.context = context;
        networkInfo = null;
        wifiInfo = null;

    }


    /**
     * Returns false when the Wi-Fi service could not be obtained.
     */
    public final boolean isWifiEnabled() {
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /**
     * Add a network or update the corresponding network settings.
     *
     * @return Network ID, or -1 on failure
     */
    public final int addOrUpdateNetwork(String ssid, String password) {
        // A null or empty SSID or password returns -1 before any lookup, so only
        // password-protected networks pass.
        if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(password)) {
            return -1;
        }
        // Configured SSIDs are stored in double quotes.
        String ssidWithQuotes = quoteSsid(ssid);
        WifiConfiguration existingConfig = null;
        // With no manager or no configured list, the loop is skipped and a new network is always
        // added.
        List<WifiConfiguration> networks = wifiManager != null ? wifiManager.getConfiguredNetworks() : null;
        if (networks != null) {
            for (WifiConfiguration network : networks) {
                // The match is exact on the quoted form, e.g. "Home" becomes "\"Home\"" and
                // matches only a stored SSID of exactly that text.
                if (network.SSID.equals(ssidWithQuotes)) {
                    existingConfig = network;
                    break;
                }
            }
        }
        if (existingConfig == null) {
            // add
            WifiConfiguration wifiConfig = new WifiConfiguration();
            wifiConfig.SSID = quoteSsid(ssid);
            // The quoted key is read by WifiConfiguration as an ASCII passphrase rather than a hex
            // key.
            wifiConfig.preSharedKey = "\"" + password + "\"";
            // Both RSN and WPA protocols and both TKIP and CCMP ciphers are allowed, so a WPA or
            // WPA2 access point with this passphrase can be joined.
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfig.status = WifiConfiguration.Status.ENABLED;
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            // Adds a network configuration to the list of configured networks and saves the configuration.
            if (wifiManager != null) {
                int networkId = wifiManager.addNetwork(wifiConfig);
                // Saves the currently configured network.
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O || -1 != networkId && wifiManager.saveConfiguration()) {
                    return networkId;
                }
            }
            return -1;


        } else {
            // Modify
            existingConfig.preSharedKey = "\"" + password + "\"";
            if (wifiManager != null) {
                int updateNetworkId = wifiManager.updateNetwork(existingConfig);
                // The update must succeed first; only below O is a failed save also treated as
                // failure.
                if (-1 != updateNetworkId && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || wifiManager.saveConfiguration())) {
                    return updateNetworkId;
                }
            }
            return -1;
        }
    }

    private static String quoteSsid(String ssid) {
        return TextUtils.isEmpty(ssid) ? "" : '\"' + ssid + '\"';
    }

    /**
     * Whether wifi is connected.
     */
    public final boolean isWifiConnected() {
        boolean result = false;

        WifiInfo wifiInfo = getWifiInfo();
        if (Logger.enabled) {
            Logger.debug(TAG, " WifiInfo ConnectionInfo " + wifiInfo);
        }


        if (wifiManager != null) {
            // Connected means the radio is in WIFI_STATE_ENABLED and an IP address is assigned; an
            // address of 0 means none yet.
            if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                // Connected only once an IP address is assigned.
                result = wifiInfo != null && wifiInfo.getIpAddress() != 0;
            }
        }
        return result;
    }

    /**
     * Is connected to the network of a SSID.
     *
     * @param ssid SSID
     * @return Boolean value
     */
    public final boolean isConnectedTo(String ssid) {
        if (isWifiConnected()) {
            WifiInfo wifiInfo = getWifiInfo();
            if (wifiInfo != null) {
                String connectedWifiName = wifiInfo.getSSID();
                // getSSID() usually returns the name in quotes, so both the quoted and the plain
                // form are compared exactly.
                if (!TextUtils.isEmpty(connectedWifiName) && (connectedWifiName.equals(quoteSsid(ssid)) || connectedWifiName.equals(ssid))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Turns Wifi on.
     */
    public final void enableWifi() {
        if (wifiManager != null) {
            wifiManager.setWifiEnabled(true);
        }
    }

    /**
     * Reconnects to the given wireless network.
     */
    final boolean reconnectToNetwork(int networkId) {
        // Holds whether dropping the current network succeeded; it is one of four results that
        // must all be true.
        boolean mPauseWait = false;
        if (wifiManager != null) {
            WifiInfo wifiInfo = getWifiInfo();
            if (wifiInfo != null) {
                int mCurrentNetworkId = wifiInfo.getNetworkId();
                // Remove the currently connected network.
                if (wifiManager != null) {
                    // The non-short-circuit & makes disconnect run even when disableNetwork fails.
                    mPauseWait = wifiManager.disableNetwork(mCurrentNetworkId) & wifiManager.disconnect();
                }
            } else {
                // Without connection info there is nothing to drop, so this step counts as
                // successful.
                mPauseWait = true;
            }
            // Connect to a specified wireless network.
            boolean mEnableResult = wifiManager.enableNetwork(networkId, true);
            boolean mSaveResult = false;
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
                mSaveResult = wifiManager.saveConfiguration();
            } else {
                mSaveResult = true;
            }
            boolean mWifiResult = wifiManager.reconnect();
            // Returns true only when disconnecting, enabling, saving and reconnecting all
            // succeeded.
            if (mPauseWait && mEnableResult && mSaveResult && mWifiResult) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the current connection info, or null without a WifiManager.
     */
    private WifiInfo getWifiInfo() {
        // getConnectionInfo describes the current or last association; isWifiConnected checks its
        // IP address before trusting it.
        return wifiManager != null ? wifiManager.getConnectionInfo() : null;
    }

}
