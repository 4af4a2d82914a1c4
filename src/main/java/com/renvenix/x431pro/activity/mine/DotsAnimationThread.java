/*
 * Background thread that, while the owning fragment's running flag is true, appends a dot every
 * 300 ms and posts message 4096 to the fragment's handler so it can redraw the text.
 */
package com.renvenix.x431pro.activity.mine;

/**
 * 刷写进度动态显示“...”
 */
final class DotsAnimationThread extends Thread {
    final FirmwareFixFragment owner;

    DotsAnimationThread(FirmwareFixFragment firmwareFixFragment) {
        this.owner = firmwareFixFragment;
    }

    @Override
    public final void run() {
        while (this.owner.running) {
            try {
                sleep(300L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Once the counter passes 10, the text restarts at a single dot instead of growing
            // further.
            if (this.owner.dotCount > 10) {
                FirmwareFixFragment.resetDotsText(this.owner);
                this.owner.dotsText = ".";
            } else {
                this.owner.dotsText = this.owner.dotsText + ".";
            }
            this.owner.dotCount++;
            this.owner.handler.sendEmptyMessage(4096);
        }
    }
}
