/*
 * Reacts to Bluetooth bond-state broadcasts for the owning BluetoothManager. It reads the device
 * and new bond state from the intent and logs them when logging is on. It acts only when the
 * device name equals the owner's serialNo, and calls owner.disconnect() when the bond is removed
 * or completed.
 */
package com.renvenix.physics.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.physics.log.Logger;

final class BondStateReceiver extends BroadcastReceiver {
    final BluetoothManager owner;

    BondStateReceiver(BluetoothManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        BluetoothDevice device = intent
                .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // A missing bond-state extra defaults to BOND_NONE, which sends the event down the
        // disconnect branch below.
        int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE,
                BluetoothDevice.BOND_NONE);
        intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE,
                BluetoothDevice.BOND_NONE);
        
        if (Logger.enabled) {
            Logger.debug("BluetoothManagerProxy", String.format(
                            "mSerialNo:%s,action:%s,bondState:%d,address:%s,isFix=%b",
                            owner.serialNo, action, bondState, device, owner.isFix));
        }

        // Devices with no name or another name are dropped, so only the device named
        // owner.serialNo affects the owner.
        if (device == null || device.getName() == null
                || !device.getName().equals(owner.serialNo)) {
            return;
        }

        switch (bondState) {
        case BluetoothDevice.BOND_NONE:
            owner.disconnect();
            if (owner.connection != null) {
                return;
            }
            break;
        case BluetoothDevice.BOND_BONDING:
            break;
        case BluetoothDevice.BOND_BONDED:
        	owner.disconnect();
            break;
        default:
            break;
        }
    }
}
