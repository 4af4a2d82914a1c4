package com.renvenix.easydiag.fragment;

import android.text.Editable;

import com.renvenix.x431pro.activity.golo.others.SimpleTextWatcher;

final class SearchTextWatcher extends SimpleTextWatcher {

    private final SoftShopFragment fragment;

    SearchTextWatcher(SoftShopFragment fragment) {

        this.fragment = fragment;

    }

    /**
     * This method is called to notify you that, somewhere
     * within s, the text has been changed.
     *
     * @param s The Editable
     */
    @Override
    public final void afterTextChanged(Editable s) {

        // Debounce: the first edit schedules one search 1000 ms later. Later edits in that window
        // post nothing, and the search reads the latest text when it runs.
        if (fragment.searchPending) {

            return;

        }

        fragment.searchPending = true;

        fragment.handler.postDelayed(fragment.searchRunnable, 1000L);

    }

}
