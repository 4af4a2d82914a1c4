/*
 * Advances the fragment's view pager one page on click, doing nothing without a pager or once
 * currentPage reaches pageCount.
 */
package com.renvenix.x431pro.activity.diagnose.autodiagnose;

import android.view.View;

final class NextPageClickListener implements View.OnClickListener {
    final DiagnoseGraphFragment diagnoseFragment;

    NextPageClickListener(DiagnoseGraphFragment diagnoseGraphFragment) {
        this.diagnoseFragment = diagnoseGraphFragment;
    }

    @Override
    public final void onClick(View view) {
        // With pageCount 3, currentPage 2 still moves to 3; only a currentPage of 3 or more stops
        // the click.
        if (this.diagnoseFragment.currentPage >= this.diagnoseFragment.pageCount || this.diagnoseFragment.viewPager == null) {
            return;
        }
        this.diagnoseFragment.viewPager.setCurrentItem(this.diagnoseFragment.currentPage + 1);
    }
}
