/*
 * Re-creates the count popup and shows it at dropDownAnchor, but only when popupWasShowing is set.
 */
package com.renvenix.x431pro.activity.diagnose;

/**
 * 延迟显示下拉弹窗。
 */
final class ShowDropDownRunnable implements Runnable {
    final DiagnoseCarIconFragment fragment;

    ShowDropDownRunnable(DiagnoseCarIconFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.popupWasShowing) {
            fragment.createCountPopup(fragment.dropDownTitle);
            if (fragment.dropDownAnchor != null) {
                // The x offset is the anchor width less 15 and the y offset lifts the popup by the
                // anchor height; a 200×60 anchor gives x 185, y -60.
                fragment.popupWindow.showAsDropDown(fragment.dropDownAnchor, fragment.dropDownAnchor.getWidth() - 15,
                        -fragment.dropDownAnchor.getHeight());
            }
        }
    }
}
