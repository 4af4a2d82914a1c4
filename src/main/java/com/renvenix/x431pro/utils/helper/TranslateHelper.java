package com.renvenix.x431pro.utils.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renvenix.x431pro.utils.diagnose.ParamsCallback;
import com.renvenix.x431pro.utils.diagnose.TranslationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Translates a dialog's texts one after the other through TranslationUtil, and hands the
 * translations (keyed by the original texts) to the callback on the main thread.
 */
public final class TranslateHelper {
	private final Handler handler;

	public TranslateHelper(Context context) {
		this.handler = new Handler(context.getMainLooper() != null ? context.getMainLooper() : Looper.getMainLooper());
	}

	/**
	 * Translates the texts; the callback gets onParams with the texts that were translated, then
	 * onComplete.
	 */
	public void translate(List<String> texts, final ParamsCallback callback) {
		final List<String> pending = new ArrayList<String>(texts);
		final Map<String, String> translations = new HashMap<String, String>();
		translateNext(pending, translations, callback);
	}

	private void translateNext(final List<String> pending, final Map<String, String> translations,
			final ParamsCallback callback) {
		if (pending.isEmpty()) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					callback.onParams(translations);
					callback.onComplete();
				}
			});
			return;
		}
		final String text = pending.remove(0);
		TranslationUtil.getInstance().translate2(text, new TranslationUtil.TranslationListener() {
			@Override
			public void onSuccess(String result) {
				translations.put(text, result);
			}

			@Override
			public void onFail() {
			}

			@Override
			public void onFinish() {
				translateNext(pending, translations, callback);
			}
		});
	}
}
