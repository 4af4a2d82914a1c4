/*
 * Creates pool threads named with a numeric suffix taken from a shared atomic counter that starts
 * at 1, so the first thread ends in #1 and the next in #2, and concurrent calls never reuse a
 * number.
 */
package com.renvenix.diagnostic.online.business;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class DiagnosticThreadFactory implements ThreadFactory {
	public final AtomicInteger threadNumber = new AtomicInteger(1);

	@Override
	public final Thread newThread(Runnable runnable) {
		String threadName = "DiagnosticOnlineBusiness.ThreadPoolExecutor.Thread#"
				+ threadNumber.getAndIncrement();
		if (DiagnosticOnlineBusiness.logger.isTraceEnabled()) {
			DiagnosticOnlineBusiness.logger.debug(threadName + " start to create ...");
		}

		Thread thd = new Thread(runnable, threadName);

		if (DiagnosticOnlineBusiness.logger.isTraceEnabled()) {
			DiagnosticOnlineBusiness.logger.debug(threadName + " start to create end");
		}

		return thd;
	}

}
