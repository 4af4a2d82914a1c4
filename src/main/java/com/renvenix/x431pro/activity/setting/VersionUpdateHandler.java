/*
 * Redraws the version list and INI panel of a SoftwareVersionFragment on every message, whatever
 * its what value.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Handler;
import android.os.Message;

final class VersionUpdateHandler extends Handler {

    final SoftwareVersionFragment fragment;

    VersionUpdateHandler(SoftwareVersionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        int position = fragment.carverAdapter.selectedPosition;
        // With no versions, or a selection past the end (such as position 0 after the only version
        // is deleted), the views are left unchanged.
        if (fragment.versions == null || fragment.versions.size() <= position) {
            return;
        }

        fragment.carverAdapter.setVersions(fragment.versions);
        fragment.iniTitleView.setText(fragment.versions.get(position).getIniTitle());
        fragment.iniTextView.setText(fragment.versions.get(position).getIniText());
    }
}
