/*
 * Before-send hook that makes no change to the request and has no other effect than a trace line
 * naming itself when trace is enabled.
 */
package com.renvenix.diagnostic.online.business.impl;

import com.daltania.log.LogFactory;
import com.daltania.log.Logger;
import com.renvenix.diagnostic.online.business.DosHttpBeforeSend;
import com.renvenix.diagnostic.online.request.DosHttpRequest;

public class DosHttpBeforeSendDemoImpl implements DosHttpBeforeSend {

	private static final String TAG = DosHttpBeforeSendDemoImpl.class.getName();
	private static final Logger logger = LogFactory.getLog(TAG);

	@Override
	public void beforeSend(DosHttpRequest request) {
		if (logger.isTraceEnabled()) {
			logger.trace("DosHttpBeforeSendDemoImpl.beforeSend");
		}
	}

}
