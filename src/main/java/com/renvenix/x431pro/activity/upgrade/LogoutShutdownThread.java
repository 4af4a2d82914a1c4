/*
 * Thread started by LogoutReceiver that waits for the activity's executor to stop, keeping the
 * receiver's own thread free, and then posts message 13 to the activity's handler.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.os.Message;

import java.util.concurrent.TimeUnit;

final class LogoutShutdownThread extends Thread {
    final LogoutReceiver receiver;

    LogoutShutdownThread(LogoutReceiver logoutReceiver) {
        this.receiver = logoutReceiver;
    }

    @Override
    public final void run() {
        try {
            // Waits at most 10000 ms, and after a timeout or an interrupt message 13 is still sent
            // below.
            this.receiver.owner.executor.awaitTermination(10000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Message obtainMessage = this.receiver.owner.handler.obtainMessage(13, 0, 0);
        this.receiver.owner.handler.sendMessage(obtainMessage);
    }
}
