package com.renvenix.physics.wifi.signal;

/**
 * Reports the Wi-Fi link's signal as "KEY=VALUE" lines (RSSI, LINKSPEED, FREQUENCY).
 */
public interface WifiStatusSource {
	String getSignalInfo();
}
