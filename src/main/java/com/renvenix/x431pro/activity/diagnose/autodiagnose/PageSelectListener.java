/*
 * Switches the fragment's view pager to a page number delivered by a remote status callback. It
 * closes the open graph first when that page differs from the current one. Any exception is
 * printed and swallowed, so a bad page number does not propagate to the caller.
 */
package com.renvenix.x431pro.activity.diagnose.autodiagnose;

import com.renvenix.remote.RemoteCallbacks;

final class PageSelectListener implements RemoteCallbacks.StatusListener {
    final DiagnoseGraphFragment diagnoseFragment;

    PageSelectListener(DiagnoseGraphFragment diagnoseGraphFragment) {
        this.diagnoseFragment = diagnoseGraphFragment;
    }

    @Override
    public final void onStatus(int page) {
        try {
            if (this.diagnoseFragment.viewPager != null) {
                if (page != this.diagnoseFragment.currentPage) {
                    this.diagnoseFragment.closeGraph();
                }
                this.diagnoseFragment.viewPager.setCurrentItem(page);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
