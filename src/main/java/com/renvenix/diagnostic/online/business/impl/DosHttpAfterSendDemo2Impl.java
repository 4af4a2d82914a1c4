/*
 * Pass-through after-send hook: it writes a trace line naming itself and returns the same response
 * text it was given, so installing it leaves results unchanged.
 */
package com.renvenix.diagnostic.online.business.impl;

import com.daltania.log.LogFactory;
import com.daltania.log.Logger;
import com.renvenix.diagnostic.online.business.DosHttpAfterSend;
import com.renvenix.diagnostic.online.request.DosHttpRequest;

public class DosHttpAfterSendDemo2Impl implements DosHttpAfterSend {
	private static final String TAG = DosHttpAfterSendDemo2Impl.class.getName();
	private static final Logger logger = LogFactory.getLog(TAG);

	@Override
	public String afterSend(DosHttpRequest request, String responseText) {
		if (logger.isTraceEnabled()) {
			logger.trace("DosHttpAfterSendDemo2Impl.afterSend");
		}
		return responseText;
	}
}
