package com.renvenix.x431pro.module.feedback.action;

import android.content.Context;

import com.renvenix.framework.cache.ServerUrl;
import com.renvenix.framework.cache.mapper.JsonMapper;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.x431pro.module.feedback.model.UploadResponse;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a zipped diagnostic log, with what the user wrote about it, to the back-end.
 */
public final class DiagnosticUploader {
	private final Context context;

	public DiagnosticUploader(Context context) {
		this.context = context;
	}

	/**
	 * Sends the zip; the answer's code is 0 when the log was taken.
	 *
	 * @param logType "1" when sent during a diagnosis, "2" otherwise; may be empty
	 */
	public UploadResponse upload(String serialNo, String vehicle, String remark, String zipPath, String type,
			String language, String logType) throws HttpRequestException {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		fields.put("serialNo", serialNo);
		fields.put("vehicle", vehicle);
		fields.put("remark", remark);
		fields.put("type", type);
		fields.put("language", language);
		fields.put("logType", logType);
		return postFile(ServerUrl.getUrl(context, ServerUrl.DIAGNOSTIC_LOG_UPLOAD), zipPath, fields);
	}

	/**
	 * POSTs the file as the multipart part "file" with the fields (null values left out) and maps
	 * the JSON answer.
	 */
	static UploadResponse postFile(String url, String path, Map<String, String> fields) throws HttpRequestException {
		if (path == null || !new File(path).isFile()) {
			throw new HttpRequestException("no file to upload: " + path);
		}
		File file = new File(path);
		MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
		for (Map.Entry<String, String> field : fields.entrySet()) {
			if (field.getValue() != null) {
				builder.addFormDataPart(field.getKey(), field.getValue());
			}
		}
		builder.addFormDataPart("file", file.getName(),
				RequestBody.create(MediaType.parse("application/octet-stream"), file));
		OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
				.writeTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
		Request request = new Request.Builder().url(url).post(builder.build()).build();
		try (Response response = client.newCall(request).execute()) {
			if (!response.isSuccessful()) {
				throw new HttpRequestException("HTTP " + response.code());
			}
			String body = response.body().string();
			return JsonMapper.getObjectMapper().readValue(body, UploadResponse.class);
		} catch (IOException e) {
			throw new HttpRequestException(url, e);
		}
	}
}
