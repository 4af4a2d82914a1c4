/*
 * Waits one second, then calls notiyView on the owning HtmlRetryController; an interrupt ends the
 * wait early, but the call still happens.
 */
package com.renvenix.x431pro.activity.diagnose.autodiagnose;

final class LongDelayThread extends Thread {
    final HtmlRetryController owner;

    LongDelayThread(HtmlRetryController htmlRetryController) {
        owner = htmlRetryController;
    }

    @Override
    public void run() {
        try {
            sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        owner.notiyView();
    }
}
