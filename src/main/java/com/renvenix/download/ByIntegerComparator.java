/*
 * Orders car icons by their order value, highest first; a null order counts as 0, so orders 5,
 * null and 2 sort as 5, 2, null.
 */
package com.renvenix.download;

import com.renvenix.x431pro.utils.db.CarIcon;

import java.util.Comparator;

final class ByIntegerComparator implements Comparator {
    @Override
    public final int compare(Object obj1, Object obj2) {
        CarIcon icon1 = (CarIcon) obj1;
        CarIcon icon2 = (CarIcon) obj2;
        Integer order1 = icon1.getOrder() != null ? icon1.getOrder() : 0;
        Integer order2 = icon2.getOrder() != null ? icon2.getOrder() : 0;
        return order2.compareTo(order1);
    }
}
