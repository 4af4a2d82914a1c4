/*
 * Copies the edit toggle's state into the adapter's editMode and redraws the grid, so badges
 * appear or hide and taps start or stop changing icons.
 */
package com.renvenix.x431pro.activity.home;

import android.widget.CompoundButton;

final class HomeCustomCheckListener implements CompoundButton.OnCheckedChangeListener {

    final HomeCustomActivity activity;
    HomeCustomCheckListener(HomeCustomActivity homeCustomActivity) {
        this.activity = homeCustomActivity;
    }
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.adapter.editMode = isChecked;
        activity.adapter.notifyDataSetChanged();
    }

}
