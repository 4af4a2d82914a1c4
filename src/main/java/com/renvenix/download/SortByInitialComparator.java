/*
 * Orders car icons by their sort key in natural string order; sortByInitial fills the keys before
 * this comparator runs.
 */
package com.renvenix.download;

import com.renvenix.x431pro.utils.db.CarIcon;

import java.util.Comparator;

final class SortByInitialComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        CarIcon lhs = (CarIcon) first;
        CarIcon rhs = (CarIcon) second;
        return lhs.sortKey.compareTo(rhs.sortKey);
    }
}
