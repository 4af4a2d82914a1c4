package com.renvenix.x431pro.activity.diagnose.autodiagnose;

// Marks the menu fragment ready for key input after a short delay.
final class SimpleMenuUnlockThread extends Thread {
    final SimpleMenuFragment menuListFragment;

    SimpleMenuUnlockThread(SimpleMenuFragment simpleMenuFragment) {
        this.menuListFragment = simpleMenuFragment;
    }

    @Override
    public final void run() {
        try {
            // An interrupt only shortens the half-second wait, and ready is still set afterwards.
            sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.menuListFragment.ready = true;
    }
}
