/*
 * Counts taps in fields of the fragment, which onCreate sets to zero. A lastTapTime of 0 means no
 * run of taps is in progress.
 */
package com.renvenix.x431pro.module.rtu;

import android.view.View;

/**
 * Reports option 7 after five taps, each within 1.5 seconds of the previous one
 */
final class HiddenModeClickListener implements View.OnClickListener {
    final BaseSelectFragment fragment;

    HiddenModeClickListener(BaseSelectFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View v) {
        if (fragment.lastTapTime == 0) {// start
            fragment.lastTapTime = System.currentTimeMillis();
            fragment.tapCount++;
        } else {
            // A tap more than 1500 ms after the previous one only clears the run and is not
            // counted, so the next tap starts again at count 1.
            if (System.currentTimeMillis()
                    - fragment.lastTapTime > 1500) {
                fragment.lastTapTime = 0;
                fragment.tapCount = 0;
            } else {
                fragment.lastTapTime = System.currentTimeMillis();
                fragment.tapCount++;
                if (fragment.tapCount == 5) {
                    fragment.listener.onOptionSelected(7);
                    fragment.lastTapTime = 0;
                    fragment.tapCount = 0;
                }
            }
        }
    }

}
