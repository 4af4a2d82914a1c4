package com.renvenix.x431pro.widget.sortlistview;

import java.util.Comparator;

/**
 * Orders entries by their section letter, with the "#" section after "Z".
 */
public class PinyinComparator implements Comparator<SortModel> {
	@Override
	public int compare(SortModel left, SortModel right) {
		boolean leftOther = "#".equals(left.sortLetters);
		boolean rightOther = "#".equals(right.sortLetters);
		if (leftOther != rightOther) {
			return leftOther ? 1 : -1;
		}
		return String.valueOf(left.sortLetters).compareTo(String.valueOf(right.sortLetters));
	}
}
