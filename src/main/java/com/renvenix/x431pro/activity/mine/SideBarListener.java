/*
 * Scrolls the city list to the first row of the letter touched on the side bar.
 */
package com.renvenix.x431pro.activity.mine;

import com.renvenix.x431pro.widget.sortlistview.SideBar;

final class SideBarListener implements SideBar.OnTouchingLetterChangedListener {
    final AreaListFragment fragment;

    SideBarListener(AreaListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTouchingLetterChanged(String s) {
        if (fragment.adapter == null) {
            return;
        }
        // Only the first character of the touched letter is used; -1 means no row has it, so the
        // list stays put.
        int position = fragment.adapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            fragment.areaListView.setSelection(position);
        }
    }

}
