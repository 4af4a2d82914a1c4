// Stand-in for the online translation service (a third-party service, not part of this build).
package com.renvenix.translate;

/**
 * Stand-in for the online translation service (a third-party service, not part of this build):
 * every request fails with FAIL_NO_SERVICE, so callers keep the original texts.
 */
public final class TranslateManager {
	/** The failure code of a request no translation service could answer. */
	public static final int FAIL_NO_SERVICE = -1;

	private static final TranslateManager INSTANCE = new TranslateManager();

	private TranslateManager() {
	}

	public static TranslateManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Asks for the translation of entity.q into entity.target; the answer goes to the callback.
	 * cache tells whether an earlier answer may be reused.
	 */
	public void translate(TranslateEntity entity, boolean cache, TranslateCallBack callback) {
		if (callback != null) {
			callback.fail(FAIL_NO_SERVICE, "No translation service is available.");
		}
	}
}
