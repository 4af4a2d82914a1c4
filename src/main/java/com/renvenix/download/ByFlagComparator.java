/*
 * Orders car icons with enabled TRUE ahead of FALSE by comparing the second icon's flag to the
 * first's.
 */
package com.renvenix.download;

import com.renvenix.x431pro.utils.db.CarIcon;

import java.util.Comparator;

final class ByFlagComparator implements Comparator {
    @Override
    public final int compare(Object obj1, Object obj2) {
        CarIcon icon1 = (CarIcon) obj1;
        CarIcon icon2 = (CarIcon) obj2;
        return icon2.enabled.compareTo(icon1.enabled);
    }
}
