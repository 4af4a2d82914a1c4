/*
 * Callback pair for a diagnostic status code and a raw data string.
 */
package com.renvenix.remote;

public interface RemoteEventListener {
    public void onDiagStatus(final int cmd);

    public void onDataReceived(final String strData);
}
