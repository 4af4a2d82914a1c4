/*
 * Before-send hook that leaves the request untouched; when trace logging is enabled it only writes
 * a line naming itself.
 */
package com.renvenix.diagnostic.online.business.impl;

import com.daltania.log.LogFactory;
import com.daltania.log.Logger;
import com.renvenix.diagnostic.online.business.DosHttpBeforeSend;
import com.renvenix.diagnostic.online.request.DosHttpRequest;

public class DosHttpBeforeSendDemo2Impl implements DosHttpBeforeSend {
	private static final String TAG = DosHttpBeforeSendDemo2Impl.class.getName();
	private static final Logger logger = LogFactory.getLog(TAG);

	@Override
	public void beforeSend(DosHttpRequest request) {
		if (logger.isTraceEnabled()) {
			logger.trace("DosHttpBeforeSendDemo2Impl.beforeSend");
		}
	}

}
