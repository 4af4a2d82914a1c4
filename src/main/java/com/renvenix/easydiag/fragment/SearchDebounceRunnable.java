/*
 * Delayed search step: it applies the current search text to the shop list, then clears
 * searchPending so the next text change can schedule another run.
 */
package com.renvenix.easydiag.fragment;

final class SearchDebounceRunnable implements Runnable {

    private final SoftShopFragment fragment;

    SearchDebounceRunnable(SoftShopFragment fragment) {

        this.fragment = fragment;

    }

    @Override
    public final void run() {

        fragment.applySearch();

        fragment.searchPending = false;

    }

}
