package com.renvenix.x431pro.module.feedback.action;

import android.content.Context;

import com.renvenix.framework.cache.ServerUrl;
import com.renvenix.framework.network.http.HttpClient;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.x431pro.module.feedback.model.UploadResponse;
import com.renvenix.x431pro.module.question.model.QuestionListResult;
import com.renvenix.x431pro.module.systemcode.SystemCodeResult;

import java.util.HashMap;

/**
 * Question feedback requests: sending a question with its pictures, and the list of questions a
 * device has sent.
 */
public final class FeedBackRequest {
	private final Context context;

	public FeedBackRequest(Context context) {
		this.context = context;
	}

	/**
	 * Sends a question; picIds are the ids uploadPic returned, separated by commas. The answer's
	 * code is 0 when it was taken.
	 */
	public SystemCodeResult submitFeedBack(String serialNo, String title, String content, String picIds, String tel,
			String nation, String address, String appVersion, String softwareVersion) throws HttpRequestException {
		RequestParams params = new RequestParams();
		params.put("serialNo", serialNo);
		params.put("title", title);
		params.put("content", content);
		params.put("picIds", picIds);
		params.put("tel", tel);
		params.put("nation", nation);
		params.put("address", address);
		params.put("appVersion", appVersion);
		params.put("softwareVersion", softwareVersion);
		return HttpClient.getInstance(context).post(ServerUrl.getUrl(context, ServerUrl.FEEDBACK_SUBMIT), params,
				SystemCodeResult.class);
	}

	/**
	 * Uploads one picture; returns the id the back-end keeps it under, or null when it was not
	 * taken.
	 */
	public String uploadPic(String path) throws HttpRequestException {
		UploadResponse response = DiagnosticUploader.postFile(ServerUrl.getUrl(context, ServerUrl.FEEDBACK_UPLOAD_PIC),
				path, new HashMap<String, String>());
		return response != null && response.getCode() == 0 ? response.getData() : null;
	}

	/**
	 * The questions the device has sent.
	 */
	public QuestionListResult getFeedBackList(String serialNo) throws HttpRequestException {
		RequestParams params = new RequestParams();
		params.put("serialNo", serialNo);
		return HttpClient.getInstance(context).post(ServerUrl.getUrl(context, ServerUrl.FEEDBACK_LIST), params,
				QuestionListResult.class);
	}
}
