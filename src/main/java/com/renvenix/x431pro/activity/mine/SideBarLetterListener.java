/*
 * Scrolls the area list to the first row of the letter touched on the side bar.
 */
package com.renvenix.x431pro.activity.mine;

import com.renvenix.x431pro.widget.sortlistview.SideBar;

final class SideBarLetterListener implements SideBar.OnTouchingLetterChangedListener {
    final AreaListFragment2 fragment;

    SideBarLetterListener(AreaListFragment2 areaListFragment2) {
        fragment = areaListFragment2;
    }

    @Override
    public final void onTouchingLetterChanged(String s) {
        // Touches do nothing until the list has loaded and the adapter exists.
        if (fragment.adapter != null) {
            int positionForSection = fragment.adapter.getPositionForSection(s.charAt(0));
            // -1 means no row starts with that letter, so the list stays where it is.
            if (positionForSection != -1) {
                fragment.listView.setSelection(positionForSection);
            }
        }
    }
}
