/*
 * Moves the fragment's view pager back one page on click; on page 0 or without a pager the click
 * is ignored, so the index never goes below 0.
 */
package com.renvenix.x431pro.activity.diagnose.autodiagnose;

import android.view.View;

final class PrevPageClickListener implements View.OnClickListener {
    final DiagnoseGraphFragment diagnoseFragment;

    PrevPageClickListener(DiagnoseGraphFragment diagnoseGraphFragment) {
        this.diagnoseFragment = diagnoseGraphFragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.diagnoseFragment.currentPage <= 0 || this.diagnoseFragment.viewPager == null) {
            return;
        }
        this.diagnoseFragment.viewPager.setCurrentItem(this.diagnoseFragment.currentPage - 1);
    }
}
