// Stand-in for the online translation service (a third-party service, not part of this build).
package com.renvenix.translate;

import java.util.ArrayList;
import java.util.List;

/**
 * A translation answer: data.translations holds one translated text per text asked for.
 */
public class TranslateResult {
	public Data data = new Data();

	/** The translations of the answer. */
	public static class Data {
		public List<Translation> translations = new ArrayList<Translation>();
	}

	/** One translated text. */
	public static class Translation {
		public String translatedText;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();
		for (Translation translation : data.translations) {
			text.append(translation.translatedText).append('\n');
		}
		return text.toString();
	}
}
