package com.renvenix.x431pro.activity.diagnose.autodiagnose;

// Marks the menu fragment ready again a moment after an item was clicked.
final class SimpleMenuItemUnlockThread extends Thread {
    final SimpleMenuItemClickListener itemClickListener;

    SimpleMenuItemUnlockThread(SimpleMenuItemClickListener simpleMenuItemClickListener) {
        this.itemClickListener = simpleMenuItemClickListener;
    }

    @Override
    public final void run() {
        try {
            // An interrupt only shortens the one-second wait, so the fragment is always marked
            // ready again afterwards.
            sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.itemClickListener.menuListFragment.ready = true;
    }
}
