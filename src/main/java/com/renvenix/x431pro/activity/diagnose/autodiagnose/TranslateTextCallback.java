package com.renvenix.x431pro.activity.diagnose.autodiagnose;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renvenix.x431pro.utils.diagnose.TranslationUtil;

/**
 * Puts a text's translation into the page's cache and shows it in the view; a failed translation
 * stops the rest of the walk.
 */
final class TranslateTextCallback implements TranslationUtil.TranslationListener {
	private final MultiPageFragment fragment;
	private final String text;
	private final View view;

	TranslateTextCallback(MultiPageFragment fragment, String text, View view) {
		this.fragment = fragment;
		this.text = text;
		this.view = view;
		fragment.pendingTranslateCount++;
	}

	@Override
	public void onSuccess(final String result) {
		if (TextUtils.isEmpty(result)) {
			return;
		}
		fragment.translatedTextCache.put(text, result);
		view.post(new Runnable() {
			@Override
			public void run() {
				((TextView) view).setText(result);
			}
		});
	}

	@Override
	public void onFail() {
		fragment.translationStopped = true;
	}

	@Override
	public void onFinish() {
		fragment.pendingTranslateCount--;
	}
}
