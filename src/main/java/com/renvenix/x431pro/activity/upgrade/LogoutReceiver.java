/*
 * Handles a logout broadcast by stopping the upgrade activity's download task and executor, then
 * posting message 13 to the activity's handler. The message goes out at once if the executor has
 * already stopped, or from a LogoutShutdownThread once the executor has stopped or timed out. The
 * download log is uploaded if that setting is on, and the activity is reset here only while it is
 * not visible.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.renvenix.framework.cache.SettingsStore;

final class LogoutReceiver extends BroadcastReceiver {
    final UpgradeActivity owner;

    LogoutReceiver(UpgradeActivity upgradeActivity) {
        this.owner = upgradeActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equalsIgnoreCase("logout")) {
            // The callback is cleared before stop, so the stopped task has no callback left to
            // call into the activity.
            this.owner.downloadTask.callback = null;
            this.owner.downloadTask.stop();
            this.owner.executor.shutdownNow();
            Message obtainMessage;
            // Wait for running tasks on a separate thread before notifying the handler
            if (this.owner.executor.isTerminating()) {
                new LogoutShutdownThread(this).start();
            } else {
                obtainMessage = this.owner.handler.obtainMessage(13, 0, 0);
                this.owner.handler.sendMessage(obtainMessage);
            }
            if (SettingsStore.getInstance(this.owner.mContext).getBoolean("enable_upload_downloadlog", false)) {
                this.owner.uploadDownloadLog();
            }
            if (!this.owner.isVisible()) {
                this.owner.resetAfterLogout();
            }
        }
    }
}
