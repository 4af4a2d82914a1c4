package com.renvenix.x431pro.activity.diagnose.autodiagnose;

// Marks the menu fragment ready again a moment after an item was clicked.
final class MenuItemUnlockThread extends Thread {
    final MenuItemClickListener itemClickListener;

    MenuItemUnlockThread(MenuItemClickListener menuItemClickListener) {
        this.itemClickListener = menuItemClickListener;
    }

    @Override
    public final void run() {
        try {
            // An interrupt only shortens the one-second wait, and the fragment is marked ready
            // either way.
            sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.itemClickListener.menuFragment.ready = true;
    }
}
