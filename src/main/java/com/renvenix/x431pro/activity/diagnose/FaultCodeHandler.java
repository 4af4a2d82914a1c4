/*
 * Removes a fault code entry on request and redraws the owner's list.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Handler;
import android.os.Message;

final class FaultCodeHandler extends Handler {
    final FaultCodeList owner;

    FaultCodeHandler(FaultCodeList faultCodeList) {
        this.owner = faultCodeList;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Only what 123123 is handled. Its obj must be an Integer index within the items list, or
        // remove throws.
        if (msg.what == 123123) {
            int position = ((Integer) msg.obj).intValue();
            this.owner.items.remove(position);
            this.owner.refreshList();
        }
    }
}
