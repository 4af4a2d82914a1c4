/*
 * Click handler that asks the hosting DiagSoftDetailActivity to open "UPDATE.PDF", then shows the
 * fragment's loading state with the down_state_1 text. The cast requires that activity as host.
 */
package com.renvenix.easydiag.fragment;

import android.view.View;

import com.renvenix.easydiag.activity.DiagSoftDetailActivity;
import com.renvenix.x431.DiagunIV.R;

final class UpdateClickListener implements View.OnClickListener {



    private final PdfFragment2 fragment;

    UpdateClickListener(PdfFragment2 fragment) {

        this.fragment = fragment;

    }

    @Override

    public final void onClick(View v) {

        ((DiagSoftDetailActivity) fragment.getActivity()).openSoftDocument("UPDATE.PDF");

        fragment.loadingLayout.showLoading(fragment.getString(R.string.down_state_1));

    }

}
