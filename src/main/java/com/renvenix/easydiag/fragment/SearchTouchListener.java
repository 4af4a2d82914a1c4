/*
 * On each touch-down in the search field, it drops and then requests the field's focus again. It
 * returns false so the field still receives and handles the touch event itself.
 */
package com.renvenix.easydiag.fragment;

import android.view.MotionEvent;
import android.view.View;

final class SearchTouchListener implements View.OnTouchListener {
    final SoftShopFragment fragment;

    SearchTouchListener(SoftShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            fragment.searchEdit.clearFocus();
            fragment.searchEdit.requestFocus();
        }
        return false;
    }
}
