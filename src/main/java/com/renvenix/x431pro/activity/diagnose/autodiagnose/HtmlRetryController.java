package com.renvenix.x431pro.activity.diagnose.autodiagnose;

import android.os.Handler;

/**
 * Reloads an HTML page after a delay: ShortDelayThread (half a second) or LongDelayThread (one
 * second) waits, then notiyView posts the reload to the page's handler.
 */
final class HtmlRetryController {
	private final Handler handler;
	private final Runnable reload;

	HtmlRetryController(Handler handler, Runnable reload) {
		this.handler = handler;
		this.reload = reload;
	}

	void notiyView() {
		handler.post(reload);
	}
}
