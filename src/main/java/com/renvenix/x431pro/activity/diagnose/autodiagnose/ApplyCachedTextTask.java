/*
 * Runnable that looks the text up in the fragment's translatedTextCache when it runs. On a hit, it
 * sets the cached translation on the view, which must be a TextView.
 */
package com.renvenix.x431pro.activity.diagnose.autodiagnose;

import android.view.View;
import android.widget.TextView;

/**
 * Shows the cached translation of a text view's text.
 */
final class ApplyCachedTextTask implements Runnable {
	private final MultiPageFragment fragment;
	private final View view;
	private final String text;

	ApplyCachedTextTask(MultiPageFragment fragment, View view, String text) {
		this.fragment = fragment;
		this.view = view;
		this.text = text;
	}

	@Override
	public void run() {
		String translated = fragment.translatedTextCache.get(text);
		// A text with no cached translation leaves the view unchanged, and nothing is fetched
		// here.
		if (translated != null) {
			((TextView) view).setText(translated);
		}
	}
}
