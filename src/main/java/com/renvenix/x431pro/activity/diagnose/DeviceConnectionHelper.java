/*
 * Reports link state from the shared DataReceiver singleton to the diagnose activity, and resets
 * or releases that receiver. Both report methods post a message with what 25. Its bundle carries a
 * key name under device_information_key and an int under device_information_value, either the link
 * mode or the connector state. The static stop and reset methods clear
 * DiagnoseConstants.driviceConnStatus before acting on the receiver.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.physics.DataReceiver;

public class DeviceConnectionHelper {
    private static final String TAG = "";
    DiagnoseActivity activity;
    private Context context;

    public DeviceConnectionHelper(DiagnoseActivity activity) {
        this.activity = activity;
        this.context = activity;
    }

    /**
     * Wraps a connector state as a device_information_status message. reportConnectionStatus is
     * its caller.
     */
    private void sendDeviceInformation(int status) {
        Message msg = Message.obtain(null, 25);
        Bundle data = new Bundle();
        data.putString("device_information_key", "device_information_status");
        data.putInt("device_information_value", status);
        msg.setData(data);
        this.activity.postMessage(msg);
    }

    public static void stopConnection() {
        DiagnoseConstants.driviceConnStatus = false;
        DataReceiver.getInstance().release();
    }

    public static void resetConnection() {
        DiagnoseConstants.driviceConnStatus = false;
        DataReceiver.getInstance().reset();
    }

    /**
     * Mode 3 is reported as 4 when DataReceiver says a network or remote link is in use. For
     * example, linkMode 3 with usesNetworkLink true yields 4. Any other mode passes through
     * unchanged.
     */
    private int getLinkMode() {
        int tmpLinkMode = DataReceiver.getInstance().linkMode;
        if (tmpLinkMode == 3 && (DataReceiver.getInstance().usesNetworkLink(this.context) || DataReceiver.getInstance().usesRemoteLink(this.context))) {
            return 4;
        }
        return tmpLinkMode;
    }

    public final void reportLinkMode() {
        Message msg = Message.obtain(null, 25);
        Bundle data = new Bundle();
        data.putString("device_information_key", "device_information_linkmode");
        data.putInt("device_information_value", getLinkMode());
        msg.setData(data);
        this.activity.postMessage(msg);
    }

    public final void reportConnectionStatus() {
        sendDeviceInformation(DataReceiver.getInstance().connector.getState());
    }
}
