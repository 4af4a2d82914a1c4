/*
 * After-send hook that writes a trace line with its own name, then returns the response text it
 * received unaltered, so any following handling sees the original result.
 */
package com.renvenix.diagnostic.online.business.impl;

import com.daltania.log.LogFactory;
import com.daltania.log.Logger;
import com.renvenix.diagnostic.online.business.DosHttpAfterSend;
import com.renvenix.diagnostic.online.request.DosHttpRequest;

public class DosHttpAfterSendDemoImpl implements DosHttpAfterSend {

	private static final String TAG = DosHttpAfterSendDemoImpl.class.getName();
	private static final Logger logger = LogFactory.getLog(TAG);

	@Override
	public String afterSend(DosHttpRequest request, String responseText) {
		if (logger.isTraceEnabled()) {
			logger.trace("DosHttpAfterSendDemoImpl.afterSend");
		}
		return responseText;
	}

}
