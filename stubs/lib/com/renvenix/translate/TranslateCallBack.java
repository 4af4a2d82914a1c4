// Stand-in for the online translation service (a third-party service, not part of this build).
package com.renvenix.translate;

/**
 * Gets the answer of a translation request.
 */
public interface TranslateCallBack {
	void fail(int code, String msg);

	void success(TranslateResult result);
}
