/*
 * Delays the car-icon search by posting the fragment's pendingRunnable one second after an edit.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.text.Editable;

import com.renvenix.x431pro.activity.golo.others.SimpleTextWatcher;

/**
 * 搜索框文本变化监听（debounce）。
 */
final class SearchDebounceWatcher extends SimpleTextWatcher {
    final DiagnoseCarIconFragment fragment;

    SearchDebounceWatcher(DiagnoseCarIconFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // debounce search
        if (!fragment.searchScheduled) {
            fragment.searchScheduled = true;
            fragment.handler.postDelayed(fragment.pendingRunnable, 1000L);
        }
    }
}
