// Stand-in for the online translation service (a third-party service, not part of this build).
package com.renvenix.translate;

/**
 * A translation request: the text (q) and the language to translate it into (target).
 */
public class TranslateEntity {
	public String q;
	public String target;
}
