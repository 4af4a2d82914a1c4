package com.renvenix.physics.wifi.connection;

import android.content.Context;

import com.renvenix.physics.log.Logger;

/**
 * Wifi Connection
 *
 */
public class WifiConnector extends WifiConnectionBase {

    private static volatile WifiConnector instance;

    /**
     * Singleton model.
     */
    public static WifiConnector getInstance(Context context) {
        // The Context from the first call is kept. Contexts passed in later calls are ignored.
        if (instance == null) {
            synchronized (WifiConnector.class) {
                if (instance == null) {
                    instance = new WifiConnector(context);
                }
            }
        }
        return instance;
    }


    /**
     * Private constructor, indicating that it is not allowed to instantiate a class externally.
     *
     * @param context Context
     */
    private WifiConnector(Context context) {
        super(context);
    }


    public final boolean connect(String ssid, String password) {
        //connect to wifi
        int networkId = addOrUpdateNetwork(ssid, password);
        if (Logger.enabled) {
            Logger.debug(TAG, "networkId=" + networkId);
        }
        // Returns false without touching the current connection when the network could not be
        // added or updated.
        if (-1 != networkId) {
            // Reconnect only when the network was added or updated.
            return reconnectToNetwork(networkId);
        }
        return false;
    }

}
