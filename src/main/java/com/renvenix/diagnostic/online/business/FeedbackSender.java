/*
 * Filters feedback requests and hands the ones it accepts to the shared executor as FeedbackTask
 * instances. Both public entry points go through doFeedback, which checks its conditions in a
 * fixed order and returns at the first that fails. Calls coming from Android logging report
 * through android.util.Log; the others report through the class logger.
 */
package com.renvenix.diagnostic.online.business;

import android.util.Log;

import com.daltania.log.LogFactory;
import com.daltania.log.Logger;
import com.app.util.StringUtils;
import com.renvenix.diagnostic.online.config.DiagnosticOnlineSettings;
import com.renvenix.diagnostic.online.request.ServiceType;

public class FeedbackSender {
	static final String logTag = "com.renvenix.diagnostic.online.business.c";
	static final Logger logger = LogFactory.getLog(FeedbackSender.class.getName());
	
	/**
	 * The feedback endpoint's own path fragment; a previous URL containing it marks a failed
	 * feedback request, and reporting that failure would itself be feedback.
	 */
	public static final String feedbackPath = "/DiagnosticOnline/"
			+ ServiceType.COMMON_FEEDBACK_SERVICE_FEEDBACK_SEND.getServiceCode()
			+ "/"
			+ ServiceType.COMMON_FEEDBACK_SERVICE_FEEDBACK_SEND.getBizCode()
			+ "/V";

	/**
	 * 专用于android日志内容作为反馈发送给服务器
	 * 
	 * @param feedbackMsg 真正要反馈用的，不是前一个请求的详细url
	 */
	public static void feedbackFromLog(String feedbackMsg) {
		// Passes no previous URL or request id, so the self-feedback check is skipped and only the
		// message and the two settings switches decide.
		doFeedback(null, null, feedbackMsg, true);
	}

	/**
	 * @param previousFullUrl 包括参数的完整url
	 * @param feedbackMsg 具体的反馈内容
	 */
	public static void feedback(String previousFullUrl, String previousRequestId, String feedbackMsg) {
		doFeedback(previousFullUrl, previousRequestId, feedbackMsg, false);
	}

	private static void doFeedback(final String previousFullUrl, final String previousRequestId,
			final String feedbackMsg, final boolean isFormLogImpl) {

		try {

			// Do not feedback feedback's http request caused exception
			if (!StringUtils.isBlank(previousFullUrl)) {

				// indexOf matches the fragment anywhere in the URL, including inside query
				// parameters.
				if (previousFullUrl.indexOf(feedbackPath) >= 0) {
					if (isFormLogImpl) {
						Log.d(logTag, "feedback: isFormLogImpl=" + isFormLogImpl
								+ " ignore previousFullUrl contain " + feedbackPath);
					} else {
						logger.debug("feedback: ignore previousFullUrl contain " + feedbackPath);
					}
					return;
				}

			}

			// Null, empty or whitespace-only messages are dropped before any settings are read.
			if (StringUtils.isNullOrBlank(feedbackMsg)) {
				if (isFormLogImpl) {
					Log.d(logTag, "feedback: isFormLogImpl=" + isFormLogImpl
							+ " StrUtil.isBlankOrNullStr(feedbackMsg) feedbackMsg=" + feedbackMsg);
				} else {
					logger.debug("feedback: StrUtil.isBlankOrNullStr(feedbackMsg) feedbackMsg=" + feedbackMsg);
				}
				return;
			}

			if (!DiagnosticOnlineSettings.isDosFeedbackEnabled()) {
				if (isFormLogImpl) {
					Log.d(logTag, "feedback: isFormLogImpl=" + isFormLogImpl
							+ " dosFeedbackEnable=false");
				} else {
					logger.debug("feedback: dosFeedbackEnable=false");
				}
				return;

			}

			boolean dosFeedbackErrorLogAutoEnabled = DiagnosticOnlineSettings.isDosFeedbackErrorLogAutoEnabled();
			// Manual feedback ignores this switch; only log-originated feedback also needs
			// automatic error-log feedback enabled.
			if (isFormLogImpl && !dosFeedbackErrorLogAutoEnabled) {
				Log.d(logTag, "feedback: isFormLogImpl=" + isFormLogImpl
						+ " dosFeedbackErrorLogAutoEnable=false");
				return;
			}
			
			FeedbackTask task = new FeedbackTask(isFormLogImpl, previousFullUrl, previousRequestId, feedbackMsg);
			// The flag travels with the task, so the executor and the task can tell the two call
			// paths apart.
			DiagnosticOnlineBusiness.addTaskToExecutor(task, isFormLogImpl);

		} catch (Throwable throwable) {

			// Any failure, including in the settings lookups or in queueing, is logged and
			// swallowed, so callers of both entry points never see an exception.
			if (isFormLogImpl) {
				Log.e(logTag, "feedback: throwable isFormLogImpl=" + isFormLogImpl
						+ " previousFullUrl=" + previousFullUrl, throwable);
			} else {
				logger.warn("feedback: throwable previousFullUrl=" + previousFullUrl, throwable);
			}

		}

	}

}
