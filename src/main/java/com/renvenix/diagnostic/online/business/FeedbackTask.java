/*
 * Posts one feedback message as a form to the feedback service. run resolves the service's
 * protocol, domain and port, then the feedback URL, builds headers and form items, applies
 * DosHttpBusiness.enhanceHttpSecurity, and executes a POST through HttpClient2. Fields are set
 * once in the constructor and are read on whichever executor thread runs the task. formLog selects
 * android.util.Log or the FeedbackSender logger for every message, and it is also passed to the
 * URL lookup and the security step.
 */
package com.renvenix.diagnostic.online.business;

import android.util.Log;

import com.a.http.HttpClient2;
import com.a.http.HttpFormEnctype;
import com.a.http.HttpMethod;
import com.a.http.HttpRequest;
import com.a.http.HttpReturnType;
import com.daltania.keyvalue.FormItem;
import com.app.util.StringUtils;
import com.renvenix.diagnostic.online.config.DiagnosticOnlineSettings;
import com.renvenix.diagnostic.online.config.DiagnosticOnlineUtil;
import com.renvenix.diagnostic.online.request.ServiceType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class FeedbackTask implements Runnable {

	final boolean formLog;
	final String previousFullUrl;
	final String previousRequestId;
	final String feedbackMsg;

	FeedbackTask(boolean formLog, String previousFullUrl, String previousRequestId, String feedbackMsg) {
		this.formLog = formLog;
		this.previousFullUrl = previousFullUrl;
		this.previousRequestId = previousRequestId;
		this.feedbackMsg = feedbackMsg;
	}

	@Override
	public final void run() {

		final String domain = DiagnosticOnlineSettings.getProtocolDomainPort(
				ServiceType.COMMON_FEEDBACK_SERVICE_FEEDBACK_SEND.getServiceCode(),
				ServiceType.COMMON_FEEDBACK_SERVICE_FEEDBACK_SEND.getBizCode(),
				ServiceType.COMMON_FEEDBACK_SERVICE_FEEDBACK_SEND.getServiceVersion());

		final String diagnosticOnlineFeedbackUrl = DiagnosticOnlineUtil.getFeedbackUrl(domain, formLog);

		// A blank URL means nothing is sent; the task only logs the context it would have
		// reported.
		if (StringUtils.isBlank(diagnosticOnlineFeedbackUrl)) {

			if (formLog) {
				Log.w(FeedbackSender.logTag, "feedback: isFormLogImpl="
						+ formLog + " StrUtil.isBlank(diagnosticOnlineFeedbackUrl)"
						+ " previousFullUrl=" + previousFullUrl
						+ " previousRequestId=" + previousRequestId
						);
			} else {
				FeedbackSender.logger.error("feedback: StrUtil.isBlank(diagnosticOnlineFeedbackUrl)"
						+ " previousFullUrl=" + previousFullUrl
						+ " previousRequestId=" + previousRequestId);
			}
			
			return;
		}

		try {

			// put replaces any Content-Type the helper may already have placed in the map.
			Map<String, String> headerMap = DiagnosticOnlineUtil.createRequestHeaderMap(diagnosticOnlineFeedbackUrl, null, true, true);
			headerMap.put("Content-Type", HttpFormEnctype.APPLICATION.getMime());
			
			
			// The previous request id is sent both as this header and as a form field below.
			if(!StringUtils.isBlank(previousRequestId)) {
				headerMap.put("requestid", previousRequestId);
			}

			List<FormItem> formItemList = new ArrayList<FormItem>();

			if(!StringUtils.isBlank(previousFullUrl)) {
				formItemList.add(
						new FormItem(HttpReturnType.TEXT.getHttpReturnType(), "previousFullUrl", previousFullUrl)
						);
			}
			
			// Always added, unlike the optional fields; longer text is cut to the configured
			// maximum length and ends with "..." to mark the cut.
			formItemList.add(
					new FormItem(HttpReturnType.TEXT.getHttpReturnType(), "feedbackMsg",
							StringUtils.truncateWithSuffix(DiagnosticOnlineSettings.getDosFeedbackMaxLength(), "...", feedbackMsg))
					);
			
			if(!StringUtils.isBlank(previousRequestId)) {
				formItemList.add(
						new FormItem(HttpReturnType.TEXT.getHttpReturnType(), "previousRequestId", previousRequestId)
						);
			}
			
			
			HttpRequest httpRequest = new HttpRequest();
			
			httpRequest.url = diagnosticOnlineFeedbackUrl;
			httpRequest.method = HttpMethod.POST.getName();
			httpRequest.doOutput = true;
			// Values are in milliseconds: 15 seconds to connect and 25 seconds to read.
			httpRequest.connectTimeout = 15000;
			httpRequest.readTimeout = 25000;
			
			httpRequest.setFormItems(formItemList);
			httpRequest.addHeaders(headerMap);

			// Runs after the URL, form items and headers are set, and before execute.
			DosHttpBusiness.enhanceHttpSecurity(httpRequest, formLog);

			// The response is not read; sending is the only goal.
			HttpClient2.execute(httpRequest);

		} catch (Throwable throwable) {

			// Only the work inside the try is covered; an exception while resolving the domain or
			// URL above reaches the executor thread instead.
			if (formLog) {
				Log.e(FeedbackSender.logTag, "feedback: throwable isFormLogImpl=" + formLog
						+ " diagnosticOnlineFeedbackUrl=" + diagnosticOnlineFeedbackUrl, throwable);
			} else {
				FeedbackSender.logger.warn("feedback: throwable diagnosticOnlineFeedbackUrl=" + diagnosticOnlineFeedbackUrl,
						throwable);
			}

		}
	}

}
