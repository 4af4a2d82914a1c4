/*
 * Logs each touch on the attached view and returns true, which consumes the event so the view's
 * own touch handling does not run.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.MotionEvent;
import android.view.View;

import com.renvenix.framework.utils.LogUtils;

final class TouchIgnoreListener implements View.OnTouchListener {
    final DiagnoseCarIconFragment owner;

    TouchIgnoreListener(DiagnoseCarIconFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        LogUtils.log(DiagnoseCarIconFragment.TAG, "ontouch enter.");
        return true;
    }
}
