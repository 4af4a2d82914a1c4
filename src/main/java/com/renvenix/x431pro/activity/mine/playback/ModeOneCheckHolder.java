/*
 * Confirm check for a mode-one choice. It accepts only when the fragment's selected flags contain
 * "1", and then records select mode 1. Otherwise it shows a toast asking for at least one item and
 * rejects the confirmation.
 */
package com.renvenix.x431pro.activity.mine.playback;

import android.view.View;

import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.diagnose.datastream.DataStreamAdapter;

final class ModeOneCheckHolder extends DataStreamAdapter.DataStreamItemHolder {
    final PlaybackFragment fragment;

    ModeOneCheckHolder(PlaybackFragment playbackFragment, View view) {
        super(view);
        this.fragment = playbackFragment;
    }

    @Override
    public final boolean onConfirm() {
        // Returning false keeps the previous selectMode unchanged.
        if (this.fragment.selectedFlags.contains("1")) {
            this.fragment.selectMode = 1;
            return true;
        }
        ToastUtils.show(this.fragment.getActivity(), R.string.toast_need_one_item);
        return false;
    }
}
