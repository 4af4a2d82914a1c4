/*
 * An ImListener that only keeps the MainActivity it was built with and overrides none of its
 * methods.
 */
package com.renvenix.x431pro.activity;

import com.renvenix.im.listener.ImListener;

final class MainActivityHolder extends ImListener {
	MainActivityHolder(MainActivity activity) {
		this.mainActivity = activity;
	}

	final MainActivity mainActivity;
}
