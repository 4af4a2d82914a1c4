package com.renvenix.x431pro.activity.diagnose.autodiagnose;

// Marks the menu fragment ready for key input after a short delay.
final class MenuFragmentUnlockThread extends Thread {
    final MenuGridFragment menuFragment;

    MenuFragmentUnlockThread(MenuGridFragment menuGridFragment) {
        this.menuFragment = menuGridFragment;
    }

    @Override
    public final void run() {
        try {
            // An interrupt only cuts the wait short, and ready is set either way.
            sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.menuFragment.ready = true;
    }
}
