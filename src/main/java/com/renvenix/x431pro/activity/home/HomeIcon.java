/*
 * Mutable record for one home-page entry. It holds drawable and string resource ids, an id that
 * keys it in the icon sets (and, in HomeIconManager.getAllIcons, is one bit of the installed
 * mask), a badge count, and the installed flag the customisation screen toggles.
 */
package com.renvenix.x431pro.activity.home;

public final class HomeIcon {

    public int imageResId = -1;
    
    public int titleResId = -1;
    
    public int index = 0;
    
    public int id = 0;
    
    int tipNum = 0;
    
    public boolean installed = false;
    
    public HomeIcon(int id, int imageResId, int titleResId) {
        this.id = id;
        this.imageResId = imageResId;
        this.titleResId = titleResId;
    }

    @Override
    public final String toString() {
        return "HomeIcon{imageResid=" + imageResId + ", titleResid=" + titleResId + ", index="
                + index + ", id=" + id + ", tipNum=" + tipNum + ", isInstalled=" + installed
                + "}";
    }

}
