/*
 * Confirm asks the controller to send the user's credentials, and cancel sends command "82" with
 * an empty payload instead.
 */
package com.renvenix.x431pro.activity.diagnose;

final class DeviceCallback implements DiagnoseActivity.ActionCallback {
    final DiagnoseController owner;

    DeviceCallback(DiagnoseController controller) {
        this.owner = controller;
    }

    @Override
    public final void onConfirm() {
        this.owner.sendUserCredentials();
    }

    @Override
    public final void onCancel() {
        this.owner.sendCommandBytes("82", new byte[0]);
    }
}
