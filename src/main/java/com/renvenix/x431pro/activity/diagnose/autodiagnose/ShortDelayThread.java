/*
 * Waits half a second, then calls notiyView on the owning HtmlRetryController; an interrupt ends
 * the wait early, but the call still happens.
 */
package com.renvenix.x431pro.activity.diagnose.autodiagnose;

final class ShortDelayThread extends Thread {
    final HtmlRetryController owner;
    ShortDelayThread(HtmlRetryController htmlRetryController) {
        owner = htmlRetryController;
    }

    @Override
    public void run() {
        try {
            sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        owner.notiyView();
    }
}
