package com.renvenix.x431pro.widget.sortlistview;

/**
 * One entry of a letter-sorted list: the name shown and the upper-case letter ("A".."Z", or "#")
 * its section is filed under.
 */
public class SortModel {
	public String name;
	public String sortLetters;
}
