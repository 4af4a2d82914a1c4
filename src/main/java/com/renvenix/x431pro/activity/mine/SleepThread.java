/*
 * A thread that sleeps one second and then ends. If interrupted, it prints the stack trace and
 * ends early, and it keeps the handler it was given.
 */
package com.renvenix.x431pro.activity.mine;

final class SleepThread extends Thread {
    final UpgradeMessageHandler handler;

    SleepThread(UpgradeMessageHandler upgradeMessageHandler) {
        super();
        handler = upgradeMessageHandler;
    }

    public final void run() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
